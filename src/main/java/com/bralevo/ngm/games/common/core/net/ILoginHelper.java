package com.bralevo.ngm.games.common.core.net;

import com.bralevo.utils.concurrent.Callback;

/**
 * Logs the game in to the casino. T is the game's broken-data message handed to the login callback.
 */
public interface ILoginHelper<T> {

    /**
     * Runs the full login sequence and reports its outcome once through the callback.
     */
    void login(Callback<T> loginCallback);

    /**
     * Logs in again after a reconnect, starting from the limits request.
     */
    void relogin(Callback<T> loginCallback);

    /**
     * True while the first login of the current login sequence has not been answered yet.
     */
    boolean isFirstLogin();

    /**
     * Ends the game session on the server.
     */
    void logout();
}
