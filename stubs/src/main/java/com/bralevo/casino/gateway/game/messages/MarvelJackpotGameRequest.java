// Stand-in for the casino gateway's report that the Marvel jackpot round is over.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.Message;

public class MarvelJackpotGameRequest extends Message {
}
