// Stand-in for the engine's animation: runs on an Animator; apply(time) returns the time left (<= 0 when done).
package com.bralevo.ngm.uicore.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Animation implements IAnimation {

    public float _start;

    private AnimationHandler handler;
    private Animator animator;
    private boolean animating;
    private boolean begun;

    protected abstract float apply(float time);

    public void start() {
        start(Animator.global());
    }

    public void start(Animator animator) {
        if (this.animator != null) {
            this.animator.remove(this);
        }
        this.animator = animator;
        animating = true;
        begun = false;
        animator.add(this);
    }

    public void stop() {
        if (!animating) {
            return;
        }
        detach();
        if (handler != null) {
            handler.onCancel();
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAnimationHandler(AnimationHandler handler) {
        this.handler = handler;
    }

    void advance(float time) {
        if (!begun) {
            begin(time);
        }
        step(time);
    }

    void begin(float time) {
        _start = time;
        begun = true;
        animating = true;
        if (handler != null) {
            handler.onStart();
        }
    }

    float step(float time) {
        float left = apply(time);
        if (left <= 0) {
            detach();
            AnimationHandler h = handler;
            if (h != null) {
                h.onEnd();
            }
        }
        return left;
    }

    private void detach() {
        animating = false;
        if (animator != null) {
            animator.remove(this);
            animator = null;
        }
    }

    public interface Value {
        void set(float value);
    }

    public static class One extends Animation {
        private final Value value;
        private float from, to, duration;

        public One(Value value) {
            this.value = value;
        }

        public One from(float from) {
            this.from = from;
            return this;
        }

        public One to(float to) {
            this.to = to;
            return this;
        }

        public One in(float duration) {
            this.duration = duration;
            return this;
        }

        protected float apply(float time) {
            float t = duration <= 0 ? 1 : Math.min(1, (time - _start) / duration);
            value.set(from + (to - from) * t);
            return _start + duration - time;
        }
    }

    public abstract static class Two extends Animation {
        private float x0, y0, x1, y1, duration;
        private Interpolator interpolator = new Interpolator();

        public Two from(IPoint2D from) {
            x0 = from.x();
            y0 = from.y();
            return this;
        }

        public Two to(IPoint2D to) {
            x1 = to.x();
            y1 = to.y();
            return this;
        }

        public Two in(float duration) {
            this.duration = duration;
            return this;
        }

        public Two using(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Two linear() {
            return using(new Interpolator());
        }

        protected abstract void set(float x, float y);

        protected float apply(float time) {
            float t = duration <= 0 ? 1 : Math.min(1, (time - _start) / duration);
            float f = interpolator.interpolateForward(t);
            set(x0 + (x1 - x0) * f, y0 + (y1 - y0) * f);
            return _start + duration - time;
        }
    }

    public static class Action extends Animation {
        private final Runnable action;

        public Action() {
            this(null);
        }

        public Action(Runnable action) {
            this.action = action;
        }

        public void run() {
            if (action != null) {
                action.run();
            }
        }

        protected float apply(float time) {
            run();
            return _start - time;
        }
    }

    public static class Noop extends Animation {
        protected float apply(float time) {
            return _start - time;
        }
    }

    public static class Sequence extends Animation {
        private final List<Animation> children = new ArrayList<>();
        private int index;

        public Sequence(Animation... children) {
            Collections.addAll(this.children, children);
        }

        public Sequence add(Animation child) {
            children.add(child);
            return this;
        }

        public Sequence addAction(Runnable action) {
            return add(new Action(action));
        }

        public Sequence addDelay(float duration) {
            return add(new One(v -> { }).in(duration));
        }

        void begin(float time) {
            super.begin(time);
            index = 0;
            if (!children.isEmpty()) {
                children.get(0).begin(time);
            }
        }

        protected float apply(float time) {
            float left = _start - time;
            while (index < children.size()) {
                left = children.get(index).step(time);
                if (left > 0) {
                    return left;
                }
                if (++index < children.size()) {
                    children.get(index).begin(time + left);
                }
            }
            return left;
        }

        public void stop() {
            if (isAnimating() && index < children.size()) {
                children.get(index).stop();
            }
            super.stop();
        }
    }

    public static class Group extends Animation {
        private final List<Animation> children = new ArrayList<>();

        public Group add(Animation child) {
            children.add(child);
            return this;
        }

        void begin(float time) {
            super.begin(time);
            for (Animation child : children) {
                child.begin(time);
            }
        }

        protected float apply(float time) {
            float left = _start - time;
            for (Animation child : children) {
                if (child.isAnimating()) {
                    left = Math.max(left, child.step(time));
                }
            }
            return left;
        }

        public void stop() {
            if (isAnimating()) {
                for (Animation child : children) {
                    child.stop();
                }
            }
            super.stop();
        }
    }

    public static class Repeat extends Animation {
        private final Animation child;
        private final int count;
        private int done;

        public Repeat(Animation child) {
            this(child, 0);
        }

        public Repeat(Animation child, int count) {
            this.child = child;
            this.count = count;
        }

        void begin(float time) {
            super.begin(time);
            done = 0;
            child.begin(time);
        }

        protected float apply(float time) {
            float left = child.step(time);
            while (left <= 0) {
                if (count > 0 && ++done >= count) {
                    return left;
                }
                float previous = child._start;
                child.begin(time + left);
                if (child._start <= previous) {
                    return 1; // a cycle that takes no time goes on at the next frame
                }
                left = child.step(time);
            }
            return left;
        }

        public void stop() {
            if (isAnimating()) {
                child.stop();
            }
            super.stop();
        }
    }
}
