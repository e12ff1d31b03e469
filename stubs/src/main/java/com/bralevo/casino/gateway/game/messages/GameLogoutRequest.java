// Stand-in for the casino gateway's request to end a game session.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class GameLogoutRequest extends Message {

    private final String gameCode;

    public GameLogoutRequest(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameCode() {
        return gameCode;
    }
}
