// Stand-in for the casino gateway's request for the player's broken (unfinished) games.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class BrokenGamesListRequest extends Message {

    private final String gameCode;

    public BrokenGamesListRequest(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameCode() {
        return gameCode;
    }
}
