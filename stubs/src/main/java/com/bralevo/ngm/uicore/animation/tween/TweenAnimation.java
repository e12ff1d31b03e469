// Stand-in for the engine's tween prototype: jmm settings that become a running Animation for a widget.
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.Widget;

public abstract class TweenAnimation {

    int duration;
    private Widget widget;

    public void setup(JMObject<JMNode> cfg) {
        duration = cfg.getInt("duration", duration);
    }

    public TweenAnimation setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public Widget getWidget() {
        return widget;
    }

    public abstract TweenAnimation copy();

    public Animation createAnimation(Widget widget) {
        TweenAnimation tween = copy();
        tween.widget = widget;
        return tween.createAnimation();
    }

    protected abstract Animation createAnimation();

    @SuppressWarnings("unchecked")
    protected <T extends TweenAnimation> T setProto(TweenAnimation proto) {
        duration = proto.duration;
        return (T) this;
    }

    public abstract static class One extends TweenAnimation {
        UnitValue from, to;

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            if (cfg.contains("from")) {
                from = new UnitValue(cfg.getFloat("from"), Unit.PX);
            }
            if (cfg.contains("to")) {
                to = new UnitValue(cfg.getFloat("to"), Unit.PX);
            }
        }

        public One setFrom(UnitValue from) {
            this.from = from;
            return this;
        }

        public One setTo(UnitValue to) {
            this.to = to;
            return this;
        }

        @Override
        public Animation createAnimation() {
            return new Animation.One(this::onApply) {
                private float initAt = Float.NaN;

                @Override
                protected float apply(float time) {
                    if (_start != initAt) {
                        initAt = _start;
                        onInit(this, time);
                    }
                    return super.apply(time);
                }
            };
        }

        protected void onInit(Animation.One a, float time) {
            a.from(from == null ? 0 : from.value()).to(to == null ? 1 : to.value()).in(duration);
        }

        protected abstract void onApply(float value);

        @Override
        protected <T extends TweenAnimation> T setProto(TweenAnimation proto) {
            if (proto instanceof One) {
                from = ((One) proto).from;
                to = ((One) proto).to;
            }
            return super.setProto(proto);
        }
    }
}
