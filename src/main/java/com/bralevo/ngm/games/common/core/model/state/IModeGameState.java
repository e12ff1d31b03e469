package com.bralevo.ngm.games.common.core.model.state;

/**
 * Extra game state with modes support
 */
public interface IModeGameState extends IGameState {

    /**
     * The stack of modes currently held by this state.
     */
    ModeStack getModeStack();
}
