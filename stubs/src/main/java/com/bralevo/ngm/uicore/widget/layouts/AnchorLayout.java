// Stand-in for the engine's anchor layout: keeps each widget's anchors (top, right, bottom, left).
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.Map;
import java.util.WeakHashMap;

public class AnchorLayout extends Layout {

    private static final Map<Widget, UnitValue[]> ANCHORS = new WeakHashMap<>();

    private boolean relative;

    public void setRelative(boolean relative) {
        this.relative = relative;
    }

    private static UnitValue[] anchors(Widget widget) {
        return ANCHORS.computeIfAbsent(widget, key -> new UnitValue[4]);
    }

    public static void setAnchors(Widget widget, float all) {
        setAnchors(widget, all, all, all, all);
    }

    public static void setAnchors(Widget widget, float top, float right, float bottom, float left) {
        UnitValue[] anchors = anchors(widget);
        anchors[0] = new UnitValue(top, Unit.PX);
        anchors[1] = new UnitValue(right, Unit.PX);
        anchors[2] = new UnitValue(bottom, Unit.PX);
        anchors[3] = new UnitValue(left, Unit.PX);
    }

    public static UnitValue getTopAnchor(Widget widget) {
        return anchors(widget)[0];
    }

    public static UnitValue getBottomAnchor(Widget widget) {
        return anchors(widget)[2];
    }

    public static UnitValue getLeftAnchor(Widget widget) {
        return anchors(widget)[3];
    }

    public static void setLeftAnchor(Widget widget, UnitValue value) {
        anchors(widget)[3] = value;
    }

    public static UnitValue getRightAnchor(Widget widget) {
        return anchors(widget)[1];
    }

    public static void setRightAnchor(Widget widget, UnitValue value) {
        anchors(widget)[1] = value;
    }
}
