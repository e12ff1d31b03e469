// Stand-in for the engine's loading scene: a scene that shows another scene once it is loaded.
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.stage.views.View;

public class LoadingScene<T extends View> extends Scene<T> {

    public void show(Scene scene) {
        scene.loadAndShow();
    }

    public void updateProgress(float done, float total) {
    }
}
