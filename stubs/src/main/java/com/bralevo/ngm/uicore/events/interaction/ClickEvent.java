// Stand-in for the engine's click event: keeps the click position.
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.Event;

public class ClickEvent extends Event {

    private final IPoint2D pos;

    public ClickEvent(IPoint2D pos) {
        this.pos = pos;
    }

    public IPoint2D getPos() {
        return pos;
    }
}
