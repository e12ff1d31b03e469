/*
 * Mutable holder of the platform's regulation values, set field by field with no validation or
 * copying. A boolean left unset reads false, so the matching restriction or option is off.
 */
package com.bralevo.ngm.games.common.core.model;

import java.util.List;

/**
 * Platform regulations, stored as prohibitions. Nothing is forbidden and turbo mode is allowed
 * until the platform says otherwise.
 */
public class Regulations {

    /**
     * The one field that starts true; setTurboModeEnabled(false) is needed to turn turbo off.
     */
    private boolean turboModeEnabled = true;
    private boolean skipMarvelPlayingRound;
    private boolean forbidAutoplayMode;
    private boolean forbidUntilFeature;
    private boolean showConfirmAutoplayDialog;
    private boolean spinStopDisabled;
    /**
     * Kept as the caller's list, not copied, and null until set.
     */
    private List<Integer> autoplayValues;
    /**
     * 0 until set; any int is accepted, including negative values.
     */
    private int minSpinDuration;
    /**
     * Null until the platform supplies text; getHelpRegulations returns it as stored.
     */
    private String helpRegulations;

    public boolean isTurboModeEnabled() {
        return turboModeEnabled;
    }

    public void setTurboModeEnabled(boolean turboModeEnabled) {
        this.turboModeEnabled = turboModeEnabled;
    }

    public boolean isSkipMarvelPlayingRound() {
        return skipMarvelPlayingRound;
    }

    public void setSkipMarvelPlayingRound(boolean skipMarvelPlayingRound) {
        this.skipMarvelPlayingRound = skipMarvelPlayingRound;
    }

    /**
     * False by default, so autoplay is allowed unless the platform forbids it.
     */
    public boolean isForbidAutoplayMode() {
        return forbidAutoplayMode;
    }

    public void setForbidAutoplayMode(boolean forbidAutoplayMode) {
        this.forbidAutoplayMode = forbidAutoplayMode;
    }

    public void setForbidUntilFeature(boolean forbidUntilFeature) {
        this.forbidUntilFeature = forbidUntilFeature;
    }

    public void setShowConfirmAutoplayDialog(boolean showConfirmAutoplayDialog) {
        this.showConfirmAutoplayDialog = showConfirmAutoplayDialog;
    }

    public void setSpinStopDisabled(boolean spinStopDisabled) {
        this.spinStopDisabled = spinStopDisabled;
    }

    public void setAutoplayValues(List<Integer> autoplayValues) {
        this.autoplayValues = autoplayValues;
    }

    public void setMinSpinDuration(int minSpinDuration) {
        this.minSpinDuration = minSpinDuration;
    }

    public String getHelpRegulations() {
        return helpRegulations;
    }

    public void setHelpRegulations(String helpRegulations) {
        this.helpRegulations = helpRegulations;
    }
}
