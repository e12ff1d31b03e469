// Stand-in for the engine's panel: a pane that also holds and drives an IAnimation.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import pythagoras.f.IRectangle;
import pythagoras.f.Rectangle;

public class Panel extends Pane {

    private IAnimation animation;

    public IAnimation getAnimation() {
        return animation;
    }

    public void setAnimation(IAnimation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation != null) {
            animation.start();
        }
    }

    public void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }

    public Bias getContentBias() {
        return null;
    }

    // Local bounds of the panel's own size.
    public IRectangle getGraphicBounds(GBType type) {
        return new Rectangle(0, 0, width(), height());
    }

    public void setPosition(float x, float y) {
        setLayoutPos(x, y);
    }

    public void setPosition(IPoint2D point) {
        setLayoutPos(point);
    }

    public void destroy() {
    }

    protected void layoutNestedParents() {
    }

    protected void paintBackground(G2D g2d, Background background) {
    }
}
