package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The balance does not cover the bet (in cents); the platform is told.
 */
public class InsufficientBalanceEvent extends Event {

    /**
     * The bet that the balance could not cover, in cents, as passed in.
     */
    private final long bet;

    public InsufficientBalanceEvent(long bet) {
        this.bet = bet;
    }

    public long getBet() {
        return bet;
    }
}
