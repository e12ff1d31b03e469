// Stand-in for the platform messenger's callback for the answer to a request.
package com.bralevo.ngm.messenger.api;

public interface IMessageCallback<T> {

    void done(T response);
}
