/*
 * Shows a message box over a view: a caller-given widget group, a full-screen panel and a message
 * panel, optionally hiding a registered set of content widgets. show() also wires a close path:
 * the close button, a click on the panel when there is a callback but no button, or a timer that
 * fades the panel and then closes. hide() reverses all of this, restoring only the widgets it hid
 * itself. Calling show() while visible hides the previous box first. ShowEvent and HideEvent go to
 * a private EventBus, and a global GameResetEvent unhooks the box.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.ui.view.IMessageBoxView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base message box class that is used to show messages to the player.
 * Can be closed on click or on timer.
 */
public class CustomMessageBox implements IMessageBox {

    protected IMessageBoxView view;
    /**
     * Registrations on the global Events bus, all removed at once in reset().
     */
    protected List<HandlerRegistration> handlers;
    /**
     * Close callback of the current show. It is null when none was given or after it has run.
     */
    protected Runnable callback;
    protected Timer.Handle timerHandle;
    /**
     * Fade-then-close sequence started when the timer fires. cancelTimer stops it together with
     * the timer.
     */
    protected Animation animation;
    /**
     * Widgets of the current show, made visible in show() and hidden again in hide().
     */
    protected List<? extends Widget> group;
    /**
     * Widgets to hide while a box is up. The list only grows.
     */
    protected List<Widget> widgetsToHide;
    /**
     * Widgets from widgetsToHide that were visible and were hidden by this box, so hide() turns
     * back on only these and leaves widgets that were already hidden alone.
     */
    protected List<Widget> hiddenWidgets;
    protected boolean visible;

    /**
     * Shared by the close button, a click on the panel and the auto-hide timer; the timer path
     * passes a null event. The callback is cleared before running so it fires once per show,
     * and a callback that shows the box again keeps the new callback.
     */
    protected Handler<ClickEvent> closeHandler = new Handler<ClickEvent>() {
        @Override
        public void handle(ClickEvent clickEvent) {
            // Hides first, so a callback that calls show() again starts from a hidden box and is
            // not undone afterwards.
            hide();
            if (callback != null) {
                Runnable shownCallback = callback;
                callback = null;
                shownCallback.run();
            }
        }
    };
    /**
     * Private bus for ShowEvent and HideEvent, separate from the global Events bus used for
     * resets.
     */
    private EventBus eventBus;

