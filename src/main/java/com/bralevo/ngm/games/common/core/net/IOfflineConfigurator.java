package com.bralevo.ngm.games.common.core.net;

import com.bralevo.core.client.api.IOfflineServer;

/**
 * Prepares the offline server that answers the game's requests in the offline modes.
 */
public interface IOfflineConfigurator {

    /**
     * Fills in the given server and returns the server to use in the offline modes.
     */
    IOfflineServer configureServer(OfflineServer server);
}
