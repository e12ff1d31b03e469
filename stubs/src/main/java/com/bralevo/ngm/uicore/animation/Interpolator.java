// Stand-in for the engine's easing curve: maps time progress 0..1 to value progress (linear here).
package com.bralevo.ngm.uicore.animation;

public class Interpolator {

    public float interpolateForward(float t) {
        return t;
    }
}
