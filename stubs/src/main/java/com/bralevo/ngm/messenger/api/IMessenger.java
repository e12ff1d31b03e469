// Stand-in for the platform messenger that delivers incoming platform messages to a handler.
package com.bralevo.ngm.messenger.api;

import com.bralevo.utils.concurrent.Handler;

public interface IMessenger<T> {

    void initHandler(Handler<T> handler);
}
