/*
 * Base game core that turns a loaded project into a running game: it sets up shared context,
 * processes settings, reacts to platform events and logs the player in. The constructor fills the
 * static GameContext holders. The loader returned by loader() chooses which config files to load
 * and reports files that failed to parse. startGame() then calls configure(), which builds the
 * GameConfiguration and runs the init steps in an order where each step reads what the one before
 * it stored. login() and switchGameMode() run the login through the subclass's ILoginHelper, and
 * onLogin() restores a broken game through the subclass's originators. Most state is shared
 * through the static GameContext, Network, Events and Stage holders rather than through fields.
 */
package com.bralevo.ngm.games.common.core;

import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.exceptions.DataException;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.audio.Soundtrack;
import com.bralevo.ngm.games.common.core.autotest.GetTurboState;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.events.DisableGameScreenEvent;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.ReconnectEvent;
import com.bralevo.ngm.games.common.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common.core.model.GameData;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.MoneyFormat;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.config.ConfigurationParser;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.core.net.ILoginHelper;
import com.bralevo.ngm.games.common.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.core.net.ServerTimeout;
import com.bralevo.ngm.games.common.core.platform.MessageHandler;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.platform.data.UserData;
import com.bralevo.ngm.games.common.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.games.common.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.games.common.core.platform.events.GameModeNotificationEvent;
import com.bralevo.ngm.games.common.core.platform.events.MainMenuMoveEvent;
import com.bralevo.ngm.games.common.core.platform.events.MuteSoundEvent;
import com.bralevo.ngm.games.common.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.games.common.core.platform.events.RegulationEvent;
import com.bralevo.ngm.games.common.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common.core.platform.events.SoundVolumeEvent;
import com.bralevo.ngm.games.common.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common.core.ui.OrientationManager;
import com.bralevo.ngm.games.common.core.ui.WaitingScene;
import com.bralevo.ngm.games.common.core.ui.animation.tween.ShiftBackgroundAnimation;
import com.bralevo.ngm.games.common.core.ui.animation.tween.VportPathTranslate;
import com.bralevo.ngm.games.common.core.ui.animation.tween.VportTranslate;
import com.bralevo.ngm.games.common.core.ui.animation.widget.AlphaAnimation;
import com.bralevo.ngm.games.common.core.ui.animation.widget.ScaleAnimation;
import com.bralevo.ngm.games.common.core.ui.animation.widget.SpritesGroup;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.core.ui.layout.CenterHBoxLayout;
import com.bralevo.ngm.games.common.core.ui.layout.CenterVBoxLayout;
import com.bralevo.ngm.games.common.core.ui.stage.AgeOfGodsLoadingScene;
import com.bralevo.ngm.games.common.core.ui.stage.AgeOfGodsScene;
import com.bralevo.ngm.games.common.core.ui.stage.MarvelLoadingScene;
import com.bralevo.ngm.games.common.core.ui.stage.MarvelScene;
import com.bralevo.ngm.games.common.core.ui.view.AgeOfGodsView;
import com.bralevo.ngm.games.common.core.ui.view.AoGLoadingView;
import com.bralevo.ngm.games.common.core.ui.view.MarvelLoadingView;
import com.bralevo.ngm.games.common.core.ui.view.MarvelView;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.MultistateButton;
import com.bralevo.ngm.games.common.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common.core.ui.widgets.SelectTable;
import com.bralevo.ngm.games.common.core.ui.widgets.SliderBar;
import com.bralevo.ngm.games.common.core.utils.LocalizationUtils;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.BaseGameCore;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.project.loader.ProjectLoader;
import com.bralevo.utils.Mime;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.i18n.MoneyFormatter;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is the subclass's response type: what the login helper returns on login and relogin, and what
 * is fed to the GameStateOriginator list to restore a broken game.
 */
public abstract class AbstractGameCore<T extends ResponseMessage> extends BaseGameCore {

    /**
     * Stays null until configure() runs, so any method that reads config depends on startGame()
     * having been called first.
     */
    protected GameConfiguration config;

