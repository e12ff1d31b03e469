/*
 * Starts the whole game core through GameFixture on the example platform and casino states, moves
 * the engine clock by hand, and then checks what was sent to the platform and which scene the
 * stage shows.
 */
package com.bralevo.ngm.games.common.core.game;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.stage.MarvelScene;
import com.bralevo.ngm.uicore.project.Stage;
import org.junit.Test;

import static org.junit.Assert.*;

public class CommonGameCoreTest {

    @Test
    public void demoLoginCompletesAndShowsTheMainScene() {
        GameFixture game = GameFixture.start("casino.json");
        assertTrue(game.sent("IGameLoggedInRequest").get(0).getBoolean("loggedIn"));
        // The third loading-progress notification is expected to report 100, so loading has to
        // send at least three progress updates within the 100 ms that start already ran.
        assertEquals(100f, game.sent("GameLoadingProgressNotification").get(2).getFloat("progress"), 0f);
        assertTrue(Stage.shown() instanceof MainScene);
    }

    @Test
    public void realLoginRestoresTheUnfinishedJackpotRound() {
        GameFixture game = GameFixture.start("casino-broken.json", "real=true", "username=bob");
        MarvelData round = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().peek();
        assertTrue(round.isRestored());
        assertEquals(2, round.getGameInfo().getWinningLevel().intValue());
        game.advance(4000);
        assertTrue(Stage.shown() instanceof MarvelScene);
    }
}
