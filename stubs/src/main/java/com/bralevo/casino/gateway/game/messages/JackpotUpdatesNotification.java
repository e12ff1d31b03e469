// Stand-in for the casino gateway's notice of current jackpot amounts.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.response.JackpotUpdatesInfo;
import com.bralevo.core.messages.api.ResponseMessage;

public class JackpotUpdatesNotification extends ResponseMessage {

    private final JackpotUpdatesInfo data;

    public JackpotUpdatesNotification(JackpotUpdatesInfo data) {
        this.data = data;
    }

    public JackpotUpdatesInfo getData() {
        return data;
    }
}
