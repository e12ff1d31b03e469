// Stand-in for the engine's native web view: keeps the url, properties, posted messages and events handler; a loaded url's page reports its load on the next engine update.
package com.bralevo.ngm.uicore.widget.controls.natives;

import com.bralevo.ngm.uicore.events.web.WebEventHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebView extends Widget {

    private String url;
    private final Map<String, Object> properties = new HashMap<>();
    private final List<String> postedMessages = new ArrayList<>();
    private WebEventHandler eventsHandler;

    public void loadUrl(String url) {
        this.url = url;
        Project.runLater(() -> {
            if (eventsHandler != null && url.equals(this.url)) {
                eventsHandler.fireLoad();
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public void postMessage(String message) {
        postedMessages.add(message);
    }

    public List<String> getPostedMessages() {
        return postedMessages;
    }

    public WebEventHandler getEventsHandler() {
        return eventsHandler;
    }

    public void setEventsHandler(WebEventHandler eventsHandler) {
        this.eventsHandler = eventsHandler;
    }
}
