// Stand-in for the casino gateway's request for a game's coin sizes and bet limits.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class GameLimitsRequest extends Message {

    private final String gameCode;

    public GameLimitsRequest(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameCode() {
        return gameCode;
    }
}
