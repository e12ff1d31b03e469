// Stand-in for the engine's game client: the host's launch arguments and service provider.
package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.platform.services.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

public class GameClient {

    private final Map<String, String> args;
    private final ServiceProvider serviceProvider = new ServiceProvider();

    public GameClient(Map<String, String> args) {
        this.args = new HashMap<>(args);
    }

    public String arg(String name) {
        return args.get(name);
    }

    public ServiceProvider getServiceProvider() {
        return serviceProvider;
    }
}
