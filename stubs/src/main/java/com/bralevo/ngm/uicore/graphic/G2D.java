// Stand-in for the engine's 2D drawing surface (the stand-in engine never paints).
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.resources.Slice;

public interface G2D {

    void drawSlice(Slice slice, float x, float y, float width, float height);
}
