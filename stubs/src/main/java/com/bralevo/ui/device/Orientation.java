// Stand-in for the maker's screen orientation.
package com.bralevo.ui.device;

public enum Orientation {
    LANDSCAPE, PORTRAIT;

    public boolean isLandscape() {
        return this == LANDSCAPE;
    }

    public boolean isPortrait() {
        return this == PORTRAIT;
    }

    public static Orientation parse(String name, Orientation def) {
        for (Orientation o : values()) {
            if (o.name().equalsIgnoreCase(name)) {
                return o;
            }
        }
        return def;
    }
}
