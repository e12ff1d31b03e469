// Stand-in for the engine's translate tween: moves the widget's transform translation to (toX, toY).
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class TweenTranslate extends TweenAnimation {

    UnitValue fromX, fromY, toX, toY;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.isObject("from")) {
            JMObject<JMNode> from = cfg.get("from");
            fromX = px(from, "x", fromX);
            fromY = px(from, "y", fromY);
        }
        if (cfg.isObject("to")) {
            JMObject<JMNode> to = cfg.get("to");
            toX = px(to, "x", toX);
            toY = px(to, "y", toY);
        }
    }

    private static UnitValue px(JMObject<JMNode> point, String key, UnitValue value) {
        return point.contains(key) ? new UnitValue(point.getFloat(key), Unit.PX) : value;
    }

    public TweenTranslate setToX(UnitValue toX) {
        this.toX = toX;
        return this;
    }

    public TweenTranslate setToY(UnitValue toY) {
        this.toY = toY;
        return this;
    }

    protected UnitValue getDefaultX() {
        return new UnitValue(getWidget().transform().tx(), Unit.PX);
    }

    protected UnitValue getDefaultY() {
        return new UnitValue(getWidget().transform().ty(), Unit.PX);
    }

    protected void onApply(IPoint2D value) {
        getWidget().transform().setTranslation(value.x(), value.y());
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Two() {
            private float initAt = Float.NaN;

            @Override
            protected float apply(float time) {
                if (_start != initAt) {
                    initAt = _start;
                    UnitValue x = fromX != null ? fromX : getDefaultX();
                    UnitValue y = fromY != null ? fromY : getDefaultY();
                    from(new Point2D(x.value(), y.value()));
                    to(new Point2D((toX != null ? toX : x).value(), (toY != null ? toY : y).value()));
                    in(duration);
                }
                return super.apply(time);
            }

            @Override
            protected void set(float x, float y) {
                onApply(new Point2D(x, y));
            }
        };
    }

    @Override
    public TweenTranslate copy() {
        return new TweenTranslate().setProto(this);
    }

    @Override
    protected <T extends TweenAnimation> T setProto(TweenAnimation proto) {
        if (proto instanceof TweenTranslate) {
            TweenTranslate p = (TweenTranslate) proto;
            fromX = p.fromX;
            fromY = p.fromY;
            toX = p.toX;
            toY = p.toY;
        }
        return super.setProto(proto);
    }
}
