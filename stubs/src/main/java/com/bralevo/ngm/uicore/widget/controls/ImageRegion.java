// Stand-in for the engine's image widget: keeps its slice.
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;

public class ImageRegion extends Widget {

    private Slice slice;

    public ImageRegion() {
    }

    public ImageRegion(Slice slice) {
        this.slice = slice;
    }

    public Slice getSlice() {
        return slice;
    }
}
