// Stand-in for the casino gateway's reply that the game login was refused.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.ResponseMessage;

public class GameLoginErrorResponse extends ResponseMessage {
}
