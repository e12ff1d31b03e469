/*
 * Carries the game mode that MessageHandler parses from a SwitchGameModeRequest, for listeners on
 * the event bus.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform switches the game to another mode.
 */
public class SwitchGameModeEvent extends Event {

    private final GameMode mode;

    public SwitchGameModeEvent(GameMode mode) {
        this.mode = mode;
    }

    public GameMode getMode() {
        return mode;
    }
}
