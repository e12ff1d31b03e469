// Stand-in for the casino gateway's request to reserve a broken game for this session.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class ReserveBrokenGamesRequest extends Message {

    private final String gameCode;

    public ReserveBrokenGamesRequest(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameCode() {
        return gameCode;
    }
}
