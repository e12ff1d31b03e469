// Stand-in for the engine's text input: keeps its text (config key "text"), background and padding.
package com.bralevo.ngm.uicore.widget.controls.input;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.widget.Widget;

public class TextInput extends Widget {

    private String text;
    private Background background;
    private Insets textPadding;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("text")) {
            setText(cfg.getString("text"));
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public void setTextPadding(Insets textPadding) {
        this.textPadding = textPadding;
    }

    public void requestFocus() {
    }
}
