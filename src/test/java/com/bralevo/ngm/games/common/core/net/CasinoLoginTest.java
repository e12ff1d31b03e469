/*
 * Runs the login flow of the game core against casino states written inline and checks which
 * requests reach the platform, what lands in Resources storage and which limits the game takes.
 * Keys in each casino state, such as unanswered, loginError, reserveError or brokenData, set up
 * the server's answers for one case. Several tests start the core more than once, and the storage
 * written by one start is read by the next.
 */
package com.bralevo.ngm.games.common.core.net;

import com.bralevo.core.client.api.NetworkManager;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.WaitingScene;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.*;

public class CasinoLoginTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    // Starts the example core on a casino state written inline (single quotes stand for double ones).
    static GameFixture startOn(String jmp, String casino, String... args) {
        // Both strings have single quotes swapped for double ones, so jmp may be a file name such
        // as game.jmp or inline JSON; the platform state always comes from the example file.
        GameFixture game = new GameFixture(jmp.replace('\'', '"'), GameFixture.example("platform.json"), JMM.parse(casino.replace('\'', '"')), args);
        game.core.start();
        game.advance(100);
        return game;
    }

    static boolean loggedIn(GameFixture game) {
        // Reads only the first IGameLoggedInRequest and throws if none was sent, which is why the
        // killed-session case checks for an empty list instead.
        return game.sent("IGameLoggedInRequest").get(0).getBoolean("loggedIn");
    }

    @Test
    public void demoLoginTakesTheConfigLimitsFromTheOfflineServer() {
        GameFixture game = GameFixture.start("casino.json");
        assertTrue(loggedIn(game));
        // In demo mode the core stays offline, takes its limits from the offline server and sends
        // no GameRuntimeParameters, the request that carries the window id in real play.
        assertTrue(Network.isOffline());
        assertEquals(Arrays.asList(1, 2, 5, 10), GameContext.limits().getCoinSizes());
        assertEquals(1, GameContext.limits().getMinBet());
        assertEquals(10, GameContext.limits().getMaxBet());
        assertTrue(game.sent("GameRuntimeParameters").isEmpty());
    }

    @Test
    public void forFunAsksTheServerForLimitsAndStaysOffline() {
        // real=FUN gets different limits from demo (coins 5, 10, 20 and max bet 2000) yet the
        // network still reports offline.
        GameFixture game = GameFixture.start("casino.json", "real=FUN");
        assertTrue(loggedIn(game));
        assertTrue(Network.isOffline());
        assertEquals(Arrays.asList(5, 10, 20), GameContext.limits().getCoinSizes());
        assertEquals(2000, GameContext.limits().getMaxBet());
    }

    @Test
    public void realLoginKillsTheStoredWindowSessionThenStoresANewOne() {
        // A window id stored under the user name from an earlier session must be killed first;
        // because the kill request goes unanswered, login stops before runtime parameters or a
        // logged-in request go out.
        Resources.storage().setItem("bob_window_id", "old");
        GameFixture game = startOn("game.jmp", "{'unanswered': ['KillGameWindowSessionRequest']}", "real=true", "username=bob");
        assertTrue(game.sent("GameRuntimeParameters").isEmpty());
        assertTrue(game.sent("IGameLoggedInRequest").isEmpty());

        Resources.storage().setItem("bob_previous_game", "old-game");
        // This start answers the kill, so login finishes, a fresh id replaces old and is sent as
        // windowId, and the previous-game key is overwritten with this game's code, ccg.
        game = startOn("game.jmp", "{'coinSizes': [], 'minBet': 5}", "real=true", "username=bob");
        assertTrue(loggedIn(game));
        String id = Resources.storage().getItem("bob_window_id");
        assertNotEquals("old", id);
        assertEquals(id, game.sent("GameRuntimeParameters").get(0).getString("windowId"));
        assertEquals("ccg", Resources.storage().getItem("bob_previous_game"));
        assertFalse(Network.isOffline());
        // no coins from the server: the configured ones, sorted
        assertEquals(Arrays.asList(1, 2, 5, 10), GameContext.limits().getCoinSizes());
        // The server's minBet 5 is kept even though its empty coin list is ignored.
        assertEquals(5, GameContext.limits().getMinBet());
    }

    @Test
    public void aFailedReservationIsReportedAndTheGameLogsInUnbroken() {
        // The broken game ccg cannot be reserved, so a non-fatal error notification goes out and
        // login goes on as if nothing were broken, leaving the mode stack empty.
        GameFixture game = startOn("game.jmp", "{'brokenGames': ['ccg'], 'reserveError': true, 'brokenData': {'jackpotRound': {}}}",
                "real=true", "username=bob");
        assertFalse(game.sent("GameErrorNotification").get(0).getBoolean("isFatal"));
        assertTrue(loggedIn(game));
        assertFalse(GameContext.gameData().isBroken());
        assertTrue(((IModeGameState) GameContext.state()).getModeStack().size() == 0);
    }

    @Test
    public void aLoginErrorClosesTheOtherSessionOnceAndRetries() {
        // singleSessionBrokenGame names a game held by another session: the login error is met by
        // closing that session and retrying once, and the jackpot round from brokenData ends up on
        // the mode stack.
        GameFixture game = startOn("game.jmp", "{'loginError': true, 'singleSessionBrokenGame': 'ccg',"
                + " 'brokenData': {'jackpotRound': {'reelInfo': [1], 'winningLevel': 3}}}", "real=true", "username=bob");
        assertTrue(loggedIn(game));
        assertFalse(((IModeGameState) GameContext.state()).getModeStack().size() == 0);

        // the other session is closed but the server still refuses the second login
        game = startOn("game.jmp", "{'loginError': 2}", "real=true", "username=bob");
        assertFalse(loggedIn(game));

        // A failing close request also ends the attempt with loggedIn false.
        game = startOn("game.jmp", "{'loginError': true, 'closeError': true}", "real=true", "username=bob");
        assertFalse(loggedIn(game));
    }

    @Test
    public void withoutSingleSessionSupportALoginErrorFails() throws Exception {
        File single = dir.newFile("single.jmm");
        // A fourth jmm that turns single_login_session_supported off is listed after the example
        // modules, so a login error is final and there is no close-and-retry.
        Files.writeString(single.toPath(), "{\"config\": {\"single_login_session_supported\": false}}");
        GameFixture game = startOn("{'modules': [{'jmms': ['config.jmm', 'main.jmm', 'marvel.jmm', '" + single + "']}]}",
                "{'loginError': true}", "real=true", "username=bob");
        assertFalse(loggedIn(game));
    }

    @Test
    public void anUnansweredRequestTimesOutAndAnsweredOnesDoNot() {
        GameFixture game = startOn("game.jmp", "{'unanswered': ['GameLoginRequest']}", "real=true", "username=bob");
        // Counting the 100 ms that start already ran, the timeout has not fired by 14900 ms of
        // clock time but has fired by 15100 ms, and it leaves a WaitingScene overlay.
        game.advance(14800);
        assertTrue(game.sent("OGWTimeoutNotification").isEmpty());
        game.advance(200);
        assertEquals(1, game.sent("OGWTimeoutNotification").size());
        assertTrue(Stage.overlays().stream().anyMatch(s -> s instanceof WaitingScene));

        // With the ordinary and broken-game casinos the requests are answered, so 16 s more brings
        // no timeout.
        for (String casino : new String[] {"casino.json", "casino-broken.json"}) {
            game = GameFixture.start(casino, "real=true", "username=bob");
            game.advance(16000);
            assertTrue(game.sent("OGWTimeoutNotification").isEmpty());
        }
    }
}
