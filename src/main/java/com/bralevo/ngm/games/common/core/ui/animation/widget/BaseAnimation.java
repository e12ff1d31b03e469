/*
 * Base panel for widgets that animate themselves. Subclasses build an Animation from their
 * settings. The nested Manager, installed as the panel's animation, creates that animation the
 * first time it starts, can wrap it to repeat, and passes stop, state and handler calls on to it.
 * The duration is read from config and defaults to 1000.
 */
package com.bralevo.ngm.games.common.core.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public abstract class BaseAnimation extends Panel {

    private int duration;

    public BaseAnimation() {
        setLayout(new StackLayout());
        setMinSize(1, 1);
        setPrefSize(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        setMaxSize(Float.MAX_VALUE, Float.MAX_VALUE);
        setAnimation(new Manager());
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setDuration(cfg.getInt("duration", 1000));
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void repeatAnimation() {
        getAnimation().start(true);
    }

    @Override
    public void startAnimation() {
        getAnimation().start(false);
    }

    @Override
    public Manager getAnimation() {
        return (Manager) super.getAnimation();
    }

    protected abstract Animation createAnimation();

    public class Manager implements IAnimation {

        private Animation animation;
        private AnimationHandler handler;

        /**
         * The animation is built only once, so the repeat flag counts only on that first build.
         * Later calls stop and restart the same animation whatever flag is passed; call reset
         * first to build it again in another mode.
         */
        public void start(boolean repeat) {
            if (animation == null) {
                Animation a = createAnimation();
                if (repeat)
                    a = new Animation.Repeat(a);
                animation = a;
                // The handler may have been set before the animation existed, so it is passed on
                // here.
                animation.setAnimationHandler(handler);
            } else {
                stop();
            }
            animation.start();
        }

        @Override
        public void stop() {
            if (animation != null)
                animation.stop();
        }

        @Override
        public void setAnimationHandler(AnimationHandler handler) {
            this.handler = handler;
            if (animation != null) {
                animation.setAnimationHandler(handler);
            }
        }

        @Override
        public boolean isAnimating() {
            return animation != null && animation.isAnimating();
        }

        @Override
        public void repeat() {
            start(true);
        }

        @Override
        public void start() {
            start(false);
        }

        @Override
        public void reset() {
            // Clearing the animation makes the next start call createAnimation again, which picks
            // up changed settings such as duration.
            animation = null;
        }

    }

}
