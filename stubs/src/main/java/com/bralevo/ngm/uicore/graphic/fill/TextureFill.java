// Stand-in for the engine's texture fill: a slice and how it repeats.
package com.bralevo.ngm.uicore.graphic.fill;

import com.bralevo.ngm.uicore.resources.Slice;

public class TextureFill implements Fill {

    private final Slice slice;
    private final Repetition.XY repetition;

    public TextureFill(Slice slice, Repetition.XY repetition) {
        this.slice = slice;
        this.repetition = repetition;
    }

    public Slice slice() {
        return slice;
    }
}
