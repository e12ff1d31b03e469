// Stand-in for the engine's mutable 2D point.
package com.bralevo.ngm.uicore.common;

public class Point2D implements IPoint2D {

    public static final Point2D ZERO = new Point2D();

    private float x;
    private float y;

    public Point2D() {
    }

    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public float x() {
        return x;
    }

    @Override
    public float y() {
        return y;
    }

    @Override
    public IPoint2D add(float dx, float dy) {
        return new Point2D(x + dx, y + dy);
    }

    public Point2D set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    @Override
    public Point2D setY(float y) {
        this.y = y;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IPoint2D && ((IPoint2D) obj).x() == x && ((IPoint2D) obj).y() == y;
    }

    @Override
    public int hashCode() {
        return 31 * Float.hashCode(x) + Float.hashCode(y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
