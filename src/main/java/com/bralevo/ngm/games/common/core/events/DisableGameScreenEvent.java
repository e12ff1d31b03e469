/*
 * Immutable event: its one flag, fixed at construction and read through isDisabled(), tells
 * handlers which way to switch the screen.
 */
package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Blocks (disabled) or releases the game screen.
 */
public class DisableGameScreenEvent extends Event {

    private final boolean disabled;

    public DisableGameScreenEvent(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
