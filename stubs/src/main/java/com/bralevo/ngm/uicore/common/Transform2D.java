// Stand-in for the engine's affine 2D transform: x' = m00*x + m01*y + tx, y' = m10*x + m11*y + ty.
package com.bralevo.ngm.uicore.common;

public class Transform2D {

    public float m00 = 1, m01, m10, m11 = 1, tx, ty;

    public Transform2D copy() {
        Transform2D copy = new Transform2D();
        copy.set(this);
        return copy;
    }

    public Transform2D set(Transform2D other) {
        return setTransform(other.m00, other.m01, other.m10, other.m11, other.tx, other.ty);
    }

    public Transform2D setTransform(float m00, float m01, float m10, float m11, float tx, float ty) {
        this.m00 = m00;
        this.m01 = m01;
        this.m10 = m10;
        this.m11 = m11;
        this.tx = tx;
        this.ty = ty;
        return this;
    }

    public Transform2D setIdentity() {
        return setTransform(1, 0, 0, 1, 0, 0);
    }

    // Scale (sx, sy) about the pivot (px, py).
    public Transform2D scaleTo(float sx, float sy, float px, float py) {
        return setTransform(sx, 0, 0, sy, px - sx * px, py - sy * py);
    }

    // Rotation by angle (radians) about the pivot (px, py).
    public Transform2D setRotation(float angle, float px, float py) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        return setTransform(cos, -sin, sin, cos, px - cos * px + sin * py, py - sin * px - cos * py);
    }

    public Transform2D setScaleX(float sx) {
        m00 = sx;
        return this;
    }

    public Transform2D setTranslation(float tx, float ty) {
        this.tx = tx;
        this.ty = ty;
        return this;
    }

    public Transform2D setTx(float tx) {
        this.tx = tx;
        return this;
    }

    public float tx() {
        return tx;
    }

    public float ty() {
        return ty;
    }
}
