// Stand-in for the casino gateway's notice that a responsible gaming limit was reached.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.core.messages.api.ResponseMessage;

public class RespGamingLimitNotification extends ResponseMessage {
}
