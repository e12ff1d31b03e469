/*
 * Lets an object reset itself from a memento object of type T that holds its saved state.
 */
package com.bralevo.ngm.games.common.core.model.state;

public interface GameStateOriginator<T> {
	void restore(T memento);
}
