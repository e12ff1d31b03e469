// Stand-in for the engine's autotest API: keeps the registered test request handler types by name.
package com.bralevo.ngm.uicore.autotest;

import java.util.HashMap;
import java.util.Map;

public class AutotestApi {

    private static final Map<String, Class<? extends TestRequestHandler>> handlers = new HashMap<>();

    public static void registerRequestHandler(String name, Class<? extends TestRequestHandler> type) {
        handlers.put(name, type);
    }
}
