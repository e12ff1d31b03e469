// Stand-in for the casino's payload of a closed game session: the game it left unfinished, if any.
package com.bralevo.casino.common.types.game.notification;

public class CloseSingleInstanceInfo {

    private final String brokenGameCode;

    public CloseSingleInstanceInfo(String brokenGameCode) {
        this.brokenGameCode = brokenGameCode;
    }

    public String getBrokenGameCode() {
        return brokenGameCode;
    }
}
