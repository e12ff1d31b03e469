// Stand-in for the engine's widget background: its fills and their insets (nothing is drawn).
package com.bralevo.ngm.uicore.common;

import com.bralevo.ngm.uicore.graphic.fill.Fill;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.ArrayList;
import java.util.List;

public class Background {

    private final List<Fill> patterns = new ArrayList<>();
    private final List<Insets> insets = new ArrayList<>();
    private float prefWidth;
    private float prefHeight;

    // The preferred size is the slice's size.
    public Background(Slice slice) {
        patterns.add(new TextureFill(slice, Repetition.XY.STRETCH_STRETCH));
        insets.add(new Insets(0, 0, 0, 0));
        if (slice != null) {
            prefWidth = slice.getWidth();
            prefHeight = slice.getHeight();
        }
    }

    public Background(String colors) {
    }

    public Background(String colors, String positions) {
    }

    public List<Fill> patterns() {
        return patterns;
    }

    public List<Insets> getInsets() {
        return insets;
    }

    public float getPrefWidth() {
        return prefWidth;
    }

    public float getPrefHeight() {
        return prefHeight;
    }
}
