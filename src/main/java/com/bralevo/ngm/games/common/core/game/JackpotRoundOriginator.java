/*
 * Runs with the broken-game data and does nothing when it holds no jackpot round. Otherwise the
 * round info becomes a MarvelData marked restored and goes on the mode stack of the current state,
 * which must implement IModeGameState for the cast.
 */
package com.bralevo.ngm.games.common.core.game;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;

/**
 * Restores an unfinished jackpot round as a restored MarvelData on the mode stack.
 */
public class JackpotRoundOriginator implements GameStateOriginator<BrokenGameData> {

    @Override
    public void restore(BrokenGameData memento) {
        if (memento.getJackpotRound() != null) {
            MarvelData round = new MarvelData();
            round.setGameInfo(memento.getJackpotRound());
            round.setRestored(true);
            ((IModeGameState) GameContext.state()).getModeStack().push(round);
        }
    }
}
