package com.bralevo.ngm.games.common.core.context;

import com.bralevo.ngm.uicore.project.Resources;

public abstract class TextMap {

  public static final String EMPTY_BET = "empty_bet";
  public static final String BROKEN_GAME = "broken_game";
  public static final String LIMIT_EXCEEDED_MSG = "limit_exceeded_msg";
  public static final String LIMIT_IS_TOO_LOW_MSG = "limit_is_too_low_msg";
  public static final String EMPTY = "empty";
  public static final String CLEAR_BET_CONFIRM = "clear_bet_confirm";

  public static final String BALANCE_REAL = "balance.real";

  public static final String BALANCE_DEMO = "balance.demo";

  public static final String BALANCE_GAME_BONUS = "balance.game_bonus";

  /**
   * Gets properly formatted text by specified id and params.
   * @param key - text id
   * @param params - text params
   * @return formatted text or null if text with specified id wasn't found
   */
  public static String format(String key, String...params) {
    String rawString = Resources.getText(key);
    // A missing key returns null, never the key itself.
    if (rawString != null) {
      int index = 0;
      for (String param : params) {
        rawString = rawString.replace("{" + (index++) + "}", param);
      }
    }
    return rawString;
  }
}
