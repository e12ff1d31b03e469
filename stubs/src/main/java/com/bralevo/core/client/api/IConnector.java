// Stand-in for the casino client's connector, here only owning the connection state.
package com.bralevo.core.client.api;

public interface IConnector {

    enum State {
        CONNECTED, DISCONNECTED
    }
}
