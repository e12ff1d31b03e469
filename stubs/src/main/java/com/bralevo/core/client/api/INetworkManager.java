// Stand-in for the casino client's network manager interface.
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ResponseMessage;

public interface INetworkManager {

    <T extends IService> T getServiceImplementation(Class<T> serviceClass);

    void connect();

    void disconnect();

    IConnector.State getState();

    <T extends ResponseMessage> void registerEventHandler(IEventHandler<T> handler, Class<T> messageClass);

    <T extends ResponseMessage> void clearMessageHandlers(Class<T> messageClass);

    boolean isOffline();

    void setOffline(boolean offline);

    void setOfflineServer(IOfflineServer server);
}
