/*
 * Pushes raw JSON messages in through the platform and checks that each classifier reaches its
 * handler and changes the game state, the audio or the outgoing requests. JUnit builds a new
 * instance for each test, so each test starts a fresh demo game from casino.json.
 */
package com.bralevo.ngm.games.common.core.platform;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.uicore.project.Audio;
import org.junit.Test;

import static org.junit.Assert.*;

public class MessageHandlerTest {

    private GameFixture game = GameFixture.start("casino.json");

    private void deliver(String json) {
        game.platform.deliver(json.replace('\'', '"'));
        // One 16 ms frame runs after each delivery, and the assertions that follow expect the
        // handler to have run by then.
        game.advance(16);
    }

    private static boolean paused() {
        return GameContext.getPauseProperty().getValue();
    }

    @Test
    public void platformMessagesReachTheirHandlers() {
        deliver("{'classifier': 'SetGameBalanceRequest', 'amount': 777}");
        assertEquals(777, GameContext.user().getBalance().getAmount());
        deliver("{'classifier': 'PauseGameRequest', 'paused': true}");
        assertTrue(paused());
        deliver("{'classifier': 'MainMenuMoveRequest', 'showMenu': false}");
        // Hiding the main menu resumes the game that the pause request stopped.
        assertFalse(paused());
        deliver("{'classifier': 'MuteSoundRequest', 'muted': true}");
        assertTrue(Audio.isMuted());
        deliver("{'classifier': 'GetHelpUrlRequest'}");
        assertEquals(1, game.sent("GetHelpUrlResponse").size());
        deliver("{'classifier': 'SwitchGameModeRequest', 'mode': 'FUN'}");
        assertEquals(GameMode.FOR_FUN, GameContext.user().getGameMode());
        // Switching mode asks for user data again, which makes two requests counting the one sent
        // at login.
        assertEquals(2, game.sent("IUserDataRequest").size());
    }

    @Test
    public void volumeZeroMutesAndALaterVolumeUnmutes() {
        deliver("{'classifier': 'SoundVolumeRequest', 'volume': 0}");
        assertTrue(Audio.isMuted());
        deliver("{'classifier': 'SoundVolumeRequest', 'volume': 0.4}");
        assertFalse(Audio.isMuted());
        assertEquals(0.4f, Audio.getVolume(), 0f);
    }

    @Test
    public void theModeNotificationOnlyLeavesReal() {
        // The notification only moves a game that is in REAL mode: DEMO ignores REAL, and once the
        // game is in GAME_BONUS a later REAL is ignored too.
        deliver("{'classifier': 'GameModeNotification', 'gameMode': 'REAL'}");
        assertEquals(GameMode.DEMO, GameContext.user().getGameMode());
        GameContext.user().setGameMode(GameMode.REAL);
        deliver("{'classifier': 'GameModeNotification', 'gameMode': 'GAME_BONUS'}");
        assertEquals(GameMode.GAME_BONUS, GameContext.user().getGameMode());
        deliver("{'classifier': 'GameModeNotification', 'gameMode': 'REAL'}");
        assertEquals(GameMode.GAME_BONUS, GameContext.user().getGameMode());
    }

    @Test
    public void unknownOrMalformedMessagesAreIgnored() {
        // The game is resumed first so that a pause caused by a misread message would show. The
        // four messages are a wrong classifier, a missing classifier, a non-object and cut-off
        // JSON, and none of them may add a request.
        GameContext.resume();
        int sent = game.platform.requests().size();
        for (String message : new String[] {"{'classifier': 'PauseGame', 'paused': true}", "{'paused': true}",
                "[1]", "{'classifier'"}) {
            deliver(message);
        }
        assertFalse(paused());
        assertEquals(sent, game.platform.requests().size());
    }
}
