// Stand-in for the engine's jmm helpers: parsing, deep merge and conversions of JSON nodes.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

import java.util.Collection;

public class JMM {

    public static JMObject<JMNode> parse(String json) {
        return toObject(JMBasicObject.parse(json));
    }

    // The node itself when it is an object, otherwise an empty object.
    @SuppressWarnings("unchecked")
    public static JMObject<JMNode> toObject(JMNode node) {
        return node instanceof JMObject ? (JMObject<JMNode>) node : new JMBasicObject();
    }

    // Copies every key of source into target (nested objects are merged key by key) and returns target.
    public static JMObject<JMNode> merge(JMObject<JMNode> target, JMObject<JMNode> source) {
        for (String key : source.fields()) {
            JMNode value = source.get(key);
            JMNode old = target.get(key);
            if (value instanceof JMObject && old instanceof JMObject) {
                merge(toObject(old), toObject(value));
            } else {
                target.put(key, value instanceof JMObject ? toObject(value).copy() : value);
            }
        }
        return target;
    }

    // The elements of an array node as text; a missing node adds nothing.
    public static <C extends Collection<String>> C stringCollection(JMNode node, C target) {
        if (node instanceof JMArray) {
            for (JMNode item : (JMArray<?>) node) {
                target.add(text(item));
            }
        }
        return target;
    }

    public static <C extends Collection<Integer>> C intCollection(JMNode node, C target) {
        if (node instanceof JMArray) {
            for (JMNode item : (JMArray<?>) node) {
                target.add((int) Double.parseDouble(text(item).trim()));
            }
        }
        return target;
    }

    // [x, y] or {"x": .., "y": ..}; def when the node is missing.
    public static IPoint2D point2D(JMNode node, IPoint2D def) {
        if (node instanceof JMArray) {
            JMArray<?> array = (JMArray<?>) node;
            return new Point2D(number(array.get(0)), number(array.get(1)));
        }
        if (node instanceof JMObject) {
            JMObject<JMNode> object = toObject(node);
            return new Point2D(object.getFloat("x"), object.getFloat("y"));
        }
        return def;
    }

    private static String text(JMNode node) {
        return node instanceof JMText ? String.valueOf(((JMText) node).getValue()) : String.valueOf(node);
    }

    private static float number(JMNode node) {
        return Float.parseFloat(text(node).trim());
    }
}
