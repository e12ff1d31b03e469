package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.log.Logger;

/**
 * Central point for loading and displaying scenes.
 */
public class ScenesHelper {

    /**
     * Shared, stateless handlers; they can be reused for any number of loads.
     */
    public static final SceneLoadHandler SHOW = new BaseSceneLoadHandler() {
        public void onSuccess(Scene scene) {
            Stage.show(scene);
        }

    };

    public static final SceneLoadHandler OVERLAY = new BaseSceneLoadHandler() {
        public void onSuccess(Scene scene) {
            Stage.addOverlay(scene);
        }
    };

    /**
     * Loads the scene and displays it with progress bar without additional loading scene.
     */
    public static void showWithProgressEvent(Scene scene) {
        scene.load(new ProgressEventSceneLoadHandler());
    }

    /**
     * Loads the scene and displays it with progress bar without additional loading scene.
     */
    public static void showWithProgressEvent(Class<? extends Scene> sceneClass) {
        showWithProgressEvent(Scenes.getInstance(sceneClass));
    }

    /**
     * Loads the loading scene with progress events and, once it is loaded,
     * lets it show the destination scene.
     */
    public static void showWithProgressEvent(final Class<? extends Scene> sceneClass,
            Class<? extends LoadingScene> loadSceneClass) {
        // Here the loading scene is shown through Stage.show by the default onSuccess path; this
        // override replaces onFinish, so load errors are not reported through onFailure.
        LoadingScene loadScene = (LoadingScene) Scenes.getInstance(loadSceneClass);
        loadScene.load(new ProgressEventSceneLoadHandler() {
            @Override
            public void onFinish(Scene scene) {
                LoadingScene loadingScene = (LoadingScene) scene;
                loadingScene.show(Scenes.getInstance(sceneClass));
            }
        });
    }

    /**
     * Lets the loading scene load and show the destination scene.
     */
    public static void showWithLoading(Class<? extends Scene> sceneClass, Class<? extends LoadingScene> loadSceneClass) {
        // The loading scene loads itself and then the destination, as BaseLoadingScene.show does.
        LoadingScene loadScene = (LoadingScene) Scenes.getInstance(loadSceneClass);
        loadScene.show(Scenes.getInstance(sceneClass));
    }

    /**
     * Loads the destination scene and displays it.
     */
    public static void show(Class<? extends Scene> sceneClass) {
        show(Scenes.getInstance(sceneClass));
    }

    /**
     * Loads the destination scene and displays it.
     */
    public static void show(Scene<?> scene) {
        scene.load(SHOW);
    }

    /**
     * Loads and registers the scenes as an overlay
     */
    public static void addOverlay(Class<? extends Scene> sceneClass) {
        addOverlay(Scenes.getInstance(sceneClass));
    }

    /**
     * Loads and adds overlay
     */
    public static void addOverlay(Scene<?> scene) {
        scene.load(OVERLAY);
    }

    /**
     * Sends progress event on loading.
     * Uses {@link ProgressEvent} and {@link Events} facilities to send progress events.
     */
    public static class ProgressEventSceneLoadHandler extends BaseSceneLoadHandler {

        /**
         * Created in onStart, so onProgress must not come before onStart.
         */
        private ProgressEvent progressEvent;

        @Override
        public void onStart(Scene scene) {
            progressEvent = new ProgressEvent(scene);
        }

        @Override
        public void onProgress(Scene scene, float done, float total) {
            progressEvent.update(done, total);
            Events.fire(progressEvent);
        }

        @Override
        public void onSuccess(Scene scene) {
            Stage.show(scene);
        }

    }

    /**
     * Simplifies error handling in subclasses.
     */
    public static abstract class BaseSceneLoadHandler extends SceneLoadHandler {

        @Override
        public void onFinish(Scene scene) {
            // Any failed resource sends the load to onFailure, even if the rest loaded.
            if (scene.getLoader().getInfo().hasErrors()) {
                onFailure(scene);
            } else {
                onSuccess(scene);
            }
        }

        public void onFailure(Scene scene) {
            for (Future f : scene.getLoader().getInfo().getFailed()) {
                String msg;
                // Failed resources are logged by URL where available, then one error notification
                // is sent for the whole scene.
                if (f.data() instanceof LoadableResource) {
                    msg = ((LoadableResource) f.data()).getUrl();
                } else {
                    msg = f.toString();
                }
                Logger.error("[BaseSceneLoadHandler] Failed to load: " + msg);
            }
            GameContext.cp().sendGameErrorNotification(true);
        }

        public abstract void onSuccess(Scene scene);

    }

}
