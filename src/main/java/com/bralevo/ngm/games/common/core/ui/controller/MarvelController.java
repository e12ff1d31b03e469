/*
 * Keeps the Marvel jackpot amounts, keyed by MarvelJackpotType, and writes them into the view's
 * four labels. In offline mode the amounts come from the marvel_jackpot config, and a timer
 * started by startJackpotNotifier adds a fixed delta per type; online they start at zero and
 * server notifications overwrite them. A win notification records the winning level's amount and
 * stores MarvelData. showJackpotBonusRound pushes that data onto the mode stack before showing the
 * jackpot scene, and hideJackpotBonusRound pops it and returns to the main scene. A GameResetEvent
 * removes the registered handlers and stops the timer.
 */
package com.bralevo.ngm.games.common.core.ui.controller;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.JackpotEvent;
import com.bralevo.ngm.games.common.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.marvel.MarvelJackpotType;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.stage.MarvelLoadingScene;
import com.bralevo.ngm.games.common.core.ui.stage.MarvelScene;
import com.bralevo.ngm.games.common.core.ui.view.IMarvelView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarvelController implements IJackpotController {

    protected IMarvelView view;
    protected IGameService gameService;

    /**
     * Current amount per jackpot type. Online, every type starts at 0 so update() has a value for
     * each label before the first server update.
     */
    protected Map<MarvelJackpotType, Long> jackpots = new EnumMap<MarvelJackpotType, Long>(MarvelJackpotType.class);
    /**
     * Per-tick increment for each type. It is read from config only in offline mode without the
     * demo message.
     */
    protected Map<MarvelJackpotType, Integer> delta = new HashMap<MarvelJackpotType, Integer>();
    /**
     * Handle of the repeating offline timer; null when none is scheduled.
     */
    protected Timer.Handle jackpotUpdateHandle;
    protected Scene<?> mainScene;
    /**
     * Bonus-round data from the latest win notification, held until showJackpotBonusRound pushes
     * it onto the mode stack and clears it.
     */
    protected MarvelData marvelData;
    /**
     * Event registrations that reset() removes and clears.
     */
    protected List<HandlerRegistration> handlers = new ArrayList<HandlerRegistration>();

    protected int updateInterval;
    /**
     * When true, the labels show marvelMessage instead of amounts and no timer is scheduled.
     */
    protected boolean showDemoMessage;
    protected String marvelMessage;

    public MarvelController(Scene<?> mainScene, IMarvelView view) {
        this.mainScene = mainScene;
        this.view = view;
        this.gameService = Network.getManager().getServiceImplementation(IGameService.class);
        // Config reading and handler registration happen at construction, so the notification
        // handlers are live as soon as the controller exists.
        init();
    }

    protected void init() {
        // Without a marvel_jackpot config section nothing is put into the maps, so jackpots stays
        // empty.
        JMObject<JMNode> cfg = Project.config().get("marvel_jackpot");
        if (cfg != null) {
            if (GameContext.user().isOfflineMode()) {
                showDemoMessage = cfg.getBoolean("show_demo_message");
                if (!showDemoMessage) {
                    updateInterval = cfg.getInt("update_interval");
                    for (MarvelJackpotType type : MarvelJackpotType.values()) {
                        // Keys are built from the lowercased enum name; for example, type POWER
                        // reads power_jackpot and power_delta.
                        jackpots.put(type, cfg.getLong(type.name().toLowerCase() + "_jackpot"));
                        delta.put(type, cfg.getInt(type.name().toLowerCase() + "_delta"));
                    }
                } else {
                    // The config holds a key that Resources.getText turns into the text shown on
                    // every label.
                    marvelMessage = Resources.getText(cfg.getString("demo_message"));
                }
            } else {
                // Online amounts start at zero and are replaced later by
                // JackpotUpdatesNotification.
                for (MarvelJackpotType type : MarvelJackpotType.values()) {
                    jackpots.put(type, 0L);
                }
            }
        }

        Network.registerEventHandler(new IEventHandler<MarvelJackpotGameNotification>() {
            @Override
            public void onEvent(MarvelJackpotGameNotification response) {
                MarvelJackpotGameInfo gameInfo = response.getData();
                // Overwrites the winning level's amount with the total win before the data is
                // stored and the labels are refreshed.
                setWin(gameInfo.getWinningLevel(), gameInfo.getTotalWin());

                marvelData = new MarvelData();
                marvelData.setGameInfo(gameInfo);
                marvelData.setJackpots(jackpots);

                // Labels show the win first, then JackpotEvent(true) tells listeners that a bonus
                // is pending.
                update();
                Events.fire(new JackpotEvent(true));
            }
        }, MarvelJackpotGameNotification.class);

        Network.registerEventHandler(new IEventHandler<JackpotUpdatesNotification>() {
            @Override
            public void onEvent(JackpotUpdatesNotification responseMessage) {
                Map<String, List<JackpotUpdates>> jackpotUpdatesByGame =
                    responseMessage.getData().getJackpotUpdates();
                try {
                    for (String key : jackpotUpdatesByGame.keySet()) {
                        // Only entries under the key mrj are applied; other games' updates are
                        // ignored.
                        if (key.equals("mrj")) {
                            for (JackpotUpdates item : jackpotUpdatesByGame.get(key)) {
                                // The type is looked up from the coin size divided by 100; for
                                // example, a coin size of 200 passes 2 to MarvelJackpotType.get.
                                jackpots.put(MarvelJackpotType.get(item.getCoinSize() / 100), item.getJackpot());
                            }
                            update();
                        }
                    }
                } catch (Exception e) {
                    // Any failure is logged with the message and the rest of the notification is
                    // dropped, but amounts applied before the failure stay.
                    Logger.error("[MarvelController] Cannot process JackpotUpdatesNotification: " + responseMessage);
                }
            }
        }, JackpotUpdatesNotification.class);

        // Kept in handlers so reset() can remove it.
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    @Override
    public void startJackpotNotifier() {
        // stop broadcasting in case it's already scheduled
        stopJackpotNotifier();

        // Only offline mode schedules local changes; online, this method only cancels a previous
        // timer and amounts change through notifications.
        if (GameContext.user().isOfflineMode()) {
            if (!showDemoMessage) {
                // Each tick adds every type's delta; for example, 1000 with a delta of 5 becomes
                // 1005, then 1010, and the labels are refreshed each time.
                jackpotUpdateHandle = Project.runEvery(updateInterval, new Runnable() {
                    @Override
                    public void run() {
                        for (MarvelJackpotType type : MarvelJackpotType.values()) {
                            jackpots.put(type, jackpots.get(type) + delta.get(type));
                        }
                        update();
                    }
                });
            }

            // Refreshes at once so the labels show values or the demo message before the first
            // tick.
            update();
        }
    }

    @Override
    public void stopJackpotNotifier() {
        if (jackpotUpdateHandle != null) {
            jackpotUpdateHandle.cancel();
            jackpotUpdateHandle = null;
        }
    }

    @Override
    public void showJackpotBonusRound() {
        // The bonus can start either with fresh win data or when the mode on top of the stack
        // reports that it was restored.
        boolean canStartBonus = (marvelData != null
            || ((IModeGameState) GameContext.state()).getModeStack().peek().isRestored());
        if (canStartBonus) {

            playLoadingSound();

            // Only fresh data is pushed, while in the restored case the existing top mode is used.
            // Clearing marvelData keeps the same win from being pushed twice.
            if (marvelData != null) {
                ((IModeGameState) GameContext.state()).getModeStack().push(marvelData);
                marvelData = null;
            }

            showJackpotScene();
        }
    }

    /**
     * Hook that subclasses override to show their own scene and loading scene.
     */
    protected void showJackpotScene() {
        ScenesHelper.showWithLoading(MarvelScene.class, MarvelLoadingScene.class);
    }

    protected void playLoadingSound() {
        // Stops earlier instances of this sound so a repeated call does not play it over itself.
        SoundSet.MarvelLoadingScreen.stopPool();
        SoundSet.MarvelLoadingScreen.play();
    }

    @Override
    public void hideJackpotBonusRound() {
        // Order: tell the server through marvelJackpotGame, pop the mode that
        // showJackpotBonusRound pushed, then reload the main scene.
        gameService.marvelJackpotGame();
        ((IModeGameState) GameContext.state()).getModeStack().pop();
        mainScene.loadAndShow();
    }

    public void update() {
        // In demo mode all four labels show the same message.
        if (showDemoMessage) {
            view.powerLabel().setText(marvelMessage);
            view.powerExtraLabel().setText(marvelMessage);
            view.powerSuperLabel().setText(marvelMessage);
            view.powerUltimateLabel().setText(marvelMessage);
        } else {
            view.powerLabel().setText(GameContext.formatAmount(jackpots.get(MarvelJackpotType.POWER)));
            view.powerExtraLabel().setText(GameContext.formatAmount(jackpots.get(MarvelJackpotType.EXTRA_POWER)));
            view.powerSuperLabel().setText(GameContext.formatAmount(jackpots.get(MarvelJackpotType.SUPER_POWER)));
            view.powerUltimateLabel().setText(GameContext.formatAmount(jackpots.get(MarvelJackpotType.ULTIMATE_POWER)));
        }
        // Fired after every label refresh, whether it comes from timer ticks, notifications or
        // startJackpotNotifier.
        Events.fire(new JackpotUpdateEvent());
    }

    public void setWin(Integer winningLevel, Long win) {
        // MarvelJackpotType.get maps the numeric level to the type whose amount is replaced.
        jackpots.put(MarvelJackpotType.get(winningLevel), win);
    }

    public void reset() {
        // After this, the controller stops receiving win notifications and GameResetEvent, and the
        // offline timer is cancelled.
        Network.clearMessageHandlers(MarvelJackpotGameNotification.class);
        for (HandlerRegistration registration : handlers) {
            registration.removeHandler();
        }
        handlers.clear();
        stopJackpotNotifier();
    }

}
