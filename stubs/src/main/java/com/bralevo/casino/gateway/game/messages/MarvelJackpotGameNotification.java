// Stand-in for the casino gateway's notice that a Marvel jackpot round was won.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.core.messages.api.ResponseMessage;

public class MarvelJackpotGameNotification extends ResponseMessage {

    private final MarvelJackpotGameInfo data;

    public MarvelJackpotGameNotification(MarvelJackpotGameInfo data) {
        this.data = data;
    }

    public MarvelJackpotGameInfo getData() {
        return data;
    }
}
