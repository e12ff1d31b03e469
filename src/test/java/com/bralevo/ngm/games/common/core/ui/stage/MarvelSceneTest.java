/*
 * Drives a whole Marvel jackpot round through GameFixture. login patches the casino and platform
 * examples with a marvelJackpotGame (twelve reel values, start time 2, total 6000, winning level
 * 2) and the marvelJackpot regulation flag, then starts the core. Each test moves the fixture
 * clock with advance and reads the stage: the countdown overlay, the MarvelScene view after the
 * countdown, and MainScene after close.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.games.common.core.game.MainScene;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.view.MarvelView;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

/** The Marvel round the casino announces after the jackpot subscription of a real login: level 2 wins £60. */
public class MarvelSceneTest {

    private GameFixture game;

    /**
     * allowed becomes IGetRegulationsRequest.marvelJackpot: true gives the playable round, false
     * the path where the win is shown without picks. After the 100 ms the main scene is still
     * shown with the countdown overlay on top.
     */
    private void login(String reels, boolean allowed) {
        JMObject<JMNode> casino = GameFixture.example("casino.json");
        casino.put("marvelJackpotGame", JMM.parse("{\"reelInfo\": " + reels + ", \"startTime\": 2, \"totalWin\": 6000, \"winningLevel\": 2}"));
        JMObject<JMNode> platform = GameFixture.example("platform.json");
        ((JMObject<JMNode>) platform.get("IGetRegulationsRequest")).put("marvelJackpot", new JMText(allowed));
        game = new GameFixture("game.jmp", platform, casino, "real=true", "username=bob");
        game.core.start();
        game.advance(100);
    }

    /** Logs in and waits out the countdown; the round is shown. */
    private MarvelView round(String reels) {
        login(reels, true);
        // The start time of 2 counts down in whole seconds, so 2000 ms after login the MarvelScene
        // has replaced the main scene.
        game.advance(2000);
        return ((MarvelScene) Stage.shown()).view();
    }

    private static String startTime() {
        // Expects the countdown overlay to be the first overlay; once the round starts the
        // overlays are empty and this call cannot be used.
        return ((MarvelLoadingScene) Stage.overlays().get(0)).view().startTime().getText();
    }

    private void pick(MarvelView view, int... slots) {
        for (int slot : slots) {
            view.powerButtons().get(slot).click();
        }
        // Picks show their result only after this wait: the first test sees the win panel hidden
        // right after the clicks and shown 1100 ms later.
        game.advance(1100);
    }

    @Test
    public void wholeRoundFromTheAnnouncementBackToTheMainScene() {
        login("[1, 2, 3, 4, 2, 1, 3, 4, 2, 1, 3, 4]", true);
        assertTrue(Stage.shown() instanceof MainScene);
        assertEquals("Starts in 2", startTime());
        game.advance(1000);
        assertEquals("Starts in 1", startTime());
        game.advance(1000);
        MarvelView view = ((MarvelScene) Stage.shown()).view();
        assertTrue(Stage.overlays().isEmpty());
        assertEquals(GameContext.formatAmount(6000), ((Label) view.root().lookup("marvel_extra_power")).getText());
        assertEquals("30", view.marvelTimer().getText());
        assertTrue(view.powerButtons().get(0).isDisabled());

        // After 1900 ms the match-3 symbols are gone and picks count. Slots 1, 4 and 8 all hold 2
        // in the reel list, the same value as winningLevel, so three picks end the round.
        game.advance(1900);
        assertFalse(view.marvelMatch3Symbols().isVisible());
        for (int slot : new int[] {1, 4, 8}) {
            view.powerButtons().get(slot).click();
        }
        assertFalse(view.jackpotWinPanel().isVisible());
        game.advance(1100);
        assertTrue(view.jackpotWinPanel().isVisible());
        assertEquals(GameContext.formatAmount(6000), view.jackpotSummary().getText());
        assertTrue(view.root().lookup("marvel_extra_power_win").isVisible());
        // A win stops the pick timer, which still reads 30 three seconds later.
        game.advance(3000);
        assertEquals("30", view.marvelTimer().getText());

        // Closing returns to MainScene with an empty mode stack and resets the view's panel, win
        // label, game area and buttons.
        view.closeButton().click();
        game.advance(100);
        assertTrue(Stage.shown() instanceof MainScene);
        assertEquals(0, ((IModeGameState) GameContext.state()).getModeStack().size());
        assertFalse(view.jackpotWinPanel().isVisible());
        assertFalse(view.root().lookup("marvel_extra_power_win").isVisible());
        assertTrue(view.gameArea().getChildren().isEmpty());
        assertTrue(view.powerButtons().get(1).isVisible());
    }

    @Test
    public void aLosingPowerIsSwappedForTheWinningOneBeforeItsThirdPick() {
        // Slots 0 to 2 hold 1 and slots 3 to 5 hold 2. Four picks, three of them 1s, leave the
        // round open with slot 3 enabled, and the fifth pick, slot 5, brings the win panel.
        MarvelView view = round("[1, 1, 1, 2, 2, 2, 3, 3, 4, 4, 3, 4]");
        game.advance(1900);
        pick(view, 0, 1, 2, 4);
        assertFalse(view.jackpotWinPanel().isVisible());
        assertFalse(view.powerButtons().get(3).isDisabled());
        pick(view, 5);
        assertTrue(view.jackpotWinPanel().isVisible());
    }

    @Test
    public void aWinPickedDuringTheMatch3FadeStartsNoCountdown() {
        MarvelView view = round("[1, 2, 3, 4, 2, 1, 3, 4, 2, 1, 3, 4]");
        // 1600 ms falls inside the match-3 fade, earlier than the 1900 ms used elsewhere; the win
        // still lands and the timer never leaves 30.
        game.advance(1600);
        pick(view, 1, 4, 8);
        assertTrue(view.jackpotWinPanel().isVisible());
        game.advance(31000);
        assertEquals("30", view.marvelTimer().getText());
    }

    @Test
    public void theGamePicksOnceASecondWhenTheTimeRunsOut() {
        MarvelView view = round("[1, 2, 3, 4, 2, 1, 3, 4, 2, 1, 3, 4]");
        // 1800 ms of intro plus 29 s leaves the timer at 1 with nothing picked; at 0 the game adds
        // one pick to the game area each second until the win panel appears.
        game.advance(1800 + 29000);
        assertEquals("1", view.marvelTimer().getText());
        assertTrue(view.gameArea().getChildren().isEmpty());
        game.advance(1000);
        assertEquals("0", view.marvelTimer().getText());
        assertTrue(view.powerButtons().get(0).isDisabled());
        assertEquals(1, view.gameArea().getChildren().size());
        game.advance(1000);
        assertTrue(view.gameArea().getChildren().size() >= 2);
        game.advance(9000);
        assertTrue(view.jackpotWinPanel().isVisible());
    }

    @Test
    public void theSkipRegulationWaitsAndShowsTheWinAtOnce() {
        // With the flag false the overlay reads Please wait, and after the same 2000 ms the scene
        // opens straight on the win panel.
        login("[1, 2, 3, 4, 2, 1, 3, 4, 2, 1, 3, 4]", false);
        assertEquals("Please wait 2", startTime());
        game.advance(2000);
        MarvelView view = ((MarvelScene) Stage.shown()).view();
        assertTrue(view.jackpotWinPanel().isVisible());
        assertFalse(view.marvelMatch3Symbols().isVisible());
        assertEquals(GameContext.formatAmount(6000), view.jackpotSummary().getText());
    }
}
