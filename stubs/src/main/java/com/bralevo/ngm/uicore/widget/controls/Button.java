// Stand-in for the engine's button: a labeled widget with a text format.
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.resources.TextFormat;

public class Button extends Labeled {

    private TextFormat textFormat;

    public void setTextFormat(TextFormat textFormat) {
        this.textFormat = textFormat;
    }
}
