// Stand-in for the engine's platform services: creates analytics trackers and keeps the last one of each name.
package com.bralevo.ngm.uicore.platform.services;

import java.util.HashMap;
import java.util.Map;

public class ServiceProvider {

    private final Map<String, AnalyticsTracker> trackers = new HashMap<>();

    public AnalyticsTracker createAnalyticsTracker(String name) {
        AnalyticsTracker tracker = new AnalyticsTracker();
        trackers.put(name, tracker);
        return tracker;
    }

    public AnalyticsTracker getTracker(String name) {
        return trackers.get(name);
    }
}
