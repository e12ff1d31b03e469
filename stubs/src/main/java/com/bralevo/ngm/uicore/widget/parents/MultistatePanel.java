// Stand-in for the engine's multistate panel: a widget per state, only the current one shown.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

public class MultistatePanel extends Pane {

    private final Map<Object, Widget> stateContent = new LinkedHashMap<>();
    private Object state;
    private boolean impatient;

    // Besides the Pane keys: states (an object of state name -> widget config) and state (the one shown).
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.isObject("states")) {
            setupContent(cfg.get("states"), stateContent);
            addChildren(stateContent.values());
        }
        if (cfg.contains("state")) {
            setState(cfg.getString("state"));
        }
    }

    protected void setupContent(JMObject<JMNode> cfg, Map<Object, Widget> target) {
        for (String key : cfg.fields()) {
            Widget widget = Widgets.createAndSetupWidget((JMObject<?>) cfg.get(key));
            target.put(key, widget);
        }
    }

    public Map<Object, Widget> getStateContent() {
        return stateContent;
    }

    public void setState(Object state) {
        this.state = state;
        invalidateState();
    }

    public Widget getCurrent() {
        return stateContent.get(state);
    }

    public Widget getOverlay() {
        return null;
    }

    protected void invalidateState() {
        for (Widget widget : stateContent.values()) {
            widget.setVisible(widget == getCurrent());
        }
    }

    public void invalidateCache() {
    }

    public void setImpatient(boolean impatient) {
        this.impatient = impatient;
    }

    public void error(String message, Throwable error) {
        Logger.error(message + ": " + error);
    }
}
