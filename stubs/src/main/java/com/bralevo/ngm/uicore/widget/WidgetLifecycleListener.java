// Stand-in for the engine's widget lifecycle listener, its empty Stub and the dispatcher Widgets hands out.
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.ArrayList;
import java.util.List;

public interface WidgetLifecycleListener {

    void onSetup(Widget widget, JMObject<JMNode> cfg);

    class Stub implements WidgetLifecycleListener {

        @Override
        public void onSetup(Widget widget, JMObject<JMNode> cfg) {
        }
    }

    class Dispatcher implements WidgetLifecycleListener {

        private final List<WidgetLifecycleListener> listeners = new ArrayList<>();

        public void addListener(WidgetLifecycleListener listener) {
            listeners.add(listener);
        }

        public void removeListener(WidgetLifecycleListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onSetup(Widget widget, JMObject<JMNode> cfg) {
            for (WidgetLifecycleListener listener : new ArrayList<>(listeners)) {
                listener.onSetup(widget, cfg);
            }
        }
    }
}