    /**
     * Null unless a subclass overrides getMessenger(); its presence decides whether a
     * MessageHandler is installed and whether RegulationEvent refreshes the money formatter.
     */
    protected IMessenger<String> messenger;

    protected PlatformMessenger remotePlatformMessenger;
    protected UserContext userContext;

    protected HandlerRegistration progressHandler;

    /**
     * Assigned only at the end of initCommunication(), so login(), switchGameMode() and the logout
     * and relogin handlers need configure() to have run.
     */
    protected ILoginHelper<T> loginHelper;

    private OrientationManager orientationManager;

    /**
     * Overridable factories run here, inside the superclass constructor, before any subclass field
     * initializers; an override of createPlatformMessenger, getMessenger or getRemoteMessenger
     * must not depend on subclass fields.
     */
    public AbstractGameCore(GameClient client, String jmp) {
        super(client, jmp);
        remotePlatformMessenger = createPlatformMessenger();

        userContext = new UserContext();
        messenger = getMessenger();
        if (messenger != null) {
            messenger.initHandler(new MessageHandler());
        }

        // The user context and platform messenger go into GameContext so that code outside this
        // class reaches the same instances this core changes later.
        GameContext.setUserContext(userContext);
        GameContext.setPlatformMessenger(remotePlatformMessenger);

        GameContext.setRegulations(new Regulations());
        GameContext.setMoneyFormat(new MoneyFormat());
        GameContext.setWaitScreen(new WaitingScene());

        // This handler is registered at construction, not in configure(), so a balance pushed by
        // the platform is applied even before the game is configured; it resets the balance with
        // the new amount only.
        Events.addHandler(SetGameBalanceEvent.class, new Handler<SetGameBalanceEvent>() {
            @Override
            public void handle(SetGameBalanceEvent event) {
                userContext.getBalance().init(event.getAmount());
            }
        });
    }

    /**
     * Wraps whatever getRemoteMessenger() returns; with the default null the messenger is still
     * created, so subclasses that talk to a real platform must override one of the two methods.
     */
    protected PlatformMessenger createPlatformMessenger() {
        return new PlatformMessenger(getRemoteMessenger());
    }

