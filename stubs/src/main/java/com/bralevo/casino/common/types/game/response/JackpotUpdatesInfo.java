// Stand-in for the casino's payload of jackpot updates: the amounts per coin size, keyed by jackpot game code.
package com.bralevo.casino.common.types.game.response;

import java.util.List;
import java.util.Map;

public class JackpotUpdatesInfo {

    private final Map<String, List<JackpotUpdates>> jackpotUpdates;

    public JackpotUpdatesInfo(Map<String, List<JackpotUpdates>> jackpotUpdates) {
        this.jackpotUpdates = jackpotUpdates;
    }

    public Map<String, List<JackpotUpdates>> getJackpotUpdates() {
        return jackpotUpdates;
    }
}
