// Stand-in for the engine's measured path shape: a polyline through its points, measured by distance along it.
package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

import java.util.List;

public class Shape {

    private final List<? extends IPoint2D> points;

    public Shape(List<? extends IPoint2D> points) {
        this.points = points;
    }

    public float getOriginalDistance() {
        float distance = 0;
        for (int i = 1; i < points.size(); i++) {
            distance += length(i);
        }
        return distance;
    }

    public Point2D getPoint(float distance, Point2D out) {
        int i = segment(distance);
        if (i == 0) {
            return points.isEmpty() ? out : out.set(points.get(0).x(), points.get(0).y());
        }
        float t = length(i) == 0 ? 0 : Math.min(1, Math.max(0, (distance - start(i)) / length(i)));
        IPoint2D a = points.get(i - 1);
        IPoint2D b = points.get(i);
        return out.set(a.x() + (b.x() - a.x()) * t, a.y() + (b.y() - a.y()) * t);
    }

    // The angle (radians) of the segment at that distance.
    public float getTangentSlope(float distance) {
        int i = segment(distance);
        if (i == 0) {
            return 0;
        }
        return (float) Math.atan2(points.get(i).y() - points.get(i - 1).y(), points.get(i).x() - points.get(i - 1).x());
    }

    // The index of the end point of the segment holding that distance (0 for a path without segments).
    private int segment(float distance) {
        int i = Math.min(1, points.size() - 1);
        while (i > 0 && i < points.size() - 1 && start(i) + length(i) < distance) {
            i++;
        }
        return Math.max(i, 0);
    }

    private float start(int i) {
        float distance = 0;
        for (int j = 1; j < i; j++) {
            distance += length(j);
        }
        return distance;
    }

    private float length(int i) {
        IPoint2D a = points.get(i - 1);
        IPoint2D b = points.get(i);
        return (float) Math.hypot(b.x() - a.x(), b.y() - a.y());
    }
}
