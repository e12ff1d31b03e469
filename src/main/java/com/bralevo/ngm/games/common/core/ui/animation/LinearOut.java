package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Interpolator;

/**
 * Linear interpolation overshooting the destination inside the time range, <br>
 * then linearly returning to the destination when time exceeds timeRange
 *
 *
 */
public class LinearOut extends Interpolator {
    /**
     * Time range - when reached animation stops on peak value
     */
    protected float r;
    /**
     * Amount of overshoot over the destination, reached at the end of the
     * time range
     */
    protected float o;

    protected float d;

    /**
     * Constructor with default interpolation time to 0.9
     *
     * @param out
     */
    public LinearOut(float out) {
        this(out, 0.9f);
    }

    /**
     * Constructor with default interpolation
     *
     * @param out        relative overshoot (1 is double, 2 is triple ...)
     * @param timeRange allowed time for interpolation to the peak value, returns
     *                  to 1f when exceeded
     */
    public LinearOut(float out, float timeRange) {
        super();
        // Negative overshoot is clamped to 0, giving plain linear motion to 1.
        if (out < 0) {
            out = 0;
        }
        // A non-positive range would divide by zero below, so it is replaced by 0.1.
        if (timeRange <= 0) {
            timeRange = .1f;
        }
        r = timeRange;
        o = out;
        // slope reaching 1 + o at the end of the time range
        d = (1 + o) / r;
    }

    public float interpolateForward(float t) {
        // return linear interpolation up to 0.9f (r) which becomes velocity
        // after which speed is updated linearly so overall result is 1
        return t < r ? d * t : r * d - (t - r) / (1 - r) * o;
    }
}
