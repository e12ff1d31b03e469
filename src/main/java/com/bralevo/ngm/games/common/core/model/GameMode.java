package com.bralevo.ngm.games.common.core.model;

/**
 * How the game is played; only REAL and GAME_BONUS are online modes.
 */
public enum GameMode {
    REAL,
    DEMO,
    GAME_BONUS,
    FOR_FUN;

    /**
     * Reads a mode from a launch argument: a mode name in any case, "FUN" for FOR_FUN, or "true"
     * for REAL. Null or anything else gives the default.
     */
    public static GameMode parse(String value, GameMode defaultMode) {
        if (value == null) {
            return defaultMode;
        }
        // The value is trimmed and upper-cased first, so " demo " parses as DEMO and "for_fun" as
        // FOR_FUN.
        String name = value.trim().toUpperCase();
        // These aliases are checked before the loop, because "TRUE" and "FUN" match no mode name.
        if (name.equals("TRUE")) {
            return REAL;
        }
        if (name.equals("FUN")) {
            return FOR_FUN;
        }
        for (GameMode mode : values()) {
            if (mode.name().equals(name)) {
                return mode;
            }
        }
        return defaultMode;
    }
}
