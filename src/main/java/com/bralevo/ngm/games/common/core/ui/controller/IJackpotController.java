/*
 * Contract for starting or stopping jackpot updates and for entering or leaving the jackpot bonus
 * round.
 */
package com.bralevo.ngm.games.common.core.ui.controller;

/**
 * Jackpot Controller interface
 */
public interface IJackpotController {

    void startJackpotNotifier();

    void stopJackpotNotifier();

    void showJackpotBonusRound();

    void hideJackpotBonusRound();

}
