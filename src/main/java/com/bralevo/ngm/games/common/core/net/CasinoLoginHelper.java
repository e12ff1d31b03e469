/*
 * Runs the game-login sequence against the casino gateway as a chain of asynchronous request and
 * response handlers. login first kills any window session stored from an earlier game, then resets
 * the window id, lists broken games, may reserve this game's broken round, fetches limits, and
 * calls the subclass's performLogin. The GameLoginResponse handler then either finishes the stored
 * callback or waits for broken-game data of type T. The steps share one ServerTimeout that is
 * started before each request and stopped by its handler, and one callback that is used at most
 * once.
 */
package com.bralevo.ngm.games.common.core.net;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceErrorResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceResponse;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.KillGameWindowSessionRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesErrorResponse;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesResponse;
import com.bralevo.casino.gateway.game.messages.RespGamingLimitNotification;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.events.EndCasinoSessionEvent;
import com.bralevo.ngm.games.common.core.events.RespGamingLimitEvent;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.utils.StringUtils;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.system.gateway.security.authentication.messages.LogoutNotification;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.util.Collections;
import java.util.List;

/**
 * T is the message type that carries broken-game data; its arrival is what completes a login into
 * a broken game.
 */
public abstract class CasinoLoginHelper<T extends ResponseMessage> implements ILoginHelper<T> {

    /**
     * Stays true until the first GameLoginResponse arrives; login sets it back to true. Only then
     * does a broken game make the login wait for T, and only then does the limits handler replace
     * the coin sizes.
     */
    protected boolean firstLogin = true;
    /**
     * Once set, a later login error goes straight to loginError without trying to close another
     * session.
     */
    private boolean firstLoginFailed;
    /**
     * Cleared after its first onSuccess or onFailure, so late or repeated responses cannot
     * complete the same login twice.
     */
    protected Callback<T> loginCallback;
    protected EventBus eventBus = Events.getEventBus();
    protected INetworkManager networkManager = Network.getManager();
    protected ServerTimeout timeout = Network.getTimeout();
    protected PlatformMessenger platformMessenger = GameContext.cp();
    protected UserContext userContext = GameContext.user();
    protected GameConfiguration config = GameContext.config();
    /**
     * Used both to register the broken-data handler and as the key for the timeout that waits for
     * that data.
     */
    protected Class<T> brokenDataClass;
    protected IGameService gameService;

    public CasinoLoginHelper(Class<T> brokenDataClass) {
        this.brokenDataClass = brokenDataClass;
        gameService = Network.getServiceImplementation(IGameService.class);
        // Handlers are registered once at construction, so they are already listening before login
        // sends its first request.
        addHandlers();
    }

    /**
     * These handlers are long-lived. The one-shot handlers for reserve, close-session and
     * kill-session replies are registered only when their request is sent.
     */
    protected void addHandlers() {
        networkManager.registerEventHandler(getBrokenGameListHandler(), BrokenGamesListResponse.class);
        networkManager.registerEventHandler(getLimitsHandler(), GameLimitsResponse.class);
        networkManager.registerEventHandler(getLoginHandler(), GameLoginResponse.class);
        networkManager.registerEventHandler(getLoginErrorHandler(), GameLoginErrorResponse.class);
        networkManager.registerEventHandler(getLogoutHandler(), LogoutNotification.class);
        networkManager.registerEventHandler(getRespGamingLimitHandler(), RespGamingLimitNotification.class);
    }

    protected IEventHandler<RespGamingLimitNotification> getRespGamingLimitHandler() {
        return new IEventHandler<RespGamingLimitNotification>() {
            @Override
            public void onEvent(RespGamingLimitNotification responseMessage) {
                eventBus.fireEvent(new RespGamingLimitEvent());
            }
        };
    }

    protected IEventHandler<LogoutNotification> getLogoutHandler() {
        return new IEventHandler<LogoutNotification>() {
            @Override
            public void onEvent(LogoutNotification responseMessage) {
                Events.fire(new EndCasinoSessionEvent("Logout notification"));
            }
        };
    }

