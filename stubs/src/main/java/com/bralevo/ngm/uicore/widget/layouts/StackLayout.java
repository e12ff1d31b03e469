// Stand-in for the engine's stack layout.
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.Widget;

public class StackLayout extends Layout {

    public static void setAlignment(Widget widget, Pos pos) {
    }

    protected void relocateInArea(Widget child, float areaX, float areaY, float areaWidth, float areaHeight,
            float areaBaselineOffset, Insets margin, HPos hpos, VPos vpos) {
    }
}
