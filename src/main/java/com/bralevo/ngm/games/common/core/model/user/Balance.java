/*
 * Tracks a balance amount with its currency and a low-balance threshold. A threshold of zero or
 * less falls back to 5000. Positive credits are also passed to the game context.
 */
package com.bralevo.ngm.games.common.core.model.user;

import com.bralevo.ngm.games.common.core.context.GameContext;

public class Balance {

    private long balance;
    private String currency;
    private long lowBalance;
    private final long DEFAULT_LOW_BALANCE = 5000;

    public Balance() {
    }

    public Balance(long initialBalance, long lowBalance, String currency) {
        init(initialBalance, lowBalance, currency);
    }

    public void init(long balance, long lowBalance, String currency) {
        this.balance = balance;
        if(lowBalance <= 0){
            this.lowBalance = DEFAULT_LOW_BALANCE;
        } else {
            this.lowBalance = lowBalance;
        }
        this.currency = currency;
    }

    /**
     * Passes the current lowBalance back into the full init, so on a fresh Balance (threshold 0)
     * the threshold becomes 5000.
     */
    public void init(long balance, String currency) {
        init(balance, lowBalance, currency);
    }

    public void init(long balance) {
        init(balance, lowBalance, currency);
    }

    public void add(long value) {
        // Only credits above zero go to the context's changeBalance; a zero or negative value just
        // adjusts the local amount.
        if (value > 0) {
            GameContext.cp().changeBalance(value, null);
        }
        balance += value;
    }

    /**
     * No floor check, so the amount can go below zero.
     */
    public void remove(long value) {
        balance -= value;
    }

    public long getAmount() {
        return balance;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Strict comparison: with a threshold of 5000, a balance of 5000 is not low but 4999 is.
     */
    public boolean isLow() {
        return balance < lowBalance;
    }

}