    /**
     * Final step of the chain, reached after performLogin.
     */
    protected IEventHandler<GameLoginResponse> getLoginHandler() {
        return new IEventHandler<GameLoginResponse>() {
            @Override
            public void onEvent(GameLoginResponse resp) {
                timeout.stop();
                Logger.info("[CasinoLoginHelper] Game session started, waiting for broken game: " + userContext.getGameData().isBroken());
                // Waits for broken data only if the game is marked broken, the server type is
                // CASINO and this is the first login. The T handler was registered earlier on the
                // reserve or close-session path, and the timeout now guards its arrival.
                if (userContext.getGameData().isBroken() && config.getServerType() == GameConfiguration.ServerType.CASINO && firstLogin) {
                    timeout.start(brokenDataClass);
                } else {
                    Logger.info("[CasinoLoginHelper] Success relogin to the game");
                    runCallback(null);
                }
                // Cleared after both branches, so on a relogin a game still marked broken
                // completes at once with null data.
                firstLogin = false;
            }
        };
    }

    /**
     * The choice is made once, when addHandlers runs in the constructor, so later changes to the
     * config have no effect.
     */
    protected IEventHandler<GameLoginErrorResponse> getLoginErrorHandler() {
        return config.isSingleLoginSessionSupported()
                ? getLoginErrorHandlerWithRelogin()
                : getDefaultLoginErrorHandler();
    }

    protected IEventHandler<GameLoginErrorResponse> getDefaultLoginErrorHandler() {
        return new IEventHandler<GameLoginErrorResponse>() {
            @Override
            public void onEvent(GameLoginErrorResponse responseMessage) {
                timeout.stop();
                loginError();
            }
        };
    }

