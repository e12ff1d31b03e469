/*
 * Drives a GameFixture through connection loss, relogin, server notices, platform logout and mode
 * switches, checking which events fire, in what order, and whether the UI is blocked or paused.
 * Every test writes to the shared seen list through record or through network handlers, so
 * assertions compare its exact contents. The fixture's virtual clock only moves through advance,
 * which lets timers and delayed answers be stepped.
 */
package com.bralevo.ngm.games.common.core;

import com.bralevo.casino.gateway.game.messages.GameLogoutResponse;
import com.bralevo.casino.gateway.game.messages.RespGamingLimitNotification;
import com.bralevo.core.client.api.NetworkManager;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.DisconnectEvent;
import com.bralevo.ngm.games.common.core.events.EndCasinoSessionEvent;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.ReconnectEvent;
import com.bralevo.ngm.games.common.core.events.RespGamingLimitEvent;
import com.bralevo.ngm.games.common.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.games.common.core.ui.WaitingScene;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.system.gateway.security.authentication.messages.LogoutNotification;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class GameCoreNetworkTest {

    private final List<String> seen = new ArrayList<>();
    private GameFixture game;

    // Ends as the host does, so the next core starts online and unpaused.
    @After
    public void exit() {
        game.core.shutdown();
        game.core.onExit();
    }

    private void record(Class<? extends Event> type) {
        // The suffix marks an event fired while no scene is shown, so such an event produces a
        // different string and fails the exact comparisons in the tests.
        Events.addHandler(type, e -> seen.add(type.getSimpleName() + (Stage.shown() == null ? " after cleanup" : "")));
    }

    private static boolean blocked() {
        // The UI counts as blocked while any overlay on the stage is a WaitingScene.
        return Stage.overlays().stream().anyMatch(s -> s instanceof WaitingScene);
    }

    private void relogin() {
        // Reconnects first, then has the platform report a successful casino login, then advances
        // 100 ms so the replies the relogin waits for can arrive.
        Network.connect();
        game.platform.deliver("{\"classifier\":\"CasinoLoggedInRequest\",\"loggedIn\":true}");
        game.advance(100);
    }

    @Test
    public void aDisconnectBlocksAndPausesOnceAndTheReloginUndoesIt() {
        // The extra JMM asks the fixture to drop the connection on SubscribeJackpotUpdatesRequest;
        // 100 ms after start the game must already be blocked and paused.
        game = new GameFixture("game.jmp", GameFixture.example("platform.json"),
                JMM.parse("{\"dropConnection\": [\"SubscribeJackpotUpdatesRequest\"]}"), "real=true", "username=bob");
        record(DisconnectEvent.class);
        record(ReconnectEvent.class);
        game.core.start();
        game.advance(100);
        assertTrue(blocked());
        assertTrue(Project.isPaused());
        Network.disconnect();
        // Exactly one DisconnectEvent after the explicit disconnect, however the connection first
        // went down.
        assertEquals("[DisconnectEvent]", seen.toString());

        relogin();
        assertEquals("[DisconnectEvent, ReconnectEvent]", seen.toString());
        // Two IGameLoggedInRequest messages are sent in all once the relogin completes, and the
        // relogin lifts both the block and the pause.
        assertEquals(2, game.sent("IGameLoggedInRequest").size());
        assertFalse(blocked());
        assertFalse(Project.isPaused());
        Network.disconnect();
        // A later disconnect must add exactly one more entry, for a total of three.
        assertEquals(3, seen.size());
    }

    @Test
    public void aDisconnectDuringTheFirstLoginStopsTheTimeoutAndForbidsARelogin() {
        game = new GameFixture("game.jmp", GameFixture.example("platform.json"),
                JMM.parse("{\"dropConnection\": [\"GameLoginRequest\"]}"), "real=true", "username=bob");
        game.core.start();
        game.advance(16000);
        assertTrue(game.sent("OGWTimeoutNotification").isEmpty());

        relogin();
        assertTrue(game.sent("GameErrorNotification").get(0).getBoolean("isFatal"));
        assertTrue(game.sent("IGameLoggedInRequest").isEmpty());
    }

    @Test
    public void serverNoticesAndThePlatformLogoutReachTheGame() {
        game = GameFixture.start("casino.json", "real=true", "username=bob");
        record(EndCasinoSessionEvent.class);
        record(RespGamingLimitEvent.class);
        NetworkManager manager = (NetworkManager) Network.getManager();
        // Notifications handed straight to the manager must become EndCasinoSessionEvent and
        // RespGamingLimitEvent, in that order.
        manager.receive(new LogoutNotification());
        manager.receive(new RespGamingLimitNotification());
        assertEquals("[EndCasinoSessionEvent, RespGamingLimitEvent]", seen.toString());

        Network.registerEventHandler(r -> seen.add("logged out"), GameLogoutResponse.class);
        Sound sound = new Sound();
        sound.play();
        // A platform logout must stop a sound that is playing and, within 100 ms, bring the
        // GameLogoutResponse handler to add the third entry.
        game.platform.deliver("{\"classifier\":\"GameLogoutRequest\"}");
        game.advance(100);
        assertFalse(sound.isPlaying());
        assertEquals("logged out", seen.get(2));
    }

    @Test
    public void switchingModeResetsTheGameAndLogsInAgain() {
        game = GameFixture.start("casino.json", "real=true", "username=bob");
        record(StopAllAnimationsEvent.class);
        record(GameResetEvent.class);
        Network.registerEventHandler(r -> seen.add("logged out"), GameLogoutResponse.class);
        Network.disconnect();
        Network.connect();
        // The casino's maxBet is set to 500 before the switch, so the limits read after the next
        // login can be told apart from the default.
        game.casino.put("maxBet", 500);

        game.platform.deliver("{\"classifier\":\"SwitchGameModeRequest\",\"mode\":\"GAME_BONUS\"}");
        // Both events fire during the deliver call itself, before any time passes, and the game
        // stays blocked without being paused or disconnected.
        assertEquals("[StopAllAnimationsEvent, GameResetEvent]", seen.toString());
        assertTrue(blocked());
        assertFalse(Project.isPaused());
        assertFalse(Network.isDisconnected());
        game.advance(100);
        // After 100 ms the logout answer is in, maxBet is read back as 500, and a second
        // IGameLoggedInRequest has been sent.
        assertEquals("[StopAllAnimationsEvent, GameResetEvent, logged out]", seen.toString());
        assertEquals(500, GameContext.limits().getMaxBet());
        assertEquals(2, game.sent("IGameLoggedInRequest").size());

        game.platform.deliver("{\"classifier\":\"SwitchGameModeRequest\",\"mode\":\"DEMO\"}");
        // Switching to DEMO makes the network offline and sends the third IGameLoggedInRequest
        // with no time advanced; maxBet becomes 10 and seen gains exactly two entries.
        assertTrue(Network.isOffline());
        assertEquals(3, game.sent("IGameLoggedInRequest").size());
        assertEquals(10, GameContext.limits().getMaxBet());
        assertEquals(5, seen.size());
    }
}
