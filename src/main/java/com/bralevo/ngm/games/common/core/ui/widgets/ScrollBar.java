/*
 * Places a child named "slider" inside the bar using percentage anchors, computed from a size
 * ratio and a scroll position that are both clamped to 0..1. Each setter stores its value and
 * calls update, which recomputes the anchors along the current orientation.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ui.device.Orientation;

/**
 * Base scroll bar.
 */
public class ScrollBar extends AnchorPanel {

    protected Orientation orientation;
    protected Widget slider;
    protected float sliderRatio;
    protected float sliderPos;

    public ScrollBar() {
        // Relative layout lets update express anchors on a 0–100 scale.
        getLayout().setRelative(true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // A missing or unknown orientation gives PORTRAIT.
        orientation = Orientation.parse(cfg.getString("orientation"), Orientation.PORTRAIT);
        // Must be found before the setters below, since update anchors it.
        slider = lookup("slider");
        setSliderRatio(cfg.getFloat("sliderRation", 1f));
        setSliderPos(cfg.getFloat("sliderPos", 0f));
    }

    public float getSliderRatio() {
        return sliderRatio;
    }

    public void setSliderRatio(float sliderRatio) {
        if (sliderRatio < 0) {
            sliderRatio = 0;
        } else if (sliderRatio > 1) {
            sliderRatio = 1;
        }
        this.sliderRatio = sliderRatio;
        update();
    }

    public float getSliderPos() {
        return sliderPos;
    }

    public void setSliderPos(float sliderPos) {
        if (sliderPos < 0) {
            sliderPos = 0;
        } else if (sliderPos > 1) {
            sliderPos = 1;
        }
        this.sliderPos = sliderPos;
        update();
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        update();
    }

    protected void update() {
        // Ratio 0.25 with pos 0.5 gives length 25, before 37.5 and after 37.5, which centers the
        // slider.
        float length = sliderRatio * 100;
        float before = (100 - length) * sliderPos;
        float after = 100 - before - length;
        // Portrait puts the gaps in the first and third anchor arguments, and landscape puts them
        // in the second and fourth.
        if (orientation == Orientation.PORTRAIT) {
            AnchorLayout.setAnchors(slider, before, 0f, after, 0f);
        } else {
            AnchorLayout.setAnchors(slider, 0f, before, 0f, after);
        }
    }
}
