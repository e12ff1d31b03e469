// Stand-in for the engine's audio facade: keeps the mute flag, volume and sound types; plays nothing.
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.media.Sound;

import java.util.HashMap;
import java.util.Map;

public class Audio {

    private static final Map<String, Class<? extends Sound>> types = new HashMap<>();
    private static boolean muted;
    private static float volume = 1f;

    public static boolean isMuted() {
        return muted;
    }

    public static void mute(boolean mute) {
        muted = mute;
    }

    public static float getVolume() {
        return volume;
    }

    public static void setVolume(float value) {
        volume = value;
    }

    public static void registerSound(String type, Class<? extends Sound> soundClass) {
        types.put(type, soundClass);
    }

    public static void stop(Sound... sounds) {
        for (Sound sound : sounds) {
            sound.stop();
        }
    }

    public static void stopAll() {
        Sound.stopActive();
    }
}
