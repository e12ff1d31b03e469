package com.bralevo.ngm.games.common.core.game;

import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;

/**
 * Broken-game data the casino sends after the login of an unfinished game: the jackpot round that
 * was still running, if any, as {"jackpotRound": {"reelInfo", "startTime", "totalWin", "winningLevel"}}.
 */
public class BrokenGameData extends ResponseMessage {

    private MarvelJackpotGameInfo jackpotRound;

    public BrokenGameData(JMNode data) {
        // A missing "jackpotRound" entry means no round was running.
        JMObject<JMNode> round = JMM.toObject(data).get("jackpotRound");
        // jackpotRound then stays null. JackpotRoundOriginator checks for null before pushing
        // anything onto the mode stack.
        if (round != null) {
            jackpotRound = new MarvelJackpotGameInfo(JMM.intCollection(round.get("reelInfo"), new ArrayList<Integer>()),
                    round.getInt("startTime"), round.getLong("totalWin"), round.getInt("winningLevel"));
        }
    }

    public MarvelJackpotGameInfo getJackpotRound() {
        return jackpotRound;
    }
}
