/*
 * Turns the running total handed to tick into per-call deltas that advance a Clock.Source shared
 * with subclasses.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.project.Project;

import playn.core.PlayN;
import playn.core.util.Clock;

public abstract class AbstractTickHandler implements Project.TickHandler {

    protected Clock.Source clock = new Clock.Source(30);
    /**
     * Seeded from PlayN.tick(), so the first delta starts at construction.
     */
    protected int lastElapsed = PlayN.tick();

    @Override public void tick(int elapsed) {
        clock.update(elapsed - lastElapsed);
        lastElapsed = elapsed;
    }
}
