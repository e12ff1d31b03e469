// Stand-in for the engine's widget factory: widget and layout type registries and the widget lifecycle dispatcher.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.Collection;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

public class Widgets {

    private static final Map<String, Class<? extends Widget>> types = new HashMap<>();
    private static final Map<String, Class<? extends Layout>> layouts = new HashMap<>();
    private static WidgetLifecycleListener.Dispatcher dispatcher = new WidgetLifecycleListener.Dispatcher();

    static {
        register("panel", Panel.class);
        register("pane", Pane.class);
        register("label", Label.class);
        register("labeled", Labeled.class);
        register("image", ImageRegion.class);
        register("sprite", Sprite.class);
        register("button", Button.class);
        register("webview", WebView.class);
        register("stack", StackPanel.class);
        register("anchor", AnchorPanel.class);
        register("hbox", HBox.class);
        register("progressbar", ProgressBar.class);
        register("viewport", ViewPort.class);
        register("multistate", MultistatePanel.class);
        register("image-toggle", ImageToggle.class);
        register("textfield", TextField.class);
        registerLayout("stack", StackLayout.class);
        registerLayout("anchor", AnchorLayout.class);
        registerLayout("hbox", HBoxLayout.class);
    }

    public static void register(String type, Class<? extends Widget> widgetClass) {
        types.put(type, widgetClass);
    }

    public static void registerLayout(String name, Class<? extends Layout> layoutClass) {
        layouts.put(name, layoutClass);
    }

    // The widget described by an entry of the project's "widgets" section.
    public static <T extends Widget> T createAndSetupWidget(String id) {
        JMNode cfg = Project.section("widgets").get(id);
        if (cfg == null) {
            throw new IllegalArgumentException("No widget '" + id + "' in the project");
        }
        return createAndSetupWidget(JMM.toObject(cfg));
    }

    // A widget of the config's "type" ("panel" when missing), set up from the config.
    @SuppressWarnings("unchecked")
    public static <T extends Widget> T createAndSetupWidget(JMObject<?> cfg) {
        String type = cfg.getString("type", "panel");
        Class<? extends Widget> widgetClass = types.get(type);
        if (widgetClass == null) {
            throw new IllegalArgumentException("Unknown widget type '" + type + "'");
        }
        Widget widget = create(widgetClass);
        widget.setup((JMObject<JMNode>) cfg);
        return (T) widget;
    }

    public static Layout createLayout(String name) {
        Class<? extends Layout> layoutClass = layouts.get(name);
        return layoutClass == null ? null : create(layoutClass);
    }

    public static WidgetLifecycleListener.Dispatcher getLifecycleDispatcher() {
        return dispatcher;
    }

    // A new core's engine starts with no lifecycle listeners (Project.init).
    static void reset() {
        dispatcher = new WidgetLifecycleListener.Dispatcher();
    }

    public static void setDisabled(boolean disabled, Collection<? extends Widget> widgets) {
        for (Widget widget : widgets) {
            widget.setDisabled(disabled);
        }
    }

    public static void setOpacity(float opacity, Collection<? extends Widget> widgets) {
        for (Widget widget : widgets) {
            widget.setOpacity(opacity);
        }
    }

    // A null collection holds no widgets.
    public static void setVisible(boolean visible, Collection<? extends Widget> widgets) {
        for (Widget widget : widgets == null ? List.<Widget>of() : widgets) {
            widget.setVisible(visible);
        }
    }

    private static <T> T create(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
