// Stand-in for the casino client's server interface: answers a request through the reply handler.
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.utils.concurrent.Handler;

public interface IOfflineServer {

    // Each reply.handle(..) hands one server message to the network manager; a request may get none, one or more.
    void send(Message request, Handler<ResponseMessage> reply);
}
