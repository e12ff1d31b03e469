/*
 * Boots the common game and carries it through login. startGame installs a network manager whose
 * casino server parses broken-game messages with BrokenGameData. It also sets a fresh
 * CommonGameState and the domain launch argument, then runs the base startup, sets the analytics
 * prefix from the game code, registers MainScene with MainView as a cached scene and starts the
 * login. The base works through the hooks below: CommonLoginHelper does the casino login, and the
 * only originator, JackpotRoundOriginator, turns a running jackpot round from the broken data into
 * a mode on the state. After login, onLogin passes the broken data to the base before the main
 * scene is shown.
 */
package com.bralevo.ngm.games.common.core.game;

import com.bralevo.core.client.api.CasinoServer;
import com.bralevo.core.client.api.NetworkManager;
import com.bralevo.ngm.games.common.core.AbstractGameCore;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common.core.net.ILoginHelper;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Scenes;

import java.util.Collections;
import java.util.List;

/**
 * The game core the engine loads: the platform's messengers come from the host, the network
 * manager talks to the host's casino server, and the main scene shows once the login is done.
 */
public class CommonGameCore extends AbstractGameCore<BrokenGameData> {

    public CommonGameCore(GameClient client, String jmp) {
        super(client, jmp);
    }

    @Override
    protected IMessenger<String> getMessenger() {
        return Project.getGameClient().getMessenger();
    }

    @Override
    protected IRemoteMessenger<String> getRemoteMessenger() {
        return Project.getGameClient().getRemoteMessenger();
    }

    @Override
    protected void startGame() {
        // configure() reads the manager and the state, so both are set before it runs.
        Network.setManager(new NetworkManager(new CasinoServer(Project.getGameClient().getCasinoState(), BrokenGameData::new)));
        GameContext.setGameState(new CommonGameState());
        GameContext.setDomain(Project.arg("domain").asText());
        super.startGame();
        Analytics.setGamePrefix(config.getGameCode());
        Scenes.register(MainScene.class, MainView.class).setCache(true);
        // Login goes last, so MainScene is already registered when onLogin shows it.
        login();
    }

    @Override
    protected void onLogin(BrokenGameData brokenData) {
        // The base processes the broken data before the scene is shown.
        super.onLogin(brokenData);
        ScenesHelper.showWithProgressEvent(MainScene.class);
    }

    @Override
    protected ILoginHelper<BrokenGameData> createLoginHelper() {
        return new CommonLoginHelper();
    }

    @Override
    protected Class<BrokenGameData> getBrokenDataClass() {
        return BrokenGameData.class;
    }

    @Override
    protected List<GameStateOriginator<BrokenGameData>> getOriginators() {
        return Collections.singletonList(new JackpotRoundOriginator());
    }
}
