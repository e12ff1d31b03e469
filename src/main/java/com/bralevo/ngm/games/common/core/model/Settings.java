package com.bralevo.ngm.games.common.core.model;

/**
 * Player settings of the game. setup() runs once before the settings go into the GameContext; a
 * game overrides it to load its own.
 */
public class Settings {

    protected boolean turbo;

    public void setup() {
        // Turbo starts off here. A subclass may load a saved value instead.
        turbo = false;
    }

    public boolean isTurbo() {
        return turbo;
    }
}
