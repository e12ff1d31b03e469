// Stand-in for the engine's autotest API: keeps the registered test request handler types by name and lets them answer requests.
package com.bralevo.ngm.uicore.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.HashMap;
import java.util.Map;

public class AutotestApi {

    private static final Map<String, Class<? extends TestRequestHandler>> handlers = new HashMap<>();

    public static void registerRequestHandler(String name, Class<? extends TestRequestHandler> type) {
        handlers.put(name, type);
    }

    // What the autotest harness does with a request: a new handler of the type registered under the name answers it.
    public static JMObject<JMNode> request(String name, JMObject<JMNode> request) throws ReflectiveOperationException {
        return handlers.get(name).getDeclaredConstructor().newInstance().handleRequest(request);
    }
}
