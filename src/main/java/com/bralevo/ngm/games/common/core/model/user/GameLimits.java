/*
 * Wraps a GameLimitsInfo and passes bet and coin-size reads and writes through to it. initialize
 * must run before the bet methods or getCoinSizes without an override, since they all read base.
 */
package com.bralevo.ngm.games.common.core.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;

import java.util.List;

public class GameLimits {

    protected GameLimitsInfo base;
    protected List<Integer> coinSizes;

    public void initialize(GameLimitsInfo data) {
        base = data;
    }

    public boolean isInitialized() {
        return base != null;
    }

    public GameLimitsInfo get() {
        return base;
    }

    public void clear() {
        // Drops only base; a coinSizes override set earlier stays in place.
        base = null;
    }

    public List<Integer> getCoinSizes() {
        // A locally set list takes precedence, and passing null to setCoinSizes brings back the
        // base values.
        return coinSizes == null ? get().getCoinSizes() : coinSizes;
    }

    public void setCoinSizes(List<Integer> coinSizes) {
        this.coinSizes = coinSizes;
    }

    public long getMinBet() {
        return get().getMinBet();
    }

    public void setMinBet(long minBet) {
        get().setMinBet(minBet);
    }

    public long getMaxBet() {
        return get().getMaxBet();
    }

    public void setMaxBet(long maxBet) {
        get().setMaxBet(maxBet);
    }
}
