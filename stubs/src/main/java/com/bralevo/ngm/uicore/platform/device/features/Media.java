// Stand-in for the engine's media feature of the device: the preferred audio format.
package com.bralevo.ngm.uicore.platform.device.features;

public class Media {

    private final String audioFormat;

    public Media(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public String preferredAudioFormat() {
        return audioFormat;
    }
}
