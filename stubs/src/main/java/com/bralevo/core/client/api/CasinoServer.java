// Stand-in for the casino game server: answers each game request from a JSON object of the casino's state.
package com.bralevo.core.client.api;

import com.bralevo.casino.common.types.game.notification.CloseSingleInstanceInfo;
import com.bralevo.casino.common.types.game.response.BrokenGamesListInfo;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.common.types.game.response.JackpotUpdatesInfo;
import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceErrorResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceResponse;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginRequest;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.GameLogoutRequest;
import com.bralevo.casino.gateway.game.messages.GameLogoutResponse;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.KillGameWindowSessionRequest;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesErrorResponse;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesResponse;
import com.bralevo.casino.gateway.game.messages.SubscribeJackpotUpdatesRequest;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.utils.concurrent.Handler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/*
 * State keys (all optional): brokenGames [codes], reserveError, coinSizes [ints], minBet, maxBet, loginError
 * (true: refused until another session is closed; a number: that many logins refused), closeError,
 * singleSessionBrokenGame (code the closed session left unfinished), brokenData (sent after the login of a reserved
 * game, through the brokenData reader), jackpots {gameCode: [{coinSize, jackpot}]}, marvelJackpotGame {reelInfo,
 * startTime, totalWin, winningLevel} (announced once, after a jackpot subscription), unanswered [request class simple
 * names], dropConnection [request class simple names on which the link drops].
 */
public class CasinoServer implements IOfflineServer {

    private final JMObject<JMNode> state;
    private final Function<JMNode, ? extends ResponseMessage> brokenData;
    private boolean otherSessionClosed;
    private String reservedGame;
    private boolean marvelAnnounced;
    private int logins;

    // brokenData turns the state's "brokenData" into the game's broken-data message (null: none is ever sent).
    public CasinoServer(JMObject<JMNode> state, Function<JMNode, ? extends ResponseMessage> brokenData) {
        this.state = state;
        this.brokenData = brokenData;
    }

    public boolean dropsConnection(Message request) {
        return listed("dropConnection", request);
    }

    private boolean listed(String key, Message request) {
        return strings(state.get(key)).contains(request.getClass().getSimpleName());
    }

    @Override
    public void send(Message request, Handler<ResponseMessage> reply) {
        if (listed("unanswered", request)) {
            return;
        }
        if (request instanceof BrokenGamesListRequest) {
            List<String> broken = state.contains("brokenGames") ? strings(state.get("brokenGames")) : null;
            reply.handle(new BrokenGamesListResponse(new BrokenGamesListInfo(broken)));
        } else if (request instanceof ReserveBrokenGamesRequest) {
            if (state.getBoolean("reserveError")) {
                reply.handle(new ReserveBrokenGamesErrorResponse());
            } else {
                reservedGame = ((ReserveBrokenGamesRequest) request).getGameCode();
                reply.handle(new ReserveBrokenGamesResponse());
            }
        } else if (request instanceof KillGameWindowSessionRequest) {
            reply.handle(new CloseSingleInstanceResponse(new CloseSingleInstanceInfo(null)));
        } else if (request instanceof CloseSingleInstanceRequest) {
            if (state.getBoolean("closeError")) {
                reply.handle(new CloseSingleInstanceErrorResponse());
            } else {
                otherSessionClosed = true;
                String left = state.getString("singleSessionBrokenGame");
                if (left != null) {
                    reservedGame = left;
                }
                reply.handle(new CloseSingleInstanceResponse(new CloseSingleInstanceInfo(left)));
            }
        } else if (request instanceof GameLimitsRequest) {
            List<Integer> coins = state.contains("coinSizes") ? ints(state.get("coinSizes")) : null;
            reply.handle(new GameLimitsResponse(new GameLimitsInfo(coins, state.getLong("minBet"), state.getLong("maxBet"))));
        } else if (request instanceof GameLoginRequest) {
            login(((GameLoginRequest) request).getGameCode(), reply);
        } else if (request instanceof GameLogoutRequest) {
            reply.handle(new GameLogoutResponse());
        } else if (request instanceof SubscribeJackpotUpdatesRequest) {
            subscribe(reply);
        }
    }

    private void login(String gameCode, Handler<ResponseMessage> reply) {
        String error = state.getString("loginError", "false");
        logins++;
        if ("true".equals(error) ? !otherSessionClosed : error.matches("\\d+") && logins <= Integer.parseInt(error)) {
            reply.handle(new GameLoginErrorResponse());
            return;
        }
        reply.handle(new GameLoginResponse());
        // The broken data of a reserved game is handed out once, right after its login.
        if (gameCode != null && gameCode.equals(reservedGame) && brokenData != null && state.contains("brokenData")) {
            reservedGame = null;
            reply.handle(brokenData.apply(state.get("brokenData")));
        }
    }

    private void subscribe(Handler<ResponseMessage> reply) {
        if (state.contains("jackpots")) {
            JMObject<JMNode> jackpots = state.get("jackpots");
            Map<String, List<JackpotUpdates>> updates = new LinkedHashMap<>();
            for (String game : jackpots.fields()) {
                List<JackpotUpdates> items = new ArrayList<>();
                JMArray<JMNode> array = jackpots.get(game);
                for (JMNode node : array) {
                    JMObject<?> item = (JMObject<?>) node;
                    items.add(new JackpotUpdates(item.getInt("coinSize"), item.getLong("jackpot")));
                }
                updates.put(game, items);
            }
            reply.handle(new JackpotUpdatesNotification(new JackpotUpdatesInfo(updates)));
        }
        if (state.contains("marvelJackpotGame") && !marvelAnnounced) {
            marvelAnnounced = true;
            JMObject<JMNode> game = state.get("marvelJackpotGame");
            reply.handle(new MarvelJackpotGameNotification(new MarvelJackpotGameInfo(ints(game.get("reelInfo")),
                    game.getInt("startTime"), game.getLong("totalWin"), game.getInt("winningLevel"))));
        }
    }

    private static List<String> strings(JMArray<JMNode> array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (JMNode node : array) {
                list.add(String.valueOf(((JMText) node).getValue()));
            }
        }
        return list;
    }

    private static List<Integer> ints(JMArray<JMNode> array) {
        List<Integer> list = new ArrayList<>();
        for (String text : strings(array)) {
            list.add(new BigDecimal(text).intValue());
        }
        return list;
    }
}
