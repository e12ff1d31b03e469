/*
 * Plays Age of Gods rounds of aog.jmp as a real, logged-in user. login() puts a marvelJackpotGame
 * block (reels, start time, total win 7000, winning level 2) into the casino fixture and starts
 * the core. round() logs in with start time 0 and waits 500 ms for the AgeOfGodsScene. Tests pick
 * coins by clicking and read the outcome through the labels, shownPoints and hiddenCoins. The
 * @After hook puts the static Stage orientation back to landscape, because some tests turn it to
 * portrait.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.core.client.api.NetworkManager;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.games.common.core.game.MainScene;
import com.bralevo.ngm.games.common.core.ui.view.AgeOfGodsView;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ui.device.Orientation;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The Age of Gods round of aog.jmp (Marvel off, AoG on), announced by the casino after the jackpot subscription. */
public class AgeOfGodsSceneTest {

    /**
     * Twelve level values from 1 to 4, three of each.
     */
    private static final String REELS = "[1, 2, 3, 4, 2, 1, 3, 4, 2, 1, 3, 4]";
    private GameFixture game;

    @After
    public void landscape() {
        Stage.orientationProperty().setValue(Orientation.LANDSCAPE);
    }

    /** Logs in for real with the casino announcing a round of level 2 winning £70; the clock is left at the login. */
    private void login(String reels, int startTime) {
        JMObject<JMNode> casino = GameFixture.example("casino.json");
        casino.put("marvelJackpotGame", JMM.parse("{\"reelInfo\": " + reels + ", \"startTime\": " + startTime
                + ", \"totalWin\": 7000, \"winningLevel\": 2}"));
        // The fixture is built directly so that the edited casino object is used. core.start()
        // then begins the login.
        game = new GameFixture("aog.jmp", GameFixture.example("platform.json"), casino, "real=true", "username=bob");
        game.core.start();
    }

    private AgeOfGodsView round(String reels) {
        login(reels, 0);
        game.advance(500);
        return ((AgeOfGodsScene) Stage.shown()).view();
    }

    private static String label(AgeOfGodsView view, String type) {
        return ((Label) view.root().lookup("aog_label_" + type)).getText();
    }

