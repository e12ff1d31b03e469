package com.bralevo.ngm.games.common.core.marvel;

/**
 * The four jackpot levels, from the smallest (level 1) to the largest (level 4).
 */
public enum MarvelJackpotType {
    POWER(1),
    EXTRA_POWER(2),
    SUPER_POWER(3),
    ULTIMATE_POWER(4);

    private final int level;

    MarvelJackpotType(int level) {
        this.level = level;
    }

    /**
     * This is the same number that get(int) looks up, from 1 to 4.
     */
    public int getWinningLevel() {
        return level;
    }

    /**
     * The type of the given level, or null for a level outside 1..4.
     */
    public static MarvelJackpotType get(int level) {
        // Levels are unique, so the first match is the only match.
        for (MarvelJackpotType type : values()) {
            if (type.level == level) {
                return type;
            }
        }
        return null;
    }
}
