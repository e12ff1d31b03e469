// Stand-in for the network client's event that the connection to the casino was lost.
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ResponseMessage;

public class DisconnectEvent extends ResponseMessage {
}
