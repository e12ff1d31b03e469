package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform replaces the balance; the amount is in cents.
 */
public class SetGameBalanceEvent extends Event {

    private final long amount;

    public SetGameBalanceEvent(long amount) {
        this.amount = amount;
    }

    /**
     * In cents, so 1250 is 12.50; it replaces the balance instead of adding to it.
     */
    public long getAmount() {
        return amount;
    }
}
