/*
 * Exercises the base main scene through the shown MainScene and through Probe subclasses. It
 * covers the help page in the web view and its platform requests, the help URL and parameters, the
 * paytable, the broken-game announcement, balance notifications, per-user storage, pause and
 * resume, the jackpot subscription on show, and the debug cheats panel. Tests inject platform
 * messages with deliver() and read what the game sent back with last() or game.sent().
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.games.common.core.game.MainScene;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.messenger.api.ParentPlatform;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class BaseMainSceneTest {

    /** A game's main scene: records the hooks BaseMainScene calls. */
    static class Probe extends MainScene {
        /**
         * Hooks are recorded in call order. applyCheats records the list and the run flag, for
         * example "[1, 2] true".
         */
        final List<String> calls = new ArrayList<>();
        @Override public void showPayTable() { calls.add("paytable"); }
        @Override protected void pause() { calls.add("pause"); }
        @Override protected void resume() { calls.add("resume"); }
        @Override protected void applyCheats(List<String> cheats, boolean run) { calls.add(cheats + " " + run); }
    }

    /** Started with config.jmm's values overridden by the given config object. */
    static GameFixture start(String casino, String config, String... args) throws Exception {
        Path jmm = Files.createTempFile("config", ".jmm");
        // The temporary config file is removed when the JVM exits.
        jmm.toFile().deleteOnExit();
        Files.writeString(jmm, "{\"config\": " + config + "}");
        return GameFixture.startProject("{\"modules\": [{\"jmms\": [\"config.jmm\", \"main.jmm\", \"marvel.jmm\", \""
                + jmm + "\"]}]}", casino, args);
    }

    static MainScene main() {
        return (MainScene) Stage.shown();
    }

    static boolean blocked() {
        return Stage.overlays().contains(GameContext.waitScreen());
    }

    static JMObject<JMNode> last(GameFixture game, String classifier) {
        List<JMObject<JMNode>> sent = game.sent(classifier);
        // get(-1) throws IndexOutOfBoundsException if nothing with that classifier was sent.
        return sent.get(sent.size() - 1);
    }

    static void deliver(GameFixture game, String classifier, String values) {
        // values is pasted right after the classifier field, so it must be empty or start with a
        // comma.
        game.platform.deliver("{\"classifier\": \"" + classifier + "\"" + values + "}");
    }

    static List<String> trackClicks() {
        // The ccg prefix makes tracked clicks read "ccg_Help_Close,Clicked".
        Analytics.init(JMM.parse("{\"active\": true, \"id\": \"UA-1\"}"));
        Analytics.setGamePrefix("ccg");
        return Project.getGameClient().getServiceProvider().getTracker("googleAnalytics").getEvents();
    }

    @Test
    public void helpOpensInTheWebViewAndClosesOnThePlatformsRequest() {
        GameFixture game = GameFixture.start("casino.json", "domain=d.com");
        List<String> clicks = trackClicks();
        WebView web = main().view().webView();
        deliver(game, "HelpPanelRequest", "");
        // A help request pauses the project, blocks the UI and loads the URL with the domain
        // parameter. The web view appears only a frame later, once the help params are posted, and
        // the block lifts one frame after that.
        assertTrue(Project.isPaused() && blocked() && !web.isVisible());
        assertEquals("html/help.html?domain=d.com", web.getUrl());
        assertTrue(last(game, "ISetUiElementsStateRequest").getBoolean("brandingGuidelineVisibility"));
        assertEquals("Help", last(game, "ISetActiveSceneRequest").getString("sceneName"));
        game.advance(16);
        assertEquals(Arrays.asList(main().getHelpParams()), web.getPostedMessages());
        assertTrue(web.isVisible() && blocked());
        game.advance(16);
        assertFalse(blocked());
        // A "general" message from the page makes the close-game-page button visible.
        web.getEventsHandler().fireMessage("general");
        assertTrue(last(game, "ISetUiElementsStateRequest").getBoolean("closeGamePageButtonVisibility"));

        // Closing the Help scene hides the frame, resumes, reports the "Game" scene and tracks one
        // close click. The menu button state follows a frame later.
        deliver(game, "CloseSceneRequest", ", \"sceneName\": \"Help\"");
        assertFalse(web.isVisible() || Project.isPaused());
        assertFalse(last(game, "ISetUiElementsStateRequest").getBoolean("closeGamePageButtonVisibility"));
        assertEquals("Game", last(game, "ISetActiveSceneRequest").getString("sceneName"));
        assertEquals(Arrays.asList("ccg_Help_Close,Clicked"), clicks);
        game.advance(16);
        assertTrue(last(game, "ISetUiElementsStateRequest").getBoolean("menuButtonVisibility"));

        deliver(game, "GetHelpUrlRequest", "");
        // The URL comes back without the domain parameter, and the params are sent separately.
        assertEquals("html/help.html", last(game, "GetHelpUrlResponse").getString("helpUrl"));
        assertEquals(main().getHelpParams(), last(game, "GetHelpUrlResponse").getString("helpParams"));
    }

    @Test
    public void theFrameClosesFromThePageOrTheCloseButtonOnlyWhileOpen() throws Exception {
        GameFixture game = GameFixture.start("casino.json");
        List<String> clicks = trackClicks();
        WebView web = main().view().webView();
        deliver(game, "HelpPanelRequest", "");
        game.advance(32);
        // A "close" message from the page closes the frame and clears its event handler. A
        // CloseButtonRequest closes it as well.
        web.getEventsHandler().fireMessage("close");
        assertFalse(web.isVisible() || Project.isPaused());
        assertNull(web.getEventsHandler());
        deliver(game, "HelpPanelRequest", "");
        game.advance(32);
        deliver(game, "CloseButtonRequest", "");
        assertFalse(web.isVisible() || Project.isPaused());
        int sent = game.platform.requests().size();
        // With the frame already closed, these two requests send nothing, and the click count
        // stays at two.
        deliver(game, "CloseButtonRequest", "");
        deliver(game, "CloseSceneRequest", ", \"sceneName\": \"Help\"");
        assertEquals(sent, game.platform.requests().size());
        assertEquals(Arrays.asList("ccg_Help_Close,Clicked", "ccg_Help_Close,Clicked"), clicks);

        // With help_enabled false, help requests set no URL, do not pause and get no response.
        game = start("casino.json", "{\"help_enabled\": false}");
        deliver(game, "HelpPanelRequest", "");
        deliver(game, "GetHelpUrlRequest", "");
        assertNull(main().view().webView().getUrl());
        assertTrue(game.sent("GetHelpUrlResponse").isEmpty() && !Project.isPaused());
    }

    @Test
    public void helpUrlAndParameters() {
        GameFixture.start("casino.json", "domain=d.com", "clientPlatform=Desktop");
        MainScene main = main();
        // The domain is appended with "&" because the URL already has a query.
        assertEquals("h.html?a=1&domain=d.com", main.updateFrameURL("h.html?a=1"));
        assertEquals("background=images/background.png;height=720.0;min_bet=" + GameContext.formatAmount(GameContext.limits().getMinBet())
                + ";max_bet=" + GameContext.formatAmount(GameContext.limits().getMaxBet()) + ";bet_limits_visible=true;domain=d.com;game_version=1.0.0;game_build=20261212000;game_info_visible=true;disable_scroll=true",
                main.getHelpParams());
        // After these four changes, the expected params drop the bet limits, game_version and
        // game_build. They gain two "|"-joined backgrounds and regulations, and game_info_visible
        // turns false.
        GameContext.config().setHelpBetLimitsPanelVisible(false);
        Project.section("slices").put("background_l", "l.png");
        Project.section("slices").put("background_p", "p.png");
        GameContext.regulations().setHelpRegulations("uk");
        Project.buildInfo().put("game.build-time", (JMNode) null);
        assertEquals("background=images/l.png|images/p.png;height=720.0;domain=d.com;regulations=uk;game_info_visible=false"
                + ";disable_scroll=true", main.getHelpParams());

        GameFixture.start("casino.json", "clientPlatform=mobile");
        // On mobile, the params leave out disable_scroll.
        assertFalse(main().getHelpParams().contains("disable_scroll"));
    }

    @Test
    public void paytableEventShowsThePaytableOnlyWhenEnabled() {
        GameFixture game = GameFixture.start("casino.json");
        Probe enabled = new Probe();
        enabled.init();
        // The probe initialised before the paytable is disabled reacts to the request, and the one
        // initialised after it does not.
        GameContext.config().setPaytableEnabled(false);
        Probe disabled = new Probe();
        disabled.init();
        deliver(game, "PaytableRequest", "");
        assertEquals(Arrays.asList("paytable"), enabled.calls);
        assertTrue(disabled.calls.isEmpty());
    }

    @Test
    public void brokenGameIsAnnouncedThenRestored() {
        GameFixture game = GameFixture.start("casino-broken.json", "real=true", "username=bob");
        List<String> requests = game.platform.requests();
        String info = "{\"classifier\": \"IInfoMessageRequest\", \"message\": \"" + Resources.getText("broken_game") + "\"}";
        // After start the game no longer counts as broken. The info message was followed by a
        // request with enableMenuButton false, and no busy request was sent.
        assertFalse(GameContext.gameData().isBroken());
        assertFalse(JMM.parse(requests.get(requests.indexOf(info) + 1)).getBoolean("enableMenuButton"));
        assertTrue(Stage.overlays().get(0) instanceof MarvelLoadingScene);
        assertTrue(game.sent("IGameBusyRequest").isEmpty());
        GameContext.config().setServerType(GameConfiguration.ServerType.GTS);
        // With the GTS server type, processBrokenGame sends a busy request and then the info
        // message, which comes last.
        main().processBrokenGame();
        assertEquals(info, requests.get(requests.size() - 1));
        assertTrue(JMM.parse(requests.get(requests.size() - 2)).getBoolean("isBusy"));
    }

    @Test
    public void balanceEventsReachThePlatform() {
        GameFixture game = GameFixture.start("casino.json");
        Events.fire(new InsufficientBalanceEvent(250));
        assertEquals(250, last(game, "IInsufficientBalanceRequest").getLong("bet"));
        GameContext.user().getBalance().init(1234);
        Events.fire(new UpdateBalanceEvent());
        assertEquals(1234, last(game, "ISetBalanceRequest").getLong("amount"));
    }

    @Test
    public void itemsAreStoredPerUserAndGame() {
        GameFixture.start("casino.json");
        main().saveItem("sound", "off");
        // The storage key joins the user name, game prefix and item name with underscores. With a
        // null user name, nothing is stored or read.
        assertEquals("off", Resources.storage().getItem("bob_ccg_sound"));
        assertEquals("off", main().getItem("sound"));
        GameContext.user().getLoginData().setUserName(null);
        main().saveItem("music", "on");
        assertNull(Resources.storage().getItem("null_ccg_music"));
        assertNull(main().getItem("sound"));
    }

    @Test
    public void pauseReachesTheSceneUntilResetWhichClosesTheFrame() {
        GameFixture game = GameFixture.start("casino.json");
        Probe probe = new Probe();
        probe.init();
        GameContext.pause();
        GameContext.resume();
        // Pause and resume reach the probe in that order.
        assertEquals(Arrays.asList("pause", "resume"), probe.calls);
        deliver(game, "HelpPanelRequest", "");
        game.advance(32);
        // The reset closes the help frame and unpauses. After it, a help request no longer pauses,
        // and a paytable request while paused records nothing on the probe.
        Events.fire(new GameResetEvent());
        assertFalse(main().view().webView().isVisible() || Project.isPaused());
        deliver(game, "HelpPanelRequest", "");
        assertFalse(Project.isPaused());
        probe.calls.clear();
        GameContext.pause();
        deliver(game, "PaytableRequest", "");
        assertTrue(probe.calls.isEmpty());
        GameContext.resume();
    }

    @Test
    public void showSubscribesToJackpotsAndReleasesTheUi() {
        GameFixture game = GameFixture.start("casino.json", "real=true", "username=bob");
        List<JackpotUpdatesNotification> updates = new ArrayList<>();
        Network.registerEventHandler(updates::add, JackpotUpdatesNotification.class);
        MainScene main = main();
        Stage.show(new Scene<>());
        // Showing another scene reports "Unknown". Showing main again reports "Game" and lifts the
        // UI block, and one jackpot notification arrives a frame later.
        assertEquals("Unknown", last(game, "ISetActiveSceneRequest").getString("sceneName"));
        GameContext.blockUI();
        Stage.show(main);
        assertEquals("Game", last(game, "ISetActiveSceneRequest").getString("sceneName"));
        assertFalse(blocked());
        game.advance(16);
        assertEquals(1, updates.size());
        // With jackpots unsupported, showing main again brings no further notification.
        GameContext.config().setJackpotSupported(false);
        Stage.show(new Scene<>());
        Stage.show(main);
        game.advance(16);
        assertEquals(1, updates.size());
    }

    @Test
    public void debugCheatsAreParsedAndAppliedByMode() throws Exception {
        // The cheats overlay appears only with debug=true, and not when allow_debug is false.
        start("casino.json", "{\"allow_debug\": false}", "debug=true");
        assertTrue(Stage.overlays().isEmpty());
        GameFixture.start("casino.json");
        assertTrue(Stage.overlays().isEmpty());
        ParentPlatform platform = GameFixture.start("casino.json", "debug=true").platform;
        MainScene main = main();
        assertTrue(Stage.overlays().contains(GameDebug.getInstance()) && main.cheats.isVisible());
        Stage.show(new Scene<>());
        assertFalse(main.cheats.isVisible());
        Stage.show(main);
        assertTrue(main.cheats.isVisible());
        GameDebug first = GameDebug.getInstance();
        // After a mode switch and one update, a new GameDebug instance is the overlay, and the
        // cheats are visible again.
        platform.deliver("{\"classifier\": \"SwitchGameModeRequest\", \"mode\": \"FUN\"}");
        Project.update(16);
        assertNotSame(first, GameDebug.getInstance());
        assertTrue(Stage.overlays().contains(GameDebug.getInstance()) && main().cheats.isVisible());

        Probe probe = new Probe();
        probe.init();
        CheatSection cheats = probe.cheats;
        List<Widget> row = ((ParentWidget) cheats.getChildren().get(1)).getChildren();
        TextField input = (TextField) row.get(0);
        cheats.setSplitPattern(",");
        // "" records nothing. The validation pattern is set after the first click, so "1,x" fails
        // \d+ and "1,2" applies with run true. The button at index 3 then flips run to false for
        // "3".
        for (String typed : new String[]{"", "1,x", "1,2"}) {
            input.setText(typed);
            row.get(1).click();
            cheats.setValidationPattern("\\d+");
        }
        row.get(3).click();
        input.setText("3");
        row.get(1).click();
        cheats.add("Win", 4, 5);
        // The "Win" button added at child 2 applies 4 and 5 with run false.
        cheats.getChildren().get(2).click();
        assertEquals(Arrays.asList("[1, 2] true", "[3] false", "[4,5] false"), probe.calls);
        assertEquals(Arrays.asList(4, 5), CheatSection.csvToInts("4,5"));
        // csvToInts returns null when any part is not a number.
        assertNull(CheatSection.csvToInts("4,x"));
    }
}
