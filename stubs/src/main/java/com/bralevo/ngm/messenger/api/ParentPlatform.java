// Stand-in for the parent platform app that hosts the game: hears the game's requests, answers those that take an answer from a JSON state of the platform, and hands platform messages to the game.
package com.bralevo.ngm.messenger.api;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ParentPlatform implements IMessenger<String>, IRemoteMessenger<String> {

    private final JMObject<JMNode> state;
    private final Consumer<String> listener;
    private final List<String> requests = new ArrayList<>();
    private Handler<String> handler;

    // state maps a request classifier to its answer; listener hears every request the game sends.
    public ParentPlatform(JMObject<JMNode> state, Consumer<String> listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void initHandler(Handler<String> handler) {
        this.handler = handler;
    }

    // A request with a callback is answered on the next engine update, when the state holds an answer for it.
    @Override
    public void sendRequest(String appId, String request, IMessageCallback<String> callback) {
        requests.add(request);
        listener.accept(request);
        String classifier = ((JMObject<?>) JMBasicObject.parse(request)).getString("classifier");
        final JMNode answer = state.get(classifier);
        if (callback != null && answer != null) {
            String text = answer instanceof JMText ? String.valueOf(((JMText) answer).getValue()) : answer.toString();
            Project.runLater(() -> callback.done(text));
        }
    }

    // A message from the platform to the game.
    public void deliver(String message) {
        if (handler != null) {
            handler.handle(message);
        }
    }

    public List<String> requests() {
        return requests;
    }
}
