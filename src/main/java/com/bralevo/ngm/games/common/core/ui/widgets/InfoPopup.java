/*
 * A single-button message popup built on Panel. setup looks up the text and close controls once
 * and stores them in enum order, so get can index them by ordinal; show sets the text when msg is
 * non-null, rewires the close button to hide the popup and then call close, and shows the popup.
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

public class InfoPopup extends Panel {

    public enum Control {
        TEXT("text"), BUTTON_CLOSE("button.close");

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    private List<Widget> controls = new ArrayList<Widget>(Control.values().length);

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setPropagative(false);
        for (Control control : Control.values()) {
            controls.add(lookup(control.getId()));
        }
    }

    public void show(String msg, final Handler<ActionEvent> close) {
        if (msg != null) {
            ((Label) get(Control.TEXT)).setText(msg);
        }
        get(Control.BUTTON_CLOSE).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                setVisible(false);
                if (close != null) {
                    close.handle(event);
                }
            }
        });
        setVisible(true);
    }

    /**
     * The cast is unchecked, so asking for a type other than the widget's real class fails with
     * ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends Widget> T get(Control control) {
        return (T) controls.get(control.ordinal());
    }

}