    protected ProjectLoader loader() {
        return new JMPLoader(this) {

            // Runs over the results of a batch of config loads. Every failed file is logged, but
            // only a DataException whose payload does not look like an HTML page goes into the
            // report. The report is one message that joins the paths with HTML line breaks, so a
            // single platform message lists every failed file.
            protected void proceedLoadErrors(Batch<String, JMObject<JMNode>> batch) {
                List<String> parseFailed = new ArrayList<>();
                for (String path : batch.getKeys()) {
                    Future<JMObject<JMNode>> future = batch.getItem(path);
                    if (future.hasException()) {
                        Throwable e = future.exception();
                        Logger.warn("Config file '" + path + "' wasn't loaded correctly, " + Reflection.simpleName(e) + " " + e.getMessage());
                        if (e instanceof DataException) {
                            if (!isHtmlPage(((DataException)e).getData())) {
                                parseFailed.add(path);
                            }
                        }
                    }
                }

                // When nothing qualifies, or no platform messenger is set, the failures are only
                // logged.
                if (!parseFailed.isEmpty() && remotePlatformMessenger != null) {
                    remotePlatformMessenger.sendListOfFailedJmms("Configuration file(s) error: <br>[" + StrUtils.implode(parseFailed, ",<br>")  + "]");
                }
            }

            // Adds extra file names to the "jmms" array of the module the superclass picks.
            // Example: on a phone that prefers OGG audio, the list gets, in this order, the
            // localized and branded entries, then the names under the "phone" key, then the names
            // under "audio.ogg".
            @Override
            public JMObject<JMNode> selectModule(JMObject<JMNode> modules) {
                JMObject<JMNode> module = super.selectModule(modules);
                if (module != null) {
                    JMArray<JMNode> jmms = module.get("jmms");
                    // The "localizedBrandedJmms" entries are filtered or expanded by language and
                    // brand; a missing key becomes an empty list, which adds nothing.
                    List<String> localizedBrandedJmms = LocalizationUtils.getLocalizedBrandedJmms(
                            JMM.stringCollection(module.get("localizedBrandedJmms"), new ArrayList<String>()),
                            getLanguage(),
                            getBrand()
                    );
                    for (String jmm : localizedBrandedJmms) {
                        jmms.add(jmm);
                    }

                    // Phone is tested before tablet, and a device that is neither falls back to
                    // the "unknown" key; exactly one device key is merged.
                    if (Device.getInfo().isPhone()) {
                        addDeviceSpecificJmms(module, DeviceInfo.Type.PHONE);
                    } else if (Device.getInfo().isTablet()) {
                        addDeviceSpecificJmms(module, DeviceInfo.Type.TABLET);
                    } else {
                        addDeviceSpecificJmms(module, DeviceInfo.Type.UNKNOWN);
                    }

                    // Only OGG gets an extra key; with any other preferred format the default
                    // audio files named in the module are kept as they are.
                    if (Device.getFeature(Media.class).preferredAudioFormat().equals(Mime.Audio.OGG)) {
                        addDeviceSpecificJmms(module, "audio.ogg");
                    }
                }

                return module;
            }

            // Turns the enum into its config key by lowercasing its name, so PHONE reads the
            // "phone" list.
            private void addDeviceSpecificJmms(JMObject<JMNode> module, DeviceInfo.Type deviceType) {
                addDeviceSpecificJmms(module, deviceType.toString().toLowerCase());
            }

            // Appends in place to the module's "jmms" array, in the order found under the key; a
            // missing key adds nothing and duplicates are not removed.
            private void addDeviceSpecificJmms(JMObject<JMNode> module, String key) {
                JMArray<JMNode> jmms = module.get("jmms");
                List<String> keyJmms = JMM.stringCollection(module.get(key), new ArrayList<String>());
                for (String jmm : keyJmms) {
                    jmms.add(jmm);
                }
            }

            // A payload counts as an HTML page when its text contains both "html" and "body"; such
            // failures are logged but kept out of the report.
            private boolean isHtmlPage(Object page) {
                return page.toString().contains("html") && page.toString().contains("body");
            }
        };
    }

    @Override
    protected void registerLayouts() {
        super.registerLayouts();
        Widgets.registerLayout("chbox", CenterHBoxLayout.class);
        Widgets.registerLayout("cvbox", CenterVBoxLayout.class);
    }

    @Override
    protected void registerWidgets() {
        super.registerWidgets();
        Widgets.register("sliderbar", SliderBar.class);
        Widgets.register("scrollbar", ScrollBar.class);
        Widgets.register("select-table", SelectTable.class);
        Widgets.register("reversable", ReversePanel.class);
        Widgets.register("ms-button", MultistateButton.class);
        Widgets.register("confirm-popup", ConfirmPopup.class);
        Widgets.register("info-popup", InfoPopup.class);

        Widgets.register("scale-animation", ScaleAnimation.class);
        Widgets.register("alpha-animation", AlphaAnimation.class);

        Widgets.register("sprites-group", SpritesGroup.class);
    }

    @Override
    protected void registerAnimations() {
        super.registerAnimations();
        Animations.register("vportTranslate", VportTranslate.class);
        Animations.register("vportPathTranslate", VportPathTranslate.class);
        Animations.register("shiftBackgroundAnimation", ShiftBackgroundAnimation.class);
    }

    @Override
    protected void registerTestRequestHandlers() {
        super.registerTestRequestHandlers();
        AutotestApi.registerRequestHandler("getTurboState", GetTurboState.class);
    }

    @Override
    protected void registerSoundTypes() {
        super.registerSoundTypes();
        Audio.registerSound("soundtrack", Soundtrack.class);
    }

    /**
     * Order matters: the orientation manager is created before configure() and initialized after
     * it, so its init can read the settings stored by configure().
     */
    protected void startGame() {

        orientationManager = createOrientationManager();

        configure(Project.config());

        if (orientationManager != null) {
            orientationManager.init();
        }

        // Both the configuration's allow-debug switch and the DEBUG flag are needed; either one
        // alone leaves the debug overlay off.
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            initDebug();
        }

