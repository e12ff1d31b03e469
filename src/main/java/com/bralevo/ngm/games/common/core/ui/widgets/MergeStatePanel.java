/*
 * A MultistatePanel whose states are built by merging each state's config over a shared "#base"
 * config, and which shows only the current state and the overlay as children.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

import java.util.Map;

public class MergeStatePanel extends MultistatePanel {

    @SuppressWarnings("unchecked")
    protected void setupContent(JMObject<JMNode> cfg, Map<Object, Widget> target) {
        JMObject<JMNode> base = cfg.get("#base");
        if (base == null) {
            base = new JMBasicObject();
        } else {
            base = JMM.toObject(base);
        }

        // Each state merges onto its own copy of base so changes don't leak between states; base
        // {color} with state "on" {text} yields a widget set up from both. A failing state is
        // logged and skipped without stopping the rest.
        for (String state : cfg.fields()) {
            if (!state.equals("#base")) {
                try {
                    JMObject<JMNode> content = JMM.merge(base.copy(), JMM.toObject(cfg.get(state)));
                    target.put(state, Widgets.createAndSetupWidget(content));
                } catch (Exception e) {
                    error("Can't add state " + state, e);
                }
            }
        }
    }

    @Override
    protected void invalidateState() {
        removeChildren();
        super.invalidateState();
        if (getCurrent() != null) {
            addChildren(getCurrent());
        }
        if (getOverlay() != null) {
            addChildren(getOverlay());
        }
    }

}
