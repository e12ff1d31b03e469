// Stand-in for the engine's stage: keeps the shown scene, the overlays, the orientation and the render flag; draws nothing.
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;

import playn.core.util.Clock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class Stage {

    private static ReadOnlyProperty<Orientation> orientation = new ReadOnlyProperty<>(Orientation.LANDSCAPE);
    private static final Set<Scene<?>> initialized = Collections.newSetFromMap(new WeakHashMap<>());
    private static final List<Scene<?>> overlays = new ArrayList<>();
    private static Scene<?> shown;
    private static boolean rendering = true;

    public static void show(Scene<?> scene) {
        if (scene == shown) {
            return;
        }
        if (shown != null) {
            shown.onHide();
        }
        shown = scene;
        open(scene);
    }

    public static Scene<?> shown() {
        return shown;
    }

    public static void addOverlay(Scene<?> scene) {
        if (!overlays.contains(scene)) {
            overlays.add(scene);
            open(scene);
        }
    }

    public static void removeOverlay(Scene<?> scene) {
        if (overlays.remove(scene)) {
            scene.onHide();
        }
    }

    public static List<Scene<?>> overlays() {
        return overlays;
    }

    // The first time a scene appears its init() runs, then every time its onShow().
    private static void open(Scene<?> scene) {
        if (initialized.add(scene)) {
            scene.init();
        }
        scene.onShow();
    }

    public static ReadOnlyProperty<Orientation> orientationProperty() {
        return orientation;
    }

    public static Orientation orientation() {
        return orientation.getValue();
    }

    public static float height() {
        return 720f;
    }

    public static void startRender() {
        rendering = true;
    }

    public static void stopRender() {
        rendering = false;
    }

    public static boolean isRendering() {
        return rendering;
    }

    public static void paint(Clock clock) {
    }

    // A new core's engine: landscape with no orientation listeners, rendering (Project.init).
    static void reset() {
        orientation = new ReadOnlyProperty<>(Orientation.LANDSCAPE);
        rendering = true;
    }

    static void clear() {
        shown = null;
        overlays.clear();
    }
}
