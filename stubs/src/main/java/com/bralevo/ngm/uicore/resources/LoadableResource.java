// Stand-in for the engine's loadable resource: something loaded from a URL.
package com.bralevo.ngm.uicore.resources;

public interface LoadableResource {

    String getUrl();
}
