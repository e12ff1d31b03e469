/*
 * Base for a game's main scene. init sets up storage, a resources helper and optional debug
 * cheats, and adds a listener that turns the shared pause flag into pause() and resume() calls;
 * onShow and onHide tell the platform which scene is active. configurePlatform and configureEngine
 * must run after init, because both add registrations to the handlers list that init creates, and
 * reset later fires a close and removes them all. Help and other pages open in the view's web view
 * through showFrame and are torn down by closeFrame, which share the webView field.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.games.common.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.games.common.core.platform.events.HelpParametersEvent;
import com.bralevo.ngm.games.common.core.platform.events.PaytableEvent;
import com.bralevo.ngm.games.common.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common.core.utils.BaseResourcesHelper;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.web.WebEventHandler;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.utils.storage.Storage;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMainScene<T extends BaseMainView> extends Scene<T> {

    /**
     * Registrations added by configurePlatform and configureEngine; null until init runs, and
     * emptied by reset.
     */
    protected List<HandlerRegistration> handlers;

    protected BaseResourcesHelper resources;
    protected CheatSection cheats;

    protected Storage storage;

    @Override
    public void init() {
        // Sends the same four-flag UI state that closeFrame restores later, with the platform
        // panel flag taken from config.
        GameContext.cp().sendSetUiElementsStateRequest(true, true, GameContext.config().isShowPlatformPanel(), false);

        // Cheats are built only when both config and the DEBUG flag allow it; onShow and onHide
        // test the same condition before touching cheats, which otherwise stays null.
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            initDebug();
        }

        storage = Resources.storage();
        handlers = new ArrayList<>();

        resources = createResourcesHelper();
        // createResourcesHelper can be overridden to return a subclass; the helper gets this
        // scene's loader before any use.
        resources.setLoader(getLoader());

        // The listener is kept in pauseListener so reset can remove it; a null new value counts as
        // not paused and calls resume().
        GameContext.getPauseProperty().addListener(pauseListener = new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldVal, Boolean newVal) {
                if (newVal != null && newVal) {
                    pause();
                } else {
                    resume();
                }
            }
        });
    }

    protected ChangeListener<Boolean> pauseListener;

    /**
     * The first cheat handler hides the debug panel and applies the cheats with run true, the
     * second applies them with run false. addCheats fills the section before it is added to the
     * debug panel at position 1.
     */
    protected void initDebug() {
        DebugScene.Debug dbg = GameDebug.getInstance().getDebug();
        cheats = new CheatSection(new Handler<List<String>>() {
            @Override
            public void handle(List<String> cheat) {
                GameDebug.getInstance().getDebug().hidePanel();
                applyCheats(cheat, true);
            }
        }, new Handler<List<String>>() {
            @Override
            public void handle(List<String> cheat) {
                applyCheats(cheat, false);
            }
        });
        addCheats();
        dbg.addSection(1, cheats);
    }

    protected void addCheats() { }

    protected void applyCheats(List<String> cheats, boolean run) { }

    protected void pause() { }

    protected void resume() { }

    @Override
    public void onShow() {
        super.onShow();
        // Jackpot updates are subscribed only when the config supports jackpots.
        if (GameContext.config().isJackpotSupported()) {
            Network.getServiceImplementation(IGameService.class).subscribeJackpotUpdates();
        }
        Logger.info("[BaseMainScene] Show scene");
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            cheats.show();
        }
        GameContext.releaseUI();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Unlike onShow, config and cp are null-checked here, so hiding still works when the
        // context holds no config or cp.
        if (GameContext.config() != null && GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            cheats.hide();
        }
        if (GameContext.cp() != null) {
            GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Unknown.id());
        }
    }

    /**
     * On GTS servers the platform is first told the game is busy. The broken flag is cleared at
     * once, and only when the broken_game message's callback reports done does the helper prepare
     * the restore and then call restoreBrokenGame.
     */
    protected void processBrokenGame() {
        if (GameContext.config().getServerType() == GameConfiguration.ServerType.GTS) {
            GameContext.cp().sendGameBusyRequest(true);
        }
        GameContext.user().getGameData().setBroken(false);
        GameContext.cp().sendInfoMessageRequest(Resources.getText("broken_game"), new IMessageCallback<String>() {
            @Override
            public void done(String response) {
                GameContext.cp().sendSetUiElementsStateRequest(true, false);
                resources.prepareBrokenGame(new Runnable() {
                    @Override
                    public void run() {
                        restoreBrokenGame();
                    }
                });
            }
        });
    }

    protected void restoreBrokenGame() { }

    /**
     * The HelpParametersEvent handler sits inside the help check, so it exists only when help is
     * enabled. Both close handlers act only while the web view is visible, and GameResetEvent
     * leads to reset.
     */
    protected void configurePlatform() {
        if (GameContext.config().isHelpEnabled()) {
            handlers.add(Events.addHandler(HelpPanelEvent.class, new Handler<HelpPanelEvent>() {
                @Override
                public void handle(HelpPanelEvent event) {
                    showHelpPanel();
                }
            }));

        handlers.add(Events.addHandler(HelpParametersEvent.class, new Handler<HelpParametersEvent>() {
            @Override
            public void handle(HelpParametersEvent event) {
                // Sends the resolved help URL with the same parameter string that showHelpPanel
                // posts into the frame.
                GameContext.cp().sendHelpParameters(Resources.resolve(GameContext.config().getHelpUrl(), Resources.Dir.HTML, true),
                        getHelpParams());
            }
        }));


        }

        handlers.add(Events.addHandler(CloseSceneEvent.class, new Handler<CloseSceneEvent>() {
            @Override
            public void handle(CloseSceneEvent event) {
            if (webView != null && webView.isVisible()) {
                closeFrame(event.getSceneName());
            }
            }
        }));

        handlers.add(Events.addHandler(CloseButtonEvent.class, new Handler<CloseButtonEvent>() {
            @Override
            public void handle(CloseButtonEvent event) {
                if (webView != null && webView.isVisible()) {
                    closeFrame(null);
                }
            }
        }));

        if (GameContext.config().isPaytableEnabled()) {
            handlers.add(Events.addHandler(PaytableEvent.class, new Handler<PaytableEvent>() {
                @Override
                public void handle(PaytableEvent event) {
                    showPayTable();
                }
            }));
        }

        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    protected void configureEngine() {
        handlers.add(Events.addHandler(InsufficientBalanceEvent.class, new Handler<InsufficientBalanceEvent>() {
            @Override
            public void handle(InsufficientBalanceEvent event) {
                GameContext.cp().sendInsufficientBalanceRequest(event.getBet());
            }
        }));
        handlers.add(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
            @Override
            public void handle(UpdateBalanceEvent event) {
                updateBalance();
            }
        }));
    }

    protected void updateBalance() {
        GameContext.cp().sendSetBalanceRequest(GameContext.user().getBalance().getAmount());
    }

    protected BaseResourcesHelper createResourcesHelper() {
        return new BaseResourcesHelper();
    }

    public void showHelpPanel() {
        String helpUrl = Resources.resolve(GameContext.config().getHelpUrl(), Resources.Dir.HTML, true);
        showFrame(helpUrl, getHelpParams(), PlatformMSGValues.SceneNames.Help.id());
    }

    /**
     * Builds a semicolon-separated key=value string, e.g.
     * background=<url>;height=720;domain=<domain>;game_info_visible=false when no bet limits,
     * regulations or build info apply. With BOTH orientations and both slices, the background is
     * the landscape and portrait URLs joined by '|'; with no background slice it is
     * background-undefined.
     */
    protected String getHelpParams() {

        String params = "background=";
        if (GameContext.config().getSupportedOrientation() == GameConfiguration.SupportedOrientation.BOTH
                && Resources.hasSlice("background_l")
                && Resources.hasSlice("background_p")) {
            params += Resources.resolve(Resources.slice("background_l").getSource().getUrl(), Resources.Dir.IMAGES, true).concat("|")
                    .concat(Resources.resolve(Resources.slice("background_p").getSource().getUrl(), Resources.Dir.IMAGES, true));
        } else {
            params += Resources.hasSlice("background")
                    ? Resources.resolve(Resources.slice("background").getSource().getUrl(), Resources.Dir.IMAGES, true)
                    : "background-undefined";
        }

        params += ";height=" + String.valueOf(Stage.height());

        boolean betLimitsPanelVisible = GameContext.config().isHelpBetLimitsPanelVisible();
        if (betLimitsPanelVisible) {
            long minBet = GameContext.limits().getMinBet();
            long maxBet = GameContext.limits().getMaxBet();

            String sMinBet = GameContext.formatAmount(minBet);
            String sMaxBet = GameContext.formatAmount(maxBet);

            params += ";min_bet=" + sMinBet + ";max_bet=" + sMaxBet + ";bet_limits_visible=" + betLimitsPanelVisible;
        }

        params += ";domain=" + GameContext.getDomain();

        String helpRegulations = GameContext.regulations().getHelpRegulations();
        if (helpRegulations != null && !helpRegulations.isEmpty()) {
            params += ";regulations=" + helpRegulations;
        }

        JMObject<JMNode> buildInfo = Project.buildInfo();
        String gameVersion = buildInfo.getString("game.version", null);
        String buildDateTime = buildInfo.getString("game.build-time", null);
        // Version, build and the configured visibility are sent only when both build-info values
        // exist; otherwise game info is forced hidden.
        if (gameVersion != null && buildDateTime != null) {
            params += ";game_version=" + gameVersion;
            // The int 20 is joined as text, so this yields "20" followed by the first nine
            // characters of the build time; a build time shorter than nine characters makes
            // substring throw.
            params += ";game_build=" + 20 + buildDateTime.substring(0, 9);
            params += ";game_info_visible=" + GameContext.config().isHelpGameInfoVisible();
        } else {
            params += ";game_info_visible=false";
        }


        String clientPlatform = Project.arg("clientPlatform").asText();
        if (clientPlatform != null) {
            // Scroll is disabled for the desktop and download client platforms, compared without
            // regard to case.
            if ("desktop".equalsIgnoreCase(clientPlatform) || "download".equalsIgnoreCase(clientPlatform)) {
                params += ";disable_scroll=true";
            }
        }


        return params;
    }

    /**
     * Set by showFrame and read by closeFrame and the close handlers; null until a frame has been
     * shown.
     */
    private WebView webView;

    /**
     * Pauses the game, hides platform UI and loads the URL with the domain appended. The UI stays
     * blocked until the page loads; then params are posted, the view is shown and releaseUI runs
     * on a later pass. The page can send "close" to call closeFrame with this scene name, or
     * "general" to show the platform close button.
     */
    protected void showFrame(String url, final String params, final String sceneName) {
        GameContext.pause();

        String frameUrl = updateFrameURL(url);

        GameContext.cp().sendSetUiElementsStateRequest(false, false, GameContext.config().isShowPlatformPanel(), true);
        GameContext.cp().sendActiveSceneRequest(sceneName);

        webView = view().webView();
        // Stored on the view so closeFrame can label analytics when it is called with null.
        webView.setProperty("SCENE_NAME", sceneName);
        webView.setEventsHandler(new WebEventHandler() {
            @Override
            protected void onLoad() {
                webView.postMessage(params);
                webView.setVisible(true);
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        GameContext.releaseUI();
                    }
                });
            }

            @Override
            protected void onMessage(String message) {
                if ("close".equals(message)) {
                    closeFrame(sceneName);
                } else if ("general".equals(message)) {
                    GameContext.cp().showCloseButton(true);
                }
            }
        });
        webView.loadUrl(frameUrl);
        GameContext.blockUI();
    }

    /**
     * Hides the close button, makes the game scene active, logs "<scene>_Close", restores the UI
     * flags on a later pass and resumes the game. A null parameter, as from CloseButtonEvent,
     * falls back to the scene name stored on the view; webView must not be null. Clearing the
     * handler stops a late message from the old page calling back here.
     */
    protected void closeFrame(String googleAnalyticsPrefix) {
         GameContext.cp().showCloseButton(false);

        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());

        String helpType = googleAnalyticsPrefix == null ? (String)webView.getProperty("SCENE_NAME") : googleAnalyticsPrefix;
        Analytics.logClick(helpType + "_Close");
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                GameContext.cp().sendSetUiElementsStateRequest(true, true, GameContext.config().isShowPlatformPanel(), false);
            }
        });
        GameContext.resume();
        webView.setProperty("SCENE_NAME", null);
        webView.setEventsHandler(null);
        webView.setVisible(false);
    }

    protected String updateFrameURL(String url) {
        // Uses '&' when a query exists, else '?': help.html becomes help.html?domain=d, and
        // help.html?a=1 becomes help.html?a=1&domain=d.
        boolean hasQuery = url.indexOf('?') >= 0;
        url += hasQuery ? '&' : '?';
        url += "domain=" + GameContext.getDomain();
        return url;
    }

    public void showPayTable() { }

    public void saveItem(String key, String value) {
        key = updateStorageKey(key);
        if (key != null) {
            storage.setItem(key, value);
        }
    }

    public String getItem(String key) {
        key = updateStorageKey(key);
        return key != null ? storage.getItem(key) : null;
    }

    /**
     * Keys become <user>_<gameCode>_<key>, e.g. u1_g7_sound. With no user name the result is null,
     * so saveItem writes nothing and getItem returns null.
     */
    protected String updateStorageKey(String key) {
        return GameContext.user().getLoginData().getUserName() != null
                ? GameContext.user().getLoginData().getUserName() + "_" + GameContext.user().getGameData().getGameCode() + "_" + key
                : null;
    }

    /**
     * Fires CloseButtonEvent so an open frame gets closed, then removes every registered handler
     * and the pause listener.
     */
    public void reset() {
        // Fired while the CloseButtonEvent handler is still registered, since it is removed just
        // after.
        Events.fire(new CloseButtonEvent());
        for (HandlerRegistration registration: handlers) {
            registration.removeHandler();
        }
        handlers.clear();
        // From here the scene ignores pause changes until init adds a new listener.
        GameContext.getPauseProperty().removeListener(pauseListener);
    }

}
