/*
 * Checks the four jackpot labels on the main view's Marvel panel. The cases are offline amounts
 * that grow over time, the demo message, and online amounts taken from jackpot notifications for
 * the game "mrj". view() registers a JackpotUpdateEvent counter before returning the view.
 * labels() reads power, extra, super and ultimate in that order. amounts() formats cents with the
 * game's own formatter, so the expected texts follow whatever currency format is set.
 */
package com.bralevo.ngm.games.common.core.ui.controller;

import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.common.types.game.response.JackpotUpdatesInfo;
import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.core.client.api.NetworkManager;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.games.common.core.game.MainView;
import com.bralevo.ngm.games.common.core.game.MainScene;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Stage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

/** The jackpot amounts of the main scene's Marvel panel. */
public class MarvelControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A one-element array lets the handler lambda increment the count.
     */
    private final int[] updates = new int[1];

    private MainView view() {
        // Each call adds another handler, so each test calls view() only once.
        Events.addHandler(JackpotUpdateEvent.class, e -> updates[0]++);
        return ((MainScene) Stage.shown()).view();
    }

    private static List<String> labels(MainView view) {
        return Arrays.asList(view.powerLabel().getText(), view.powerExtraLabel().getText(),
                view.powerSuperLabel().getText(), view.powerUltimateLabel().getText());
    }

    private static List<String> amounts(long... cents) {
        String[] texts = new String[cents.length];
        for (int i = 0; i < cents.length; i++) {
            texts[i] = GameContext.formatAmount(cents[i]);
        }
        return Arrays.asList(texts);
    }

    private static void receive(String game, JackpotUpdates... items) {
        Map<String, List<JackpotUpdates>> byGame = new LinkedHashMap<>();
        // One game id maps to its list of updates, and the notification is fed straight into the
        // network manager as if it had come from the server.
        byGame.put(game, Arrays.asList(items));
        ((NetworkManager) Network.getManager()).receive(new JackpotUpdatesNotification(new JackpotUpdatesInfo(byGame)));
    }

    @Test
    public void offlineAmountsGrowByTheirDeltasUntilTheGameResets() {
        GameFixture game = GameFixture.start("casino.json");
        MainView view = view();
        game.advance(1000);
        // After one second the offline amounts read 1001, 5002, 20005 and 100010, and one update
        // event has fired.
        assertEquals(amounts(1001, 5002, 20005, 100010), labels(view));
        assertEquals(1, updates[0]);

        // After a reset, a jackpot game notification and three more seconds leave the amounts
        // where they were.
        Events.fire(new GameResetEvent());
        ((NetworkManager) Network.getManager()).receive(new MarvelJackpotGameNotification(
                new MarvelJackpotGameInfo(Arrays.asList(1, 2, 3), 0, 7000L, 1)));
        game.advance(3000);
        assertEquals(amounts(1001, 5002, 20005, 100010), labels(view));
    }

    @Test
    public void offlineDemoMessageFillsEveryLabel() throws Exception {
        File demo = folder.newFile("demo.jmm");
        // This extra module file turns on show_demo_message for the Marvel jackpot config.
        Files.write(demo.toPath(), "{\"config\": {\"marvel_jackpot\": {\"show_demo_message\": true}}}".getBytes());
        GameFixture game = GameFixture.startProject("{\"modules\": [{\"jmms\": [\"config.jmm\", \"main.jmm\", \"marvel.jmm\", \""
                + demo.getPath() + "\"]}]}", "casino.json");
        MainView view = view();
        game.advance(2000);
        assertEquals(Arrays.asList("Jackpot available in real mode", "Jackpot available in real mode",
                "Jackpot available in real mode", "Jackpot available in real mode"), labels(view));
    }

    @Test
    public void onlineAmountsFollowTheMrjUpdatesAndAnUnknownLevelDropsTheRestOfTheBatch() {
        GameFixture game = GameFixture.start("casino.json", "real=true", "username=bob");
        MainView view = view();
        // In real mode with a user, the labels start at 1500, 6000, 25000 and 120000.
        assertEquals(amounts(1500, 6000, 25000, 120000), labels(view));

        // A batch for another game changes nothing. The mrj batch that contains level 500 leaves
        // every label, including level 100's, unchanged and fires no event.
        receive("xyz", new JackpotUpdates(100, 1));
        receive("mrj", new JackpotUpdates(100, 1700), new JackpotUpdates(500, 9), new JackpotUpdates(200, 6500));
        assertEquals(amounts(1500, 6000, 25000, 120000), labels(view));
        assertEquals(0, updates[0]);

        // After a single level 300 update, the first label shows 1700 and the third shows 26000,
        // with one event. Two more seconds bring no growth while online.
        receive("mrj", new JackpotUpdates(300, 26000));
        assertEquals(amounts(1700, 6000, 26000, 120000), labels(view));
        assertEquals(1, updates[0]);
        game.advance(2000);
        assertEquals(amounts(1700, 6000, 26000, 120000), labels(view));
    }
}
