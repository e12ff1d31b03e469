package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform sets the sound volume; 0 mutes.
 */
public class SoundVolumeEvent extends Event {

    private final float volume;

    public SoundVolumeEvent(float volume) {
        this.volume = volume;
    }

    /**
     * 0 mutes, but the audio keeps the last non-zero level, e.g. 0.5.
     */
    public float getVolume() {
        return volume;
    }
}
