/*
 * A yes/no confirmation popup built on Panel. setup looks up its five child widgets once by id and
 * stores them in enum order, so get can index them by ordinal; show then fills the text, rewires
 * both buttons and makes the popup visible. Each button hides the popup before running its
 * callback, and show must come after setup, since get reads the list that setup fills.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class ConfirmPopup extends Panel {

    public enum Control {
        TEXT("text"),
        BUTTON_NO("button.no"),
        BUTTON_YES("button.yes"),
        LABEL_NO("label.no"),
        LABEL_YES("label.yes");

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Filled by setup in Control.values() order, so index i holds the widget for the constant
     * whose ordinal is i.
     */
    private List<Widget> controls = new ArrayList<Widget>(Control.values().length);

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setPropagative(false);
        for (Control control : Control.values()) {
            controls.add(lookup(control.getId()));
        }
    }

    /**
     * Handlers are replaced on each call, so only the latest ok and cancel run; a null msg keeps
     * the text from the previous call.
     */
    public void show(String msg, final Handler<ActionEvent> ok, final Handler<ActionEvent> cancel) {
        if (msg != null) {
            ((Label) get(Control.TEXT)).setText(msg);
        }
        get(Control.BUTTON_YES).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                setVisible(false);
                if (ok != null) {
                    ok.handle(event);
                }
            }
        });
        get(Control.BUTTON_NO).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                setVisible(false);
                if (cancel != null) {
                    cancel.handle(event);
                }
            }
        });
        setVisible(true);
    }


    @SuppressWarnings("unchecked")
    public <T extends Widget> T get(Control control) {
        return (T) controls.get(control.ordinal());
    }

}
