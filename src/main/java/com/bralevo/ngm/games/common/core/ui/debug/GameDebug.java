package com.bralevo.ngm.games.common.core.ui.debug;

import com.bralevo.ngm.uicore.stage.DebugScene;

/**
 * The game's shared debug overlay; reset() drops it so the next getInstance() builds a new one.
 */
public class GameDebug extends DebugScene {

    private static GameDebug instance;

    private final DebugScene.Debug debug = new DebugScene.Debug();

    private GameDebug() {
    }

    /**
     * Built lazily without synchronisation, so call it from one thread only.
     */
    public static GameDebug getInstance() {
        if (instance == null) {
            instance = new GameDebug();
        }
        return instance;
    }

    /**
     * The old instance is not cleaned up; anything still holding it keeps the old overlay.
     */
    public static void reset() {
        instance = null;
    }

    public DebugScene.Debug getDebug() {
        return debug;
    }
}
