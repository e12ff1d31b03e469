// Stand-in for the engine's horizontal box layout.
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.widget.Widget;

public class HBoxLayout extends Layout {

    public static void setHgrow(Widget widget, Priority priority) {
    }

    public static void setMargin(Widget widget, Insets margin) {
    }
}
