// Stand-in for the casino gateway's request to kill the game session of an earlier browser window.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class KillGameWindowSessionRequest extends Message {

    private final String gameCode;
    private final String windowId;

    public KillGameWindowSessionRequest(String gameCode, String windowId) {
        this.gameCode = gameCode;
        this.windowId = windowId;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getWindowId() {
        return windowId;
    }
}
