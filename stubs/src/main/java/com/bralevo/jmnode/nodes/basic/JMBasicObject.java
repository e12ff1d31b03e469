// Stand-in for the maker's JSON object node (ordered map) and its parser, backed by minimal-json.
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.exceptions.DataException;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.eclipsesource.json.ParseException;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class JMBasicObject implements JMObject<JMNode> {

    private final Map<String, JMNode> fields = new LinkedHashMap<>();

    public JMBasicObject() {
    }

    public JMBasicObject(String key, JMNode value) {
        fields.put(key, value);
    }

    public static JMNode parse(String json) {
        try {
            return convert(Json.parse(json));
        } catch (ParseException e) {
            throw new DataException(e.getMessage(), json);
        }
    }

    private static JMNode convert(JsonValue value) {
        if (value.isObject()) {
            JMBasicObject object = new JMBasicObject();
            for (JsonObject.Member member : value.asObject()) {
                object.put(member.getName(), convert(member.getValue()));
            }
            return object;
        }
        if (value.isArray()) {
            JMArray<JMNode> array = new JMArray<>();
            for (JsonValue item : value.asArray()) {
                array.add(convert(item));
            }
            return array;
        }
        if (value.isString()) {
            return new JMText(value.asString());
        }
        if (value.isBoolean()) {
            return new JMText((Object) value.asBoolean());
        }
        if (value.isNumber()) {
            String text = value.toString();
            if (text.matches("-?\\d+")) {
                long number = Long.parseLong(text);
                return new JMText((Object) (number == (int) number ? (Number) (int) number : (Number) number));
            }
            return new JMText((Object) Double.valueOf(text));
        }
        return new JMText((Object) null);
    }

    // The scalar value of a key (null when missing or not a scalar).
    private Object value(String key) {
        JMNode node = fields.get(key);
        return node instanceof JMText ? ((JMText) node).getValue() : null;
    }

    private Number number(String key) {
        Object value = value(key);
        if (value == null) {
            return null;
        }
        return value instanceof Number ? (Number) value : new BigDecimal(value.toString().trim());
    }

    @Override
    public boolean contains(String key) {
        return fields.containsKey(key);
    }

    @Override
    public boolean isObject(String key) {
        return fields.get(key) instanceof JMObject;
    }

    @Override
    public Iterable<String> fields() {
        return fields.keySet();
    }

    @SuppressWarnings("unchecked")
    @Override
    public JMObject<JMNode> copy() {
        return (JMObject<JMNode>) parse(toString());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends JMNode> T get(String key) {
        return (T) fields.get(key);
    }

    @Override
    public String getString(String key) {
        return getString(key, null);
    }

    @Override
    public String getString(String key, String defaultValue) {
        JMNode node = fields.get(key);
        if (node == null) {
            return defaultValue;
        }
        if (node instanceof JMText) {
            Object value = ((JMText) node).getValue();
            return value == null ? defaultValue : value.toString();
        }
        return node.toString();
    }

    @Override
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = value(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString().trim());
    }

    @Override
    public int getInt(String key) {
        return getInt(key, 0);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Number number = number(key);
        return number == null ? defaultValue : number.intValue();
    }

    @Override
    public long getLong(String key) {
        Number number = number(key);
        return number == null ? 0 : number.longValue();
    }

    @Override
    public float getFloat(String key) {
        return getFloat(key, 0);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        Number number = number(key);
        return number == null ? defaultValue : number.floatValue();
    }

    @Override
    public double getDouble(String key) {
        Number number = number(key);
        return number == null ? 0 : number.doubleValue();
    }

    @Override
    public void put(String key, JMNode value) {
        fields.put(key, value);
    }

    @Override
    public void put(String key, Number value) {
        fields.put(key, new JMText((Object) value));
    }

    @Override
    public void put(String key, String value) {
        fields.put(key, new JMText(value));
    }

    @Override
    public String toString() {
        return fields.entrySet().stream()
                .map(e -> Json.value(e.getKey()) + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
