// Stand-in for the engine's animation listener: told when an animation starts, ends or is cancelled.
package com.bralevo.ngm.uicore.animation.events;

public class AnimationHandler {

    public void onStart() {
    }

    public void onEnd() {
    }

    public void onCancel() {
    }
}
