package com.bralevo.ngm.games.common.core.model.state;

/**
 * Represents some extra game state
 */
public interface IGameState {
}
