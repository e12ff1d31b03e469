package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.List;

/**
 * Contract for a modal message box showing a widget group, with optional close callback, content
 * hiding, close button and auto-close timer.
 */
public interface IMessageBox {

    /**
     * Empty runnable for ability to avoid null check.
     */
    Runnable EMPTY_CALLBACK = new Runnable() {
        @Override
        public void run() {

        }
    };

    /**
     * Shows the group with no callback and no close button, keeping the other content visible.
     */
    void show(List<? extends Widget> group);

    /**
     * Shows message box with callback.
     *
     * @param group    Source widget to show.
     * @param callback Runnable object that called on close.
     */
    void show(List<? extends Widget> group, Runnable callback);

    /**
     * Shows message box with callback.
     *
     * @param group       Source widget to show.
     * @param callback    Runnable object that called on close.
     * @param hideContent Means that all other widgets should be hidden.
     */
    void show(List<? extends Widget> group, Runnable callback, boolean hideContent);

    /**
     * Shows message box with callback.
     *
     * @param group       Source widget to show.
     * @param callback    Runnable object that called on close.
     * @param hideContent Means that all other widgets should be hidden.
     * @param closeButton Show close button.
     */
    void show(List<? extends Widget> group, Runnable callback, boolean hideContent, boolean closeButton);

    /**
     * Shows message box with callback.
     *
     * @param group       Source widget to show.
     * @param callback    Runnable object that called on close.
     * @param hideContent Means that all other widgets should be hidden.
     * @param closeButton Show close button.
     * @param hideTimer   Time in ms for message box auto close.
     */
    void show(List<? extends Widget> group, Runnable callback, boolean hideContent, boolean closeButton, int hideTimer);

    /**
     * Means the message box is visible.
     */
    boolean isVisible();

    /**
     * Hides the box without running the close callback.
     */
    void hide();

    /**
     * Registers show {@link Handler}.
     * Allows to handle show events.
     *
     * @param handler handler to add.
     * @return handler registration.
     */
    HandlerRegistration addShowHandler(Handler<ShowEvent> handler);

    /**
     * Registers hide {@link Handler}.
     * Allows to handle hide events.
     *
     * @param handler handler to add.
     * @return handler registration.
     */
    HandlerRegistration addHideHandler(Handler<HideEvent> handler);

    /**
     * {@link Event}, that fired after {@link IMessageBox#show(List)} method called.
     */
    class ShowEvent extends Event {
    }

    /**
     * {@link Event}, that fired after {@link IMessageBox#hide()} method called.
     */
    class HideEvent extends Event {
    }
}
