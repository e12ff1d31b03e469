package com.bralevo.ngm.games.common.core.game;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.messenger.api.ParentPlatform;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the common game core the way the example host does: the platform and casino states,
 * launch arguments "name=value", the engine clock moved by hand.
 */
public class GameFixture {

    public final ParentPlatform platform;
    public final JMObject<JMNode> casino;
    public final CommonGameCore core;

    public GameFixture(String jmp, JMObject<JMNode> platformState, JMObject<JMNode> casinoState, String... args) {
        Map<String, String> launch = new HashMap<>();
        for (String arg : args) {
            // With a limit of 2, only the first '=' splits, so "a=b=c" gives key "a" and value
            // "b=c". An argument without '=' throws ArrayIndexOutOfBoundsException.
            String[] pair = arg.split("=", 2);
            launch.put(pair[0], pair[1]);
        }
        // The callback ignores requests. Tests read them back through platform.requests() instead.
        platform = new ParentPlatform(platformState, request -> { });
        casino = casinoState;
        core = new CommonGameCore(new GameClient(launch, platform, casino), jmp);
    }

    /** The example host's platform and casino files, started. */
    public static GameFixture start(String casinoFile, String... args) {
        return startProject("game.jmp", casinoFile, args);
    }

    /** Started with another project descriptor (a resource or file path, or the JSON itself). */
    public static GameFixture startProject(String jmp, String casinoFile, String... args) {
        GameFixture game = new GameFixture(jmp, example("platform.json"), example(casinoFile), args);
        game.core.start();
        // 100 ms, about seven frames, is enough for the login messages in the example states to be
        // exchanged.
        game.advance(100);
        return game;
    }

    public static JMObject<JMNode> example(String name) {
        try {
            // The path is relative to the working directory. The IOException is rethrown unchecked
            // so field initializers and helpers need no throws clause.
            return JMM.parse(new String(Files.readAllBytes(Paths.get("stubs/examples", name)), "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Moves the engine clock forward in frames of 16 ms. */
    public void advance(int ms) {
        for (int passed = 0; passed < ms; passed += 16) {
            // advance(40) runs frames of 16, 16 and 8 ms, so the clock moves exactly ms. A zero or
            // negative ms runs no frame.
            Project.update(Math.min(16, ms - passed));
        }
    }

    /** The requests sent to the platform with this classifier, oldest first. */
    public List<JMObject<JMNode>> sent(String classifier) {
        List<JMObject<JMNode>> found = new ArrayList<>();
        for (String request : platform.requests()) {
            // Every sent request is parsed again on each call, so this costs time in proportion to
            // everything sent so far.
            JMObject<JMNode> message = JMM.parse(request);
            if (classifier.equals(message.getString("classifier"))) {
                found.add(message);
            }
        }
        return found;
    }
}
