// Stand-in for the engine's web view callbacks; fireLoad/fireMessage let the web view stand-in call the hooks.
package com.bralevo.ngm.uicore.events.web;

public abstract class WebEventHandler {

    protected abstract void onLoad();

    protected abstract void onMessage(String message);

    public void fireLoad() {
        onLoad();
    }

    public void fireMessage(String message) {
        onMessage(message);
    }
}
