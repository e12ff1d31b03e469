package com.bralevo.ngm.games.common.core.model;

/**
 * An on/off switch that starts off and calls onEnable()/onDisable() only when its state changes.
 */
public abstract class Switcher {

    private boolean enabled;

    public void enable() {
        // Repeated calls do nothing, so onEnable() runs once per actual change.
        if (!enabled) {
            enabled = true;
            onEnable();
        }
    }

    public void disable() {
        if (enabled) {
            enabled = false;
            onDisable();
        }
    }

    /**
     * Back to the initial (off) state without calling onDisable().
     */
    public void reset() {
        // onDisable() is skipped even when the switch was on, so no clean-up hook runs.
        enabled = false;
    }

    protected abstract void onEnable();

    protected abstract void onDisable();
}
