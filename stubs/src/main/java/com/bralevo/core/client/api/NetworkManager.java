// Stand-in for the casino client's network manager: sends game service requests to the offline or online server and hands each server message to the handlers of its class.
package com.bralevo.core.client.api;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLoginRequest;
import com.bralevo.casino.gateway.game.messages.GameLogoutRequest;
import com.bralevo.casino.gateway.game.messages.KillGameWindowSessionRequest;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.SubscribeJackpotUpdatesRequest;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkManager implements INetworkManager {

    private final CasinoServer online;
    private IOfflineServer offlineServer;
    private boolean offline;
    private IConnector.State state = IConnector.State.CONNECTED;
    private final Map<Class<?>, List<IEventHandler<?>>> handlers = new HashMap<>();
    private final IGameService gameService = new GameService();

    public NetworkManager(CasinoServer online) {
        this.online = online;
    }

    @Override
    public <T extends IService> T getServiceImplementation(Class<T> serviceClass) {
        return serviceClass.cast(gameService);
    }

    @Override
    public void connect() {
        state = IConnector.State.CONNECTED;
    }

    @Override
    public void disconnect() {
        state = IConnector.State.DISCONNECTED;
        receive(new DisconnectEvent());
    }

    @Override
    public IConnector.State getState() {
        return state;
    }

    @Override
    public <T extends ResponseMessage> void registerEventHandler(IEventHandler<T> handler, Class<T> messageClass) {
        handlers.computeIfAbsent(messageClass, c -> new ArrayList<>()).add(handler);
    }

    @Override
    public <T extends ResponseMessage> void clearMessageHandlers(Class<T> messageClass) {
        handlers.remove(messageClass);
    }

    @Override
    public boolean isOffline() {
        return offline;
    }

    @Override
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    @Override
    public void setOfflineServer(IOfflineServer server) {
        offlineServer = server;
    }

    // The offline server answers at once; online answers arrive on a later engine update (Project.runLater), like
    // network traffic, and nothing is sent while disconnected. A request on which the casino state drops the link is
    // lost: the link drops on the next update and is back on the one after, re-established by the platform.
    private void send(Message request) {
        if (offline) {
            offlineServer.send(request, this::receive);
        } else if (state == IConnector.State.CONNECTED && online.dropsConnection(request)) {
            Project.runLater(() -> {
                disconnect();
                Project.runLater(this::connect);
            });
        } else if (state == IConnector.State.CONNECTED) {
            online.send(request, message -> Project.runLater(() -> receive(message)));
        }
    }

    // Hands an incoming server message to the handlers registered for its exact class, in registration order.
    @SuppressWarnings("unchecked")
    public void receive(ResponseMessage message) {
        List<IEventHandler<?>> registered = handlers.get(message.getClass());
        if (registered == null) {
            return;
        }
        for (IEventHandler<?> handler : new ArrayList<>(registered)) {
            List<IEventHandler<?>> current = handlers.get(message.getClass());
            if (current == null || !current.contains(handler)) {
                continue;
            }
            if (handler instanceof IDisposableEventHandler) {
                current.remove(handler);
            }
            ((IEventHandler<ResponseMessage>) handler).onEvent(message);
        }
    }

    private class GameService implements IGameService {

        @Override
        public void killGameWindowSession(String gameCode, String windowId) {
            send(new KillGameWindowSessionRequest(gameCode, windowId));
        }

        @Override
        public void getBrokenGames(String gameCode) {
            send(new BrokenGamesListRequest(gameCode));
        }

        @Override
        public void reserveBrokenGame(String gameCode) {
            send(new ReserveBrokenGamesRequest(gameCode));
        }

        @Override
        public void closeSingleInstanceGame(String gameCode) {
            send(new CloseSingleInstanceRequest(gameCode));
        }

        @Override
        public void gameLimits(String gameCode) {
            send(new GameLimitsRequest(gameCode));
        }

        @Override
        public void gameLogin(String gameCode) {
            send(new GameLoginRequest(gameCode));
        }

        @Override
        public void gameLogout(String gameCode) {
            send(new GameLogoutRequest(gameCode));
        }

        @Override
        public void subscribeJackpotUpdates() {
            send(new SubscribeJackpotUpdatesRequest());
        }

        @Override
        public void marvelJackpotGame() {
            send(new MarvelJackpotGameRequest());
        }
    }
}
