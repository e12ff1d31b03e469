package com.bralevo.ngm.games.common.core.game;

import com.bralevo.casino.gateway.game.messages.GameLoginRequest;
import com.bralevo.ngm.games.common.core.net.CasinoLoginHelper;

/**
 * Casino login of the common game: the game login request goes out under the server timeout.
 */
public class CommonLoginHelper extends CasinoLoginHelper<BrokenGameData> {

    public CommonLoginHelper() {
        super(BrokenGameData.class);
    }

    @Override
    protected void performLogin() {
        // The timeout is started before the request is sent. A reply that arrives at once
        // therefore never comes before the timeout is running.
        timeout.start(GameLoginRequest.class);
        gameService.gameLogin(userContext.getGameData().getGameCode());
    }
}
