// Stand-in for the casino gateway's reply with a game's coin sizes and bet limits.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.core.messages.api.ResponseMessage;

public class GameLimitsResponse extends ResponseMessage {

    private final GameLimitsInfo data;

    public GameLimitsResponse(GameLimitsInfo data) {
        this.data = data;
    }

    public GameLimitsInfo getData() {
        return data;
    }
}
