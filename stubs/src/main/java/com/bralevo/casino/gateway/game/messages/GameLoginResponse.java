// Stand-in for the casino gateway's reply that the game session started.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.ResponseMessage;

public class GameLoginResponse extends ResponseMessage {
}
