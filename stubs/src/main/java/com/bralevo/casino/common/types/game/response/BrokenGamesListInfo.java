// Stand-in for the casino's payload listing the codes of the player's broken games.
package com.bralevo.casino.common.types.game.response;

import java.util.List;

public class BrokenGamesListInfo {

    private final List<String> brokenGames;

    public BrokenGamesListInfo(List<String> brokenGames) {
        this.brokenGames = brokenGames;
    }

    public List<String> getBrokenGames() {
        return brokenGames;
    }
}
