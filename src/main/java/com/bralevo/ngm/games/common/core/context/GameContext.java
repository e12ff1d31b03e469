/*
 * Holds the process-wide game services and models in static fields. Startup code installs each one
 * through its setter, and the rest of the game reads them through the short accessors such as
 * config(), state(), user() and settings(). destroy clears them, hides the wait screen and resets
 * pause and the sound set, so the setters must be called again before the next use. Pausing goes
 * through a Switcher whose hooks pause or resume the Project and mirror the result into a
 * BooleanProperty that observers can bind to.
 */
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.model.GameData;
import com.bralevo.ngm.games.common.core.model.MoneyFormat;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.Switcher;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.state.IGameState;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.WaitScreen;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.i18n.MoneyFormatter;

public abstract class GameContext {

  private static UserContext userContext;
  private static GameConfiguration config;
  private static PlatformMessenger messenger;
  private static MoneyFormatter moneyFormatter;
  private static Regulations regulations;
  private static MoneyFormat moneyFormat;
  private static IGameState state;
  private static WaitScreen waitScreen;
  private static Settings settings;
  
  /**
   * Fetch this through getPauseProperty again after each destroy. destroy replaces it with a new
   * instance, and listeners on the old one no longer see pause changes.
   */
  private static BooleanProperty pauseProperty = new BooleanProperty(false);
  /**
   * pause() and resume() drive this switcher; its hooks keep the Project's paused state and
   * pauseProperty in step.
   */
  private static Switcher pause = new Switcher() {    
    @Override
    protected void onEnable() {
      Project.pause();
      pauseProperty.setValue(true);
    }
    
    @Override
    protected void onDisable() {
      Project.resume();
      pauseProperty.setValue(false);
    }
  };

  private static String domain;


  public static void setUserContext(UserContext userContext) {
    GameContext.userContext = userContext;
  }

  public static void setGameConfig(GameConfiguration config) {
    GameContext.config = config;
  }
  
  public static void setMoneyFormatter(MoneyFormatter moneyFormatter) {
    GameContext.moneyFormatter = moneyFormatter;
  }
  
  public static void setPlatformMessenger(PlatformMessenger messenger)  {
    GameContext.messenger = messenger;
  }
  
  public static void setRegulations(Regulations regulations) {
    GameContext.regulations = regulations;
  }

  public static void setMoneyFormat(MoneyFormat moneyFormat) {
    GameContext.moneyFormat = moneyFormat;
  }

  public static void setGameState(IGameState state) {
    GameContext.state = state;
  }

  public static void setWaitScreen(WaitScreen waitScreen) {
    GameContext.waitScreen = waitScreen;
  }

  public static void setSettings(Settings settings) {
    GameContext.settings = settings;
  }

  public static void destroy() {
    userContext = null;
    config = null;
    messenger = null;
    moneyFormatter = null;
    regulations = null;
    moneyFormat = null;
    // The wait screen is hidden before it is dropped, so one must have been set before destroy is
    // called; there is no null check here as there is in releaseUI.
    waitScreen.hide();
    waitScreen = null;
    state = null;
    settings = null;
    pauseProperty = new BooleanProperty(false);
    pause.reset();
    SoundSet.reset();
  }
  
  /**
   * The cast is unchecked, so asking for the wrong configuration subtype fails with a
   * ClassCastException where the result is assigned, not inside this method.
   */
  public static <T extends GameConfiguration> T config() {
    return (T)config;
  }

  @SuppressWarnings("unchecked")
  public static <T extends IGameState> T state() {
    return (T)state;
  }
  
  public static PlatformMessenger cp() {
    return messenger;
  }

  public static UserContext user() {
    return userContext;
  }

  public static Regulations regulations() {
    return regulations;
  }

  public static MoneyFormat moneyFormat() {
    return moneyFormat;
  }

  public static MoneyFormatter moneyFormatter() {
    return moneyFormatter;
  }

  public static WaitScreen waitScreen() {
    return waitScreen;
  }

  /**
   * Both gameData and limits go through user(), so a user context must be set first.
   */
  public static GameData gameData() {
    return user().getGameData();
  }

  public static GameLimits limits() {
    return gameData().getLimits();
  }

  public static Settings settings() {
    return settings;
  }

  /**
   * Rounds with MathUtils.round first and then formats the whole value through the money
   * formatter, which must already be set.
   */
  public static String formatAmount(double amount) {
    return formatAmount(MathUtils.round(amount));
  }

  public static String formatAmount(long amount) {
    return moneyFormatter().formatAmount(amount);
  }

  public static String formatAmount(long amount, boolean withDecimalZeros) {
    return moneyFormatter().formatAmount(amount, withDecimalZeros);
  }
  
  /**
   * blockUI and releaseUI do nothing until a wait screen is set, so they can be called during
   * startup or after destroy without effect.
   */
  public static void blockUI() {
    if (waitScreen != null) {
      waitScreen.show();
    }
  }
  
  public static void blockUI(int after) {
    if (waitScreen != null) {
      waitScreen.showDeffered(after);
    }
  }
  
  public static void releaseUI() {
    if (waitScreen != null) {
      waitScreen.hide();
    }
  }

  public static void pause() {
    pause.enable();
  }
  
  public static void resume() {
    pause.disable();
  }
  
  public static BooleanProperty getPauseProperty() {
    return pauseProperty;
  }

  /**
   * When both arguments are given, "back_url" wins.
   */
  public static String getBackUrl() {
    String backUrl = Project.arg("back_url").asText();
    if (backUrl == null) {
      // fall back to the alternative argument name
      backUrl = Project.arg("backUrl").asText();
    }
    return backUrl;
  }

  public static String getDomain() {
    return domain;
  }

  public static void setDomain(String domain) {
    GameContext.domain = domain;
  }
}
