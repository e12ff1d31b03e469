// Stand-in for the maker's JSON scalar node: a string, number, boolean or null.
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.JMNode;
import com.eclipsesource.json.Json;

public class JMText implements JMNode {

    private final Object value;

    public JMText(String value) {
        this.value = value;
    }

    public JMText(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value instanceof String ? Json.value((String) value).toString() : String.valueOf(value);
    }
}
