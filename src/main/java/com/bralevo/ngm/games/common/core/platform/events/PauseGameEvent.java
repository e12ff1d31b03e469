package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform pauses or resumes the game.
 */
public class PauseGameEvent extends Event {

    private final boolean paused;

    public PauseGameEvent(boolean paused) {
        this.paused = paused;
    }

    /**
     * True pauses, false resumes; read from the message's "paused" value.
     */
    public boolean isPaused() {
        return paused;
    }
}
