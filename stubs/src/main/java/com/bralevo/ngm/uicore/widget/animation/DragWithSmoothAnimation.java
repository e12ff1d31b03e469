// Stand-in for the engine's drag-to-scroll listener of a widget (no dragging happens in the stand-in).
package com.bralevo.ngm.uicore.widget.animation;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.widget.Widget;

public class DragWithSmoothAnimation {

    private final Widget widget;

    public DragWithSmoothAnimation(Widget widget) {
        this.widget = widget;
    }

    public boolean hitTest(InteractionEvent event) {
        return widget.hitTest(event);
    }
}
