/*
 * Exercises the messenger that GameContext.cp() returns, which sends the game's requests to the
 * platform and hands the answers to callbacks. The platform's answers are scripted per classifier
 * in a shared state object, and the requests sent are read back through the fixture. Each start
 * builds a new fixture on that same state, so answers put in before a start shape the login, and
 * answers put in later shape the next request with that classifier. Callback results are checked
 * only after a 16 ms frame has run.
 */
package com.bralevo.ngm.games.common.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common.core.platform.events.RegulationEvent;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.concurrent.Callback;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class PlatformMessengerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * The same object backs every start in a test, so later starts see the answers written for
     * earlier ones.
     */
    private final JMObject<JMNode> state = GameFixture.example("platform.json");
    /**
     * Collects the results of every callback in the order they arrive, so one list comparison
     * checks them all.
     */
    private final List<Object> heard = new ArrayList<>();
    private GameFixture game;

    private PlatformMessenger start(String jmp, String... args) {
        game = new GameFixture(jmp, state, GameFixture.example("casino.json"), args);
        game.core.start();
        game.advance(100);
        return GameContext.cp();
    }

    private void answer(String classifier, String json) {
        state.put(classifier, JMM.parse(json.replace('\'', '"')));
    }

    private JMObject<JMNode> last(String classifier) {
        List<JMObject<JMNode>> sent = game.sent(classifier);
        // Throws when nothing with that classifier was sent, which makes the check fail.
        return sent.get(sent.size() - 1);
    }

    private void check(String classifier, String key, String value) {
        assertEquals(classifier + " " + key, value, last(classifier).getString(key));
    }

    @Test
    public void userNameAndFirstLoadFlagComeWithTheUserData() {
        answer("IUserDataRequest", "{'userName': 'ann'}");
        // The launch name bob is overridden by the userName in the user data answer.
        start("game.jmp", "username=bob");
        assertEquals("ann", GameContext.user().getLoginData().getUserName());
        assertEquals("true", Resources.storage().getItem("ccg_ann_first_load"));
        // The second start has no username argument yet still gets ann from the answer, so it
        // finds her flag and sets it to false.
        start("game.jmp");
        assertEquals("false", Resources.storage().getItem("ccg_ann_first_load"));
        answer("IUserDataRequest", "{'language': 'en'}");
        // Without a userName in the answer the name stays null even though bob was given at
        // launch, and the flag key loses its name part.
        start("game.jmp", "username=bob");
        assertNull(GameContext.user().getLoginData().getUserName());
        assertNotNull(Resources.storage().getItem("ccg_first_load"));
    }

    @Test
    public void regulationsSetTheFlagsAndTheMoneyFormatter() {
        // marvelJackpot false turns on skipping the marvel playing round, and turbo mode is on
        // when turboMode is absent; the symbol is placed after the amount because isSymbolPrefix
        // is not set.
        answer("IGetRegulationsRequest", "{'marvelJackpot': false, 'autospin': true, 'helpRegulations': 'r',"
                + " 'currency': 'USD', 'currencyFormat': {'sybmol': '$', 'decimalSeparator': ',', 'groupSeparator': ' '}}");
        PlatformMessenger cp = start("game.jmp");
        Regulations regulations = GameContext.regulations();
        assertTrue(regulations.isTurboModeEnabled());
        assertTrue(regulations.isSkipMarvelPlayingRound());
        assertFalse(regulations.isForbidAutoplayMode());
        assertEquals("r", regulations.getHelpRegulations());
        // 123456 is formatted as 1234.56 with a space as group separator and a comma as decimal
        // separator.
        assertEquals("1 234,56$", GameContext.formatAmount(123456L));

        // This answer omits autospin, which now forbids autoplay, and gives no separators, so the
        // formatter falls back to comma grouping and a dot decimal.
        answer("IGetRegulationsRequest", "{'turboMode': false, 'currencyFormat': {'sybmol': '£', 'isSymbolPrefix': true}}");
        int[] fired = {0};
        // Counts RegulationEvent firings, and exactly one is expected for one regulations answer.
        Events.addHandler(RegulationEvent.class, event -> fired[0]++);
        cp.sendRegulationsRequest();
        game.advance(16);
        assertEquals(1, fired[0]);
        assertFalse(regulations.isTurboModeEnabled());
        assertTrue(regulations.isForbidAutoplayMode());
        assertEquals("£1,234.56", GameContext.formatAmount(123456L));
        // The test expects 10, 25, 50 to come back as 50, 25, 10.
        assertEquals(Arrays.asList(50, 25, 10), cp.parseToArray(JMM.parse("{\"a\": [10, 25, 50]}").get("a")));
    }

    @Test
    public void requestsGoOutAndAnswersReachTheGame() {
        // 4.35 in major units reaches the callback as 435.
        answer("IBalanceRequest", "{'amount': 4.35}");
        // An empty ChangeBalance answer is heard as true, meaning the player may bet.
        answer("ChangeBalanceRequest", "{}");
        answer("AutoPlayStartRequest", "{'allow': false}");
        answer("GameCanSwitchMainHandLayoutRequest", "{'isLeft': true}");
        PlatformMessenger cp = start("game.jmp", "real=true", "username=bob");
        cp.sendBalanceRequest(heard::add);
        cp.changeBalance(-150, heard::add);
        cp.autoPlayStartRequest(40, heard::add);
        cp.sendMainHandLayoutRequest(new Callback<MainHandData>() {
            public void onSuccess(MainHandData data) {
                heard.add(data);
            }

            public void onFailure(Throwable cause) { }
        });
        // The first changeBalance still hears true, so each request is answered from the state as
        // it stood when the request was sent.
        answer("ChangeBalanceRequest", "{'playerCanBet': false}");
        cp.changeBalance(5, heard::add);
        game.advance(16);
        assertEquals(Arrays.asList(435L, true, false), heard.subList(0, 3));
        assertTrue(heard.get(3) instanceof MainHandData);
        assertEquals(false, heard.get(4));
        // The delta goes out as a signed cents string, -150.
        assertEquals("-150", game.sent("ChangeBalanceRequest").get(0).getString("balanceChangeInCents"));

        cp.sendSetBalanceRequest(500);
        cp.sendInsufficientBalanceRequest(20);
        cp.jackpotWon(900);
        cp.sendLoadingProgress(12.3456f);
        cp.warningsStateNotification(true);
        cp.sendHelpParameters("u.html", "a=1");
        cp.redirect("lobby");
        cp.sendStartFSBRequest(true);
        cp.sendStopFSBRequest(3);
        cp.setWindowId("w");
        cp.sendActiveSceneRequest("Help");
        cp.sendGameErrorNotification(true);
        cp.sendGameBusyRequest(true);
        cp.sendSetSettingsStateRequest(false, true, true);
        cp.sendPlatformSupportedOrientationRequest(true, false);
        cp.autoPlayStopped();
        cp.animationFinished();
        cp.sendServerTimeoutNotification();
        // Each entry holds a classifier, a key and the expected string value in the last request
        // with that classifier. Progress 12.3456 is expected as 12.34, so it is cut to two
        // decimals rather than rounded. warningsStateNotification(true) goes out as
        // warningsDisabled false.
        for (String sent : ("AutoPlayStartRequest totalBetPerSpinCents 40, ISetBalanceRequest amount 500, IInsufficientBalanceRequest bet 20,"
                + " JackpotWonNotification winCents 900, GameLoadingProgressNotification progress 12.34,"
                + " ISetDisableWarningsRequest warningsDisabled false, GetHelpUrlResponse helpUrl u.html, GetHelpUrlResponse helpParams a=1,"
                + " GoToPageRequest page lobby, GameStartFSBRequest isStatusOk true, GameStopFSBRequest freeSpinsCountRemaining 3,"
                + " GameRuntimeParameters windowId w, ISetActiveSceneRequest sceneName Help, GameErrorNotification isFatal true,"
                + " IGameBusyRequest isBusy true, ISetSettingsHelpStateRequest settings false, ISetSettingsHelpStateRequest fsbActive true,"
                + " ISetPlatformSupportedOrientationRequest portrait false, AutoPlayStoppedNotification classifier AutoPlayStoppedNotification,"
                + " SpinAnimationStopped classifier SpinAnimationStopped, OGWTimeoutNotification classifier OGWTimeoutNotification").split(", ")) {
            String[] expected = sent.split(" ");
            check(expected[0], expected[1], expected[2]);
        }
        cp.setGameId("g");
        // setGameId sends another GameRuntimeParameters, so the last one now carries the game id.
        check("GameRuntimeParameters", "gameId", "g");
        cp.sendSetUiElementsStateRequest(null, false);
        // A null first argument leaves its field out, so only classifier, enableMenuButton and
        // rightMenuButtonEnabled are sent.
        assertEquals("[classifier, enableMenuButton, rightMenuButtonEnabled]", String.valueOf(last("ISetUiElementsStateRequest").fields()));
        cp.sendMenuStateRequest(true, true);
        check("ISetUiElementsStateRequest", "menuButtonVisibility", "true");
        // In both menu-state calls, enableMenuButton comes out as the opposite of the first
        // argument.
        check("ISetUiElementsStateRequest", "enableMenuButton", "false");
        cp.sendMenuStateRequest(false, true, false);
        check("ISetUiElementsStateRequest", "enableMenuButton", "true");
        check("ISetUiElementsStateRequest", "bottomPanelVisibility", "false");
    }

    @Test
    public void offlineOrWithoutMessengerThePlayerMayBet() {
        // Offline, changeBalance and autoPlayStartRequest answer true without sending anything,
        // and a messenger built on null does the same.
        PlatformMessenger cp = start("game.jmp");
        cp.changeBalance(-150, heard::add);
        cp.autoPlayStartRequest(40, heard::add);
        new PlatformMessenger(null).changeBalance(-150, heard::add);
        assertEquals(Arrays.asList(true, true, true), heard);
        assertTrue(game.sent("ChangeBalanceRequest").isEmpty() && game.sent("AutoPlayStartRequest").isEmpty());
    }

    @Test
    public void goldenChipsTravelInMajorUnits() {
        // Chip keys are amounts in major units that reach the game in cents, so 2.5 becomes 250
        // and 0.29 becomes 29.
        answer("GoldenChipRequest", "{'availableChips': {'2.5': 3, '0.29': 1}}");
        PlatformMessenger cp = start("game.jmp");
        cp.getGoldenChips(heard::add);
        answer("GoldenChipRequest", "{'availableChips': {'two': 3}}");
        cp.getGoldenChips(heard::add);
        new PlatformMessenger(null).getGoldenChips(heard::add);
        game.advance(16);
        assertEquals(Arrays.asList(null, Map.of(250, 3, 29, 1), Map.of()), heard);

        cp.setGoldenChips(Map.of(250, 3, 100, 2));
        JMObject<JMNode> chips = last("GoldenChipNotification").get("availableChips");
        assertEquals(3, chips.getInt("2.5"));
        // On the way out, 100 cents is written as 1.0, so keys keep at least one decimal.
        assertEquals(2, chips.getInt("1.0"));
    }

    @Test
    public void tutorialTooltipsGetTheirPositionPlusTheGroupOffset() throws Exception {
        Path jmm = dir.newFile("tutorial.jmm").toPath();
        Files.writeString(jmm, ("{'config': {'tutorial_pages': [{'id': 'main', 'tooltips': [{'id': 't', 'title': 'T', 'text': 'x',"
                + " 'pos': [10.7, 20], 'width': 300, 'group': 'g', 'arrows': [{'start': 'left', 'end_pos': [1, 2]}]}]},"
                + " {'id': 'platform'}, {'id': 'autoplay'}]}}").replace('\'', '"'));
        // The jmp is inline JSON that adds the temporary tutorial file after the three example
        // modules.
        PlatformMessenger cp = start("{\"modules\": [{\"jmms\": [\"config.jmm\", \"main.jmm\", \"marvel.jmm\", \"" + jmm + "\"]}]}");
        cp.sendOpenTutorialRequest();
        assertEquals(List.of("main", "platform", "autoplay"), JMM.stringCollection(last("OpenTutorialRequest").get("pages"), new ArrayList<>()));
        // Forbidding autoplay drops the autoplay page from the list.
        GameContext.regulations().setForbidAutoplayMode(true);
        cp.sendOpenTutorialRequest();
        assertEquals(List.of("main", "platform"), JMM.stringCollection(last("OpenTutorialRequest").get("pages"), new ArrayList<>()));

        // Tooltip t is in group g, so its pos 10.7, 20 gains 5, -2.9, and the sums 15.7 and 17.1
        // come out truncated as 15 and 17. Its arrow has no group and takes the default offset 1,
        // 1, so its end 1, 2 becomes 2, 3. The tooltip id is not sent.
        Map<String, IPoint2D> offsets = Map.of("g", new Point2D(5, -2.9f), "default", new Point2D(1, 1));
        cp.sendUpdateTutorialPageRequest("main", offsets);
        JMObject<JMNode> update = last("UpdateTutorialPageRequest");
        assertEquals("main", update.getString("pageId"));
        JMArray<JMNode> tooltips = update.get("tooltips");
        assertEquals("[{\"title\":\"T\",\"text\":\"x\",\"bodyX\":15,\"bodyY\":17,\"width\":300,"
                + "\"arrows\":[{\"start\":\"left\",\"endX\":2,\"endY\":3}]}]", tooltips.toString());
        // The show response carries the same tooltips as the update request built for the same
        // page and offsets.
        JMObject<JMNode> show = JMM.parse(PlatformMessenger.generateShowTutorialPageResponse("main", offsets));
        assertEquals("ShowTutorialPageResponse", show.getString("classifier"));
        assertEquals(tooltips.toString(), show.get("tooltips").toString());
        // An unknown page id is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> cp.sendUpdateTutorialPageRequest("none", offsets));
        assertEquals("CloseTutorialResponse", JMM.parse(PlatformMessenger.generateCloseTutorialResponse()).getString("classifier"));
    }

    @Test
    public void menuButtonModesGoOutAsThePlatformNamesThem() {
        PlatformMessenger cp = start("game.jmp");
        // FOR_FUN goes out as FUN, and an empty mode list leaves availableInMode out entirely.
        cp.addGameButtonToMenu("b", "Cap", "e.png", "p.png", "d.png", List.of(GameMode.FOR_FUN, GameMode.REAL), 2);
        JMObject<JMNode> button = last("AddMenuButtonRequest");
        assertEquals(List.of("FUN", "REAL"), JMM.stringCollection(button.get("availableInMode"), new ArrayList<>()));
        assertEquals("p.png", JMM.toObject(button.get("images")).getString("pressed"));
        assertEquals(2, button.getInt("orderIndex"));
        cp.addGameButtonToMenu("b", "Cap", "e.png", "p.png", "d.png", List.of(), 2);
        assertFalse(last("AddMenuButtonRequest").contains("availableInMode"));
    }
}
