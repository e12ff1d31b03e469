/*
 * Shows a loading overlay for the round on top of the mode stack while the round's own scene
 * loads, then shows that scene and fades the overlay out. show() starts two tracks that meet at
 * one shared DelayedHandler: a once-a-second countdown of the round's start time, and a chain that
 * loads this overlay, adds it to the stage and then loads the target scene with progress shown.
 * Both tracks call run on that handler, and its onFinish is what shows the target scene and starts
 * the hide animation. The countdown lowers the start time stored in the round data itself.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.marvel.MarvelJackpotType;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.core.ui.view.AoGLoadingView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.utils.timer.Timer;

public class AgeOfGodsLoadingScene extends LoadingScene<AoGLoadingView> {

    private Timer.Handle timerHandle;

    @Override
    public void updateProgress(float loaded, float total) {
        // Converts the loader's counts into a percentage, for example 3 of 4 loaded gives 3 / 4 *
        // 100 = 75.
        view().progress()
                .setProgress(loaded / total * 100);
    }

    @Override
    public void show(Scene scene) {

        // A countdown still running from an earlier show is stopped, so it no longer signals.
        if (timerHandle != null) {
            timerHandle.cancel();
        }

        // The round data is read from the top of the mode stack without removing it; the countdown
        // below lowers its start time in place.
        final MarvelData ageOfGodsData = (MarvelData) ((IModeGameState) GameContext.state()).getModeStack().peek();

        // Shared by the countdown and the target scene's load. Its onFinish shows the target scene
        // on the stage and then starts fading this overlay out.
        DelayedHandler callback = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                Stage.show(scene);
                hideLoadingScene();
            }
        };

        // Count down the start time once per second before showing the scene
        if (ageOfGodsData.getGameInfo().getStartTime() > 0) {
            // The first tick runs at once and each later one a second apart. Each tick shows the
            // current value before lowering it. With a start time of 2 the ticks show 2, then 1,
            // then 0, and only the tick that shows 0 cancels the timer and runs the callback.
            timerHandle = Project.timer().atThenEvery(0, 1000, new Runnable() {
                @Override
                public void run() {
                    view().startTime()
                            .setText(TextMap.format(
                                    GameContext.regulations().isSkipMarvelPlayingRound() ? "marvel_wait_time_1" : "marvel_start_time_1",
                                    String.valueOf(ageOfGodsData.getGameInfo().getStartTime())));
                    if (ageOfGodsData.getGameInfo().getStartTime() <= 0) {
                        timerHandle.cancel();
                        callback.run();
                    } else {
                        ageOfGodsData.getGameInfo().setStartTime(ageOfGodsData.getGameInfo().getStartTime() - 1);
                    }
                }
            });
        } else {
            callback.run();
        }

        // This is set before load starts, so the preload flags of the won level's win background
        // are already in place when the scene loads.
        setupBackgroundLoadRules(ageOfGodsData);

        // Loads this overlay's own resources first. Only then is it added to the stage, and only
        // then does the target scene start loading with its progress fed into the bar.
        load(new SceneLoadHandler() {
            @Override
            public void onFinish(Scene s) {
                showLoadingScene();
                scene.load(new SceneLoadHandler() {
                    @Override
                    public void onProgress(Scene s, float progress, float total) {
                        updateProgress(progress, total);
                    }

                    @Override
                    public void onFinish(Scene s) {
                        callback.run();
                    }
                });
            }
        });
    }

    protected void hideLoadingScene() {
        // The overlay is removed from the stage only when the hide animation ends, so it stays
        // visible while it fades.
        Animation sceneHideAnim = Resources.getAnimation("aog.loading_hide_anim").createAnimation(view().root());
        sceneHideAnim.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                Stage.removeOverlay(AgeOfGodsLoadingScene.this);
            }
        });
        sceneHideAnim.start();
    }

    protected void showLoadingScene() {
        // The loading container is revealed only after the background tween ends.
        Stage.addOverlay(this);
        Animation sceneAppearAnim = view().background().getTweenAnimation().createAnimation(view().background());
        sceneAppearAnim.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                view().loadingContainer().setVisible(true);
            }
        });
        sceneAppearAnim.start();
    }

    protected void setupBackgroundLoadRules(MarvelData ageOfGodsData) {
        for (MarvelJackpotType jackpotType : MarvelJackpotType.values()) {
            // Only the image key of the level equal to the round's winning level is touched. The
            // two setPreload calls are made on it in this order, and the win backgrounds of the
            // other levels are left as they are.
            if (ageOfGodsData.getGameInfo().getWinningLevel() == jackpotType.getWinningLevel()) {
                //Preload only WinBG for the earned jackpot
                Resources.getProvider().getImage("aog.win_bg_" + jackpotType.name().toLowerCase()).setPreload(false, true);
                Resources.getProvider().getImage("aog.win_bg_" + jackpotType.name().toLowerCase()).setPreload(true, false);
            }
        }
    }

}