    /** The shown bar points by index in the scene's own list (a landing brings its bar to the front, reordering lookups). */
    private static List<Integer> shownPoints() {
        List<Pane> points = ((AgeOfGodsScene) Stage.shown()).jackpotBarPoints;
        List<Integer> shown = new ArrayList<>();
        // Visibility is read by index in the scene's list, not by lookup.
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).isVisible()) {
                shown.add(i);
            }
        }
        return shown;
    }

    private static int hiddenCoins(AgeOfGodsView view) {
        int hidden = 0;
        for (Widget coin : view.coins()) {
            hidden += coin.isVisible() ? 0 : 1;
        }
        return hidden;
    }

    @Test
    public void roundRunsThroughTheLoadingSceneToTheWinPanelAndClose() {
        // With a start time of 3, a loading overlay counts down. Its own sound replaces SlideIn.
        login(REELS, 3);
        SoundSet.SlideIn.play();
        game.advance(100);
        AgeOfGodsLoadingScene loading = (AgeOfGodsLoadingScene) Stage.overlays().get(0);
        assertFalse(SoundSet.SlideIn.isPlaying());
        assertTrue(SoundSet.AoGLoadingScreen.isPlaying());
        assertEquals("Starts in 3", loading.view().startTime().getText());
        // At "Starts in 1" the main scene is still shown. 100 ms later the round scene sits under
        // the same loading overlay, and that overlay is gone after 400 ms more.
        game.advance(2900);
        assertEquals("Starts in 1", loading.view().startTime().getText());
        assertTrue(Stage.shown() instanceof MainScene);
        game.advance(100);
        AgeOfGodsView view = ((AgeOfGodsScene) Stage.shown()).view();
        assertEquals(loading, Stage.overlays().get(0));
        game.advance(400);
        assertTrue(Stage.overlays().isEmpty());
        // The winning level 2 label shows the total win of 7000 as £70.
        assertEquals("£70", label(view, "extra_power"));
        assertEquals("£1,200", label(view, "ultimate_power"));
        assertEquals("30", view.aogTimer().getText());

        // Cells 1, 4 and 8 all hold level 2 in REELS. The third pick ends the round: coins are
        // disabled, the timer stops, and the win panel shows £70 on the extra_power background.
        for (int cell : new int[] {1, 4, 8}) {
            view.coins().get(cell).click();
            assertTrue(view.coinCells().get(cell).getChildren().get(0) instanceof ImageRegion);
            game.advance(1000);
        }
        assertTrue(view.coins().get(0).isDisabled());
        String stopped = view.aogTimer().getText();
        game.advance(3000);
        assertEquals(stopped, view.aogTimer().getText());
        assertEquals(1f, view.jackpotWinPanel().getOpacity(), 0f);
        assertEquals("£70", view.jackpotSummary().getText());
        TextureFill background = (TextureFill) view.jackpotWinPanel().getBackground().patterns().get(0);
        assertEquals("aog_win_bg_extra_power.png", background.slice().getSource().getUrl());

        List<Pane> points = ((AgeOfGodsScene) Stage.shown()).jackpotBarPoints;
        // Closing returns to the main scene. Coins are visible again and bar point 6 is hidden.
        view.closeButton().click();
        game.advance(100);
        assertTrue(Stage.shown() instanceof MainScene);
        assertTrue(view.coins().get(1).isVisible());
        assertFalse(points.get(6).isVisible());

        // The next round: a coin in flight hides on a rotation.
        ((NetworkManager) Network.getManager()).receive(new MarvelJackpotGameNotification(
                new MarvelJackpotGameInfo(Arrays.asList(1, 2, 3, 4, 2, 1, 3, 4, 2, 1, 3, 4), 0, 7000L, 2)));
        game.advance(500);
        view.coins().get(0).click();
        game.advance(100);
        // Turning the screen while a picked coin is flying hides the flying copy.
        Stage.orientationProperty().setValue(Orientation.PORTRAIT);
        assertFalse(view.coinAnimContainer().getChildren().get(0).isVisible());
    }

    @Test
    public void aLosingPowerStaysBelowThreeAndEachPickLandsOnItsBarPoint() {
        AgeOfGodsView view = round("[1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4]");
        // Cells 0 to 2 hold level 1, which is not the winning level 2, and cell 9 holds level 4.
        for (int cell : new int[] {0, 1, 2, 9}) {
            view.coins().get(cell).click();
            game.advance(1000);
        }
        // Level 1 uses bar 3 (points 9-11), the swapped-in level 2 bar 2 (point 6), level 4 bar 0 (point 0).
        assertEquals(Arrays.asList(0, 6, 9, 10), shownPoints());
        // The round goes on after these four picks, so coins stay enabled.
        assertFalse(view.coins().get(3).isDisabled());
    }

    @Test
    public void restoredRoundShowsTheWinPanelAtOnce() {
        // The broken casino fixture restores a round that was already decided. After 4 s the win
        // panel shows £60 with coins disabled, and the timer stays at 30.
        game = GameFixture.startProject("aog.jmp", "casino-broken.json", "real=true", "username=bob");
        game.advance(4000);
        AgeOfGodsView view = ((AgeOfGodsScene) Stage.shown()).view();
        assertEquals("£60", label(view, "extra_power"));
        assertEquals("empty", label(view, "power"));
        assertTrue(view.coins().get(0).isDisabled());
        assertTrue(view.congratulationsLabel().isVisible());
        assertEquals(1f, view.jackpotWinPanel().getOpacity(), 0f);
        game.advance(2000);
        assertEquals("30", view.aogTimer().getText());
    }

    @Test
    public void timerTicksInTheLastTenSecondsThenPicksOnceASecond() {
        AgeOfGodsView view = round(REELS);
        game.advance(19000);
        // After 19 s the 30-second timer reads 11. Its ticking sound starts only once 10 seconds
        // are left.
        assertEquals("11", view.aogTimer().getText());
        assertFalse(SoundSet.AoGTimer.isPlaying());
        game.advance(1000);
        assertTrue(SoundSet.AoGTimer.isPlaying());
        game.advance(10000);
        // When the timer runs out, one coin is picked for the player, then one more each second.
        // By 15 s later the win panel is up.
        assertEquals(1, hiddenCoins(view));
        game.advance(1000);
        assertEquals(2, hiddenCoins(view));
        game.advance(15000);
        assertEquals(1f, view.jackpotWinPanel().getOpacity(), 0f);
    }
}
