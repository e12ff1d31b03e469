// Stand-in for the engine's animator: advances the animations started on it to the clock's time.
package com.bralevo.ngm.uicore.animation;

import playn.core.util.Clock;

import java.util.ArrayList;
import java.util.List;

public class Animator {

    private static final Animator GLOBAL = new Animator();

    private final List<Animation> animations = new ArrayList<>();

    public static Animator global() {
        return GLOBAL;
    }

    public void paint(Clock clock) {
        float time = clock.time();
        for (Animation a : new ArrayList<>(animations)) {
            if (animations.contains(a)) {
                a.advance(time);
            }
        }
    }

    void add(Animation a) {
        animations.add(a);
    }

    void remove(Animation a) {
        animations.remove(a);
    }
}
