package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform closes the named scene (a SceneNames id).
 */
public class CloseSceneEvent extends Event {

    private final String sceneName;

    public CloseSceneEvent(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * Raw "sceneName" value; compare it with SceneNames ids, which are the constant names.
     */
    public String getSceneName() {
        return sceneName;
    }
}
