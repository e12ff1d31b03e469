// Stand-in for the engine's event bus: runs the handlers registered for exactly the fired event's class.
package com.bralevo.ngm.uicore.events;

import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    private final Map<Class<?>, List<Handler<?>>> handlers = new HashMap<>();

    public <E extends Event> HandlerRegistration addHandler(Class<E> type, Handler<E> handler) {
        List<Handler<?>> list = handlers.computeIfAbsent(type, k -> new ArrayList<>());
        list.add(handler);
        return () -> list.remove(handler);
    }

    @SuppressWarnings("unchecked")
    public void fireEvent(Event event) {
        List<Handler<?>> list = handlers.get(event.getClass());
        if (list != null) {
            for (Handler<?> handler : new ArrayList<>(list)) {
                ((Handler<Event>) handler).handle(event);
            }
        }
    }
}
