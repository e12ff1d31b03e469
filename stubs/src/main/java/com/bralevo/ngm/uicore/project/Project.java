// Stand-in for the engine's project facade: launch arguments, the merged jmm data, and the engine clock the host moves.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.utils.timer.Timer;

import playn.core.PlayN;
import playn.core.StubPlatform;
import playn.core.util.Clock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Project {

    public interface TickHandler {
        void tick(int elapsed);
    }

    public static class Arg {

        private final String value;

        Arg(String value) {
            this.value = value;
        }

        public String asText() {
            return value;
        }

        public String asText(String def) {
            return value == null ? def : value;
        }
    }

    private static GameClient client = new GameClient(new HashMap<>());
    private static JMObject<JMNode> data = new JMBasicObject();
    private static int time;
    private static final Clock.Source clock = new Clock.Source(0);
    private static Timer timer = new Timer();
    private static final List<TickHandler> tickHandlers = new ArrayList<>();
    private static final List<Runnable> later = new ArrayList<>();
    private static boolean paused;

    static {
        PlayN.setPlatform(new StubPlatform() {
            @Override
            public int tick() {
                return time;
            }
        });
    }

    // Called by BaseGameCore's constructor: a fresh engine state for the new core (the time keeps running).
    public static void init(GameClient gameClient) {
        client = gameClient;
        data = new JMBasicObject();
        timer = new Timer();
        timer.update(time);
        tickHandlers.clear();
        later.clear();
        paused = false;
        Events.reset();
        Widgets.reset();
        Stage.reset();
        cleanup();
    }

    // Called while the project loads: merges one jmm into the project's data (later keys override earlier ones).
    public static void merge(JMObject<JMNode> jmm) {
        JMM.merge(data, jmm);
    }

    // One top-level section of the merged jmms ("config", "texts", "layouts", ...); created empty when missing.
    public static JMObject<JMNode> section(String name) {
        if (!data.isObject(name)) {
            data.put(name, new JMBasicObject());
        }
        return data.get(name);
    }

    public static void update(int deltaMs) {
        List<Runnable> queued = new ArrayList<>(later);
        later.clear();
        time += deltaMs;
        clock.update(deltaMs);
        timer.update(time);
        for (TickHandler handler : new ArrayList<>(tickHandlers)) {
            handler.tick(time);
        }
        for (Runnable runnable : queued) {
            runnable.run();
        }
        Animator.global().paint(clock);
    }

    public static Clock.Source clock() {
        return clock;
    }

    public static Timer timer() {
        return timer;
    }

    public static Timer.Handle runAfter(int delayMs, Runnable action) {
        return timer.after(delayMs, action);
    }

    public static Timer.Handle runEvery(int periodMs, Runnable action) {
        return timer.every(periodMs, action);
    }

    public static void runLater(Runnable action) {
        later.add(action);
    }

    public static void addTickHandler(TickHandler handler) {
        tickHandlers.add(handler);
    }

    public static void removeTickHandler(TickHandler handler) {
        tickHandlers.remove(handler);
    }

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    public static boolean isPaused() {
        return paused;
    }

    // Drops the stage's scenes and the cached scene instances.
    public static void cleanup() {
        Stage.clear();
        Scenes.clear();
    }

    public static Arg arg(String name) {
        return new Arg(client.arg(name));
    }

    public static GameClient getGameClient() {
        return client;
    }

    public static JMObject<JMNode> config() {
        return section("config");
    }

    public static JMObject<JMNode> buildInfo() {
        return section("build");
    }
}
