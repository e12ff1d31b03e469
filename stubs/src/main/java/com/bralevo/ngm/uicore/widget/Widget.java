// Stand-in for the engine's widget base: keeps id, group, flags, opacity, position, size, transform, tween and handlers.
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Widget {

    public enum GBType {
        ACTUAL
    }

    private String id;
    private String group;
    private boolean visible = true;
    private float opacity = 1;
    private boolean disabled;
    private boolean interactive = true;
    private boolean managed = true;
    private boolean propagative = true;
    private Float aspectRatio;
    private float prefWidth;
    private float prefHeight;
    private float minWidth;
    private float minHeight;
    private float maxWidth = Float.MAX_VALUE;
    private float maxHeight = Float.MAX_VALUE;
    private final Point2DProperty pos = new Point2DProperty();
    private final Point2DProperty size = new Point2DProperty();
    private final Transform2D transform = new Transform2D();
    ParentWidget parent;
    private TweenAnimation tweenAnimation;
    private Animation runningTween;
    private final Map<Class<?>, List<Handler<?>>> handlers = new HashMap<>();
    private HandlerRegistration onClick;
    private HandlerRegistration onAction;

    // Tells the lifecycle listeners first, then applies the keys: id, group, visible, opacity, x, y,
    // width, height, aspectRatio and animation (a tween name for Resources.getAnimation).
    public void setup(JMObject<JMNode> cfg) {
        Widgets.getLifecycleDispatcher().onSetup(this, cfg);
        if (cfg.contains("id")) {
            id = cfg.getString("id");
        }
        if (cfg.contains("group")) {
            group = cfg.getString("group");
        }
        if (cfg.contains("visible")) {
            setVisible(cfg.getBoolean("visible"));
        }
        if (cfg.contains("opacity")) {
            setOpacity(cfg.getFloat("opacity"));
        }
        if (cfg.contains("x") || cfg.contains("y")) {
            setLayoutPos(cfg.getFloat("x", getLayoutX()), cfg.getFloat("y", getLayoutY()));
        }
        if (cfg.contains("width") || cfg.contains("height")) {
            setPrefSize(cfg.getFloat("width", prefWidth), cfg.getFloat("height", prefHeight));
        }
        if (cfg.contains("aspectRatio")) {
            setAspectRatio(cfg.getFloat("aspectRatio"));
        }
        if (cfg.contains("animation")) {
            setAnimation(Resources.getAnimation(cfg.getString("animation")));
        }
    }

    public String getId() {
        return id;
    }

    public String getGroup() {
        return group;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        validateRegistrations();
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        validateRegistrations();
    }

    public boolean isManaged() {
        return managed;
    }

    public void setManaged(boolean managed) {
        this.managed = managed;
    }

    public void setPropagative(boolean propagative) {
        this.propagative = propagative;
    }

    public boolean isInteractiveAndVisible() {
        return interactive && visible && (parent == null || parent.isInteractiveAndVisible());
    }

    public Float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(Float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public ParentWidget getParent() {
        return parent;
    }

    public boolean hasParent() {
        return parent != null;
    }

    public void removeFromParent() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }

    public Point2DProperty posProperty() {
        return pos;
    }

    public float getLayoutX() {
        return pos.getValue().x();
    }

    public float getLayoutY() {
        return pos.getValue().y();
    }

    public float y() {
        return getLayoutY();
    }

    public void setLayoutPos(float x, float y) {
        pos.set(x, y);
    }

    public void setLayoutPos(IPoint2D point) {
        pos.set(point.x(), point.y());
    }

    // The stand-in has no layout pass: a widget's size is its preferred size kept within min and max.
    public Point2DProperty sizeProperty() {
        return size;
    }

    public float width() {
        return size.getValue().x();
    }

    public float height() {
        return size.getValue().y();
    }

    public IPoint2D getPrefSize() {
        return new Point2D(prefWidth, prefHeight);
    }

    public void setPrefSize(float width, float height) {
        prefWidth = width;
        prefHeight = height;
        resize();
    }

    public void setMinSize(float width, float height) {
        minWidth = width;
        minHeight = height;
        resize();
    }

    public void setMaxSize(float width, float height) {
        maxWidth = width;
        maxHeight = height;
        resize();
    }

    private void resize() {
        size.set(Math.min(Math.max(prefWidth, minWidth), maxWidth), Math.min(Math.max(prefHeight, minHeight), maxHeight));
    }

    public Transform2D transform() {
        return transform;
    }

    public TweenAnimation getTweenAnimation() {
        return tweenAnimation;
    }

    public void setAnimation(TweenAnimation tween) {
        tweenAnimation = tween;
    }

    public void startTweenAnimation() {
        if (tweenAnimation != null) {
            startTweenAnimation(tweenAnimation);
        }
    }

    public void startTweenAnimation(TweenAnimation tween) {
        startTweenAnimation(tween, null);
    }

    public void startTweenAnimation(TweenAnimation tween, AnimationHandler handler) {
        stopTweenAnimation();
        runningTween = tween.createAnimation(this);
        if (handler != null) {
            runningTween.setAnimationHandler(handler);
        }
        runningTween.start();
    }

    public void stopTweenAnimation() {
        if (runningTween != null) {
            runningTween.stop();
            runningTween = null;
        }
    }

    public <E extends Event> HandlerRegistration addEventHandler(Class<E> type, Handler<E> handler) {
        List<Handler<?>> list = handlers.computeIfAbsent(type, key -> new ArrayList<>());
        list.add(handler);
        return () -> list.remove(handler);
    }

    public <E extends Event> HandlerRegistration addEventHandler(Class<E> type, Handler<E> handler, boolean capture) {
        return addEventHandler(type, handler);
    }

    public HandlerRegistration setOnClick(Handler<ClickEvent> handler) {
        if (onClick != null) {
            onClick.removeHandler();
        }
        onClick = handler == null ? null : addEventHandler(ClickEvent.class, handler);
        return onClick;
    }

    public HandlerRegistration setOnAction(Handler<ActionEvent> handler) {
        if (onAction != null) {
            onAction.removeHandler();
        }
        onAction = handler == null ? null : addEventHandler(ActionEvent.class, handler);
        return onAction;
    }

    // Runs the handlers registered for exactly the event's class (no bubbling to the parent).
    @SuppressWarnings("unchecked")
    public void fireEvent(Event event) {
        List<Handler<?>> list = handlers.get(event.getClass());
        if (list != null) {
            for (Handler<?> handler : new ArrayList<>(list)) {
                ((Handler<Event>) handler).handle(event);
            }
        }
    }

    // A tap in the middle of the widget; a disabled, hidden or non-interactive widget ignores it.
    public void click() {
        if (disabled || !isInteractiveAndVisible()) {
            return;
        }
        fireEvent(new ClickEvent(new Point2D(width() / 2, height() / 2)));
        fireEvent(new ActionEvent());
    }

    public boolean hitTest(InteractionEvent event) {
        IPoint2D p = event.point();
        return p.x() >= getLayoutX() && p.x() <= getLayoutX() + width()
                && p.y() >= getLayoutY() && p.y() <= getLayoutY() + height();
    }

    protected boolean listenInteractions() {
        return false;
    }

    protected void validateRegistrations() {
    }

    public void onInteractionStart(InteractionEvent event) {
    }

    public void onInteractionMove(InteractionEvent event) {
    }

    public void onInteractionEnd(InteractionEvent event) {
    }

    public void onInteractionCancel() {
    }
}
