// Stand-in for the engine's path tween: moves the widget along a Shape (config "path": points) by the distance travelled.
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class TweenPathTranslate extends TweenAnimation.One {

    Shape shape;
    float pivotX, pivotY;
    boolean matchSlope;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        pivotX = cfg.getFloat("pivotX", pivotX);
        pivotY = cfg.getFloat("pivotY", pivotY);
        matchSlope = cfg.getBoolean("matchSlope", matchSlope);
        if (cfg.contains("path")) {
            List<IPoint2D> points = new ArrayList<>();
            for (JMNode point : (JMArray<?>) cfg.get("path")) {
                points.add(JMM.point2D(point, null));
            }
            shape = new Shape(points);
        }
    }

    protected Shape getMeasuredShape() {
        return shape;
    }

    protected float pivotX() {
        return pivotX;
    }

    protected float pivotY() {
        return pivotY;
    }

    protected boolean isMatchSlope() {
        return matchSlope;
    }

    protected Transform2D transform() {
        return getWidget().transform();
    }

    @Override
    protected void onInit(Animation.One a, float time) {
        a.from(from == null ? 0 : from.value()).to(to == null ? shape.getOriginalDistance() : to.value()).in(duration);
    }

    @Override
    protected void onApply(float distance) {
        if (matchSlope) {
            transform().setRotation(shape.getTangentSlope(distance), pivotX, pivotY);
        }
        Point2D point = shape.getPoint(distance, new Point2D());
        transform().setTranslation(point.x(), point.y());
    }

    @Override
    public TweenAnimation copy() {
        return new TweenPathTranslate().setProto(this);
    }

    @Override
    protected <T extends TweenAnimation> T setProto(TweenAnimation proto) {
        if (proto instanceof TweenPathTranslate) {
            TweenPathTranslate p = (TweenPathTranslate) proto;
            shape = p.shape;
            pivotX = p.pivotX;
            pivotY = p.pivotY;
            matchSlope = p.matchSlope;
        }
        return super.setProto(proto);
    }
}
