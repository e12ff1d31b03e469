package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform mutes or unmutes the sound.
 */
public class MuteSoundEvent extends Event {

    private final boolean muted;

    public MuteSoundEvent(boolean muted) {
        this.muted = muted;
    }

    /**
     * True mutes, false unmutes; read from the message's "muted" value.
     */
    public boolean isMuted() {
        return muted;
    }
}
