/*
 * Calls onFinish once per skipCount + 1 calls of run or onEnd, then clears the counter. With
 * skipCount 2, the first two calls only increase count from 0 to 2; the third call finds 2 <= 2,
 * resets count to 0 and calls onFinish.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

/**
 * Utility class for automatic counting of skipped animations.
 *
 */
public abstract class DelayedHandler extends AnimationHandler implements Runnable {

    private int count;
    private int skipCount;

    public DelayedHandler(int skipCount) {
        this.skipCount = skipCount;
    }

    public void reset() {
        count = 0;
    }

    @Override
    public void run() {
        if (skipCount <= count++) {
            reset();
            onFinish();
        }
    }

    @Override
    public void onStart() {
        // no op
    }

    @Override
    public void onEnd() {
        run();
    }

    public abstract void onFinish();
}
