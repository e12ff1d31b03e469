package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired when the jackpot round is closed, with its total win in cents.
 */
public class JackpotEndEvent extends Event {

    /**
     * Total win of the closed jackpot round, in cents, as passed in.
     */
    private final long win;

    public JackpotEndEvent(long win) {
        this.win = win;
    }
}
