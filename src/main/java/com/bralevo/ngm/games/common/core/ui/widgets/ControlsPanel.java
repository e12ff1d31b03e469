/*
 * An ExpandingPanel that sizes itself from the aspect ratios of its visible controls.
 * constructPanel runs after init and after each orientation change: it takes the summed ratio from
 * configureControls and, if that is non-zero, adds the toggle's parent, which is shown only in
 * landscape, plus every "@spacers" widget that has a ratio, then sets the total as the panel's
 * aspect ratio.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;

import java.util.List;

public class ControlsPanel extends ExpandingPanel {

    @Override
    protected void init() {
        super.init();
        constructPanel();
    }

    @Override
    protected void updateOrientation() {
        super.updateOrientation();
        constructPanel();
    }

    protected void constructPanel() {
        float ratio = configureControls();
        // The base configureControls returns 0, which hides and unmanages the whole panel; a
        // subclass returning 2.5, in landscape with a 0.5 toggle parent and one 0.25 spacer, gets
        // 3.25.
        if (ratio == 0) {
            configureControl(this, false);
        } else {
            ratio += configureControl(((Widget) toggle).getParent(), isToggleAvailable());
            // +spacers aspect ratios
            List<Widget> spacers = lookupAll("@spacers");
            for (Widget spacer : spacers) {
                if (spacer.getAspectRatio() != null) {
                    ratio += spacer.getAspectRatio();
                }
            }
            setAspectRatio(ratio);
            updatePosition();
        }
    }

    protected boolean isToggleAvailable() {
        return Stage.orientation() == Orientation.LANDSCAPE;
    }

    protected float configureControls() {
        return 0;
    }

    protected float configureControl(Widget widget, boolean enabled) {
        float aspect = 0;
        if (widget != null) {
            widget.setManaged(enabled);
            widget.setVisible(enabled);
            if (enabled && widget.getAspectRatio() != null) {
                aspect = widget.getAspectRatio();
            }
        }
        return aspect;
    }

    public Bias getContentBias() {
        return null;
    }
}
