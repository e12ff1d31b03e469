/*
 * A mutable holder for game-level settings, with a getter and setter per field, plus enums for
 * orientation and server kind and a Key interface of string names for the settings. Most getters
 * return the stored field unchanged, but two combine it with global state from GameContext: turbo
 * mode also needs the regulations to allow it, and the current coin size prefers the user's limit
 * coin sizes over the configured list. The orientation checks are derived from the single
 * SupportedOrientation field. Nothing in the class fills the fields itself, so callers must call
 * the setters before reading derived values such as the coin size or top win range.
 */
package com.bralevo.ngm.games.common.core.model.config;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialPage;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ui.device.Orientation;

import java.util.ArrayList;
import java.util.List;

public class GameConfiguration {

    private String gameCode;
    private String gameVersion;
    private String brand;
    private String language;
    private String analyticsId;
    private String numberSeparator;
    private String groupSeparator;
    /**
     * The only field with a non-default start value: a configuration that never calls
     * setSignPrefix keeps the sign prefix on, while every other boolean here starts false.
     */
    private boolean signPrefix = true;
    private boolean keepZeroDecimalNumber;
    private boolean allowDebug;
    private boolean settingsEnabled;
    private boolean paytableEnabled;
    private boolean helpEnabled;
    private boolean helpBetLimitsPanelVisible;
    private boolean helpGameInfoVisible;
    private boolean turboModeSupported;
    private long demoBalance;
    private long lowBalance;
    private String demoCurrencyCode;
    private String demoCurrencySign;
    /**
     * Null until set; getCoinSize falls back to this list whenever the user limits give no coin
     * sizes, so it must then hold at least one entry.
     */
    private List<Integer> coinSizes;
    /**
     * Boxed and null until set; getCoinSize unboxes it when comparing against the list size, so a
     * null index throws NullPointerException there.
     */
    private Integer coinIndex;
    /**
     * Null until set: the two mode checks then return false, and isOrientationSupported throws
     * NullPointerException because a switch on a null enum does.
     */
    private SupportedOrientation supportedOrientation;
    private boolean jackpotSupported;
    /**
     * Null until set; getTopWinRange calls size() on it, so it must be assigned first.
     */
    private List<String> winRanges;
    private String helpUrl;
    private String paytableUrl;
    private boolean showPaytableAsScene;
    private ServerType serverType;
    private int awaitingServerDelay;
    private int serverTimeout;
    private boolean singleLoginSessionSupported;
    /**
     * Starts as an empty list rather than null, so getTutorialPages yields an empty list until a
     * setter replaces it.
     */
    private List<TutorialPage> tutorialPages = new ArrayList<>();
    private Integer gameLoginMessageId;
    private Integer gameLogoutMessageId;
    private boolean freeSpinsBonusSupported;
    private boolean showPlatformPanel;
    private boolean marvelJackpotSupported;
    private boolean ageOfGodsJackpotSupported;

    public boolean isHelpGameInfoVisible() {
        return helpGameInfoVisible;
    }

    public void setHelpGameInfoVisible(boolean helpGameInfoVisible) {
        this.helpGameInfoVisible = helpGameInfoVisible;
    }

