/*
 * Applies orientation-specific settings to widgets and reacts to device orientation. A lifecycle
 * listener registered at construction collects each widget whose setup config has an "@O" section.
 * At setup time it merges the section for the current orientation into that config and keeps the
 * section. init() subscribes to stage orientation changes. When the game supports a single
 * orientation, a change pauses the game and rendering while the device orientation is unsupported
 * and resumes them otherwise. When both are supported, each collected widget is set up again from
 * its section for the new orientation.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages orientation-dependent widgets customizations
 */
public class OrientationManager {

    // listener is recreated on each init()
    private InvalidationListener<ReadOnlyProperty<Orientation>> orientListener;
    /**
     * Created and registered in the constructor, so widgets set up before init() are still
     * collected.
     */
    private OrientableWidgetLifecycleListener widgetsListener;

    public OrientationManager() {
        widgetsListener = createWidgetsListener();
        Widgets.getLifecycleDispatcher().addListener(widgetsListener);
    }

    /**
     * Initializes listener for {@link Stage#orientationProperty}
     */
    public void init() {
        orientListener = createOrientListener();
        Stage.orientationProperty().addListener(orientListener);
        if (Stage.orientation() != null) {
            // ensures current value is used to customize widget(s)
            // (inner orientListener can handle changes only)
            orientListener.invalidated(Stage.orientationProperty());
        }
    }

    public void shutdown() {
        // The null checks cover a shutdown before init().
        if (orientListener != null) {
            Stage.orientationProperty().removeListener(orientListener);
        }
        if (widgetsListener != null) {
            Widgets.getLifecycleDispatcher().removeListener(widgetsListener);
        }
    }

    public void reset() {
        if (widgetsListener != null) {
            // Clears only the widget list. The listener stays registered and keeps collecting
            // widgets set up afterwards.
            widgetsListener.orientableWidgets.clear();
        }
    }

    protected void switchOrientation(Orientation orientation) {
        widgetsListener.switchOrientation(orientation);
    }

    protected InvalidationListener<ReadOnlyProperty<Orientation>> createOrientListener() {
        return new InvalidationListener<ReadOnlyProperty<Orientation>>() {
            @Override
            public void invalidated(ReadOnlyProperty<Orientation> orient) {
                // Single-orientation mode never switches widget settings; it only gates the game
                // on whether the device orientation matches.
                if (GameContext.config().getSupportedOrientation() != GameConfiguration.SupportedOrientation.BOTH) {
                    if(!GameContext.config().isOrientationSupported(orient.getValue())) {
                        // pause game and rendering while orientation is not supported
                        GameContext.pause();
                        Stage.stopRender();
                    } else {
                        GameContext.resume();
                        Stage.startRender();
                    }
                } else {
                    // In both-orientation mode, the collected widgets are set up again from their
                    // stored sections.
                    switchOrientation(orient.getValue());
                }
            }
        };
    }

    protected OrientableWidgetLifecycleListener createWidgetsListener() {
        return new OrientableWidgetLifecycleListener();
    }

    /**
     * Holds target {@link Widget} and original orientation customizations
     */
    protected static class OrientableWidget {

        private Widget widget;
        private JMObject<JMNode> cfg;

        OrientableWidget(Widget w, JMObject<JMNode> cfg) {
            widget = w;
            this.cfg = cfg;
        }

        public Widget getWidget() {
            return widget;
        }

        public JMObject<JMNode> getCfg() {
            return cfg;
        }

        /**
         * Applies customization for the given orientation
         */
        public void switchTo(Orientation orient) {
            // For example, PORTRAIT looks up "portrait" in the stored section and passes that
            // object to setup.
            getWidget().setup(JMM.toObject(cfg.get(orient.name().toLowerCase())));
        }

    }

    /**
     * Holds all setup'd widgets with 'landscape' and 'portrait' orientation settings.
     * Customizes current widget configuration.
     */
    protected static class OrientableWidgetLifecycleListener extends WidgetLifecycleListener.Stub {

        // config key holding per-orientation settings, keyed by lower-case orientation name
        static final String CFG_KEY = "@O";

        private List<OrientableWidget> orientableWidgets;

        public OrientableWidgetLifecycleListener() {
            orientableWidgets = new ArrayList<>();
        }

        public void onSetup(Widget w, JMObject<JMNode> cfg) {

            // Widgets without the key are not tracked and are never reconfigured.
            if (cfg.contains(CFG_KEY)) {

                // The single-orientation values are enum constants whose names match the config keys.
                GameConfiguration.SupportedOrientation supportedOrientation = GameContext.config().getSupportedOrientation();
                // In both-orientation mode, the current stage orientation picks the section, so
                // Stage.orientation() must be non-null here. Otherwise the supported constant's
                // name is used, e.g. LANDSCAPE gives "landscape".
                String orient = supportedOrientation == GameConfiguration.SupportedOrientation.BOTH ?
                        Stage.orientation().name().toLowerCase() : supportedOrientation.name().toLowerCase();

                JMObject<JMNode> oConf = JMM.toObject(cfg.get(CFG_KEY));
                // Merges the chosen section into this setup's config in place, so it takes effect
                // now without waiting for an orientation change.
                JMM.merge(cfg, JMM.toObject(oConf.get(orient)));
                // Only the "@O" section is kept for later switches.
                orientableWidgets.add(new OrientableWidget(w, oConf));
            }
        }

        protected void switchOrientation(Orientation orientation) {
            for (OrientableWidget wcf : orientableWidgets) {
                wcf.switchTo(orientation);
            }
        }

    }

}
