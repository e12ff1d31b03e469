package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform reports the game mode; it only takes a REAL game to another mode.
 */
public class GameModeNotificationEvent extends Event {

    private final GameMode gameMode;

    public GameModeNotificationEvent(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /**
     * MessageHandler passes DEMO as the fallback when it parses the "gameMode" value.
     */
    public GameMode getGameMode() {
        return gameMode;
    }
}
