// Stand-in for the engine's viewport: a pane whose base size is its own size.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class ViewPort extends Pane {

    public IPoint2D getBase() {
        return new Point2D(width(), height());
    }
}
