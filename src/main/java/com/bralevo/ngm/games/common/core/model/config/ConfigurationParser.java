/*
 * Turns the project's config object into a GameConfiguration. getConfig creates a fresh
 * configuration on each call and copies the entries over one by one. Lists are copied into new
 * ArrayLists, and enum entries are upper-cased and looked up by name. Tutorial pages go through
 * parseTutorialPages, which builds each page and hands every visible tooltip to parseTooltip,
 * which in turn builds its arrows. Both are protected, so a subclass can change how pages or
 * tooltips are read. The two private helpers supply the defaults for optional numbers and groups.
 */
package com.bralevo.ngm.games.common.core.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration.Key;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration.ServerType;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration.SupportedOrientation;
import com.bralevo.ngm.games.common.core.model.tutorial.TooltipArrow;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialPage;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialTooltip;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a GameConfiguration from the project's config object, one entry of GameConfiguration.Key
 * per field. A missing entry leaves the field's default.
 */
public class ConfigurationParser {

    /**
     * The source object, read on every getConfig call and visible to subclasses.
     */
    protected final JMObject<JMNode> cfg;

    public ConfigurationParser(JMObject<JMNode> cfg) {
        this.cfg = cfg;
    }

    public GameConfiguration getConfig() {
        GameConfiguration config = new GameConfiguration();
        config.setAnalyticsId(cfg.getString(Key.ANALYTICS_ID));
        config.setNumberSeparator(cfg.getString(Key.NUMBER_SEPARATOR));
        config.setGroupSeparator(cfg.getString(Key.GROUP_SEPARATOR));
        // A missing sign prefix entry gives true, while the other flags here are read without an
        // explicit default.
        config.setSignPrefix(cfg.getBoolean(Key.SIGN_PREFIX, true));
        config.setKeepZeroDecimalNumber(cfg.getBoolean(Key.KEEP_ZERO_DECIMAL_NUMBER));
        config.setAllowDebug(cfg.getBoolean(Key.ALLOW_DEBUG));
        config.setGameCode(cfg.getString(Key.GAME_CODE));
        config.setGameVersion(cfg.getString(Key.GAME_VERSION));
        config.setSettingsEnabled(cfg.getBoolean(Key.SETTINGS_ENABLED));
        config.setPaytableEnabled(cfg.getBoolean(Key.PAYTABLE_ENABLED));
        config.setHelpEnabled(cfg.getBoolean(Key.HELP_ENABLED));
        config.setHelpBetLimitsPanelVisible(cfg.getBoolean(Key.HELP_BET_LIMITS_PANEL_VISIBLE));
        config.setHelpGameInfoVisible(cfg.getBoolean(Key.HELP_GAME_INFO_VISIBLE));
        config.setTurboModeSupported(cfg.getBoolean(Key.TURBO_MODE_SUPPORTED));
        config.setFreeSpinsBonusSupported(cfg.getBoolean(Key.FREE_SPINS_BONUS_SUPPORTED));
        config.setDemoBalance(cfg.getLong(Key.DEMO_BALANCE));
        // The low balance threshold comes from the demo low balance entry.
        config.setLowBalance(cfg.getLong(Key.DEMO_LOW_BALANCE));
        config.setDemoCurrencyCode(cfg.getString(Key.DEMO_CURRENCY_CODE));
        config.setDemoCurrencySign(cfg.getString(Key.DEMO_CURRENCY_SIGN));
        // Kept as null when absent, so a missing index can be told apart from index 0.
        config.setCoinIndex(optInt(cfg, Key.COIN_SIZE_INDEX));
        if (cfg.contains(Key.COIN_SIZES)) {
            config.setCoinSizes(JMM.intCollection(cfg.get(Key.COIN_SIZES), new ArrayList<Integer>()));
        }
        if (cfg.contains(Key.SUPPORTED_ORIENTATION)) {
            // The name is upper-cased before the lookup, so a lower-case value still matches a
            // constant. A value matching no constant makes valueOf throw IllegalArgumentException
            // and getConfig fails.
            config.setSupportedOrientation(SupportedOrientation.valueOf(
                    cfg.getString(Key.SUPPORTED_ORIENTATION).toUpperCase()));
        }
        config.setJackpotSupported(cfg.getBoolean(Key.JACKPOT_SUPPORTED));
        if (cfg.contains(Key.WIN_RANGES)) {
            config.setWinRanges(JMM.stringCollection(cfg.get(Key.WIN_RANGES), new ArrayList<String>()));
        }
        config.setPaytableUrl(cfg.getString(Key.PAYTABLE_URL));
        config.setShowPaytableAsScene(cfg.getBoolean(Key.SHOW_PAYTABLE_AS_SCENE));
        config.setHelpUrl(cfg.getString(Key.HELP_URL));
        config.setAgeOfGodsJackpotSupported(cfg.getBoolean(Key.AGE_OF_GODS_JACKPOT_SUPPORTED));
        config.setMarvelJackpotSupported(cfg.getBoolean(Key.MARVEL_JACKPOT_SUPPORTED));
        if (cfg.contains(Key.SERVER_TYPE)) {
            // Same lookup as the orientation: the name is upper-cased, an unknown one throws
            // IllegalArgumentException, and there is no call at all when the entry is absent.
            config.setServerType(ServerType.valueOf(cfg.getString(Key.SERVER_TYPE).toUpperCase()));
        }
        config.setAwaitingServerDelay(cfg.getInt(Key.AWAITING_SERVER_DELAY));
        config.setServerTimeout(cfg.getInt(Key.SERVER_TIMEOUT));
        config.setSingleLoginSessionSupported(cfg.getBoolean(Key.SINGLE_LOGIN_SESSION_SUPPORTED));
        if (cfg.contains(Key.TUTORIAL_PAGES)) {
            config.setTutorialPages(parseTutorialPages(cfg.get(Key.TUTORIAL_PAGES)));
        }
        config.setGameLoginMessageId(optInt(cfg, Key.GAME_LOGIN_MSG_ID));
        config.setGameLogoutMessageId(optInt(cfg, Key.GAME_LOGOUT_MSG_ID));
        config.setShowPlatformPanel(cfg.getBoolean(Key.SHOW_PLATFORM_PANEL));
        return config;
    }

