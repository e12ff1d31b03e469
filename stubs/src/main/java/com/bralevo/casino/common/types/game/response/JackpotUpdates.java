// Stand-in for the casino's jackpot amount for one coin size.
package com.bralevo.casino.common.types.game.response;

public class JackpotUpdates {

    private final int coinSize;
    private final long jackpot;

    public JackpotUpdates(int coinSize, long jackpot) {
        this.coinSize = coinSize;
        this.jackpot = jackpot;
    }

    public int getCoinSize() {
        return coinSize;
    }

    public long getJackpot() {
        return jackpot;
    }
}
