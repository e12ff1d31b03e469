// Stand-in for the engine's audio facade: keeps the mute flag, volume and sound types, creates sounds of those types; plays nothing.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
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

    // The sound of an entry of the project's "sounds" section: its registered "type" (a plain frame when none), set up from the entry.
    public static Sound sound(String id) {
        JMObject<JMNode> cfg = JMM.toObject(Project.section("sounds").get(id));
        try {
            Sound sound = types.getOrDefault(cfg.getString("type"), Sound.Frame.class).getDeclaredConstructor().newInstance();
            if (sound instanceof Sound.Frame) {
                ((Sound.Frame) sound).setup(cfg);
            }
            return sound;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create sound " + id, e);
        }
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
