// Stand-in for the engine's text format: keeps the text colour.
package com.bralevo.ngm.uicore.resources;

public class TextFormat {

    private int color;

    public TextFormat setColor(int color) {
        this.color = color;
        return this;
    }
}
