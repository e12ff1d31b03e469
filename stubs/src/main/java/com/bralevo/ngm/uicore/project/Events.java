// Stand-in for the engine's event facade over one global event bus; keeps the registered drag listeners.
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.widget.animation.DragWithSmoothAnimation;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class Events {

    private static EventBus bus = new EventBus();
    private static final List<DragWithSmoothAnimation> listeners = new ArrayList<>();

    public static <E extends Event> HandlerRegistration addHandler(Class<E> type, Handler<E> handler) {
        return bus.addHandler(type, handler);
    }

    public static void fire(Event event) {
        bus.fireEvent(event);
    }

    public static EventBus getEventBus() {
        return bus;
    }

    public static void registerListener(DragWithSmoothAnimation listener) {
        listeners.add(listener);
    }

    public static void unregisterListener(DragWithSmoothAnimation listener) {
        listeners.remove(listener);
    }

    static void reset() {
        bus = new EventBus();
        listeners.clear();
    }
}
