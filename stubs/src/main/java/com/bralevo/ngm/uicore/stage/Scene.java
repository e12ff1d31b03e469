// Stand-in for the engine's scene: loads at once, builds its root from the layout of its view id, answers view() through a proxy.
package com.bralevo.ngm.uicore.stage;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Loader;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public class Scene<T extends View> {

    private Panel root;
    private T view;
    private Loader<Scene<T>> loader;

    public void init() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void destroy() {
    }

    public Loader<? extends Scene> getLoader() {
        if (loader == null) {
            loader = new Loader<>(this);
        }
        return loader;
    }

    // onStart, onProgress from 0 to 2 of 2 while the root is built, then onFinish.
    public void load(SceneLoadHandler handler) {
        handler.onStart(this);
        handler.onProgress(this, 0, 2);
        root();
        handler.onProgress(this, 1, 2);
        handler.onProgress(this, 2, 2);
        handler.onFinish(this);
    }

    public void loadAndShow() {
        load(new SceneLoadHandler() {
            @Override
            public void onFinish(Scene scene) {
                Stage.show(scene);
            }
        });
    }

    // The root panel, set up from the "layouts" entry of the view's @JMM id (an empty panel when there is none).
    protected Panel root() {
        if (root == null) {
            root = new Panel();
            String id = viewId(Scenes.viewOf(getClass()));
            JMObject<JMNode> layouts = Project.section("layouts");
            if (id != null && layouts.isObject(id)) {
                root.setup(layouts.get(id));
            }
        }
        return root;
    }

    @SuppressWarnings("unchecked")
    public T view() {
        if (view == null) {
            Class<? extends View> type = Scenes.viewOf(getClass());
            view = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (proxy, method, args) -> answer(proxy, method, args));
        }
        return view;
    }

    private Object answer(Object proxy, Method method, Object[] args) {
        JMM id = method.getAnnotation(JMM.class);
        if (id != null) {
            String value = id.value();
            if (value.startsWith("@") && List.class.isAssignableFrom(method.getReturnType())) {
                return root().lookupAll(value);
            }
            return root().lookup(value);
        }
        switch (method.getName()) {
            case "root":
                return root();
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "View of " + getClass().getSimpleName();
        }
    }

    private static String viewId(Class<?> type) {
        JMM id = type.getAnnotation(JMM.class);
        if (id != null) {
            return id.value();
        }
        for (Class<?> parent : type.getInterfaces()) {
            String value = viewId(parent);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
