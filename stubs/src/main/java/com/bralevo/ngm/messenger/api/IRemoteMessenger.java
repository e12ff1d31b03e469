// Stand-in for the platform messenger that sends requests to the host app (callback may be null).
package com.bralevo.ngm.messenger.api;

public interface IRemoteMessenger<T> {

    void sendRequest(String classifier, T data, IMessageCallback<T> callback);
}
