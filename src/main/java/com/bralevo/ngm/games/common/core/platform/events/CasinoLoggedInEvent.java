package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform logged in to the casino again (or failed to).
 */
public class CasinoLoggedInEvent extends Event {

    private final boolean loggedIn;

    public CasinoLoggedInEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * False when the platform's login failed; read from the message's "loggedIn" value.
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }
}
