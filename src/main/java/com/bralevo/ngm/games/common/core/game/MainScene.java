/*
 * Sets up the main scene and its jackpot round. init wires the platform and engine, picks at most
 * one jackpot controller from the config, and only then registers two handlers in the base's
 * handlers list: JackpotEvent opens the bonus round and JackpotEndEvent closes it. Showing the
 * scene starts the controller's jackpot notifier and, for a broken game, runs the inherited
 * broken-game processing; hiding the scene stops the notifier. restoreBrokenGame reopens the bonus
 * round when the top of the mode stack is a restored MarvelData, the shape JackpotRoundOriginator
 * pushes.
 */
package com.bralevo.ngm.games.common.core.game;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common.core.events.JackpotEvent;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.model.state.IGameMode;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.controller.AgeOfGodsController;
import com.bralevo.ngm.games.common.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.common.core.ui.controller.MarvelController;
import com.bralevo.ngm.games.common.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;

/**
 * Main scene of the common game: platform and engine wiring, the jackpot round the config names,
 * and the broken-game restore.
 */
public class MainScene extends BaseMainScene<MainView> {

    protected IJackpotController jackpotController;

    @Override
    public void init() {
        super.init();
        configurePlatform();
        configureEngine();
        // Marvel is checked first, so with both jackpots enabled the Marvel controller wins. With
        // neither, the controller stays null and every jackpot step in this class is skipped.
        if (GameContext.config().isMarvelJackpotSupported()) {
            jackpotController = new MarvelController(this, view());
        } else if (GameContext.config().isAgeOfGodsJackpotSupported()) {
            jackpotController = new AgeOfGodsController(this, view());
        }
        if (jackpotController != null) {
            handlers.add(Events.addHandler(JackpotEvent.class, new Handler<JackpotEvent>() {
                @Override
                public void handle(JackpotEvent event) {
                    // The round is shown for every JackpotEvent, whatever value it carries.
                    jackpotController.showJackpotBonusRound();
                }
            }));
            handlers.add(Events.addHandler(JackpotEndEvent.class, new Handler<JackpotEndEvent>() {
                @Override
                public void handle(JackpotEndEvent event) {
                    jackpotController.hideJackpotBonusRound();
                }
            }));
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (jackpotController != null) {
            jackpotController.startJackpotNotifier();
        }
        if (GameContext.gameData().isBroken()) {
            processBrokenGame();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (jackpotController != null) {
            jackpotController.stopJackpotNotifier();
        }
    }

    @Override
    protected void restoreBrokenGame() {
        IGameMode mode = ((IModeGameState) GameContext.state()).getModeStack().peek();
        if (jackpotController != null && mode instanceof MarvelData && mode.isRestored()) {
            jackpotController.showJackpotBonusRound();
        }
    }
}
