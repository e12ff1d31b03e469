/*
 * Base for handlers of incoming platform messages. Each instance stores an event bus and one
 * classifier, matches messages by exact classifier equality and lets subclasses publish events.
 */
package com.bralevo.ngm.games.common.core.platform;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;

public abstract class PlatformRequest implements IRequest {

    private final EventBus eventBus;
    private final String classifier;

    public PlatformRequest(EventBus eventBus, String classifier) {
        this.eventBus = eventBus;
        this.classifier = classifier;
    }

    public String getClassifier() {
        return classifier;
    }

    protected EventBus getEventBus() {
        return eventBus;
    }

    protected <T extends Event> void fireEvent(T event) {
        getEventBus().fireEvent(event);
    }

    @Override
    public boolean isApplicable(String classifier) {
        // Calls equals on the argument, so a null classifier throws.
        return classifier.equals(getClassifier());
    }

}