    /**
     * The first failure tries to close the user's other open session and then log in again. Any
     * failure after that is reported through loginError.
     */
    protected IEventHandler<GameLoginErrorResponse> getLoginErrorHandlerWithRelogin() {
        return new IEventHandler<GameLoginErrorResponse>() {
            @Override
            public void onEvent(GameLoginErrorResponse resp) {
                Logger.warn("[CasinoLoginHelper] onEvent(GameLoginErrorResponse resp) handler");
                timeout.stop();
                if (!firstLoginFailed) {
                    firstLoginFailed = true;
                    Logger.warn("Login failed, try to close opened user session");
                    // The success and error handlers are one-shot, and each clears the other when
                    // it fires, so the reply that loses the race does not stay registered.
                    networkManager.registerEventHandler(new IDisposableEventHandler<CloseSingleInstanceResponse>() {
                        @Override
                        public void onEvent(CloseSingleInstanceResponse resp) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(CloseSingleInstanceErrorResponse.class);
                            Logger.info("Another user session was successfully closed, try to login again");
                            // If the closed session left a broken round on a CASINO server, the
                            // game is marked broken and a T handler is added, so the next login
                            // response waits for the broken data.
                            if (resp.getData().getBrokenGameCode() != null && config.getServerType() == GameConfiguration.ServerType.CASINO) {
                                userContext.getGameData().setBroken(true);
                                networkManager.registerEventHandler(getBrokenDataHandler(), brokenDataClass);
                            }
                            // Logs in again directly, without asking for limits a second time.
                            performLogin();
                        }
                    }, CloseSingleInstanceResponse.class);

                    networkManager.registerEventHandler(new IDisposableEventHandler<CloseSingleInstanceErrorResponse>() {
                        @Override
                        public void onEvent(CloseSingleInstanceErrorResponse resp) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(CloseSingleInstanceResponse.class);
                            Logger.error("Cannot close another user session - login failed");
                            loginError();
                        }
                    }, CloseSingleInstanceErrorResponse.class);

                    timeout.start(CloseSingleInstanceRequest.class);
                    gameService.closeSingleInstanceGame(userContext.getGameData().getGameCode());
                } else {
                    loginError();
                }
            }
        };
    }

    /**
     * Reached from the broken-game steps or from relogin. It always ends by calling performLogin.
     */
    protected IEventHandler<GameLimitsResponse> getLimitsHandler() {
        return new IEventHandler<GameLimitsResponse>() {
            @Override
            public void onEvent(GameLimitsResponse resp) {
                timeout.stop();
                // Limits are initialized only once per context; later responses do not overwrite
                // them.
                if (!GameContext.limits().isInitialized()) {
                    GameContext.limits().initialize(resp.getData());
                }
                if (isFirstLogin()) {
                    List<Integer> coins = resp.getData().getCoinSizes();
                    // A null or empty server list falls back to the configured coin sizes.
                    if (coins == null || coins.isEmpty()) {
                        coins = config.getCoinSizes();
                    }
                    // Sorts the chosen list in place into ascending order, e.g. [5, 1, 2] becomes
                    // [1, 2, 5], before it is stored.
                    Collections.sort(coins);
                    GameContext.limits().setCoinSizes(coins);
                }
                performLogin();
            }
        };
    }

    protected IEventHandler<BrokenGamesListResponse> getBrokenGameListHandler() {
        return new IEventHandler<BrokenGamesListResponse>() {
            @Override
            public void onEvent(BrokenGamesListResponse resp) {
                timeout.stop();
                // A null broken-games list counts as no broken game.
                boolean waitForBrokenGameData = resp.getData().getBrokenGames() != null
                        && resp.getData().getBrokenGames().contains(userContext.getGameData().getGameCode());
                userContext.getGameData().setBroken(waitForBrokenGameData);
                if (waitForBrokenGameData) {
                    networkManager.registerEventHandler(new IDisposableEventHandler<ReserveBrokenGamesResponse>() {
                        @Override
                        public void onEvent(ReserveBrokenGamesResponse resp) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(ReserveBrokenGamesErrorResponse.class);
                            // The T handler is added only on CASINO servers. Otherwise the game
                            // stays marked broken, but no broken data is awaited.
                            if (config.getServerType() == GameConfiguration.ServerType.CASINO) {
                                networkManager.registerEventHandler(getBrokenDataHandler(), brokenDataClass);
                            }
                            getLimits();
                        }
                    }, ReserveBrokenGamesResponse.class);

                    networkManager.registerEventHandler(new IDisposableEventHandler<ReserveBrokenGamesErrorResponse>() {
                        @Override
                        public void onEvent(ReserveBrokenGamesErrorResponse responseMessage) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(ReserveBrokenGamesResponse.class);
                            // When reserving fails, the login goes on as a normal game, and the
                            // platform gets an error notification with false.
                            userContext.getGameData().setBroken(false);
                            getLimits();
                            platformMessenger.sendGameErrorNotification(false);
                        }
                    }, ReserveBrokenGamesErrorResponse.class);

                    // The timeout is started before the request so that a missing reply of either
                    // kind is caught.
                    timeout.start(ReserveBrokenGamesRequest.class);
                    gameService.reserveBrokenGame(userContext.getGameData().getGameCode());
                } else {
                    getLimits();
                }
            }
        };
    }

    /**
     * In FOR_FUN mode the network manager is taken out of offline mode just for this call and then
     * set to offline, whatever its state was before.
     */
    protected void getLimits() {
        timeout.start(GameLimitsRequest.class);
        if (userContext.getGameMode() == GameMode.FOR_FUN) {
            networkManager.setOffline(false);
            gameService.gameLimits(userContext.getGameData().getGameCode());
            networkManager.setOffline(true);
        } else {
            gameService.gameLimits(userContext.getGameData().getGameCode());
        }
    }

    /**
     * One-shot handler: it stops the timeout and completes the login with the broken data it
     * receives.
     */
    protected IEventHandler<T> getBrokenDataHandler() {
        return new IDisposableEventHandler<T>() {
            public void onEvent(T resp) {
                timeout.stop();
                runCallback(resp);
            }
        };
    }

    /**
     * Both branches end in getBrokenGames. The server kill is sent only when window ids are in use
     * and an id from an earlier session is stored.
     */
    protected void killWindowSession() {
        String id;
        if(isWindowIdSupported() && ((id = getWindowId()) != null)) {
            networkManager.registerEventHandler(new IDisposableEventHandler<CloseSingleInstanceResponse>() {
                @Override
                public void onEvent(CloseSingleInstanceResponse responseMessage) {
                    timeout.stop();
                    // The new window id is made only after the old session is closed, so the
                    // stored old id and game code are still read for the kill request.
                    resetWindowId();
                    getBrokenGames();
                }
            }, CloseSingleInstanceResponse.class);
            timeout.start(KillGameWindowSessionRequest.class);
            gameService.killGameWindowSession(getPreviousGameCode(), id);
        } else {
            resetWindowId();
            getBrokenGames();
        }
    }

    /**
     * Offline mode turns off all window-id storage and the server kill.
     */
    protected boolean isWindowIdSupported() {
        return !userContext.isOfflineMode();
    }

    protected void resetWindowId() {
        if(isWindowIdSupported()) {
            String id;
            // CASINO servers get a random 6-character id. Other server types always use "0".
            if (GameContext.config().getServerType() == GameConfiguration.ServerType.CASINO) {
                id = StringUtils.getRandomString(6);
            } else {
                id = "0";
            }
            // The id and the current game code are saved so that the next login can kill this
            // session. The same id also becomes the login session id and is passed to the
            // platform.
            Resources.storage().setItem(getWindowIdKey(), id);
            Resources.storage().setItem(getPreviousGameCodeKey(), userContext.getGameData().getGameCode());
            userContext.getLoginData().setSessionId(id);
            GameContext.cp().setWindowId(id);
        }
    }

    protected String getWindowId() {
        return Resources.storage().getItem(getWindowIdKey());
    }

    protected String getPreviousGameCode() {
        return Resources.storage().getItem(getPreviousGameCodeKey());
    }

    /**
     * The key is tied to the user, e.g. "user1" gives "user1_window_id". It is null when no user
     * name is set.
     */
    protected String getWindowIdKey() {
        return (userContext.getLoginData().getUserName() != null)
                ? userContext.getLoginData().getUserName() + "_window_id"
                : null;
    }

    protected String getPreviousGameCodeKey() {
        return (userContext.getLoginData().getUserName() != null)
                ? userContext.getLoginData().getUserName() + "_previous_game"
                : null;
    }

    /**
     * Sent with a null argument; the response handler then checks whether the current game code is
     * in the returned list.
     */
    protected void getBrokenGames() {
        timeout.start(BrokenGamesListRequest.class);
        gameService.getBrokenGames(null);
    }

    /**
     * Starts the full chain from the window-session step and treats this as a first login again.
     */
    @Override
    public void login(Callback<T> loginCallback) {
        this.loginCallback = loginCallback;
        firstLogin = true;
        killWindowSession();
    }

    /**
     * Skips the window-session and broken-game steps. firstLogin keeps its current value, so coin
     * sizes are replaced only if no login response has arrived yet.
     */
    @Override
    public void relogin(Callback<T> loginCallback) {
        this.loginCallback = loginCallback;
        getLimits();
    }

    @Override
    public boolean isFirstLogin() {
        return firstLogin;
    }

    @Override
    public void logout() {
        gameService.gameLogout(userContext.getGameData().getGameCode());
    }

    /**
     * Called with null when there is no broken data to pass on.
     */
    protected void runCallback(T brokenGameData) {
        if (loginCallback != null) {
            loginCallback.onSuccess(brokenGameData);
            loginCallback = null;
        }
    }

    /**
     * Reports failure with a null cause and drops the callback, so a later success cannot also
     * fire.
     */
    protected void loginError() {
        if (loginCallback != null) {
            loginCallback.onFailure(null);
            loginCallback = null;
        }
    }

    /**
     * Called after limits are loaded and again after another session is closed. The chain then
     * waits for GameLoginResponse or GameLoginErrorResponse.
     */
    protected abstract void performLogin();
}
