/*
 * Runs a bonus round where the player clicks hidden power buttons, each hiding a jackpot level,
 * until one level has three picks; the picks are steered so that this is always the winning level
 * from the game data. Click and close handlers are wired once in init, while onShow reloads the
 * round data from the top of the mode stack and resets the counters for every showing. The round
 * shows a match-3 banner, then a countdown, and when time runs out picks are made automatically
 * once per second. A completed win reveals the remaining symbols and then the win panel, whose
 * close button fires the end event. onHide clears the scene for the next showing, and destroy
 * cancels timers and handlers.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.marvel.MarvelJackpotType;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.view.MarvelView;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MarvelScene extends Scene<MarvelView> {

    /**
     * Countdown length in seconds, since startCounting removes one per 1000 ms tick.
     */
    protected static final int DEFAULT_TIME_LEFT = 30;
    /**
     * Delay in milliseconds before the buttons are enabled and the banner fade starts.
     */
    protected static final int MATCH_3_SYM_TIME = 1500;
    /**
     * Picks of one level needed to end the round.
     */
    protected static final int WIN_COUNT = 3;

    protected static final Random random = new Random();

    protected MarvelData marvelData;

    protected List<Widget> powerButtons;

    protected Timer.Handle tickTimerHandler;

    /**
     * Copy of the reel info, one entry per power button by index; an entry becomes -1 once it is
     * picked or revealed.
     */
    protected List<Integer> symbolsData;
    /**
     * Pick counts keyed by jackpot level; resetWinInfo only creates the keys 1 to 4.
     */
    protected Map<Integer, Integer> winInfo = new HashMap<Integer, Integer>();
    /**
     * Looping sprites queued for each winning pick; they are started and shown only in
     * showAllSymbols.
     */
    protected List<Sprite> winAnimations = new ArrayList<Sprite>();

    protected int timeLeft;
    /**
     * Holds the latest one-shot delay (banner or win panel) so destroy can cancel it.
     */
    protected Timer.Handle timerHandler;

    /**
     * Click registrations made once in configureView and removed only in destroy, not in onHide.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<HandlerRegistration>();

    @Override
    public void init() {
        super.init();
        configureView();
    }

    @Override
    public void onShow() {
        super.onShow();

        // The mode on top of the stack is expected to be the MarvelData for this round; the cast
        // fails otherwise.
        marvelData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().peek();

        // Copied so that marking picks with -1 and swapping symbols leave the game info's reel
        // list untouched.
        symbolsData = new ArrayList<Integer>(marvelData.getGameInfo().getReelInfo());
        timeLeft = DEFAULT_TIME_LEFT;

        updateWinValues();
        updateTimeLeft();
        // Must run on every showing because winInfo is a field that keeps the counts from the
        // previous round.
        resetWinInfo();

        // When the regulations skip play, the win panel is shown at once and no pick or timer is
        // started.
        if (GameContext.regulations().isSkipMarvelPlayingRound()) {
            showWinPanel();
        } else {
            startMarvelRound();
        }
    }

    @Override
    public void onHide() {
        super.onHide();

        getPowerShine(marvelData.getGameInfo().getWinningLevel()).stopTweenAnimation();
        getWinImage(marvelData.getGameInfo().getWinningLevel()).setVisible(false);

        view().closeButton().stopTweenAnimation();
        view().jackpotWinPanel().setVisible(false);

        // Removes the pick animations and revealed symbols that selectSymbol and showAllSymbols
        // added.
        view().gameArea().removeChildren();
        // Buttons were hidden by clicks and by showAllSymbols; they are made visible again for the
        // next round.
        Widgets.setVisible(true, powerButtons);

        for (Sprite winAnimation : winAnimations) {
            winAnimation.stopSpriteAnimation();
        }
        winAnimations.clear();
    }

    protected void startMarvelRound() {
        // Disabled so nothing can be picked before the match-3 delay enables the buttons.
        Widgets.setDisabled(true, powerButtons);
        start3SymbolAnimation();

        // Stopping the pool first keeps a previous intro from overlapping this one.
        SoundSet.MarvelIntro.stopPool();
        SoundSet.MarvelIntro.play();
    }

    protected void start3SymbolAnimation() {

        final Widget widget = view().marvelMatch3Symbols();
        widget.setVisible(true);
        widget.setOpacity(1);

        // Buttons stay disabled for 1500 ms while the match-3 banner is shown. The countdown only
        // starts once its fade animation ends, and not at all if the win was picked during it.
        timerHandler = Project.runAfter(MATCH_3_SYM_TIME, new Runnable() {
            @Override
            public void run() {
                Widgets.setDisabled(false, powerButtons);

                widget.startTweenAnimation(Resources.getAnimation("marvel_match3"), new AnimationHandler() {

                    @Override
                    public void onEnd() {
                        widget.setVisible(false);
                        // Reads the count at fade end, so a win picked during the fade prevents
                        // the countdown from starting.
                        if (winInfo.get(marvelData.getGameInfo().getWinningLevel()) < WIN_COUNT) {
                            startCounting();
                        }
                    }
                });
            }
        });
    }

    protected void configureView() {
        powerButtons = view().powerButtons();
        for (int i = 0; i < powerButtons.size(); i++) {
            final Widget button = powerButtons.get(i);
            // Copied into a final local so each anonymous handler keeps its own button index.
            final int symbolIndex = i;
            hRegs.add(button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // The clicked button is hidden before the pick so its animation shows in its
                    // place.
                    button.setVisible(false);
                    selectSymbol(symbolIndex);
                }
            }));
        }
        hRegs.add(view().closeButton().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                Audio.stopAll();
                // The total win from the game info is passed on; this scene does not compute it.
                Events.fire(new JackpotEndEvent(marvelData.getGameInfo().getTotalWin()));
            }
        }));
    }

    protected void selectSymbol(int symbolIndex) {
        int selectedPower = symbolsData.get(symbolIndex);

        // a non-winning power must never reach the win count, so swap the winning symbol in instead
        if (marvelData.getGameInfo().getWinningLevel() != selectedPower && winInfo.get(selectedPower) == WIN_COUNT - 1) {
            changeReelInfo(symbolIndex);
            // After the swap the entry at this index holds the winning level, so the second call
            // takes the else branch.
            selectSymbol(symbolIndex);
        } else {
            Sprite animation = getPowerAnimationSymbol(selectedPower, false);
            // The pick animation is placed at the clicked button's layout position inside the game
            // area.
            animation.setLayoutPos(new Point2D(powerButtons.get(symbolIndex).getLayoutX(), powerButtons.get(symbolIndex).getLayoutY()));
            animation.startSpriteAnimation();
            view().gameArea().addChildren(animation);

            if (marvelData.getGameInfo().getWinningLevel() == selectedPower) {
                // A second, looping sprite is created for each winning pick but only queued here.
                Sprite winAnimationLoop = getPowerAnimationSymbol(selectedPower, true);
                winAnimationLoop.setLayoutPos(powerButtons.get(symbolIndex).getLayoutX(), powerButtons.get(symbolIndex).getLayoutY());
                winAnimations.add(winAnimationLoop);
            }

            // Marked -1 so random picks and showAllSymbols skip this index.
            symbolsData.set(symbolIndex, -1);
            int currentCounter = winInfo.get(selectedPower) + 1;
            winInfo.put(selectedPower, currentCounter);

            // The sound depends on the new count: the first pick of a level plays marvel_button_1,
            // the third plays marvel_button_3.
            Sound.Ref marvelButtonSound = getMarvelButtonSound(currentCounter);
            marvelButtonSound.play();

            // Reaching three picks of one level ends the round. Because of the swap above, only
            // the winning level can get here. The countdown is stopped so it cannot pick on its
            // own (it has not started yet when the win is picked during the match-3 fade), and
            // the win panel waits for the button sound to finish.
            if (currentCounter >= WIN_COUNT) {
                if (tickTimerHandler != null) {
                    tickTimerHandler.cancel();
                }
                Widgets.setDisabled(true, powerButtons);
                showAllSymbols();
                // The win panel is delayed by the duration of the button sound just played.
                timerHandler = Project.runAfter(marvelButtonSound.getDuration(), new Runnable() {
                    @Override
                    public void run() {
                        showWinPanel();
                    }
                });
            }
        }
    }

    protected void showAllSymbols() {
        // Each winning pick has one queued loop, so with three winning picks three loops start
        // here.
        for (Sprite winAnimation : winAnimations) {
            winAnimation.startSpriteAnimation();
            view().gameArea().addChildren(winAnimation);
        }

        final Widget shinePowerImage = getPowerShine(marvelData.getGameInfo().getWinningLevel());
        shinePowerImage.startTweenAnimation(Resources.getAnimation("marvel_info_shine"), new AnimationHandler() {

            @Override
            public void onStart() {
                shinePowerImage.setVisible(true);
            }

            @Override
            public void onEnd() {
                shinePowerImage.setVisible(false);
            }
        });

        // Reveals every index still not picked, fading its symbol in at that button's position,
        // then marks it -1 so it is not revealed twice.
        for (int i = 0; i < symbolsData.size(); i++) {
            if (symbolsData.get(i) != -1) {
                Widget symbol = getSymbolWidget(symbolsData.get(i));
                symbol.setOpacity(0);
                symbol.setLayoutPos(powerButtons.get(i).getLayoutX(), powerButtons.get(i).getLayoutY());
                symbol.startTweenAnimation(Resources.getAnimation("marvel_show_symbol"));
                view().gameArea().addChildren(symbol);
                symbolsData.set(i, -1);
            }
        }
        // Buttons are hidden because revealed symbols now sit in their place.
        Widgets.setVisible(false, powerButtons);
    }

    protected void showWinPanel() {
        getWinImage(marvelData.getGameInfo().getWinningLevel()).setVisible(true);

        view().jackpotSummary().setText(GameContext.formatAmount(marvelData.getGameInfo().getTotalWin()));

        SoundSet.MarvelOutro.stopPool();
        SoundSet.MarvelOutro.play();

        final Widget winPanel = view().jackpotWinPanel();

        if (GameContext.regulations().isSkipMarvelPlayingRound()) {
            winPanel.setVisible(true);
        } else {
            winPanel.startTweenAnimation(Resources.getAnimation("marvel_win_panel"), new AnimationHandler() {
                @Override
                public void onStart() {
                    winPanel.setVisible(true);
                }
            });
        }
        view().closeButton().startTweenAnimation(Resources.getAnimation("marvel_continue_btn"));
    }

    // swaps the first winning-level symbol with the one at aimIndex
    protected void changeReelInfo(int aimIndex) {
        // For example, with entries [2, 1, 3] and winning level 1, aiming at index 0 finds index 1
        // and gives [1, 2, 3]. Entries already picked are -1 and never match.
        int aimSymbol = symbolsData.get(aimIndex);
        for (int i = 0; i < symbolsData.size(); i++) {
            // intValue on both sides compares numbers, not Integer references.
            if (symbolsData.get(i).intValue() == marvelData.getGameInfo().getWinningLevel().intValue()) {
                symbolsData.set(i, aimSymbol);
                symbolsData.set(aimIndex, marvelData.getGameInfo().getWinningLevel());
                break;
            }
        }
    }

    protected void startCounting() {
        // Starting from 30, each tick shows one second less and plays the timer sound; the tick
        // that reaches 0 shows 0, cancels the repeating timer and hands over to automatic picks.
        tickTimerHandler = Project.runEvery(1000, new Runnable() {
            @Override
            public void run() {
                timeLeft--;
                updateTimeLeft();
                if (timeLeft <= 0) {
                    tickTimerHandler.cancel();
                    // Buttons are disabled so clicks cannot compete with the automatic picks.
                    Widgets.setDisabled(true, powerButtons);
                    selectForUser();
                } else {
                    SoundSet.MarvelTimer.play();
                }
            }
        });
    }

    /**
     * An automatic pick is made every second until the winning level has three picks. The handle
     * goes into tickTimerHandler so destroy can cancel the chain. A pick that completes the win
     * cancels the handle itself before the next pick is scheduled.
     */
    protected void selectForUser() {
        // The random index always points at an unpicked entry while any exist; the pick goes
        // through the same swap rule as a click.
        selectSymbol(getRandomSymbolIndex());

        // A pick that reached the win count ends the chain by not scheduling another one.
        if (winInfo.get(marvelData.getGameInfo().getWinningLevel()) < WIN_COUNT) {
            tickTimerHandler = Project.runAfter(1000, new Runnable() {
                @Override
                public void run() {
                    selectForUser();
                }
            });
        }
    }

    /**
     * Returns -1 when every entry is -1; otherwise it draws random indexes until one is not -1.
     */
    protected int getRandomSymbolIndex() {
        int index;

        boolean valueFound = false;
        // This scan makes sure at least one unpicked entry exists before the draw loop, which
        // would otherwise not end.
        for (int power : symbolsData) {
            if (power != -1) {
                valueFound = true;
                break;
            }
        }
        if (valueFound) {
            for (;;) {
                index = random.nextInt(symbolsData.size());
                if (symbolsData.get(index) != -1) {
                    break;
                }
            }
        } else {
            index = -1;
        }
        return index;
    }

    protected void resetWinInfo() {
        // Levels 1 to 4 are the only keys, so selectSymbol's counts work only for symbols in that
        // range.
        for (int i = 1; i <= 4; i++) {
            winInfo.put(i, 0);
        }
    }

    protected void updateTimeLeft() {
        view().marvelTimer().setText(String.valueOf(timeLeft));
    }

    protected void updateWinValues() {
        for (MarvelJackpotType jpType : MarvelJackpotType.values()) {
            ((Label) view().root().lookup("marvel_" + jpType.name().toLowerCase())).setText(GameContext.formatAmount(marvelData.getJackpot(jpType)));
        }
    }

    protected static Sound.Ref getMarvelButtonSound(int level) {
        return new Sound.Ref("marvel_button_" + level);
    }

    /**
     * Builds the widget id from the lowercased type name, adding "_loop" for the looping version;
     * returns null for a level with no matching type.
     */
    protected Sprite getPowerAnimationSymbol(int jackpotType, boolean loop) {
        final MarvelJackpotType type = MarvelJackpotType.get(jackpotType);
        if (type == null) {
            return null;
        } else {
            return Widgets.createAndSetupWidget("mrv." + type.name().toLowerCase() + "_animation" + (loop ? "_loop" : ""));
        }
    }

    protected Widget getPowerShine(int jackpotType) {
        final MarvelJackpotType type = MarvelJackpotType.get(jackpotType);
        if (type == null) {
            return null;
        } else {
            // Looked up in the existing view tree, unlike getSymbolWidget, which creates a new
            // image each call.
            return view().root().lookup("marvel_" + type.name().toLowerCase() + "_shine");
        }
    }

    protected Widget getSymbolWidget(int jackpotType) {
        final MarvelJackpotType type = MarvelJackpotType.get(jackpotType);
        if (type == null) {
            return null;
        } else {
            // A new image is created on each call, and showAllSymbols adds each one to the game
            // area, from which onHide removes it.
            return new ImageRegion(Resources.slice("mrv." + type.name().toLowerCase() + "_symbol"));
        }
    }

    protected Widget getWinImage(int jackpotType) {
        final MarvelJackpotType type = MarvelJackpotType.get(jackpotType);
        if (type == null) {
            return null;
        } else {
            return view().root().lookup("marvel_" + type.name().toLowerCase() + "_win");
        }
    }

    @Override
    public void destroy() {
        // Only destroy cancels pending timers; onHide leaves them running, so a delay still
        // pending when the scene hides can still fire.
        super.destroy();
        if (timerHandler != null) {
            timerHandler.cancel();
        }
        if (tickTimerHandler != null) {
            tickTimerHandler.cancel();
        }
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
    }

}
