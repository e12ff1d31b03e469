// Stand-in for the engine's pointer interaction event: keeps the pointer position.
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.Event;

public class InteractionEvent extends Event {

    private final float x;
    private final float y;

    public InteractionEvent(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public IPoint2D point() {
        return new Point2D(x, y);
    }

    public float x() {
        return x;
    }
}
