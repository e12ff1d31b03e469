package com.bralevo.ngm.games.common.core.platform;

/**
 * Classifiers of the messages the platform sends to the game, and the scene names the game sends
 * back. Each incoming message is a JSON object: {"classifier": "PauseGameRequest", "paused": true}.
 */
public final class PlatformMSGValues {

    /**
     * Key every incoming message carries; its value is compared with the classifiers below.
     */
    public static final String CLASSIFIER = "classifier";

    public static final String SET_GAME_BALANCE = "SetGameBalanceRequest";
    public static final String CASINO_LOGGED_IN = "CasinoLoggedInRequest";
    public static final String MAIN_MENU_MOVE = "MainMenuMoveRequest";
    public static final String PAUSE_GAME = "PauseGameRequest";
    public static final String DISABLE_GAME_SCREEN = "DisableGameScreenRequest";
    public static final String MUTE_SOUND = "MuteSoundRequest";
    public static final String SOUND_VOLUME = "SoundVolumeRequest";
    public static final String SWITCH_GAME_MODE = "SwitchGameModeRequest";
    public static final String GAME_LOGOUT = "GameLogoutRequest";
    /**
     * Unlike the others this classifier has no "Request" suffix, and it must match the incoming
     * text exactly.
     */
    public static final String GAME_MODE_NOTIFICATION = "GameModeNotification";
    public static final String HELP_PANEL = "HelpPanelRequest";
    /** Answered with GetHelpUrlResponse. */
    public static final String GET_HELP_URL = "GetHelpUrlRequest";
    public static final String CLOSE_SCENE = "CloseSceneRequest";
    public static final String CLOSE_BUTTON = "CloseButtonRequest";
    public static final String PAYTABLE = "PaytableRequest";

    private PlatformMSGValues() { }

    /**
     * Scene names sent in ISetActiveSceneRequest; the platform names them back in CloseSceneRequest.
     */
    public enum SceneNames {
        Game, Unknown, Help;

        /**
         * The id is the constant's own name, so renaming a constant changes what is sent and what
         * CloseSceneRequest is matched against.
         */
        public String id() {
            return name();
        }
    }
}
