/*
 * Checks that BaseResourcesHelper loads several groups as one unit. A Loader stub only records
 * each group's SceneLoadHandler, and the test finishes them by hand. The callback must run once,
 * after the last group, with the wait screen overlaid until then.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.uicore.common.Loader;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class BaseResourcesHelperTest {

    @Test
    public void loadsGroupsWithTheUiBlockedAndCallsBackOnceAllFinished() {
        GameFixture.start("casino.json");
        Scene<?> scene = Stage.shown();
        List<SceneLoadHandler> loading = new ArrayList<>();
        BaseResourcesHelper helper = new BaseResourcesHelper();
        helper.setLoader(new Loader<Scene>(scene) {
            @Override
            public void loadByGroup(String group, SceneLoadHandler handler) {
                loading.add(handler);
            }
        });
        int[] done = {0};
        // Groups a, b and c each get a handler in call order; with two of three finished the
        // callback has not run and the wait screen is still up.
        helper.load(() -> done[0]++, "a", "b", "c");
        loading.get(0).onFinish(scene);
        loading.get(1).onFinish(scene);
        assertEquals(0, done[0]);
        assertTrue(Stage.overlays().contains(GameContext.waitScreen()));
        loading.get(2).onFinish(scene);
        assertEquals(1, done[0]);
        assertFalse(Stage.overlays().contains(GameContext.waitScreen()));
    }
}