        // Two fonts are registered only when this jackpot variant is enabled, matching the scenes
        // that configureJackpotSupport() registers for it.
        if (config.isAgeOfGodsJackpotSupported()) {
            Resources.registerFont("Adonais_regular", "Adonais_regular.ttf");
            Resources.registerFont("MyriadPro", "MyriadPro-BoldCond.otf");
        }

    }

    /**
     * Tears down in reverse: the orientation manager first, then the superclass, then the static
     * Network and debug state, so a core created later in the same runtime does not inherit a
     * manager, a running timeout or a disconnected flag.
     */
    @Override
    public void shutdown() {
        if (orientationManager != null) {
            orientationManager.shutdown();
        }
        super.shutdown();
        Network.setManager(null);
        // The timeout is destroyed before the reference is cleared, so its pending timer cannot
        // fire after shutdown.
        if (Network.getTimeout() != null) {
            Network.getTimeout().destroy();
            Network.setTimeout(null);
        }
        Network.setDisconnected(false);
        GameDebug.reset();
    }

    protected OrientationManager createOrientationManager() {
        return new OrientationManager();
    }

    protected void initDebug() {
        Stage.addOverlay(GameDebug.getInstance());
    }

    /**
     * The default null turns off the messenger-dependent paths: no MessageHandler, and no refresh
     * of the money format on RegulationEvent.
     */
    protected IMessenger<String> getMessenger() {
        return null;
    }

    protected IRemoteMessenger<String> getRemoteMessenger() {
        return null;
    }

    /**
     * The order of steps is fixed. The user context needs config. The money formatter needs the
     * balance from the user context. The network manager needs the offline flag set there.
     * initCommunication creates the login helper. The UI and jackpot setup come last.
     */
    protected void configure(JMObject<JMNode> jmm) {
        config = parseGameConfig(jmm);
        config.setLanguage(getLanguage());
        config.setBrand(getBrand());
        GameContext.setGameConfig(config);
        remotePlatformMessenger.sendSetSettingsStateRequest(config.isSettingsEnabled(), config.isHelpEnabled(), config.isFreeSpinsBonusSupported());
        remotePlatformMessenger.sendPlatformSupportedOrientationRequest(config.isLandscapeModeSupported(), config.isPortraitModeSupported());

        // The timeout period comes from configuration, and on expiry the handler from
        // getServerTimeoutHandler() runs; it is stored in Network so the disconnect handler and
        // shutdown can stop or destroy it.
        ServerTimeout serverTimeout = new ServerTimeout(config.getServerTimeout());
        serverTimeout.setErrorCallback(getServerTimeoutHandler());
        Network.setTimeout(serverTimeout);

        initUserContext();

        initMoneyFormatter();
        // Each RegulationEvent rebuilds the formatter, which picks up currency fields the platform
        // may have put into the shared MoneyFormat since the last run.
        if (messenger != null) {
            Events.addHandler(RegulationEvent.class, new Handler<RegulationEvent>() {
                @Override
                public void handle(RegulationEvent regulationEvent) {
                    initMoneyFormatter();
                }
            });
        }

        initNetworkManager();

        initCommunication();

        initSettings();

        initAnalytics(jmm.get("analytics"));

        // Called after all init steps, so the platform shows its panel only once the game is
        // ready; whether the panel is shown comes from configuration.
        remotePlatformMessenger.sendSetUiElementsStateRequest(true, true, config.isShowPlatformPanel(), false);

        configureJackpotSupport();
    }

    /**
     * Only one jackpot variant is registered; if both flags are set, the first branch wins. The
     * main scene of either variant is registered with caching on.
     */
    protected void configureJackpotSupport() {
        if (config.isMarvelJackpotSupported()) {
            Scenes.register(MarvelLoadingScene.class, MarvelLoadingView.class);
            Scenes.register(MarvelScene.class, MarvelView.class).setCache(true);
        } else if (config.isAgeOfGodsJackpotSupported()) {
            Scenes.register(AgeOfGodsLoadingScene.class, AoGLoadingView.class);
            Scenes.register(AgeOfGodsScene.class, AgeOfGodsView.class).setCache(true);
        }
    }

    protected void initAnalytics(JMObject<JMNode> cfg) {
        Analytics.init(cfg);
    }

    /**
     * The "real" launch argument decides the mode; a missing or unparseable value falls back to
     * DEMO.
     */
    protected void initUserContext() {
        String realParam = Project.arg("real").asText();

        GameMode gameMode = GameMode.parse(realParam, GameMode.DEMO);
        userContext.setGameMode(gameMode);
        GameData gameData = userContext.getGameData();
        gameData.setLimits(createGameLimits());
        gameData.setGameCode(config.getGameCode());
        gameData.setGameVersion(config.getGameVersion());
        userContext.getLoginData().setUserName(Project.arg("username").asText(null));
        // The configured demo balance, low-balance threshold and currency are used only in offline
        // mode; online, the balance comes from the platform.
        if (userContext.isOfflineMode()) {
            userContext.getBalance().init(config.getDemoBalance(), config.getLowBalance(), config.getDemoCurrencyCode());
        }
    }

    /**
     * Each of the five format values prefers the platform-supplied MoneyFormat field and falls
     * back to configuration. Example: with no platform currency code and a demo code of "EUR", the
     * map key is "eur" and the balance is reset to its current amount in EUR. The currency code
     * must be non-null from one source, or lowercasing it fails.
     */
    protected void initMoneyFormatter() {
        MoneyFormat format = GameContext.moneyFormat();
        String currencyCode;
        if(format.getCurrencyCode() != null){
            currencyCode = format.getCurrencyCode();
        } else {
            currencyCode = config.getDemoCurrencyCode();
        }

        String currencySign;
        if(format.getCurrencySign() != null){
            currencySign = format.getCurrencySign();
        } else {
            currencySign = config.getDemoCurrencySign();
        }

        String decimalSeparator;
        if(format.getDecimalSeparator() != null){
            decimalSeparator = format.getDecimalSeparator();
        } else {
            decimalSeparator = config.getNumberSeparator();
        }

        String groupSeparator;
        if(format.getGroupSeparator() != null){
            groupSeparator = format.getGroupSeparator();
        } else {
            groupSeparator = config.getGroupSeparator();
        }

        Boolean signPrefix = format.isSignPrefix() != null ? format.isSignPrefix() : config.isSignPrefix();

        // Resets the balance with its existing amount, so only the currency changes.
        userContext.getBalance().init(userContext.getBalance().getAmount(), currencyCode);

        Map<String, String> moneyFormats = new HashMap<>();
        moneyFormats.put(currencyCode.toLowerCase(), currencySign);

        GameContext.setMoneyFormatter(new MoneyFormatter(moneyFormats, decimalSeparator, groupSeparator, currencyCode, config.isKeepZeroDecimalNumber(), signPrefix));
    }

    /**
     * The offline flag comes from the mode set in initUserContext; the offline server is always
     * configured, even online, so a later switch to an offline mode can use it.
     */
    protected void initNetworkManager() {
        boolean offline = userContext.isOfflineMode();
        Logger.debug("[AbstractGameCore] NetworkManager is offline: " + offline);
        Network.setOffline(offline);
        Network.setOfflineServer(createOfflineConfigurator().configureServer(new OfflineServer()));
    }

    /**
     * Registers the handlers for platform and network events and creates the login helper last;
     * each handler is added once per call, so calling this twice doubles every reaction.
     */
    protected void initCommunication() {
        Network.registerEventHandler(new IEventHandler<DisconnectEvent>() {
            @Override
            public void onEvent(DisconnectEvent event) {
                // The guard makes repeated disconnects run only once: the first one stops the
                // timeout, blocks and pauses the game, sets the flag, and fires the game's own
                // disconnect event. The flag is cleared again only by a relogin or a mode switch.
                if (!userContext.isOfflineMode() && !Network.isDisconnected()) {
                    Network.getTimeout().stop();
                    GameContext.blockUI();
                    GameContext.pause();
                    Network.setDisconnected(true);
                    Events.fire(new com.bralevo.ngm.games.common.core.events.DisconnectEvent());
                }
            }
        }, DisconnectEvent.class);

        // Three outcomes when the platform reports a casino login: a failed platform login is only
        // logged; if the helper reports a first login still in progress, relogin is refused and
        // the platform is told of a fatal game error; otherwise a relogin runs. In offline mode
        // the event is ignored.
        Events.addHandler(CasinoLoggedInEvent.class, new Handler<CasinoLoggedInEvent>() {
            @Override
            public void handle(CasinoLoggedInEvent event) {
                if (!userContext.isOfflineMode()) {
                    Logger.debug("[AbstractGameCore] CasinoLoggedInEvent received");
                    if (!event.isLoggedIn()) {
                        Logger.error("[AbstractGameCore] Platform could not login to casino");
                    } else if (loginHelper.isFirstLogin()) {
                        Logger.error("[AbstractGameCore] Relogin is impossible due to previous game login was started!");
                        remotePlatformMessenger.sendGameErrorNotification(true);
                    } else {
                        Logger.info("[AbstractGameCore] Relogin");
                        // A successful relogin undoes each step of the disconnect handler and
                        // fires ReconnectEvent; a failed one only tells the platform, so the UI
                        // stays blocked and the game stays paused.
                        loginHelper.relogin(new Callback<T>() {
                            @Override
                            public void onSuccess(T result) {
                                remotePlatformMessenger.sendGameLoggedInRequest(true);
                                GameContext.releaseUI();
                                GameContext.resume();
                                Network.setDisconnected(false);
                                Events.fire(new ReconnectEvent());
                            }

                            @Override
                            public void onFailure(Throwable cause) {
                                remotePlatformMessenger.sendGameLoggedInRequest(false);
                            }
                        });
                    }
                }
            }
        });
        // Pause game while the main menu is open
        Events.addHandler(MainMenuMoveEvent.class, new Handler<MainMenuMoveEvent>() {
            @Override
            public void handle(MainMenuMoveEvent event) {
                if (event.getShowMenu()) {
                    GameContext.pause();
                } else {
                    GameContext.resume();
                }
            }
        });
        // Pause requests from the menu and from the platform both go to the same GameContext pause
        // and resume, so a resume from one source also resumes a pause set by the other.
        Events.addHandler(PauseGameEvent.class, new Handler<PauseGameEvent>() {
            @Override
            public void handle(PauseGameEvent event) {
                if (event.isPaused()) {
                    GameContext.pause();
                } else {
                    GameContext.resume();
                }
            }
        });
        Events.addHandler(DisableGameScreenEvent.class, new Handler<DisableGameScreenEvent>() {
            @Override
            public void handle(DisableGameScreenEvent event) {
                Logger.debug("[AbstractGameCore] DisableGameScreenEvent caught");
                if (event.isDisabled()) {
                    GameContext.blockUI();
                } else {
                    GameContext.releaseUI();
                }
            }
        });

        Events.addHandler(MuteSoundEvent.class, new Handler<MuteSoundEvent>() {
            @Override
            public void handle(MuteSoundEvent event) {
                Audio.mute(event.isMuted());
            }
        });

        // Volume zero mutes and leaves the stored volume unchanged; any other volume unmutes and
        // then applies it. Example: 0 mutes, then 0.5 unmutes and sets 0.5.
        Events.addHandler(SoundVolumeEvent.class, new Handler<SoundVolumeEvent>() {
            @Override
            public void handle(SoundVolumeEvent event) {
                Audio.mute(event.getVolume() == 0);
                if (!Audio.isMuted()) {
                    Audio.setVolume(event.getVolume());
                }
            }
        });

        Events.addHandler(SwitchGameModeEvent.class, new Handler<SwitchGameModeEvent>() {
            @Override
            public void handle(SwitchGameModeEvent event) {
                switchGameMode(event.getMode());
            }
        });
        // Stops all sounds after logout so no audio keeps playing once the session ends.
        Events.addHandler(GameLogoutEvent.class, new Handler<GameLogoutEvent>() {
            @Override
            public void handle(GameLogoutEvent event) {
                loginHelper.logout();
                Audio.stopAll();
            }
        });
        // Only a downgrade away from REAL is applied; a notice to switch from DEMO to REAL is
        // ignored here and needs switchGameMode.
        Events.addHandler(GameModeNotificationEvent.class, new Handler<GameModeNotificationEvent>() {
            @Override
            public void handle(GameModeNotificationEvent event) {
                GameMode newMode = event.getGameMode();
                if (userContext.getGameMode() == GameMode.REAL && newMode != GameMode.REAL) {
                    userContext.setGameMode(newMode);
                }
            }
        });

        // Forwards loading progress to the platform until it reaches 100 percent, then removes
        // itself, so later progress events are not forwarded.
        progressHandler = Events.addHandler(ProgressEvent.class, new Handler<ProgressEvent>() {
            @Override
            public void handle(ProgressEvent event) {
                float progress = event.getPercent();
                GameContext.cp().sendLoadingProgress(progress);
                if (progress >= 100.0F) {
                    progressHandler.removeHandler();
                }
            }
        });

        loginHelper = createLoginHelper();
    }

    /**
     * Settings are created through an overridable factory and set up before they are published to
     * GameContext, so readers never get a settings object that is not yet set up.
     */
    protected void initSettings() {
        Settings settings = createSettings();
        settings.setup();
        GameContext.setSettings(settings);
    }

    protected Settings createSettings() {
        return new Settings();
    }

    /**
     * Two independent requests start here: user data for the first-load flag, and the login
     * itself. The first-load flag is set only when the user data callback succeeds; a failure
     * leaves it as it was.
     */
    protected void login() {
        remotePlatformMessenger.getUserData(new Callback<UserData>() {
            @Override
            public void onSuccess(UserData result) {
                String user = result.getUserName();
                userContext.getLoginData().setUserName(user);
                // The key combines game code and user name; with code "g1" and user "u1" it is
                // "g1_u1_first_load", and with no user it is "g1_first_load". On the first visit
                // it is absent, so firstLoad is true and "true" is stored; later visits find it
                // and store "false".
                String key = userContext.getGameData().getGameCode() + (user != null ? "_" + user : "") + "_first_load";
                boolean firstLoad = Resources.storage().getItem(key) == null;
                Resources.storage().setItem(key, String.valueOf(firstLoad));
                userContext.getGameData().setFirstLoad(firstLoad);
            }

            @Override
            public void onFailure(Throwable cause) {
            }
        });

        // Any login failure is only reported to the platform; success goes through onLogin, where
        // subclasses can extend the sequence.
        loginHelper.login(new Callback<T>() {
            @Override
            public void onSuccess(T brokenData) {
                onLogin(brokenData);
            }

            @Override
            public void onFailure(Throwable ex) {
                remotePlatformMessenger.sendGameLoggedInRequest(false);
            }
        });

    }

    /**
     * Switch from REAL to DEMO and vice versa
     */
    public void switchGameMode(GameMode mode) {
        // Resets and relogs in one fixed order: tell the platform, clear limits, log out if
        // needed, switch mode, reset the game, rebuild the debug overlay, block the UI, paint one
        // frame, then login().
        Logger.debug("[AbstractGameCore] Switch game mode from \"" + userContext.getGameMode() + "\" to \"" + mode + "\"");
        remotePlatformMessenger.sendSetUiElementsStateRequest(true, false);
        remotePlatformMessenger.sendGameBusyRequest(false);
        // reset user limits when the mode changes
        if (userContext.getGameMode() != mode) {
            userContext.getGameData().getLimits().clear();
        }

        // Logout happens only when both the current and the target mode are online. Any switch
        // from an online mode also resumes the game and clears the disconnected flag left by a
        // failed relogin.
        if (!userContext.isOfflineMode()) {
            if (!userContext.isOfflineMode(mode)) {
                loginHelper.logout();
            }
            GameContext.resume();
            Network.setDisconnected(false);
        }

        userContext.setGameMode(mode);
        // The network offline flag follows the new mode, so requests sent by the coming login go
        // to the right server.
        Network.setOffline(userContext.isOfflineMode());

        Events.fire(new StopAllAnimationsEvent());
        Events.fire(new GameResetEvent());
        Project.cleanup();

        if (orientationManager != null) {
            orientationManager.reset();
        }

        // The overlay is reset and added again under the same two conditions as in startGame().
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            GameDebug.reset();
            Stage.addOverlay(GameDebug.getInstance());
        }

        // The UI stays blocked after the switch; a single paint shows the reset stage while the
        // new login is running.
        GameContext.blockUI();
        Stage.paint(Project.clock());
        login();
    }

    /**
     * On a server timeout the request type is logged, the UI is blocked and the platform is
     * notified; nothing here releases the UI again.
     */
    protected Handler<Class<? extends Message>> getServerTimeoutHandler() {
        return new Handler<Class<? extends Message>>() {
            @Override
            public void handle(Class<? extends Message> requestMessage) {
                Logger.error("[AbstractGameCore] Server does not respond on request: " + requestMessage.getName());
                GameContext.blockUI();
                remotePlatformMessenger.sendServerTimeoutNotification();
            }
        };
    }

    /**
     * Creates game limits for real and demo modes
     */
    protected GameLimits createGameLimits() {
        return new GameLimits();
    }

    /**
     * Reads config, so it works only after configure() has parsed it.
     */
    protected IOfflineConfigurator createOfflineConfigurator() {
        return new CasinoOfflineConfigurator(config);
    }

    /**
     * Creates game configuration object
     */
    protected GameConfiguration parseGameConfig(JMObject<JMNode> jmmConfig) {
        return new ConfigurationParser(jmmConfig).getConfig();
    }

    /**
     * Runs on successful login
     */
    protected void onLogin(T brokenData) {
        // Regulations are requested and the platform is told of the login before any restore, so
        // the platform UI is active while broken state is applied.
        remotePlatformMessenger.sendRegulationsRequest();

        remotePlatformMessenger.sendGameLoggedInRequest(true);
        remotePlatformMessenger.sendSetUiElementsStateRequest(true, true);

        /*
         * Restore last state of a broken game
         */
        if (GameContext.gameData().isBroken() && brokenData != null) {
            restore(brokenData);
        }
    }


    /**
     * Hands the same data to each originator in list order; a null list means the game has nothing
     * to restore.
     */
    protected void restore(T brokenData) {
        List<GameStateOriginator<T>> originators = getOriginators();
        if (originators != null) {
            for (GameStateOriginator<T> originator : originators) {
                originator.restore(brokenData);
            }
        }
    }

    protected abstract ILoginHelper<T> createLoginHelper();

    /**
     * Defaults to "en" when no language argument is given; getBrand() instead defaults to null,
     * which is how language and brand reach config and the file choice.
     */
    protected String getLanguage() {
        return Project.arg("language").asText("en");
    }

    protected String getBrand() {
        return Project.arg("brand").asText(null);
    }

    /**
     * Class of game broken data object
     */
    protected abstract Class<T> getBrokenDataClass();

    /**
     * List of GameStateOriginator objects that able to restore from game broken data
     *
     * @return list of GameStateOriginator objects or null
     */
    protected abstract List<GameStateOriginator<T>> getOriginators();

    /**
     * Rendering stops before the game pauses, and on resume the game resumes before rendering
     * restarts, so no frame is drawn for a paused game.
     */
    public void onPause() {
        Stage.stopRender();
        GameContext.pause();
    }

    public void onResume() {
        GameContext.resume();
        Stage.startRender();
    }

    /**
     * The superclass exit runs first, and the shared GameContext is destroyed after it.
     */
    @Override
    public void onExit() {
        super.onExit();
        GameContext.destroy();
    }
}
