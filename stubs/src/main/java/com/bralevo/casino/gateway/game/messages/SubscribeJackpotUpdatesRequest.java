// Stand-in for the casino gateway's request to receive jackpot updates.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class SubscribeJackpotUpdatesRequest extends Message {
}
