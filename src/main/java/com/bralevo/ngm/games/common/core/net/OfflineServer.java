/*
 * Answers casino requests locally. setLimits, called by the offline configurator, stores the coin
 * sizes and bet range. send matches the request type in order and calls the reply handler at once,
 * on the caller's thread, before send returns.
 */
package com.bralevo.ngm.games.common.core.net;

import com.bralevo.casino.common.types.game.notification.CloseSingleInstanceInfo;
import com.bralevo.casino.common.types.game.response.BrokenGamesListInfo;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceResponse;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginRequest;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.GameLogoutRequest;
import com.bralevo.casino.gateway.game.messages.GameLogoutResponse;
import com.bralevo.casino.gateway.game.messages.KillGameWindowSessionRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesResponse;
import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The casino of the offline modes: answers the login sequence at once, with no broken games and the configured
 * limits. Jackpot subscriptions and other requests get no answer.
 */
public class OfflineServer implements IOfflineServer {

    /**
     * Starts empty, so a limits request before setLimits answers with no coins and bets of 0.
     */
    private List<Integer> coinSizes = new ArrayList<>();
    private long minBet;
    private long maxBet;

    public void setLimits(List<Integer> coinSizes, long minBet, long maxBet) {
        // The list is stored as given; each limits answer copies it, so changes made by a receiver
        // do not reach this list.
        this.coinSizes = coinSizes;
        this.minBet = minBet;
        this.maxBet = maxBet;
    }

    /**
     * Each matched type replies exactly once, synchronously.
     */
    @Override
    public void send(Message request, Handler<ResponseMessage> reply) {
        if (request instanceof BrokenGamesListRequest) {
            // A new empty list each time, reporting no broken games.
            reply.handle(new BrokenGamesListResponse(new BrokenGamesListInfo(new ArrayList<String>())));
        } else if (request instanceof GameLimitsRequest) {
            // A fresh info and list each time: the receiver sorts the coins and changes the bets in place.
            reply.handle(new GameLimitsResponse(new GameLimitsInfo(new ArrayList<>(coinSizes), minBet, maxBet)));
        } else if (request instanceof GameLoginRequest) {
            // The login reply is built with no content.
            reply.handle(new GameLoginResponse());
        } else if (request instanceof GameLogoutRequest) {
            reply.handle(new GameLogoutResponse());
        } else if (request instanceof KillGameWindowSessionRequest || request instanceof CloseSingleInstanceRequest) {
            // Killing the window session and closing a single instance get the same reply, with a
            // null info payload.
            reply.handle(new CloseSingleInstanceResponse(new CloseSingleInstanceInfo(null)));
        } else if (request instanceof ReserveBrokenGamesRequest) {
            // Reserving broken games is acknowledged with an empty response.
            reply.handle(new ReserveBrokenGamesResponse());
        }
    }
}
