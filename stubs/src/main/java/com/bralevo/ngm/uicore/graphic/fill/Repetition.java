// Stand-in for the engine's texture repetition modes.
package com.bralevo.ngm.uicore.graphic.fill;

public class Repetition {

    // Horizontal mode first, vertical second.
    public enum XY {
        STRETCH_STRETCH, STRETCH_REPEAT, REPEAT_STRETCH
    }
}