    /**
     * Counts one more range than there are entries: three range strings give 4, and an empty list
     * gives 1.
     */
    public int getTopWinRange() {
        return winRanges.size() + 1;
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    public boolean isAllowDebug() {
        return allowDebug;
    }

    public void setAllowDebug(boolean allowDebug) {
        this.allowDebug = allowDebug;
    }

    public String getNumberSeparator() {
        return numberSeparator;
    }

    public void setNumberSeparator(String numberSeparator) {
        this.numberSeparator = numberSeparator;
    }

    public String getGroupSeparator() {
        return groupSeparator;
    }

    public void setGroupSeparator(String groupSeparator) {
        this.groupSeparator = groupSeparator;
    }

    public boolean isSignPrefix() {
        return signPrefix;
    }

    public void setSignPrefix(boolean signPrefix) {
        this.signPrefix = signPrefix;
    }

    public boolean isKeepZeroDecimalNumber() {
        return keepZeroDecimalNumber;
    }

    public void setKeepZeroDecimalNumber(boolean keepZeroDecimalNumber) {
        this.keepZeroDecimalNumber = keepZeroDecimalNumber;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public boolean isSettingsEnabled() {
        return settingsEnabled;
    }

    public void setSettingsEnabled(boolean settingsEnabled) {
        this.settingsEnabled = settingsEnabled;
    }

    public boolean isHelpEnabled() {
        return helpEnabled;
    }

    public void setHelpEnabled(boolean helpEnabled) {
        this.helpEnabled = helpEnabled;
    }

    public boolean isHelpBetLimitsPanelVisible() {
        return helpBetLimitsPanelVisible;
    }

    public void setHelpBetLimitsPanelVisible(boolean helpBetLimitsPanelVisible) {
        this.helpBetLimitsPanelVisible = helpBetLimitsPanelVisible;
    }

    public boolean isPaytableEnabled() {
        return paytableEnabled;
    }

    public void setPaytableEnabled(boolean paytableEnabled) {
        this.paytableEnabled = paytableEnabled;
    }

    public boolean isTurboModeSupported() {
        // Both the configured flag and the regulations must allow turbo, so this can return false
        // right after setTurboModeSupported(true). Because of short-circuiting, the regulations
        // are only consulted when the flag is true.
        return turboModeSupported && GameContext.regulations().isTurboModeEnabled();
    }

    public void setTurboModeSupported(boolean turboModeSupported) {
        this.turboModeSupported = turboModeSupported;
    }

    public long getDemoBalance() {
        return demoBalance;
    }

    public void setDemoBalance(long demoBalance) {
        this.demoBalance = demoBalance;
    }

    public long getLowBalance() {
        return lowBalance;
    }

    public void setLowBalance(long lowBalance) {
        this.lowBalance = lowBalance;
    }

    public String getDemoCurrencyCode() {
        return demoCurrencyCode;
    }

    public void setDemoCurrencyCode(String demoCurrencyCode) {
        this.demoCurrencyCode = demoCurrencyCode;
    }

    public String getDemoCurrencySign() {
        return demoCurrencySign;
    }

    public void setDemoCurrencySign(String demoCurrencySign) {
        this.demoCurrencySign = demoCurrencySign;
    }

    public List<Integer> getCoinSizes() {
        return coinSizes;
    }

    public void setCoinSizes(List<Integer> coinSizes) {
        this.coinSizes = coinSizes;
    }

    public Integer getCoinIndex() {
        return coinIndex;
    }

    public void setCoinIndex(Integer coinIndex) {
        this.coinIndex = coinIndex;
    }

    /**
     * Resolves the coin value at coinIndex, taking the list from the user's limits when present
     * and non-empty, otherwise from coinSizes. An index past the end is clamped to the last coin:
     * with limit coins [1, 2, 5] and coinIndex 4, the result is 5.
     */
    public Integer getCoinSize() {
        List<Integer> coins;
        GameLimits limits = GameContext.limits();
        // A null limits object or an empty limits list both fall back to the configured list, so
        // the limits' own list only wins when it has entries; limits.getCoinSizes() itself must
        // not be null.
        if (limits != null && !limits.getCoinSizes().isEmpty()) {
            coins = limits.getCoinSizes();
        } else {
            coins = coinSizes;
        }
        // Clamping only guards the upper end; a negative index or an empty chosen list makes get
        // throw IndexOutOfBoundsException (size() - 1 is -1 for an empty list).
        return coinIndex < coins.size() ? coins.get(coinIndex) : coins.get(coins.size() - 1);
    }

    /**
     * BOTH counts as landscape support; a null orientation yields false, not an exception.
     */
    public boolean isLandscapeModeSupported() {
        return supportedOrientation == SupportedOrientation.LANDSCAPE
                || supportedOrientation == SupportedOrientation.BOTH;
    }

    /**
     * Mirrors isLandscapeModeSupported: BOTH also counts as portrait support.
     */
    public boolean isPortraitModeSupported() {
        return supportedOrientation == SupportedOrientation.PORTRAIT
                || supportedOrientation == SupportedOrientation.BOTH;
    }

    /**
     * Asks the device Orientation whether it matches the single supported mode; when both modes
     * are supported, any orientation passes.
     */
    public boolean isOrientationSupported(Orientation orient) {
        switch (supportedOrientation) {
            case LANDSCAPE:
                return orient.isLandscape();
            case PORTRAIT:
                return orient.isPortrait();
            // Reached only by BOTH, the one remaining constant, so every orientation is accepted.
            default:
                return true;
        }
    }

    public void setSupportedOrientation(SupportedOrientation supportedOrientation) {
        this.supportedOrientation = supportedOrientation;
    }

    public SupportedOrientation getSupportedOrientation() {
        return supportedOrientation;
    }

    public boolean isJackpotSupported() {
        return jackpotSupported;
    }

    public void setJackpotSupported(boolean jackpotSupported) {
        this.jackpotSupported = jackpotSupported;
    }

    public List<String> getWinRanges() {
        return winRanges;
    }

    public void setWinRanges(List<String> winRanges) {
        this.winRanges = winRanges;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getPaytableUrl() {
        return paytableUrl;
    }

    public void setPaytableUrl(String paytableUrl) {
        this.paytableUrl = paytableUrl;
    }

    public ServerType getServerType() {
        return serverType;
    }

    public void setServerType(ServerType serverType) {
        this.serverType = serverType;
    }

    public int getAwaitingServerDelay() {
        return awaitingServerDelay;
    }

    public void setAwaitingServerDelay(int awaitingServerDelay) {
        this.awaitingServerDelay = awaitingServerDelay;
    }

    public int getServerTimeout() {
        return serverTimeout;
    }

    public void setServerTimeout(int serverTimeout) {
        this.serverTimeout = serverTimeout;
    }

    public boolean isSingleLoginSessionSupported() {
        return singleLoginSessionSupported;
    }

    public void setSingleLoginSessionSupported(boolean singleLoginSessionSupported) {
        this.singleLoginSessionSupported = singleLoginSessionSupported;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public List<TutorialPage> getTutorialPages() {
        return tutorialPages;
    }

    public void setTutorialPages(List<TutorialPage> tutorialPages) {
        this.tutorialPages = tutorialPages;
    }

    public boolean isShowPaytableAsScene() {
        return showPaytableAsScene;
    }

    public void setShowPaytableAsScene(boolean showPaytableAsScene) {
        this.showPaytableAsScene = showPaytableAsScene;
    }

    public Integer getGameLoginMessageId() {
        return gameLoginMessageId;
    }

    public void setGameLoginMessageId(Integer loginMsgId) {
        this.gameLoginMessageId = loginMsgId;
    }

    public Integer getGameLogoutMessageId() {
        return gameLogoutMessageId;
    }

    public void setGameLogoutMessageId(Integer logoutMsgId) {
        this.gameLogoutMessageId = logoutMsgId;
    }

    public boolean isFreeSpinsBonusSupported() {
        return freeSpinsBonusSupported;
    }

    public void setFreeSpinsBonusSupported(boolean freeSpinsBonusSupported) {
        this.freeSpinsBonusSupported = freeSpinsBonusSupported;
    }

    public boolean isShowPlatformPanel() {
        return showPlatformPanel;
    }

    public void setShowPlatformPanel(boolean showPlatformPanel) {
        this.showPlatformPanel = showPlatformPanel;
    }

    public boolean isMarvelJackpotSupported() {
        return marvelJackpotSupported;
    }

    public void setMarvelJackpotSupported(boolean marvelJackpotSupported) {
        this.marvelJackpotSupported = marvelJackpotSupported;
    }

    public boolean isAgeOfGodsJackpotSupported() {
        return ageOfGodsJackpotSupported;
    }

    public void setAgeOfGodsJackpotSupported(boolean ageOfGodsJackpotSupported) {
        this.ageOfGodsJackpotSupported = ageOfGodsJackpotSupported;
    }

    /**
     * LANDSCAPE and PORTRAIT restrict the game to one mode, while BOTH accepts either; see the
     * mode checks and isOrientationSupported.
     */
    public enum SupportedOrientation {
        LANDSCAPE, PORTRAIT, BOTH
    }

    /**
     * Stored and returned as-is by getServerType; nothing in this class branches on it.
     */
    public enum ServerType {
        CASINO, GTS
    }

    /**
     * Names of the configuration entries. Interface fields are implicitly public static final, so
     * these are compile-time constants. Some keys, such as MARVEL_URL and the tutorial tooltip
     * keys, have no matching field in this class.
     */
    public interface Key {

        /**
         * The only camelCase key among snake_case ones, so any lookup must use this exact
         * spelling.
         */
        String ANALYTICS_ID = "googleAnalyticsId";

        String NUMBER_SEPARATOR = "number_separator";
        String GROUP_SEPARATOR = "group_separator";
        String SIGN_PREFIX = "sign_prefix";
        String KEEP_ZERO_DECIMAL_NUMBER = "keep_zero_decimal_number";
        String ALLOW_DEBUG = "allow_debug";

        String GAME_CODE = "game_code";
        String GAME_VERSION = "game_version";

        String SETTINGS_ENABLED = "settings_enabled";
        String PAYTABLE_ENABLED = "paytable_enabled";
        String HELP_ENABLED = "help_enabled";
        String HELP_BET_LIMITS_PANEL_VISIBLE = "help_bet_limits_panel_visible";
        String HELP_GAME_INFO_VISIBLE = "help_game_info_visible";
        String TURBO_MODE_SUPPORTED = "turbo_mode_supported";
        String FREE_SPINS_BONUS_SUPPORTED = "free_spins_bonus_supported";

        String DEMO_BALANCE = "demo_balance";
        /**
         * Pairs with the lowBalance field even though the key carries a demo_ prefix that the
         * field name lacks.
         */
        String DEMO_LOW_BALANCE = "demo_low_balance";
        String DEMO_CURRENCY_CODE = "demo_currency_code";
        String DEMO_CURRENCY_SIGN = "demo_currency_sign";

        /**
         * Pairs with the coinIndex field; the key and field names differ, so search by the field
         * when tracing where it is set.
         */
        String COIN_SIZE_INDEX = "coin_size_index";
        String COIN_SIZES = "coin_sizes";

        String SUPPORTED_ORIENTATION = "supported_orientation";

        String JACKPOT_SUPPORTED = "jackpot_supported";

        String WIN_RANGES = "win_ranges";

        String PAYTABLE_URL = "paytable_url";
        String SHOW_PAYTABLE_AS_SCENE = "show_paytable_as_scene";
        String HELP_URL = "help_url";

        String AGE_OF_GODS_JACKPOT_SUPPORTED = "age_of_gods_jackpot_supported";
        String MARVEL_JACKPOT_SUPPORTED = "marvel_jackpot_supported";
        String MARVEL_URL = "marvel_app_url";

        String SERVER_TYPE = "server_type";
        String AWAITING_SERVER_DELAY = "awaiting_server_delay";
        String SERVER_TIMEOUT = "server_timeout";

        String SINGLE_LOGIN_SESSION_SUPPORTED = "single_login_session_supported";

        /**
         * Tooltip keys; the id, title, text, width, pos and visible names are short and generic,
         * so they only make sense read inside a tooltip entry.
         */
        String TUTORIAL_TOOLTIPS = "tooltips";
        /**
         * Same string as TUTORIAL_PAGE_ID ("id"); the two can only be told apart by the object
         * they are read from.
         */
        String TUTORIAL_TOOLTIP_ID = "id";
        String TUTORIAL_TOOLTIP_TITLE = "title";
        String TUTORIAL_TOOLTIP_TEXT = "text";
        String TUTORIAL_TOOLTIP_WIDTH = "width";
        String TUTORIAL_TOOLTIP_POSITION = "pos";
        String TUTORIAL_TOOLTIP_VISIBLE = "visible";

        /**
         * Arrow keys; start and end_pos are likewise generic names that only mean something inside
         * an arrow entry.
         */
        String TUTORIAL_TOOLTIP_ARROWS = "arrows";
        String TUTORIAL_TOOLTIP_ARROW_START_SIDE = "start";
        String TUTORIAL_TOOLTIP_ARROW_END_POSITION = "end_pos";

        /**
         * TUTORIAL_DEFAULT_GROUP and TUTORIAL_MAIN_SCENE_CONTENT_GROUP are values for this group
         * key, not keys of their own.
         */
        String TUTORIAL_ELEMENT_GROUP = "group";
        String TUTORIAL_DEFAULT_GROUP = "default";
        String TUTORIAL_MAIN_SCENE_CONTENT_GROUP = "main_scene_content";
        String TUTORIAL_PAGES = "tutorial_pages";
        String TUTORIAL_PAGE_ID = "id";
        String TUTORIAL_WIDTH = "tutorial_width";
        String TUTORIAL_HEIGHT = "tutorial_height";
        /**
         * Pairs with the boxed gameLoginMessageId and gameLogoutMessageId fields, which stay null
         * when not set, so readers must handle a missing id.
         */
        String GAME_LOGIN_MSG_ID = "game_login_msg_id";
        String GAME_LOGOUT_MSG_ID = "game_logout_msg_id";
        String SHOW_PLATFORM_PANEL = "show_platform_panel";
    }
}
