// Stand-in for the engine's number with a unit (tween end points, anchors).
package com.bralevo.ngm.uicore.common;

public class UnitValue {

    private final float value;
    private final Unit unit;

    public UnitValue(float value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public float value() {
        return value;
    }

    public Unit unit() {
        return unit;
    }
}
