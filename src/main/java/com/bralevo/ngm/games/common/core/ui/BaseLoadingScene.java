/*
 * Loads this scene, adds it as an overlay, then loads the target scene while passing the target's
 * load progress to updateProgress, and finally swaps the overlay for the target. UI input is
 * blocked from the start of show() until this scene's onShow runs. Each step waits for the
 * previous load. If a load reports errors, the BaseSceneLoadHandler failure path runs instead of
 * the next step.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;

public class BaseLoadingScene<T extends View> extends LoadingScene<T> {

    @Override
    public void init() {
        super.init();
        root().setPropagative(false);
    }

    @Override
    public void show(final Scene scene) {
        // Blocks input before any loading starts. The matching release is in onShow, so input
        // stays blocked while this scene itself loads.
        GameContext.blockUI();
        // Loads this scene first. If that load has errors, onFailure runs instead of onSuccess,
        // and the target scene is never loaded.
        load(new ScenesHelper.BaseSceneLoadHandler() {
            @Override
            public void onSuccess(Scene preloadScene) {
                BaseLoadingScene.this.onLoaded();
                // The target's load starts only after this scene is loaded and onLoaded has run,
                // so the progress updates go to a scene that is already overlaid.
                scene.load(new ScenesHelper.BaseSceneLoadHandler() {
                    @Override
                    public void onProgress(Scene item, float done, float total) {
                        BaseLoadingScene.this.updateProgress(done, total);
                    }

                    @Override
                    public void onSuccess(Scene item) {
                        BaseLoadingScene.this.onFinish(item);
                    }
                });
            }
        });
    }

    @Override
    public void onShow() {
        GameContext.releaseUI();
        super.onShow();
    }

    /**
     * Runs between this scene's load and the target's load. An override should still add the
     * overlay, because onFinish removes it.
     */
    protected void onLoaded() {
        Stage.addOverlay(this);
    }

    /**
     * Removes this overlay first, then shows the fully loaded target scene.
     */
    protected void onFinish(Scene<? extends View> scene) {
        Stage.removeOverlay(this);
        Stage.show(scene);
    }

}
