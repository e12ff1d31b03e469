// Stand-in for the casino gateway's reply that a broken game could not be reserved.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.ResponseMessage;

public class ReserveBrokenGamesErrorResponse extends ResponseMessage {
}
