package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Tells whether a jackpot round was won (MarvelController fires it with true).
 */
public class JackpotEvent extends Event {

    /**
     * True when the jackpot round was won. MainScene's handler opens the bonus round without
     * reading this flag.
     */
    private final boolean won;

    public JackpotEvent(boolean won) {
        this.won = won;
    }
}
