// Stand-in for the engine's animation contract that widgets start, stop and observe.
package com.bralevo.ngm.uicore.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public interface IAnimation {

    boolean isAnimating();

    void setAnimationHandler(AnimationHandler handler);

    void start();

    void stop();

    default void repeat() {
        start();
    }

    default void reset() {
    }
}
