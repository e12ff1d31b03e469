// Stand-in for the engine's scene load callbacks.
package com.bralevo.ngm.uicore.stage.loading;

import com.bralevo.ngm.uicore.stage.Scene;

public abstract class SceneLoadHandler {

    public void onStart(Scene scene) {
    }

    public void onProgress(Scene scene, float done, float total) {
    }

    public abstract void onFinish(Scene scene);
}
