// Stand-in for the engine's game client: the host's launch arguments, the parent platform's messengers, the casino server's state and the service provider.
package com.bralevo.ngm.uicore.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.messenger.api.ParentPlatform;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

public class GameClient {

    private final Map<String, String> args;
    private final ParentPlatform platform;
    private final JMObject<JMNode> casinoState;
    private final ServiceProvider serviceProvider = new ServiceProvider();

    public GameClient(Map<String, String> args) {
        this(args, null, new JMBasicObject());
    }

    public GameClient(Map<String, String> args, ParentPlatform platform, JMObject<JMNode> casinoState) {
        this.args = new HashMap<>(args);
        this.platform = platform;
        this.casinoState = casinoState;
    }

    public String arg(String name) {
        return args.get(name);
    }

    public IMessenger<String> getMessenger() {
        return platform;
    }

    public IRemoteMessenger<String> getRemoteMessenger() {
        return platform;
    }

    public JMObject<JMNode> getCasinoState() {
        return casinoState;
    }

    public ServiceProvider getServiceProvider() {
        return serviceProvider;
    }
}
