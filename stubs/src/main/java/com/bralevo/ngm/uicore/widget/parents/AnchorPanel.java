// Stand-in for the engine's anchor panel (its layout is an AnchorLayout).
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public class AnchorPanel extends Pane {

    public AnchorPanel() {
        setLayout(new AnchorLayout());
    }

    @Override
    public AnchorLayout getLayout() {
        return (AnchorLayout) super.getLayout();
    }
}
