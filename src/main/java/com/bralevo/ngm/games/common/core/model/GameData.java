/*
 * Mutable per-game values filled in from outside through the setters; nothing is checked or
 * copied, and the limits object is kept as given.
 */
package com.bralevo.ngm.games.common.core.model;

import com.bralevo.ngm.games.common.core.model.user.GameLimits;

/**
 * Per-game state: code and version from the config, the limits, the first-load and broken-game
 * flags.
 */
public class GameData {

    private String gameCode;
    private String gameVersion;
    /**
     * Null until setLimits is called.
     */
    private GameLimits limits;
    private boolean firstLoad;
    /**
     * MainScene.onShow reads this flag and runs the broken-game processing only when it is true.
     */
    private boolean broken;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public GameLimits getLimits() {
        return limits;
    }

    public void setLimits(GameLimits limits) {
        this.limits = limits;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isBroken() {
        return broken;
    }

    public void setBroken(boolean broken) {
        this.broken = broken;
    }
}
