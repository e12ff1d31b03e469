// Stand-in for the casino's payload of a won Marvel jackpot round: reels, countdown, level and win.
package com.bralevo.casino.common.types.game.response;

import java.util.List;

public class MarvelJackpotGameInfo {

    private final List<Integer> reelInfo;
    private int startTime;
    private final Long totalWin;
    private final Integer winningLevel;

    public MarvelJackpotGameInfo(List<Integer> reelInfo, int startTime, Long totalWin, Integer winningLevel) {
        this.reelInfo = reelInfo;
        this.startTime = startTime;
        this.totalWin = totalWin;
        this.winningLevel = winningLevel;
    }

    public List<Integer> getReelInfo() {
        return reelInfo;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public Long getTotalWin() {
        return totalWin;
    }

    public Integer getWinningLevel() {
        return winningLevel;
    }
}
