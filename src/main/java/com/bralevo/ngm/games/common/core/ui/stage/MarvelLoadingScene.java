/*
 * Loading scene for a marvel round taken from the top of the game state's mode stack. It shows
 * load progress as a percentage and, when the round has a start time, counts that time down on
 * screen before finishing. show builds a callback that performs the base finish, and both the
 * countdown and onFinish go through that callback.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.BaseLoadingScene;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.core.ui.view.MarvelLoadingView;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.timer.Timer;

public class MarvelLoadingScene extends BaseLoadingScene<MarvelLoadingView> {

    private Timer.Handle timerHandle;
    private DelayedHandler onFinishCallback;

    /**
     * Converts to percent: done 25 of total 50 gives 50; a total of zero gives a non-finite float.
     */
    @Override
    public void updateProgress(float done, float total) {
        // show some progress
        view().progress().setProgress(done / total * 100f);
    }

    @Override
    public void show(final Scene from) {

        // A countdown still running from an earlier show is stopped, so it no longer signals.
        if (timerHandle != null) {
            timerHandle.cancel();
        }

        // The casts require the current state to be a mode game state whose top mode is
        // MarvelData.
        final MarvelData marvelData = (MarvelData)((IModeGameState)GameContext.state()).getModeStack().peek();

        onFinishCallback = new DelayedHandler(1) {
            @Override
            public void onFinish() {
                MarvelLoadingScene.super.onFinish(from);
            }
        };
        // Each tick shows the remaining seconds, then decrements the shared start time. A start
        // time of 3 shows 3, 2, 1, 0 and finishes on the fourth tick, about three seconds in. The
        // message key depends on whether regulations skip the marvel playing round.
        if (marvelData.getGameInfo().getStartTime() > 0) {
            // count down the start time once per second, then finish
            timerHandle = Project.timer().atThenEvery(0, 1000, new Runnable() {
                @Override
                public void run() {
                    view().startTime().setText(TextMap.format(
                            GameContext.regulations().isSkipMarvelPlayingRound() ? "marvel_wait_time" : "marvel_start_time", String.valueOf(marvelData.getGameInfo().getStartTime())
                    ));
                    if (marvelData.getGameInfo().getStartTime() <= 0) {
                        timerHandle.cancel();
                        onFinishCallback.run();
                    } else {
                        marvelData.getGameInfo().setStartTime(marvelData.getGameInfo().getStartTime() - 1);
                    }
                }
            });
        } else {
            onFinishCallback.run();
        }

        super.show(from);
    }

    @Override
    protected void onFinish(Scene<? extends View> from) {
        if (onFinishCallback != null) {
            onFinishCallback.run();
        }
    }
}
