// Stand-in for the casino client's handler of one received message type.
package com.bralevo.core.client.api;

public interface IEventHandler<T> {

    void onEvent(T event);
}
