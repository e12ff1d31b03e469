package com.bralevo.ngm.games.common.core.game;

import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.model.state.ModeStack;

/**
 * Game state holding the stack of active modes, such as a jackpot round.
 */
public class CommonGameState implements IModeGameState {

    /**
     * One stack for the whole life of the state. JackpotRoundOriginator pushes restored rounds
     * onto it, and MainScene peeks at its top.
     */
    private final ModeStack modeStack = new ModeStack();

    @Override
    public ModeStack getModeStack() {
        return modeStack;
    }
}
