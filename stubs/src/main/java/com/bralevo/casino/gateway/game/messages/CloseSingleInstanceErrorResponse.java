// Stand-in for the casino gateway's reply that another game session could not be closed.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.ResponseMessage;

public class CloseSingleInstanceErrorResponse extends ResponseMessage {
}