    /**
     * Builds the pages in array order; a page without a tooltips entry still becomes a page with
     * an empty tooltip list.
     */
    protected List<TutorialPage> parseTutorialPages(JMArray<JMNode> pages) {
        List<TutorialPage> result = new ArrayList<>();
        for (JMNode node : pages) {
            JMObject<JMNode> page = JMM.toObject(node);
            List<TutorialTooltip> tooltips = new ArrayList<>();
            if (page.contains(Key.TUTORIAL_TOOLTIPS)) {
                JMArray<JMNode> items = page.get(Key.TUTORIAL_TOOLTIPS);
                for (JMNode item : items) {
                    JMObject<JMNode> tooltip = JMM.toObject(item);
                    // A tooltip configured as not visible is left out of the page.
                    if (tooltip.getBoolean(Key.TUTORIAL_TOOLTIP_VISIBLE, true)) {
                        tooltips.add(parseTooltip(tooltip));
                    }
                }
            }
            // The page keeps only the tooltips that passed the visibility check; for example,
            // three tooltips with one set not visible give a page of two.
            result.add(new TutorialPage(page.getString(Key.TUTORIAL_PAGE_ID), tooltips));
        }
        return result;
    }

    /**
     * Builds one tooltip with its arrows in array order. Positions are read through point2D with a
     * null fallback and the width through optInt, so the width is null when not configured.
     */
    protected TutorialTooltip parseTooltip(JMObject<JMNode> tooltip) {
        List<TooltipArrow> arrows = new ArrayList<>();
        if (tooltip.contains(Key.TUTORIAL_TOOLTIP_ARROWS)) {
            JMArray<JMNode> items = tooltip.get(Key.TUTORIAL_TOOLTIP_ARROWS);
            for (JMNode item : items) {
                JMObject<JMNode> arrow = JMM.toObject(item);
                // Each arrow takes its start side, its end position with a null fallback, and its
                // own group, which defaults the same way as the tooltip's.
                arrows.add(new TooltipArrow(arrow.getString(Key.TUTORIAL_TOOLTIP_ARROW_START_SIDE),
                        JMM.point2D(arrow.get(Key.TUTORIAL_TOOLTIP_ARROW_END_POSITION), null),
                        groupOf(arrow)));
            }
        }
        return new TutorialTooltip(tooltip.getString(Key.TUTORIAL_TOOLTIP_ID),
                tooltip.getString(Key.TUTORIAL_TOOLTIP_TITLE),
                tooltip.getString(Key.TUTORIAL_TOOLTIP_TEXT),
                JMM.point2D(tooltip.get(Key.TUTORIAL_TOOLTIP_POSITION), null),
                optInt(tooltip, Key.TUTORIAL_TOOLTIP_WIDTH),
                arrows,
                groupOf(tooltip));
    }

    /**
     * A missing group entry falls back to TUTORIAL_DEFAULT_GROUP, so an element without one is put
     * in the default group.
     */
    private static String groupOf(JMObject<JMNode> element) {
        return element.getString(Key.TUTORIAL_ELEMENT_GROUP, Key.TUTORIAL_DEFAULT_GROUP);
    }

    /**
     * Boxes the value only when the key is present: {"w": 0} gives 0 and an object without "w"
     * gives null, so callers can tell unset from zero.
     */
    private static Integer optInt(JMObject<JMNode> obj, String key) {
        return obj.contains(key) ? Integer.valueOf(obj.getInt(key)) : null;
    }
}
