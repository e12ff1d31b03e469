/*
 * Bundles one user's game mode with balance, login data and game data objects, which are created
 * once in the constructor and never replaced.
 */
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.ngm.games.common.core.model.GameData;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.user.Balance;
import com.bralevo.ngm.games.common.core.model.user.LoginData;

/**
 * Context that describes game in mode from all points of view. Has balance implementation,
 * login data and game data.
 */
public final class UserContext {

  /**
   * Null until setGameMode is called.
   */
  private GameMode gameMode;

  private Balance balance;

  private LoginData loginData;

  private GameData gameData;

  public UserContext() {
    balance = new Balance();
    loginData = new LoginData();
    gameData = new GameData();
  }

  public GameMode getGameMode() {
    return gameMode;
  }

  public void setGameMode(GameMode gameMode) {
    this.gameMode = gameMode;
  }

  public Balance getBalance() {
    return balance;
  }

  public LoginData getLoginData() {
    return loginData;
  }

  public GameData getGameData() {
    return gameData;
  }

  /**
   * Every mode other than REAL and GAME_BONUS counts as offline, including null. So
   * isOfflineMode() returns true before setGameMode is called.
   */
  public boolean isOfflineMode(GameMode mode) {
    return mode != GameMode.REAL && mode != GameMode.GAME_BONUS;
  }

  public boolean isOfflineMode() {
    return isOfflineMode(gameMode);
  }

}
