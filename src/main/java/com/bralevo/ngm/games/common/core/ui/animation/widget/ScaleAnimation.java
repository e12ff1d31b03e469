/*
 * Scales the panel about its center from one point-valued scale to another over the configured
 * duration. With breath on, the duration is split in half: one half scales to the target and the
 * other scales back.
 */
package com.bralevo.ngm.games.common.core.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.project.JMM;

public class ScaleAnimation extends BaseAnimation {

    protected IPoint2D from;
    protected IPoint2D to;
    protected boolean breath;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // From and to default to (1, 1) and (0.8, 0.8), and breath defaults to true. An
        // unconfigured instance therefore shrinks to 80% and then grows back to full size.
        setFrom(JMM.point2D(cfg.get("from"), new Point2D(1, 1)));
        setTo(JMM.point2D(cfg.get("to"), new Point2D(0.8f, 0.8f)));
        setBreath(cfg.getBoolean("breath", true));
    }

    public void setFrom(IPoint2D from) {
        this.from = from;
    }

    public IPoint2D getFrom() {
        return from;
    }

    public void setTo(IPoint2D to) {
        this.to = to;
    }

    public IPoint2D getTo() {
        return to;
    }

    public void setBreath(boolean breath) {
        this.breath = breath;
    }

    public boolean isBreath() {
        return breath;
    }

    @Override
    protected Animation createAnimation() {
        Animation.Sequence a = new Animation.Sequence();
        // With a duration of 1000 and breath on, each leg gets 500. With breath off, the single
        // leg gets the full 1000.
        float half = getDuration() / 2f;
        a.add(new SFX.Scale(this).pos(Pos.CENTER).from(from).to(to).in(breath ? half : getDuration()));
        if (breath) {
            a.add(new SFX.Scale(this).pos(Pos.CENTER).from(to).to(from).in(half));
        }
        return a;
    }

}
