// Stand-in for the engine's horizontal box.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;

public class HBox extends Pane {

    private Insets padding;
    private float spacing;

    public HBox() {
        setLayout(new HBoxLayout());
    }

    public void setPadding(Insets padding) {
        this.padding = padding;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }
}
