// Stand-in for the casino gateway's reply that a broken game was reserved.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.ResponseMessage;

public class ReserveBrokenGamesResponse extends ResponseMessage {
}
