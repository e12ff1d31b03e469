// Stand-in for the engine's analytics tracker: sends nothing, keeps each tracked event as "category,action[,label[,value]]".
package com.bralevo.ngm.uicore.platform.services;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTracker {

    private final List<String> events = new ArrayList<>();
    private String account;
    private boolean active = true;

    public void startTrack(String account) {
        this.account = account;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void trackEvent(String category, String action) {
        events.add(category + "," + action);
    }

    public void trackEvent(String category, String action, String label) {
        events.add(category + "," + action + "," + label);
    }

    public void trackEvent(String category, String action, String label, float value) {
        events.add(category + "," + action + "," + label + "," + value);
    }

    public List<String> getEvents() {
        return events;
    }
}