    public CustomMessageBox(IMessageBoxView view) {
        this.view = view;
        this.handlers = new ArrayList<>();
        this.widgetsToHide = new ArrayList<>();
        this.hiddenWidgets = new ArrayList<>();
        eventBus = new EventBus();
        
        // A reset removes this registration itself, so later resets no longer reach this box.
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent gameResetEvent) {
                reset();
            }
        }));

        // Set once here; show() starts the tween and hide() stops it.
        view.mbCloseButton().setAnimation(getButtonAnimation());
    }

    /*
     * Default breath animation for the close button.
     */
    protected TweenAnimation getButtonAnimation() {
        return Resources.getAnimation("button.breath");
    }

    /**
     * Adds widgets to the message box widgets hide list.
     * Also checks the current state of message box.
     *
     * @param widgets - {@link List} of {@link Widget} to hide.
     */
    public void addWidgetsToHide(List<? extends Widget> widgets) {
        // While the box is visible, new widgets are hidden at once, whatever hideContent was for
        // the current show.
        widgetsToHide.addAll(widgets);
        if (isVisible()) {
            hideWidget(widgets);
        }
    }

    /**
     * Adds widgets to the message box widgets hide list.
     * Also checks the current state of message box.
     *
     * @param widgets - widgets to hide.
     */
    public void addWidgetsToHide(Widget... widgets) {
        addWidgetsToHide(Arrays.asList(widgets));
    }

    @Override
    public void show(List<? extends Widget> group) {
        // No callback, content kept, no close button and no timer, so this box closes only through
        // hide() or another show().
        show(group, null, false, false);
    }

    @Override
    public void show(List<? extends Widget> group, Runnable callback) {
        // With a callback, the defaults hide content and show the close button.
        show(group, callback, true);
    }

    @Override
    public void show(List<? extends Widget> group, Runnable callback, boolean hideContent) {
        show(group, callback, hideContent, true);
    }

    @Override
    public void show(List<? extends Widget> group, Runnable callback, boolean hideContent, boolean closeButton) {
        // A hideDelay of 0 means no auto-close.
        show(group, callback, hideContent, closeButton, 0);
    }

    @Override
    public void show(List<? extends Widget> group, Runnable callback, boolean hideContent, boolean closeButton,
            int hideDelay) {
        // Hiding the previous box restores its content, cancels its timer and fires HideEvent. Its
        // callback is dropped without running.
        if (visible) {
            hide();
        }
        this.group = group;
        this.callback = callback;
        visible = true;
        if (group != null) {
            Widgets.setVisible(true, group);
        }
        // Opacity goes back to 1 because the timed close fades this panel to 0.
        this.view.fullScreenPanel().setOpacity(1);
        this.view.fullScreenPanel().setVisible(true);
        this.view.messageBoxPanel().setVisible(true);
        if (hideContent) {
            setContentVisible(false);
        }
        if (closeButton) {
            Widget btn = this.view.mbCloseButton();
            btn.setVisible(true);
            btn.startTweenAnimation();
            btn.setOnClick(closeHandler);
        } else {
            this.view.mbCloseButton().setVisible(false);
            if (callback != null) {
                // if there is a callback close with any click on message box
                this.view.messageBoxPanel().setOnClick(closeHandler);
            }
        }

        // For example, hideDelay 3000 waits 3000 ms, fades the panel over 500, then closes as if
        // clicked, about 3.5 s after show.
        if (hideDelay > 0) {
            timerHandle = Project.runAfter(hideDelay, new Runnable() {
                @Override
                public void run() {
                    animation = new Animation.Sequence(
                            createHideAnimation(),
                            new Animation.Action() {
                                @Override
                                public void run() {
                                    // A null event marks the timer path; closeHandler ignores its
                                    // argument.
                                    closeHandler.handle(null);
                                }
                            }

                    );
                    animation.start();
                }
            });

        }
        // Fired after all state is set, so handlers see isVisible() return true.
        eventBus.fireEvent(new ShowEvent());
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void hide() {
        // Stops a pending timer or a running fade first, so neither can close a later show.
        cancelTimer();
        // Restores widgets hidden for hideContent. It does nothing when none were hidden.
        setContentVisible(true);
        this.view.fullScreenPanel().setVisible(false);
        this.view.messageBoxPanel().setVisible(false);
        Widgets.setVisible(false, group);
        Widget closeButton = this.view.mbCloseButton();
        // The tween is stopped only on a visible button, which is the case when show() started it.
        if (closeButton.isVisible()) {
            closeButton.stopTweenAnimation();
        }
        // Both click handlers are cleared, so a binding from this show cannot fire in a later show
        // that does not set it.
        this.view.messageBoxPanel().setOnClick(null);
        this.view.mbCloseButton().setOnClick(null);
        visible = false;

        eventBus.fireEvent(new HideEvent());
    }

    /**
     * Does nothing when neither a timer nor a fade is pending.
     */
    protected void cancelTimer() {
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    /**
     * Fades the full-screen panel's opacity from 1 to 0 with duration 500. Subclasses can override
     * this for another close effect.
     */
    protected Animation createHideAnimation() {
        return new TweenOpacity()
                .setFrom(new UnitValue(1, Unit.PX))
                .setTo(new UnitValue(0, Unit.PX))
                .setDuration(500)
                .createAnimation(this.view.fullScreenPanel());
    }

    private void setContentVisible(boolean visible) {
        if (!visible) {
            hideWidget(widgetsToHide);
        } else {
            for (Widget widget : hiddenWidgets) {
                widget.setVisible(true);
            }
            hiddenWidgets.clear();
        }
    }

    private void hideWidget(List<? extends Widget> widgets) {
        for (Widget widget : widgets) {
            hideWidget(widget);
        }
    }

    /**
     * Skips null and already-invisible widgets. A widget listed twice is recorded once, because it
     * is invisible by the second pass.
     */
    private void hideWidget(Widget widget) {
        if (widget != null && widget.isVisible()) {
            hiddenWidgets.add(widget);
            widget.setVisible(false);
        }
    }

    @Override
    public HandlerRegistration addShowHandler(Handler<ShowEvent> handler) {
        return eventBus.addHandler(ShowEvent.class, handler);
    }

    @Override
    public HandlerRegistration addHideHandler(Handler<HideEvent> handler) {
        return eventBus.addHandler(HideEvent.class, handler);
    }

    /**
     * Drops the global registrations and click handlers only. Visibility, the timer and the
     * callback are left as they are.
     */
    protected void reset() {
        for (HandlerRegistration registration : handlers) {
            registration.removeHandler();
        }
        handlers.clear();
        this.view.messageBoxPanel().setOnClick(null);
        this.view.mbCloseButton().setOnClick(null);
    }
}
