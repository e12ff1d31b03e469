/*
 * Moves a point along a quadratic Bézier curve whose control point sits off the segment's
 * midpoint, falling back to LinearStrategy's straight line when there is none. Control points are
 * cached per point pair, with a key that ignores direction.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

import java.util.HashMap;
import java.util.Map;

public class BezierStrategy extends LinearStrategy {

    /**
     * Kept per instance and keyed by the point pair, so each strategy caches the control points of
     * its own coefficient.
     */
    private Map<BezierPoints, IPoint2D> bezierCache = new HashMap<BezierPoints, IPoint2D>();
    /**
     * Scales the control point's offset; 0 disables the curve.
     */
    private float coefficient;

    public BezierStrategy(float coef) {
        coefficient = coef;
    }

    @Override public IPoint2D get(IPoint2D from, IPoint2D to, float progress) {
        IPoint2D p = getBezierPoint(from, to);
        return p == null
                ? super.get(from, to, progress)
                : getBezierCurve(from, to, p, progress);
    }

    /**
     * Uses the quadratic Bézier weights (1-t)², 2t(1-t) and t², truncating coordinates to int:
     * from (0,0) to (100,0) with control (50,-50) at t=0.5 gives (50,-25).
     */
    public IPoint2D getBezierCurve(IPoint2D from, IPoint2D to, IPoint2D p, float t) {
        float c0 = (1 - t) * (1 - t);
        float c1 = 2 * t * (1 - t);
        float c2 = t * t;
        int x = (int) (from.x() * c0 + p.x() * c1 + to.x() * c2);
        int y = (int) (from.y() * c0 + p.y() * c1 + to.y() * c2);
        return new Point2D(x, y);
    }

    public IPoint2D getBezierPoint(IPoint2D from, IPoint2D to) {
        IPoint2D p = null;

        // Segments with equal x, or a zero coefficient, get no control point and so move linearly.
        if (from.x() != to.x() && coefficient != 0f) {
            BezierPoints bezier = new BezierPoints(from, to);
            p = bezierCache.get(bezier);
            if (p == null) {
                // (x, y) is the segment direction turned by a right angle, as long as the segment
                // itself.
                float x = from.y() - to.y();
                float y = to.x() - from.x();

                // Flipping so y is never positive puts the control point on the same side
                // whichever way round the pair is given, consistent with the direction-free cache
                // key.
                if (y > 0) {
                    x *= -1;
                    y *= -1;
                }

                assert coefficient >= 0 && coefficient <= 1;

                x *= coefficient;
                y *= coefficient;

                // Example: (0,0) to (100,0) with coefficient 0.5 gives offset (0,100), flipped to
                // (0,-100), scaled to (0,-50), plus midpoint (50,0) gives (50,-50).
                x += (to.x() + from.x()) / 2;
                y += (to.y() + from.y()) / 2;

                p = new Point2D(x, y);

                bezierCache.put(bezier, p);
            }
        }
        return p;
    }

    protected class BezierPoints {
        private IPoint2D from;
        private IPoint2D to;

        public BezierPoints(IPoint2D from, IPoint2D to) {
            this.from = from;
            this.to = to;
        }

        public IPoint2D getFrom() {
            return from;
        }

        public IPoint2D getTo() {
            return to;
        }

        @Override public boolean equals(Object obj) {
            boolean result = false;
            if (obj == this) {
                result = true;
            } else if (obj instanceof BezierPoints) {
                BezierPoints other = (BezierPoints) obj;
                if (from.equals(other.from) && to.equals(other.to)
                        || from.equals(other.to) && to.equals(other.from)) {
                    result = true;
                }
            }
            return result;
        }

        // Symmetric in from/to, matching equals
        @Override public int hashCode() {
            return from.hashCode() + to.hashCode();
        }
    }
}
