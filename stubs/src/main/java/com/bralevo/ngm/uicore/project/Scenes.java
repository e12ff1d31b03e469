// Stand-in for the engine's scene registry: the view type of each scene class and the cached instances.
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;

import java.util.HashMap;
import java.util.Map;

public class Scenes {

    public static class Registration {

        private final Class<? extends View> view;
        private boolean cache;

        Registration(Class<? extends View> view) {
            this.view = view;
        }

        public Registration setCache(boolean cache) {
            this.cache = cache;
            return this;
        }
    }

    private static final Map<Class<?>, Registration> registrations = new HashMap<>();
    private static final Map<Class<?>, Scene<?>> instances = new HashMap<>();

    public static Registration register(Class<? extends Scene> sceneClass, Class<? extends View> viewClass) {
        Registration registration = new Registration(viewClass);
        registrations.put(sceneClass, registration);
        return registration;
    }

    // A new instance (no-arg constructor) unless the class is registered with setCache(true) and one exists.
    public static Scene getInstance(Class<? extends Scene> sceneClass) {
        Scene<?> scene = instances.get(sceneClass);
        if (scene == null) {
            try {
                scene = sceneClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create scene " + sceneClass.getName(), e);
            }
            Registration registration = registrations.get(sceneClass);
            if (registration != null && registration.cache) {
                instances.put(sceneClass, scene);
            }
        }
        return scene;
    }

    // The view type registered for the scene class or its nearest registered superclass; View when none is.
    public static Class<? extends View> viewOf(Class<?> sceneClass) {
        for (Class<?> c = sceneClass; c != null; c = c.getSuperclass()) {
            Registration registration = registrations.get(c);
            if (registration != null) {
                return registration.view;
            }
        }
        return View.class;
    }

    static void clear() {
        for (Scene<?> scene : instances.values()) {
            scene.destroy();
        }
        instances.clear();
    }
}
