// Stand-in for the engine's image resource: keeps its URL and preload flags, loads nothing.
package com.bralevo.ngm.uicore.resources;

public class ImageResource implements LoadableResource {

    private final String url;
    private boolean preload;
    private boolean lazy;

    public ImageResource(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setPreload(boolean preload, boolean lazy) {
        this.preload = preload;
        this.lazy = lazy;
    }
}
