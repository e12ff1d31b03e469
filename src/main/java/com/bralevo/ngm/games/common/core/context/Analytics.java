/*
 * Routes game analytics events to two trackers obtained from the client's service provider. A
 * "googleAnalytics" tracker serves logEvent and its click, swipe and value helpers, and a
 * "ptAnalytics" tracker serves the log overloads. init must run first; until it does, or when it
 * leaves a tracker null, the matching calls only write to the local logger or do nothing. logEvent
 * also needs a non-empty game prefix set through setGamePrefix.
 */
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.platform.services.AnalyticsTracker;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public abstract class Analytics {

  private static String gamePrefix;

  /**
   * Starts true and keeps its last value across init calls, since init only overwrites it when the
   * config has an "active" entry.
   */
  private static boolean active = true;
  private static AnalyticsTracker tracker;
  private static AnalyticsTracker ptTracker;
  protected static final Log logger = Logger.getLogger(Analytics.class);


  public static void init(JMObject<JMNode> cfg) {
    // Only the prefix and the first tracker are cleared here; ptTracker keeps whatever an earlier
    // active init created.
    gamePrefix = null;
    tracker = null;

    if (cfg != null) {
      active = cfg.getBoolean("active", active);
    }

    if (!active) {
      logger.info("DISABLED");
    } else {
      ServiceProvider serviceProvider = Project.getGameClient().getServiceProvider();

      tracker = serviceProvider.createAnalyticsTracker("googleAnalytics");
      // Without an "id" the freshly created tracker is dropped, so logEvent does nothing until a
      // later init supplies one.
      if (cfg == null || !cfg.contains("id")) {
        tracker = null;
        logger.info("GoogleAnalytics is disabled");
      } else {
        String accId = cfg.getString("id");
        tracker.startTrack(accId);
        logger.info("Start track, accountId: " + accId);
      }

      ptTracker = serviceProvider.createAnalyticsTracker("ptAnalytics");
      ptTracker.setActive(active);
    }
  }

  public static void setGamePrefix(String prefix) {
    gamePrefix = prefix;
  }

  public static boolean hasGamePrefix() {
    return gamePrefix != null && !gamePrefix.isEmpty();
  }

  public static void logEvent(String category, String action) {
    if (active && tracker != null) {
      if (!hasGamePrefix()) {
        logger.warn("GamePrefix is not set");
      } else {
        if (logger.hasLevel(Log.Level.DEBUG)) {
          logger.debug("Track: " + category + ", action: " + action);
        }
        // With prefix "roulette" and category "Chip", the category sent is "roulette_Chip".
        tracker.trackEvent(gamePrefix + "_" + category, action);
      }
    }
  }

  public static void logClick(String control) {
    logEvent(control, "Clicked");
  }

  public static void logSwipe(String control) {
    logEvent(control, "Drag");
  }

  public static void logValue(String category, Object val) {
    logEvent(category, "Value=" + val);
  }


  /**
   * Uses the current game code as the label, so GameContext must already hold a user context.
   */
  public static void log(String category, String action) {
    log(category, action, GameContext.user().getGameData().getGameCode());
  }

  public static void log(String category, String action, float value) {
    log(category, action, GameContext.user().getGameData().getGameCode(), value);
  }

  public static void log(String category, String action, String label) {
    if (logger.hasLevel(Log.Level.INFO)) {
      logger.info("[PTAnalytics] " + category + ", " + action + ", " + label);
    }
    if (ptTracker != null) {
      ptTracker.trackEvent(category, action, label);
    }
  }

  public static void log(String category, String action, String label, float value) {
    if (logger.hasLevel(Log.Level.INFO)) {
      logger.info("[PTAnalytics] " + category + ", " + action + ", " + label + ", " + value);
    }
    if (ptTracker != null) {
      ptTracker.trackEvent(category, action, label, value);
    }
  }

}
