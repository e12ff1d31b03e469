// Stand-in for the casino gateway's request to close the player's other game session.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class CloseSingleInstanceRequest extends Message {

    private final String gameCode;

    public CloseSingleInstanceRequest(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameCode() {
        return gameCode;
    }
}
