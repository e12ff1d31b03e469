// Stand-in for the engine's stack panel.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;

import java.util.List;

public class StackPanel extends Pane {

    public StackPanel() {
        setLayout(new StackLayout());
    }

    public List<Widget> children() {
        return getChildren();
    }
}
