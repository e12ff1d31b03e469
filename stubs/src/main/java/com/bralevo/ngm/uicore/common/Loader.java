// Stand-in for the engine's scene resource loader: every group loads at once and nothing fails.
package com.bralevo.ngm.uicore.common;

import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.utils.concurrent.Future;

import java.util.ArrayList;
import java.util.List;

public class Loader<T extends Scene> {

    public static class Info {

        private final List<Future<?>> failed = new ArrayList<>();

        public boolean hasErrors() {
            return !failed.isEmpty();
        }

        public List<Future<?>> getFailed() {
            return failed;
        }
    }

    private final T scene;
    private final Info info = new Info();
    private final List<String> loadedGroups = new ArrayList<>();

    public Loader(T scene) {
        this.scene = scene;
    }

    public Info getInfo() {
        return info;
    }

    public void loadByGroup(String group, SceneLoadHandler handler) {
        handler.onStart(scene);
        loadedGroups.add(group);
        handler.onProgress(scene, 1, 1);
        handler.onFinish(scene);
    }
}
