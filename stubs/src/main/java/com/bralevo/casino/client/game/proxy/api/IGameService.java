// Stand-in for the casino client's game service: each call sends one request to the casino.
package com.bralevo.casino.client.game.proxy.api;

import com.bralevo.core.client.api.IService;

public interface IGameService extends IService {

    void killGameWindowSession(String gameCode, String windowId);

    void getBrokenGames(String gameCode);

    void reserveBrokenGame(String gameCode);

    void closeSingleInstanceGame(String gameCode);

    void gameLimits(String gameCode);

    void gameLogin(String gameCode);

    void gameLogout(String gameCode);

    void subscribeJackpotUpdates();

    void marvelJackpotGame();
}
