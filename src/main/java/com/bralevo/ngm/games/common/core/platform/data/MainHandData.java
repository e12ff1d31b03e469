package com.bralevo.ngm.games.common.core.platform.data;

/**
 * The platform's answer to GameCanSwitchMainHandLayoutRequest.
 */
public class MainHandData {

    private boolean left;

    /**
     * Set from the platform's answer; no getter reads it back here.
     */
    public void setLeft(boolean left) {
        this.left = left;
    }
}
