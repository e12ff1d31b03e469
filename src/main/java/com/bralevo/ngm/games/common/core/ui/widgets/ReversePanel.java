/*
 * Lets a horizontally anchored panel flip to the opposite side and slide itself in and out with a
 * translate animation. On its first call only, setup runs init, which links the reverse property
 * to updateDirection and then updatePosition, and also subscribes to the stage orientation.
 * Reversing swaps the left and right anchors and mirrors the panel and its "@static" widgets with
 * a negative X scale. It then shifts their translation so the mirrored content lands back on its
 * layout box. show and hide animate between getVisiblePos and getHiddenPos, and destroy removes
 * the orientation listener that init added.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Base panel that supports reversing its horizontal direction.
 */
public class ReversePanel extends Panel {

    /**
     * Configured direction before any reversal; getDir returns the effective one.
     */
    protected Dir dir = Dir.LEFT();
    private BooleanProperty reverse = new BooleanProperty();

    /**
     * Guards init so that the listeners are added only once, even if setup runs again.
     */
    protected boolean initialized;
    /**
     * Widgets other than this panel that updateDirection has mirrored; updatePosition shifts each
     * one by its own width to offset the negative scale.
     */
    protected List<Widget> inverted = new ArrayList<Widget>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("dir")) {
            // An unparseable value falls back to the current direction.
            dir = Dir.parse(cfg.getString("dir"), dir);
        }
        // Vertical directions are rejected because reversal only mirrors along X.
        if (!dir.isHorizontal()) {
            throw new IllegalArgumentException("ExpandingPanel supports only horizontal direction");
        }
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        reverse.addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty observable) {
                // Direction must come first, because updatePosition reads the inverted list that
                // updateDirection fills.
                updateDirection();
                updatePosition();
            }
        });
        // Kept in a field so destroy can unregister it from the global stage property.
        orientationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                updateOrientation();
            }
        };
        Stage.orientationProperty().addListener(orientationListener);
    }

    protected InvalidationListener<Observable> orientationListener;

    protected void updateOrientation() {
        if (isReverse()) {
            reverseAnchors();
        }
        updateAlignment();
        updatePosition();
    }

    public Dir getDir() {
        // Reversal turns LEFT into RIGHT and any other direction into LEFT; for example, dir RIGHT
        // reversed gives LEFT.
        return isReverse() ? dir.isLeft() ? Dir.RIGHT() : Dir.LEFT() : dir;
    }

    public BooleanProperty reverseProperty() {
        return reverse;
    }

    public boolean isReverse() {
        return reverseProperty().getValue();
    }

    public void reverse() {
        reverseProperty().setValue(!isReverse());
    }

    protected void updateDirection() {
        // Runs on every toggle of reverse, so a second toggle swaps the anchors back.
        reverseAnchors();
        updateAlignment();

        updateDirection(this);
        // Widgets matched by the "@static" lookup are mirrored the same way as the panel itself.
        List<? extends Widget> statics = lookupAll("@static");
        for (int i = 0; i < statics.size(); i++) {
            updateDirection(statics.get(i));
        }
    }

    protected void reverseAnchors() {
        UnitValue left = AnchorLayout.getLeftAnchor(this);
        AnchorLayout.setLeftAnchor(this, AnchorLayout.getRightAnchor(this));
        AnchorLayout.setRightAnchor(this, left);
    }

    protected void updateAlignment() {
        // Only landscape aligns toward the effective side; portrait always centers.
        StackLayout.setAlignment(this,
                (Stage.orientation() == Orientation.LANDSCAPE) ? (getDir().isLeft() ? Pos.CENTER_LEFT : Pos.CENTER_RIGHT) :
                        Pos.CENTER);
    }


    protected void updateDirection(Widget widget) {
        if (widget != null) {
            if (isReverse()) {
                // The panel itself stays out of inverted, because its offset comes from
                // getCurrentPos.
                widget.transform().setScaleX(-1);
                if (widget != this && !inverted.contains(widget)) {
                    inverted.add(widget);
                }
            } else {
                // Resets scale and shear to identity and zeroes tx, but keeps the vertical
                // translation ty.
                widget.transform().setTransform(1, 0, 0, 1, 0, widget.transform().ty());
                inverted.remove(widget);
            }
        }
    }

    protected void updatePosition() {
        IPoint2D pos = getCurrentPos();
        // When reversed, the panel is translated by its width so the -1 scale maps it back over
        // its box; for example, width 200 gives translation (200, 0).
        transform().setTranslation(pos.x(), pos.y());
        // scaling requires position shift
        for (int i = 0; i < inverted.size(); i++) {
            Widget widget = inverted.get(i);
            // Only X changes; a widget 80 wide gets tx 80.
            widget.transform().setTx(widget.width());
        }
    }

    protected IPoint2D getCurrentPos() {
        return new Point2D((isReverse()) ? width() : 0, 0);
    }

    public void show(int duration, Runnable callback) {
        animateVisible(true, duration, callback);
    }

    public void hide(int duration, Runnable callback) {
        animateVisible(false, duration, callback);
    }

    protected void animateVisible(final boolean visible, int duration, final Runnable callback) {
        // Stops the running animation first, so its onEnd identity check fails and it cannot
        // finish over this one.
        stopAnimation();

        final IPoint2D hid = getHiddenPos();
        final IPoint2D vis = getVisiblePos();
        // Showing runs from hidden to visible, and hiding runs the other way.
        final IPoint2D from = (visible) ? hid : vis;
        final IPoint2D to = (visible) ? vis : hid;

        final IAnimation animation = new SFX.Translate(this)
                .from(from)
                .to(to)
                .in(duration)
                .linear();

        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                setContentInteractive(false);
            }

            @Override
            public void onEnd() {
                // Detaches itself and then acts only if it is still the current animation, so a
                // superseded animation neither hides the panel nor runs its callback.
                animation.setAnimationHandler(null);
                if (animation == getAnimation()) {
                    updatePosition();
                    if (!visible) {
                        setVisible(false);
                    }
                    setContentInteractive(true);
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });

        // The start position is applied before the panel becomes visible, so the first visible
        // frame is already at the start.
        transform().setTranslation(from.x(), from.y());
        if (visible) {
            setVisible(true);
        }
        setAnimation(animation);

        startAnimation();
    }

    protected IPoint2D getVisiblePos() {
        return getCurrentPos();
    }

    protected IPoint2D getHiddenPos() {
        IPoint2D pos = getCurrentPos();
        if (Stage.orientation() == Orientation.LANDSCAPE) {
            // Landscape hides the panel one width away toward the effective direction: at x 0 with
            // width 300, LEFT gives x -300.
            return pos.add((getDir().isLeft() ? -1 : 1) * width(), 0);
        } else {
            // Portrait keeps X and sets Y to the stage's bottom edge in local coordinates, plus
            // the current ty, minus the actual graphic bounds' minY.
            return pos.setY(sceneToLocal(0, Stage.height()).y() + transform().ty() - getGraphicBounds(GBType.ACTUAL).minY());
        }
    }

    public void setContentInteractive(boolean interactive) {
        setInteractiveDeep(this, interactive);
    }

    /**
     * Recurses through every nested ParentWidget; the parent passed in is not itself changed.
     */
    protected void setInteractiveDeep(ParentWidget parent, boolean interactive) {
        final List<? extends Widget> children = parent.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Widget widget = children.get(i);
            widget.setInteractive(interactive);
            if (widget instanceof ParentWidget) {
                setInteractiveDeep((ParentWidget) widget, interactive);
            }
        }
    }

    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        // Layout can overwrite the translation, so the reversal offset is applied again
        // afterwards.
        updatePosition();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // An explicit move is followed by the reversal offset again.
        updatePosition();
    }

    @Override
    public void setPosition(IPoint2D point) {
        super.setPosition(point);
        updatePosition();
    }

    @Override
    public void destroy() {
        // Null only when init never ran.
        if (orientationListener != null) {
            Stage.orientationProperty().removeListener(orientationListener);
        }
        super.destroy();
    }
}
