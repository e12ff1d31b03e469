// Stand-in for the casino gateway's reply listing the player's broken games.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.response.BrokenGamesListInfo;
import com.bralevo.core.messages.api.ResponseMessage;

public class BrokenGamesListResponse extends ResponseMessage {

    private final BrokenGamesListInfo data;

    public BrokenGamesListResponse(BrokenGamesListInfo data) {
        this.data = data;
    }

    public BrokenGamesListInfo getData() {
        return data;
    }
}
