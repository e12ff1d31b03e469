// Stand-in for the engine's sound: plays nothing, keeps whether it is playing.
package com.bralevo.ngm.uicore.media;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class Sound {

    private static final Set<Sound> active = new LinkedHashSet<>();

    private boolean playing;

    public void play() {
        playing = true;
        active.add(this);
    }

    public void loop() {
        play();
    }

    public void stop() {
        playing = false;
        active.remove(this);
    }

    public void stopPool() {
        stop();
    }

    public int getDuration() {
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    // Stops every playing sound (what Audio.stopAll() does).
    public static void stopActive() {
        for (Sound sound : new ArrayList<>(active)) {
            sound.stop();
        }
    }

    public static class Ref extends Sound {

        private final String id;

        public Ref(String id) {
            this.id = id;
        }

        // The duration of the sound of that id in the project's "sounds" section.
        @Override
        public int getDuration() {
            return JMM.toObject(Project.section("sounds").get(id)).getInt("duration");
        }

        public void reset() {
            stop();
        }
    }

    public static class Frame extends Sound {

        private int duration;

        public void setup(JMObject<JMNode> cfg) {
            duration = cfg.getInt("duration");
        }

        @Override
        public int getDuration() {
            return duration;
        }
    }
}
