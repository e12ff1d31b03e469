// Stand-in for the casino's payload of game limits: coin sizes and the minimum and maximum bet.
package com.bralevo.casino.common.types.game.response;

import java.util.List;

public class GameLimitsInfo {

    private final List<Integer> coinSizes;
    private long minBet;
    private long maxBet;

    public GameLimitsInfo(List<Integer> coinSizes, long minBet, long maxBet) {
        this.coinSizes = coinSizes;
        this.minBet = minBet;
        this.maxBet = maxBet;
    }

    public List<Integer> getCoinSizes() {
        return coinSizes;
    }

    public long getMinBet() {
        return minBet;
    }

    public void setMinBet(long minBet) {
        this.minBet = minBet;
    }

    public long getMaxBet() {
        return maxBet;
    }

    public void setMaxBet(long maxBet) {
        this.maxBet = maxBet;
    }
}
