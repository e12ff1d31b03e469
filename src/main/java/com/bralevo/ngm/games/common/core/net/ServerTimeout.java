package com.bralevo.ngm.games.common.core.net;

import com.bralevo.core.messages.api.Message;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

/**
 * Watches one request at a time: if no answer stops it within the timeout, the request class goes to the error
 * callback. A timeout of 0 or less watches nothing.
 */
public class ServerTimeout {

    private final int timeoutMs;
    private Handler<Class<? extends Message>> errorCallback;
    private Timer.Handle handle;

    public ServerTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setErrorCallback(Handler<Class<? extends Message>> errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * Arms the timer for the request, replacing any request still being watched.
     */
    public void start(final Class<? extends Message> request) {
        // Cancels the previous request's timer first, even when this timeout is 0 or less, so at
        // most one timer is ever armed.
        stop();
        if (timeoutMs <= 0) {
            return;
        }
        handle = Project.timer().after(timeoutMs, new Runnable() {
            @Override
            public void run() {
                // The timer has already run, so it is forgotten before the callback; a start()
                // made from inside the callback then arms a fresh timer that stays armed.
                handle = null;
                if (errorCallback != null) {
                    errorCallback.handle(request);
                }
            }
        });
    }

    public void stop() {
        if (handle != null) {
            handle.cancel();
            handle = null;
        }
    }

    public void destroy() {
        stop();
        // With the callback gone, a start() after destroy() can still arm a timer, but it reports
        // nothing.
        errorCallback = null;
    }
}
