// Stand-in for the engine's insets (top, right, bottom, left), as in CSS.
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.basic.JMText;

public class Insets {

    protected float top;
    protected float right;
    protected float bottom;
    protected float left;

    public Insets(float top, float right, float bottom, float left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    public Insets(float vertical, float horizontal) {
        this(vertical, horizontal, vertical, horizontal);
    }

    // Reads 1, 2 or 4 numbers from an array or a text such as "10, 5".
    public Insets(JMNode node) {
        this(parse(node));
    }

    private Insets(float[] v) {
        this(v[0], v[1 % v.length], v[2 % v.length], v[3 % v.length]);
    }

    private static float[] parse(JMNode node) {
        String text = node instanceof JMText ? String.valueOf(((JMText) node).getValue()) : node.toString();
        String[] parts = text.replaceAll("[\\[\\]\"]", " ").trim().split("[,\\s]+");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        return values;
    }

    public float top() {
        return top;
    }

    public float right() {
        return right;
    }

    public float bottom() {
        return bottom;
    }

    public float left() {
        return left;
    }

    public float width() {
        return left + right;
    }

    public float height() {
        return top + bottom;
    }

    public static class Mutable extends Insets {

        public Mutable() {
            super(0, 0, 0, 0);
        }

        public void set(Insets insets) {
            top = insets.top;
            right = insets.right;
            bottom = insets.bottom;
            left = insets.left;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setLeft(float left) {
            this.left = left;
        }
    }
}
