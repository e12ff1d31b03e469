// Stand-in for the maker's timer: runs delayed and repeating actions as absolute time passes.
package com.bralevo.utils.timer;

import java.util.ArrayList;
import java.util.List;

public class Timer {

    public interface Handle {
        void cancel();
    }

    protected final List<Action> actions = new ArrayList<>();
    protected float now;

    public void update(float nowMs) {
        now = nowMs;
        Action next;
        while ((next = nextDue()) != null) {
            if (next.period > 0) {
                next.due += next.period;
            } else {
                actions.remove(next);
            }
            next.runnable.run();
        }
    }

    public Handle after(int delayMs, Runnable action) {
        return add(delayMs, 0, action);
    }

    public Handle every(int periodMs, Runnable action) {
        return add(periodMs, Math.max(periodMs, 1), action);
    }

    public Handle atThenEvery(int initialMs, int periodMs, Runnable action) {
        return add(initialMs, Math.max(periodMs, 1), action);
    }

    // A period of 0 means "run once"; repeating actions repeat at least every millisecond.
    private Handle add(int delayMs, int periodMs, Runnable runnable) {
        Action action = new Action(now + delayMs, periodMs, runnable);
        actions.add(action);
        return action;
    }

    private Action nextDue() {
        Action next = null;
        for (Action action : actions) {
            if (action.due <= now && (next == null || action.due < next.due)) {
                next = action;
            }
        }
        return next;
    }

    private class Action implements Handle {
        double due;
        final int period;
        final Runnable runnable;

        Action(double due, int period, Runnable runnable) {
            this.due = due;
            this.period = period;
            this.runnable = runnable;
        }

        @Override
        public void cancel() {
            actions.remove(this);
        }
    }
}
