// Stand-in for the engine's scene loading progress event.
package com.bralevo.ngm.uicore.events.common;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.stage.Scene;

public class ProgressEvent extends Event {

    private final Scene<?> scene;
    private float percent;

    public ProgressEvent(Scene<?> scene) {
        this.scene = scene;
    }

    public void update(float done, float total) {
        percent = total == 0 ? 100 : done / total * 100;
    }

    public float getPercent() {
        return percent;
    }
}
