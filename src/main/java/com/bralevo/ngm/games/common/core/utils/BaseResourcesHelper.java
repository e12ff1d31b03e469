/*
 * Loads one or more resource groups through the injected Loader while the UI is blocked, then
 * releases the UI and runs a callback; setLoader must be called before load.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.uicore.common.Loader;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;

public class BaseResourcesHelper {

    protected Loader loader;

    public void setLoader(Loader<? extends Scene> loader) {
        this.loader = loader;
    }

    public void load(String id, final Runnable callback) {
        load(callback, id);
    }

    protected void load(final Runnable callback, String... ids) {
        GameContext.blockUI();

        // Each finished group calls handler.run; the count given to DelayedHandler decides when
        // onFinish releases the UI and runs the callback.
        final DelayedHandler handler = new DelayedHandler(ids.length - 1) {
            @Override public void onFinish() {
                GameContext.releaseUI();
                callback.run();
            }
        };

        for (String id : ids) {
            loader.loadByGroup(id, new SceneLoadHandler() {
                @Override public void onFinish(Scene item) {
                    handler.run();
                }
            });
        }
    }

    /**
     * Runs the callback at once; no preparation happens here.
     */
    public void prepareBrokenGame(final Runnable callback) {
        callback.run();
    }

    /**
     * Likewise runs the callback immediately.
     */
    public void prepareFeature(final Runnable callback) {
        callback.run();
    }

}
