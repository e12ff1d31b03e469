/*
 * A ReversePanel that slides between expanded and minimized positions, driven by a child toggle.
 * init finds the "toggle" widget and makes a click on its parent flip the selection; the selected
 * property holds the state, and its listener starts toggle unless localUpdate is set. toggle stops
 * the running animation, builds a translate to getCurrentPos, blocks content interaction until it
 * ends and forwards start, end and cancel to animHandler only while it is still the current
 * animation. In landscape the minimized position leaves the toggle's parent on screen.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.ui.animation.BounceOnce;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

public class ExpandingPanel extends ReversePanel {

    protected Toggle toggle;
    protected int duration = 1000;
    /**
     * Starts as a Noop so stop and isAnimating work before the first toggle.
     */
    protected Animation animation = new Animation.Noop();

    protected AnimationHandler animHandler;

    /**
     * Set around minimize in hide so the selection changes without starting a slide animation.
     */
    protected boolean localUpdate;

    @Override
    protected void init() {
        super.init();

        setPropagative(false);
        toggle = lookup("toggle");

        Widget toggleWidget = (Widget) toggle;
        toggleWidget.getParent().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent data) {
                toggle.setSelected(!toggle.isSelected());
            }
        });
        toggleWidget.setPropagative(false);
        toggle.selectedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (!localUpdate) {
                    toggle(property.getValue(), getDuration());
                }
            }
        });
    }

    public int getDuration() {
        return duration;
    }

    public BooleanProperty expandedProperty(){
        return toggle.selectedProperty();
    }

    public boolean isExpanded() {
        return toggle.isSelected();
    }

    public void expand() {
        toggle.setSelected(true);
    }

    public void minimize() {
        toggle.setSelected(false);
    }

    protected void toggle(boolean open, int duration) {
        animation.stop();
        final Animation toggleAnim = getToggleAnimation(open, duration);
        toggleAnim.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                // Stops both slide sounds first so they don't overlap, then plays the one matching
                // the current state.
                Audio.stop(SoundSet.SlideOut, SoundSet.SlideIn);
                (isExpanded() ? SoundSet.SlideIn : SoundSet.SlideOut).play();
                if (animHandler != null && toggleAnim == animation) {
                    animHandler.onStart();
                }
            }

            @Override
            public void onEnd() {
                toggleAnim.setAnimationHandler(null);
                updatePosition();
                if (toggleAnim == animation) {
                    setContentInteractive(true);
                    if (animHandler != null) {
                        animHandler.onEnd();
                    }
                }
            }

            @Override
            public void onCancel() {
                if (animHandler != null && toggleAnim == animation) {
                    animHandler.onCancel();
                }
            }
        });
        setContentInteractive(false);
        // Assigning before start lets the handlers tell whether their animation is still current;
        // a replaced one only updates the position when it ends.
        animation = toggleAnim;
        toggleAnim.start();
    }
    
    protected Animation getToggleAnimation(boolean open, int duration) {
        return new SFX.Translate(this)
                .from(new Point2D(transform().tx(), transform().ty()))
                .to(getCurrentPos())
                .in(duration)
                .using(new BounceOnce());
    }

    @Override
    public void hide(int duration, Runnable callback) {
        super.hide(duration, callback);
        // The toggle is reset only if the panel is still visible after super.hide, with
        // localUpdate set so the listener skips the slide.
        if (isVisible()) {
            localUpdate = true;
            minimize();
            localUpdate = false;
        }
    }

    @Override
    protected IPoint2D getCurrentPos() {
        IPoint2D pos;
        if (Stage.orientation() == Orientation.LANDSCAPE) {
            // Example: a 300-wide panel with a 40-wide toggle parent, minimized and facing left,
            // gets (300 - 40) * -1 = -260, plus 300 if reversed, giving 40.
            float offset = 0;
            if (!isExpanded()) {
                int direction = getDir().isLeft() ? -1 : 1;
                offset = (width() - ((Widget) toggle).getParent().width()) * direction;
            }
            offset += isReverse() ? width() : 0;
            pos = new Point2D(offset, 0);
        } else {
            // In portrait the expanded position comes from ReversePanel and the minimized one from
            // getHiddenPos.
            pos = isExpanded() ? super.getCurrentPos() : getHiddenPos();
        }
        return pos;
    }

    @Override
    protected IPoint2D getHiddenPos() {
        IPoint2D pos;
        if (Stage.orientation() == Orientation.LANDSCAPE) {
            IPoint2D currentPos = getCurrentPos();
            int direction = getDir().isLeft() ? -1 : 1;
            // Shifts the current position by the full width when expanded, or by the toggle
            // parent's width when minimized, in the panel's direction.
            pos = currentPos.add((isExpanded() ? width() : ((Widget) toggle).getParent().width()) * direction, 0);
        } else {
            // Keeps the normal x and sets y to the stage's bottom edge in local space plus the
            // current ty minus the top of the actual graphic bounds, which puts the content's top
            // at the stage bottom.
            pos = super.getCurrentPos().setY(sceneToLocal(0, Stage.height()).y() + transform().ty() - getGraphicBounds(GBType.ACTUAL).minY());
        }
        return pos;
    }

    public boolean isAnimating() {
        return animation.isAnimating();
    }

    public void setAnimationHandler(AnimationHandler handler) {
        this.animHandler = handler;
    }

}
