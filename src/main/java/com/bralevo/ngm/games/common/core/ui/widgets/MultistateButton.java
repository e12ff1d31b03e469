/*
 * A MultistatePanel that acts as a button, shrinking to 90% around its center while pressed and
 * restoring its saved transform on end or cancel. xformDefault holds the pre-press transform and
 * doubles as the pressed flag, so repeated starts don't compound the scale and a restore without a
 * press does nothing.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

public class MultistateButton extends MultistatePanel {

    protected Transform2D xformDefault;

    public MultistateButton() {
        setImpatient(true);
    }

    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent eStart) {
        super.onInteractionStart(eStart);
        pressedTransform();
    }

    @Override
    public void onInteractionEnd(InteractionEvent eEnd) {
        // Restores before calling super, the reverse of the order used on start.
        restoreTransform();
        super.onInteractionEnd(eEnd);
    }

    @Override
    public void onInteractionCancel() {
        restoreTransform();
        super.onInteractionCancel();
    }

    protected void pressedTransform() {
        if (xformDefault == null) {
            xformDefault = transform().copy();
            transform().scaleTo(0.9f, 0.9f, width() / 2, height() / 2);
            invalidateCache();
        }
    }

    protected void restoreTransform() {
        if (xformDefault != null) {
            transform().set(xformDefault);
            xformDefault = null;
            invalidateCache();
        }
    }

}
