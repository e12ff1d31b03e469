package com.bralevo.ngm.games.common.core.net;

import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gives the offline server the limits of the game configuration: its coin sizes, with the smallest coin as the
 * minimum bet and the largest as the maximum bet.
 */
public class CasinoOfflineConfigurator implements IOfflineConfigurator {

    private final GameConfiguration config;

    public CasinoOfflineConfigurator(GameConfiguration config) {
        this.config = config;
    }

    @Override
    public IOfflineServer configureServer(OfflineServer server) {
        // A copy, so the server's list is separate from the configuration's. No coin sizes give an
        // empty list.
        List<Integer> coins = config.getCoinSizes() != null ? new ArrayList<>(config.getCoinSizes()) : new ArrayList<Integer>();
        // With no coins, both bets are 0. Collections.min and Collections.max would throw
        // NoSuchElementException on an empty list. For example, coins [5, 1, 20] give a min bet of
        // 1 and a max bet of 20.
        long minBet = coins.isEmpty() ? 0 : Collections.min(coins);
        long maxBet = coins.isEmpty() ? 0 : Collections.max(coins);
        server.setLimits(coins, minBet, maxBet);
        return server;
    }
}
