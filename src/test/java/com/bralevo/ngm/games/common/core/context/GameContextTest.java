/*
 * Checks the game context's shared services on a started fixture: audio driven by platform
 * messages, the order of rendering around pause and resume, what exit and shutdown tear down,
 * analytics tracking, and the autotest turbo query. Platform messages are written with single
 * quotes and swapped by send before delivery. Each test reads global state such as Audio, Stage,
 * Network and the analytics trackers directly after the call under test.
 */
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.casino.gateway.game.messages.GameLoginRequest;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.audio.Soundtrack;
import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class GameContextTest {

    private static void send(GameFixture game, String message) {
        // Single quotes stand for double ones, so messages can be written inside Java strings.
        game.platform.deliver(message.replace('\'', '"'));
    }

    @Test
    public void soundtracksReadTheirEndAndThePlatformDrivesTheAudio() {
        GameFixture game = GameFixture.startProject("core-extras.jmp", "casino.json");
        // End points come from the core-extras project: 2500 for intro and 1200 for outro.
        assertEquals(2500, ((Soundtrack) Audio.sound("intro")).getEndPoint());
        assertEquals(1200, ((Soundtrack) Audio.sound("outro")).getEndPoint());
        send(game, "{'classifier':'MuteSoundRequest','muted':true}");
        assertTrue(Audio.isMuted());
        send(game, "{'classifier':'SoundVolumeRequest','volume':0.5}");
        assertFalse(Audio.isMuted());
        // Volume 0.5 unmutes, and volume 0 mutes again while the stored volume stays 0.5.
        send(game, "{'classifier':'SoundVolumeRequest','volume':0}");
        assertTrue(Audio.isMuted());
        assertEquals(0.5f, Audio.getVolume(), 0f);
        send(game, "{'classifier':'SoundVolumeRequest','volume':1}");
        SoundSet.MarvelIntro.play();
        // A platform logout must stop the sound that is playing.
        send(game, "{'classifier':'GameLogoutRequest'}");
        assertFalse(SoundSet.MarvelIntro.isPlaying());
    }

    @Test
    public void pauseStopsRenderingFirstResumeStartsItLastAndExitDestroysTheContext() {
        GameFixture game = GameFixture.start("casino.json");
        BooleanProperty pause = GameContext.getPauseProperty();
        List<Boolean> rendering = new ArrayList<>();
        // Records whether the stage renders at each change of the pause property; two false values
        // mean rendering was already off when pause turned on and still off when it turned off, so
        // resume restarts rendering only after the property changes.
        pause.addListener((ChangeListener<Boolean>) (value, was, is) -> rendering.add(Stage.isRendering()));
        game.core.onPause();
        assertTrue(Project.isPaused());
        game.core.onResume();
        assertTrue(!Project.isPaused() && Stage.isRendering());
        assertEquals(List.of(false, false), rendering);

        SoundSet.MarvelIntro.play();
        game.core.onPause();
        GameContext.blockUI();
        // Exit after a pause and a UI block stops sounds, clears the overlays and the wait screen,
        // and replaces the pause property.
        game.core.onExit();
        assertFalse(SoundSet.MarvelIntro.isPlaying());
        assertTrue(Stage.overlays().isEmpty());
        assertNull(GameContext.waitScreen());
        assertNotSame(pause, GameContext.getPauseProperty());
        // pause and resume still work on the new property.
        GameContext.pause();
        assertTrue(GameContext.getPauseProperty().getValue());
        GameContext.resume();
    }

    @Test
    public void shutdownClearsNetworkTimeoutAndDebug() {
        GameFixture game = GameFixture.start("casino.json");
        GameDebug debug = GameDebug.getInstance();
        Network.getTimeout().start(GameLoginRequest.class);
        Network.setDisconnected(true);
        // Shutdown drops the manager and the timeout, clears the disconnected flag and resets the
        // debug singleton, so the next getInstance builds a new one.
        game.core.shutdown();
        assertNull(Network.getManager());
        assertNull(Network.getTimeout());
        assertFalse(Network.isDisconnected());
        assertNotSame(debug, GameDebug.getInstance());
        // 20 s later still no OGWTimeoutNotification, so the started login timer was cancelled.
        game.advance(20000);
        assertTrue(game.sent("OGWTimeoutNotification").isEmpty());
    }

    @Test
    public void analyticsTracksPrefixedEventsAndPtLogs() {
        GameFixture.startProject("core-extras.jmp", "casino.json");
        ServiceProvider services = Project.getGameClient().getServiceProvider();
        Analytics.logClick("Help");
        Analytics.log("spin", "start");
        // Clicks reach googleAnalytics as "ccg_Help,Clicked", and plain logs reach ptAnalytics
        // with the prefix appended: "spin,start,ccg".
        assertEquals(List.of("ccg_Help,Clicked"), services.getTracker("googleAnalytics").getEvents());
        assertEquals(List.of("spin,start,ccg"), services.getTracker("ptAnalytics").getEvents());
        Analytics.setGamePrefix("");
        Analytics.logClick("Help");
        // With an empty prefix a click adds no googleAnalytics event, so the count stays at one.
        assertEquals(1, services.getTracker("googleAnalytics").getEvents().size());

        for (String cfg : new String[] {"{'active': true}", "{'active': false, 'id': 'UA-1'}"}) {
            Analytics.init(JMM.parse(cfg.replace('\'', '"')));
            Analytics.setGamePrefix("ccg");
            Analytics.logClick("Help");
            // After each init the googleAnalytics tracker holds no events, and a click is not
            // tracked whether active is true without an id or false with one.
            assertTrue(cfg, services.getTracker("googleAnalytics").getEvents().isEmpty());
        }
        // Leaves analytics initialised as active for later tests.
        Analytics.init(JMM.parse("{\"active\": true}"));
    }

    @Test
    public void getTurboStateAnswersFromTheSettings() throws Exception {
        GameFixture.start("casino.json");
        // The result is the text "false" or "true"; the settings subclass sets turbo in an
        // instance initialiser.
        assertEquals("false", AutotestApi.request("getTurboState", new JMBasicObject()).getString("result"));
        GameContext.setSettings(new Settings() { { turbo = true; } });
        assertEquals("true", AutotestApi.request("getTurboState", new JMBasicObject()).getString("result"));
    }
}
