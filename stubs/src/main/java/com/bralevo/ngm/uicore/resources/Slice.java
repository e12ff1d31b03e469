// Stand-in for the engine's image slice: a blank placeholder that keeps its source and size.
package com.bralevo.ngm.uicore.resources;

public class Slice {

    public static final Slice EMPTY = new Slice(new ImageResource(""), 0, 0);

    private final ImageResource source;
    private final float width;
    private final float height;

    public Slice(ImageResource source, float width, float height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public ImageResource getSource() {
        return source;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
