// Stand-in for the engine's opacity tween: fades the widget from "from" to "to".
package com.bralevo.ngm.uicore.animation.tween;

public class TweenOpacity extends TweenAnimation.One {

    @Override
    protected void onApply(float value) {
        getWidget().setOpacity(value);
    }

    @Override
    public TweenAnimation copy() {
        return new TweenOpacity().setProto(this);
    }
}
