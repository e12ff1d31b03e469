package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Interpolator;

/**
 * Common bounce animation with tail of 15%: rises to a peak above 1 at 0.85
 * and settles back to 1 at the end.
 */
public class BounceOnce extends Interpolator {
    /**
     * k1 * 0.7^2 = 1.0, so the curve reaches 1 at t = 0.7.
     */
    float k1 = 2.040816f;
    float k2 = 1.111111f;

    public float interpolateForward(float t) {
        float x = t;
        if (x < 0.7) {
            return k1 * x * x;
        } else {
            // Peak 1.025 at t = 0.85; at t = 1, 1.025 - 1.111111 * 0.0225 = 1.0.
            x = t - 0.85f;
            return 1.025f - k2 * x * x;
        }
    }
}
