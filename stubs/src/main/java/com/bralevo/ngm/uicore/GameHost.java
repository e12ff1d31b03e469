// Stand-in for the engine's host: the example start. It loads the game core with the launch arguments, runs the engine clock in real time, prints what the game sends to the parent platform and what changes on the stage (with the audio volume and the game's mode and balance), and hands each line typed on stdin to the game as a platform message.
package com.bralevo.ngm.uicore;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.game.CommonGameCore;
import com.bralevo.ngm.messenger.api.ParentPlatform;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class GameHost {

    private static final String END = "\u0000end";

    // Usage: GameHost <platform state .json> <casino state .json> [name=value launch arguments...]
    public static void main(String[] argv) throws Exception {
        Map<String, String> args = new HashMap<>();
        for (int i = 2; i < argv.length; i++) {
            String[] pair = argv[i].split("=", 2);
            args.put(pair[0], pair.length > 1 ? pair[1] : "true");
        }
        JMObject<JMNode> platformState = JMM.parse(BaseGameCore.read(argv[0]));
        JMObject<JMNode> casinoState = JMM.parse(BaseGameCore.read(argv[1]));
        ParentPlatform platform = new ParentPlatform(platformState, request -> System.out.println("game -> platform: " + request));
        CommonGameCore core = new CommonGameCore(new GameClient(args, platform, casinoState), args.getOrDefault("jmp", "game.jmp"));
        core.start();

        LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    input.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            input.add(END);
        });
        reader.setDaemon(true);
        reader.start();

        String seen = "";
        long last = System.currentTimeMillis();
        while (true) {
            String line = input.poll(16, TimeUnit.MILLISECONDS);
            if (END.equals(line)) {
                break;
            }
            if (line != null && !line.trim().isEmpty()) {
                System.out.println("platform -> game: " + line);
                platform.deliver(line);
            }
            long now = System.currentTimeMillis();
            Project.update((int) (now - last));
            last = now;
            String state = "scene=" + name(Stage.shown()) + " overlays=" + Stage.overlays().stream().map(GameHost::name).toList()
                    + " paused=" + Project.isPaused() + " rendering=" + Stage.isRendering() + " muted=" + Audio.isMuted()
                    + " volume=" + Audio.getVolume() + " mode=" + GameContext.user().getGameMode() + " balance=" + GameContext.user().getBalance().getAmount();
            if (!state.equals(seen)) {
                System.out.println("stage: " + state);
                seen = state;
            }
        }
        core.shutdown();
        core.onExit();
        System.exit(0);
    }

    private static String name(Object scene) {
        return scene == null ? "none" : scene.getClass().getSimpleName();
    }
}
