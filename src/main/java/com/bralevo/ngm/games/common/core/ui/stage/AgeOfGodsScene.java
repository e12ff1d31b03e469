/*
 * Plays a pick-three coin round: each coin hides a jackpot level, and picking three coins of one
 * level wins it. Clicks and auto-picks both go through selectSymbol, which reveals a coin, counts
 * picks per level in winInfo and starts the flight of a coin to that level's bar. A non-winning
 * level that already has two picks is swapped with a winning coin, so while a winning coin remains
 * only the round's winning level can reach three. A 30 second countdown auto-picks a random coin
 * each second after it runs out, until the winning level is complete. The win then leads through
 * the win animation to the win panel. The close button fires the jackpot end event with the total
 * win.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.marvel.MarvelJackpotType;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.animation.AgeOfGodsAnimationHelper;
import com.bralevo.ngm.games.common.core.ui.view.AgeOfGodsView;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AgeOfGodsScene extends Scene<AgeOfGodsView> {

    protected static final int DEFAULT_TIME_LEFT = 30;
    protected static final int WIN_COUNT = 3;
    /**
     * Handlers registered once in init through configureView. They are kept for the whole life of
     * the scene and removed only in destroy.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<>();
    protected List<Pane> coinCells;
    protected List<Widget> coins;
    protected List<Pane> jackpotBars;
    protected List<Pane> jackpotBarPoints;
    protected Sprite animatedCoin;
    protected int timeLeft;
    /**
     * Level of each coin, in the same order as coins and coinCells. A revealed coin is set to -1
     * so the random picker skips it.
     */
    protected List<Integer> symbolsData;
    protected MarvelData ageOfGodsData;
    protected Random random;
    protected AgeOfGodsAnimationHelper animationHelper;
    /**
     * Holds either the one-second countdown or the pending auto-pick, whichever was scheduled
     * last, so a single cancel stops the current one.
     */
    protected Timer.Handle tickTimerHandler;
    protected List<Widget> selectedPowerIcons = new ArrayList<>();
    /**
     * Cells where the winning level was revealed. The win animation places its icons on these
     * cells.
     */
    protected List<Integer> winIndices;
    protected Widget closeButton;
    /**
     * Maps each jackpot level to the number of picks of it so far. It is reset to 0 for every
     * level on each show.
     */
    protected Map<Integer, Integer> winInfo = new HashMap<>();
    protected InvalidationListener<Observable> orientationListener;

    @Override
    public void init() {
        super.init();
        configureView();
        animationHelper = new AgeOfGodsAnimationHelper(view());
        random = new Random();
        // The flying coin was placed at a scene position taken when it was created. After an
        // orientation change it is hidden instead of being left at that position.
        orientationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                if (animatedCoin != null) {
                    animatedCoin.setVisible(false);
                }
            }
        };
    }

    @Override
    public void onShow() {
        super.onShow();
        Stage.orientationProperty().addListener(orientationListener);

        // Each show rebuilds its working state from the round data. The reel info is copied, so
        // marking revealed coins with -1 leaves the round data unchanged.
        ageOfGodsData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().peek();
        symbolsData = new ArrayList<>(ageOfGodsData.getGameInfo().getReelInfo());
        timeLeft = DEFAULT_TIME_LEFT;
        winIndices = new ArrayList<>();
        updateWinValues();
        updateTimeLeft();
        resetWinInfo();
        configureWinPanel();

        // In skip mode or for a restored round, no picking happens: the coins stay disabled and
        // the win panel appears at once.
        if (GameContext.regulations().isSkipMarvelPlayingRound() || ageOfGodsData.isRestored()) {
            enableBottomPanelWinState(true);
            disableCoins(true);
            showWinPanel();
        } else {
            enableBottomPanelWinState(false);
            startJackpotRound();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // The listener is added again in onShow().
        Stage.orientationProperty().removeListener(orientationListener);

        // Undoes what a round leaves behind: the flying coins, the revealed icons, moved bars,
        // hidden coins and shown bar points. The next show then starts from a clean view.
        view().jackpotWinPanel().setBackground(new Background(Slice.EMPTY));
        view().powerAnimContainer().removeChildren();
        view().coinAnimContainer().removeChildren();
        view().backWinShine().stopSpriteAnimation();
        closeButton.stopTweenAnimation();
        for (Widget icon : selectedPowerIcons) {
            if (icon.hasParent()) {
                icon.removeFromParent();
            }
        }
        selectedPowerIcons.clear();
        for (Pane bar : jackpotBars) {
            bar.transform().setIdentity();
        }
        Widgets.setVisible(true, coins);
        Widgets.setVisible(false, jackpotBarPoints);
    }

    protected void startJackpotRound() {
        startCounting();
        disableCoins(false);
        SoundSet.AoGLoadingScreen.stopPool();
        SoundSet.AoGAmbient.loop();
    }

    protected void configureView() {
        jackpotBars = view().jackpotBars();
        jackpotBarPoints = view().jackpotBarPoints();
        coins = view().coins();
        coinCells = view().coinCells();
        closeButton = view().closeButton();
        for (int i = 0; i < coins.size(); i++) {
            final Widget button = coins.get(i);
            final int symbolIndex = i;
            // Each coin's position in the list is captured as its index into symbolsData.
            hRegs.add(button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    selectSymbol(symbolIndex);
                }
            }));
        }
        hRegs.add(closeButton.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // Disabling the button first keeps a second click from firing the end event again.
                closeButton.setDisabled(true);
                Audio.stopAll();
                SoundSet.AoGCoinSelect.play();
                Events.fire(new JackpotEndEvent(ageOfGodsData.getGameInfo().getTotalWin()));
            }
        }));
    }

    public void enableBottomPanelWinState(boolean isWin) {
        view().infoMsg().setVisible(!isWin);
        view().timeLeftContainer().setVisible(!isWin);
        view().congratulationsLabel().setVisible(isWin);
    }

    protected void configureWinPanel() {
        String postfix = getJackpotName(ageOfGodsData.getGameInfo().getWinningLevel());
        view().jackpotWinPanel().setBackground(new Background(Resources.slice("aog.win_bg_" + postfix)));
        view().jackpotWinPanel().setOpacity(0);
        view().jackpotWinMsg().setBackground(new Background(Resources.slice("aog.msg_" + postfix)));
    }

    private void sweepWinSymbols() {
        for (Integer idx : winIndices) {
            animationHelper.sweepCoinContainer(coinCells.get(idx), 4);
        }
    }

    protected void selectSymbol(int index) {
        final int selectedPower = symbolsData.get(index);
        // A non-winning power may not reach the win count: swap in the winning symbol instead
        if (ageOfGodsData.getGameInfo().getWinningLevel() != selectedPower && winInfo.get(selectedPower) == 2) {
            changeReelInfo(index);
            selectSymbol(index);
        } else {
            SoundSet.AoGCoinSelect.play();
            Widget coin = coins.get(index);
            coin.setVisible(false);
            ImageRegion powerIcon = new ImageRegion(Resources.slice("aog.reg_" + getJackpotName(selectedPower)));
            selectedPowerIcons.add(powerIcon);
            Pane coinContainer = coinCells.get(index);
            coinContainer.addChildren(0, powerIcon);
            if (selectedPower == ageOfGodsData.getGameInfo().getWinningLevel()) {
                winIndices.add(index);
            }
            symbolsData.set(index, -1);
            int points = winInfo.get(selectedPower);
            points++;
            // The third pick of a level ends the round: the countdown or pending auto-pick is
            // cancelled and the coins are locked.
            if (points == WIN_COUNT) {
                tickTimerHandler.cancel();
                disableCoins(true);
            }
            winInfo.put(selectedPower, points);
            animationHelper.sweepCoinContainer(coinContainer, 2);
            animateSelection(coinContainer, selectedPower, points);
        }
    }

    protected void animateSelection(final Pane coinContainer, final int selectedPower, int points) {
        final boolean win = points == WIN_COUNT;
        // Bars are stored in reverse level order. With four bars, level 1 uses index 3 and level 4
        // uses index 0.
        final Pane jpBar = jackpotBars.get(jackpotBars.size() - selectedPower);
        Pane jpBarPoint = getJackpotBarPoint(selectedPower, points - 1);
        animatedCoin = createCoinSprite(coinContainer.localToScene(Point2D.ZERO));
        jpBar.bringToFront();
        // The win animation starts only after the third coin's flight ends.
        animationHelper.animateCoinSelection(animatedCoin, jpBar, jpBarPoint, win, points, new Runnable() {
            @Override
            public void run() {
                if (win) {
                    startWinAnimation();
                }
            }
        });
    }

    protected void startWinAnimation() {
        List<Pane> powerIcons = new ArrayList<>();
        for (Integer idx : winIndices) {
            Pane powerIcon = Widgets.createAndSetupWidget("aog.win_icon_" + getJackpotName(ageOfGodsData.getGameInfo().getWinningLevel()));
            powerIcon.setLayoutPos(coinCells.get(idx).layoutPosProperty().getValue());
            powerIcons.add(powerIcon);
        }
        sweepWinSymbols();
        animationHelper.jackpotWinAnimation(powerIcons, new Runnable() {
            @Override
            public void run() {
                showWinPanel();
            }
        });
    }

    protected void showWinPanel() {
        view().jackpotSummary().setText(GameContext.formatAmount(ageOfGodsData.getGameInfo().getTotalWin()));
        SoundSet.AoGAmbient.stop();
        SoundSet.AoGWinSound.play();
        Widget winPanel = view().jackpotWinPanel();
        view().backWinShine().startSpriteAnimation();
        if (GameContext.regulations().isSkipMarvelPlayingRound()) {
            winPanel.setOpacity(1);
        } else {
            animationHelper.winPanelAppearAnim(winPanel);
        }
        closeButton.startTweenAnimation(Resources.getAnimation("aog.continue_btn"));
        closeButton.setDisabled(false);
    }

    protected void changeReelInfo(int aimIndex) {
        int aimSymbol = symbolsData.get(aimIndex);
        for (int i = 0; i < symbolsData.size(); i++) {
            // Swaps with the first unrevealed coin holding the winning level. If no such coin
            // remains, nothing changes.
            if (symbolsData.get(i).intValue() == ageOfGodsData.getGameInfo().getWinningLevel().intValue()) {
                symbolsData.set(i, aimSymbol);
                symbolsData.set(aimIndex, ageOfGodsData.getGameInfo().getWinningLevel());
                break;
            }
        }
    }

    protected void startCounting() {
        tickTimerHandler = Project.runEvery(1000, new Runnable() {
            @Override
            public void run() {
                // At zero the countdown stops and the automatic picks begin. The tick sound still
                // plays on that last tick.
                timeLeft--;
                updateTimeLeft();
                if (timeLeft <= 0) {
                    tickTimerHandler.cancel();
                    disableCoins(true);
                    selectForUser();
                }
                playTickSound();
            }
        });
    }

    protected void selectForUser() {
        // Picks once, then picks again every second while the winning level has fewer than three
        // picks. selectSymbol cancels the handle when the third pick lands.
        selectSymbol(getRandomSymbolIndex());
        if (winInfo.get(ageOfGodsData.getGameInfo().getWinningLevel()) < WIN_COUNT) {
            tickTimerHandler = Project.runAfter(1000, new Runnable() {
                @Override
                public void run() {
                    selectForUser();
                }
            });
        }
    }

    protected int getRandomSymbolIndex() {
        int result = -1;
        // The loop only checks that some unrevealed coin exists. If one does, random indices are
        // drawn until one lands on an unrevealed coin; if none does, -1 is returned.
        for (int i : symbolsData) {
            if (i == -1) {
                continue;
            }
            do {
                result = random.nextInt(symbolsData.size());
            } while (symbolsData.get(result) == -1);
            break;
        }
        return result;
    }

    protected void updateTimeLeft() {
        view().aogTimer().setText(String.valueOf(timeLeft));
    }

    protected void updateWinValues() {
        for (MarvelJackpotType jackpotType : MarvelJackpotType.values()) {
            // The won level shows the round's total win, and every other level shows its current
            // jackpot amount.
            final long jackpotWinAmount = jackpotType.getWinningLevel() == ageOfGodsData.getGameInfo().getWinningLevel() ?
                    ageOfGodsData.getGameInfo().getTotalWin() :
                    ageOfGodsData.getJackpot(jackpotType);
            // In a restored round, a level with a zero amount shows the text "empty" instead of a
            // formatted zero.
            if (ageOfGodsData.isRestored() && jackpotWinAmount == 0) {
                jackpotWinLabel(jackpotType).setText("empty");
            } else {
                jackpotWinLabel(jackpotType).setText(GameContext.formatAmount(jackpotWinAmount));
            }
        }
    }

    protected Label jackpotWinLabel(MarvelJackpotType type) {
        return view().root().lookup("aog_label_" + type.name().toLowerCase());
    }

    protected void resetWinInfo() {
        for (MarvelJackpotType jackpotType : MarvelJackpotType.values()) {
            winInfo.put(jackpotType.getWinningLevel(), 0);
        }
    }

    protected Sprite createCoinSprite(IPoint2D pos) {
        Sprite coinSpriteAnim = Widgets.createAndSetupWidget("aog.coin_anim");
        view().coinAnimContainer().addChildren(coinSpriteAnim);
        coinSpriteAnim.transform().setTranslation(pos.x(), pos.y());
        return coinSpriteAnim;
    }

    protected String getJackpotName(int jackpotIndex) {
        MarvelJackpotType jackpotType = MarvelJackpotType.get(jackpotIndex);
        // An unknown level gives an empty suffix for the resource keys built from it.
        return jackpotType != null ? jackpotType.name().toLowerCase() : "";
    }

    protected Pane getJackpotBarPoint(int jackpotIndex, int pointIndex) {
        // Each bar has three points, stored bar by bar in reverse level order. With four bars, the
        // third point of level 1 is (4 - 1) * 3 + 2 = 11.
        return jackpotBarPoints.get((jackpotBars.size() - jackpotIndex) * 3 + pointIndex);
    }

    protected void disableCoins(boolean state) {
        Widgets.setDisabled(state, coins);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The handle may be null if the scene is destroyed before any round has started counting.
        if (tickTimerHandler != null) {
            tickTimerHandler.cancel();
        }
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
    }

    protected void playTickSound() {
        // The tick sound plays only during the last ten seconds of the countdown and while the
        // auto-picks run.
        if (timeLeft <= 10) {
            SoundSet.AoGTimer.play();
        }
    }

}
