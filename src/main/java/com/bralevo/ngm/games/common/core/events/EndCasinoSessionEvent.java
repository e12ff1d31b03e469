package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired when the casino session ends, with the reason.
 */
public class EndCasinoSessionEvent extends Event {

    /**
     * The reason is stored exactly as the code firing the event passed it.
     */
    private final String reason;

    public EndCasinoSessionEvent(String reason) {
        this.reason = reason;
    }
}
