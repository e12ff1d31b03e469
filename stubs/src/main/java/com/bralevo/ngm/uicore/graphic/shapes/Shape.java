// Stand-in for the engine's measured path shape (an empty path: the stand-in engine draws nothing).
package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Point2D;

public class Shape {

    public float getOriginalDistance() {
        return 0;
    }

    public Point2D getPoint(float distance, Point2D out) {
        return out;
    }

    public float getTangentSlope(float distance) {
        return 0;
    }
}
