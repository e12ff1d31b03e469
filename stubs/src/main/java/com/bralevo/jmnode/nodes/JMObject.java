// Stand-in for the maker's JSON object node: keyed child nodes with typed getters.
package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMNode;

public interface JMObject<N extends JMNode> extends JMNode {

    boolean contains(String key);

    boolean isObject(String key);

    Iterable<String> fields();

    JMObject<N> copy();

    <T extends N> T get(String key);

    String getString(String key);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key);

    int getInt(String key, int defaultValue);

    long getLong(String key);

    float getFloat(String key);

    float getFloat(String key, float defaultValue);

    double getDouble(String key);

    void put(String key, JMNode value);

    void put(String key, Number value);

    void put(String key, String value);
}
