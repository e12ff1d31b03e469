package com.bralevo.ngm.games.common.core.marvel;

import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.ngm.games.common.core.model.state.IGameMode;

import java.util.Map;

/**
 * One jackpot round as a game mode: the server's round info and the jackpot amount of each level.
 * The jackpot map is kept as given, not copied.
 */
public class MarvelData implements IGameMode {

    private MarvelJackpotGameInfo gameInfo;
    private Map<MarvelJackpotType, Long> jackpots;
    private boolean active;
    private boolean cancelable;
    /**
     * True when the round was rebuilt from broken-game data, not started freshly.
     */
    private boolean restored;

    public MarvelJackpotGameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(MarvelJackpotGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setJackpots(Map<MarvelJackpotType, Long> jackpots) {
        this.jackpots = jackpots;
    }

    /**
     * The amount of the level in cents; 0 when no amount is known.
     */
    public long getJackpot(MarvelJackpotType type) {
        // A null map and a level missing from the map both read as 0.
        Long amount = jackpots != null ? jackpots.get(type) : null;
        // The Long is unboxed only after the null check, so a missing amount never throws.
        return amount != null ? amount : 0;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    @Override
    public boolean isRestored() {
        return restored;
    }

    @Override
    public void cancel() {
        // Only active is cleared. cancelable and restored keep their values.
        active = false;
    }
}
