package com.bralevo.ngm.games.common.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

/**
 * Shifts {@link TextureFill} background to appear as if flowing in desired
 * {@link #dir}ection.
 */
public class ShiftBackgroundAnimation extends TweenAnimation.One {

    /**
     * Direction in which background should flow.
     */
    private Dir dir = Dir.UP();

    /**
     * How many full background cycles to shift in total?
     */
    private float cycles;

    /**
     * Panel to apply animation on.
     */
    private Pane panel;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // An unparsable value keeps the current direction, since it is passed as the fallback.
        if (cfg.contains("dir"))
            dir = Dir.parse(cfg.getString("dir"), dir);
        // Without a "cycles" key this stays 0, so the from and to end points coincide and nothing
        // visibly moves.
        if (cfg.contains("cycles"))
            cycles = cfg.getFloat("cycles", 1f);
    }

    @Override
    public Animation createAnimation() {
        Animation anim = super.createAnimation();
        Widget w = getWidget();
        // The animation only applies to a Pane whose background has exactly one texture fill; any
        // other widget gets a no-op animation.
        if (w instanceof Pane && ((Pane) w).getBackground().patterns().size()==1 && ((Pane)w).getBackground().patterns().get(0) instanceof TextureFill) {
            panel = (Pane) w;
            // if it's read-only - then make it mutable
            Insets ins0 = panel.getBackground().getInsets().get(0);
            // onApply casts insets to Insets.Mutable every frame, so a read-only first inset is
            // replaced by a mutable copy here.
            if (!(ins0 instanceof Insets.Mutable)) {
                Insets.Mutable ins = new Insets.Mutable();
                ins.set(ins0);
                panel.getBackground().getInsets().set(0, ins);
            }

            // The fill is rebuilt with repeat along the flow axis so shifted insets never reveal
            // an empty edge.
            TextureFill fill = (TextureFill) panel.getBackground().patterns().get(0);
            // force repetition as we want it to keep cycling
            panel.getBackground().patterns().set(0, new TextureFill(fill.slice(), getBackgroundRepetition()));
        } else {
            anim = new Animation.Noop();
        }
        return anim;
    }

    private Repetition.XY getBackgroundRepetition() {
        // going vertically? repeat texture vertically
        return dir.isVertical() ? Repetition.XY.STRETCH_REPEAT : Repetition.XY.REPEAT_STRETCH;
    }

    @Override
    protected void onInit(Animation.One a, float delta) {
        // End points depend on the inset current at start, so they are set before the base init
        // reads them.
        setupEndPoints();
        super.onInit(a, delta);
    }

    /**
     * Set {@link #setFrom(UnitValue)} and {@link #setTo(UnitValue)} to properly rotate border insets depending on initial border state.
     */
    private void setupEndPoints() {
        float init = getInitialOffset();
        // Example for DOWN with init 0.3 and cycles 2.5: from is 0.3 - 3 = -2.7 and to is -0.2, so
        // the value rises by 2.5.
        if (dir.isDown() || dir.isRight()) {
            // incrementally add (border should ultimately grow sideways)
            init -= (float) Math.ceil(cycles);
            setFrom(new UnitValue(init, Unit.PX));
            setTo(new UnitValue(init + cycles, Unit.PX));
        } else
        if (dir.isUp() || dir.isLeft()) {
            // change 0..1 ranges to desired ones
            setFrom(new UnitValue(init, Unit.PX));
            // For UP or LEFT the value falls by cycles from the current offset, for example 0.3 to
            // -2.2 when cycles is 2.5.
            setTo(new UnitValue(init - cycles, Unit.PX));
        }
    }

    /**
     * Get current border offset in per-cycle units.
     *
     * @return	current border offset in slices
     */
    private float getInitialOffset() {
        // The current inset divided by slice size gives the offset in slices, so a restart
        // continues from where the last run left off.
        Insets ins = panel.getBackground().getInsets().get(0);
        return dir.isVertical() ? ins.top() / getSingleSliceHeight() : ins.left() / getSingleSliceWidth();
    }

    @Override
    protected void onApply(float delta) {
        // The value is in slice units and is wrapped into one slice before conversion to pixels.
        float inset = getCurrentInset(delta);
        Insets.Mutable ins = (Insets.Mutable) panel.getBackground().getInsets().get(0);
        if (dir.isVertical()) {
            ins.setTop(inset);
        } else {
            ins.setLeft(inset);
        }
    }

    /**
     * Get current inset value in pixels.
     *
     * @param delta animation progress
     *
     * @return border insets value in pixels
     */
    private float getCurrentInset(float delta) {
        float progress = getSliceProgress(delta);
        return dir.isVertical() ? getSingleSliceHeight() * progress : getSingleSliceWidth() * progress;
    }

    /**
     * Get slice progress by applying modulo to current cycle progress
     * in order to track total {@link #cycles}.
     *
     * @return animation progress within currently shown slice
     */
    private float getSliceProgress(float delta) {
        // Java's % keeps the sign, so -2.7 maps to -0.7, and the inset swings within minus one to
        // plus one slice.
        return delta % 1f;
    }

    /**
     * Get height of a single slice of shown background slice texture.
     *
     * @return height of a single slice in pixels
     */
    private float getSingleSliceHeight() {
        // calculate aspect ratios of both texture and background area
        float ar1 = panel.getBackground().getPrefWidth() / panel.getBackground().getPrefHeight();
        // This is NaN or infinite while the panel has zero width or height.
        float ar2 = panel.width() / panel.height();
        // a whole background contains how many slices? (if vert / horiz - extra slices are cut)
        float slices = ar1 / ar2;
        // Example: a 100x50 texture (ar1 = 2) on a 200x200 panel (ar2 = 1) gives 2 slices, each
        // 100 px high.
        return panel.height() / slices;
    }

    /**
     * Get width of a single slice of currently shown background slice texture.
     *
     * @return width of a single slice in pixels
     */
    private float getSingleSliceWidth() {
        // calculate aspect ratios of both texture and background area
        float ar1 = panel.getBackground().getPrefWidth() / panel.getBackground().getPrefHeight();
        float ar2 = panel.width() / panel.height();
        // a whole background contains how many slices? (if vert / horiz - extra slices are cut)
        float slices = ar2 / ar1;
        // Example: a 100x50 texture on a 200x200 panel gives 0.5 slices, so one slice is 400 px
        // wide.
        return panel.width() / slices;
    }

    @Override
    public TweenAnimation copy() {
        return new ShiftBackgroundAnimation().setProto(this);
    }

    protected <T extends ShiftBackgroundAnimation> T setProto(ShiftBackgroundAnimation proto) {
        super.setProto(proto);
        this.dir = proto.dir;
        this.cycles = proto.cycles;
        // The copy shares the panel reference; createAnimation assigns it again anyway.
        this.panel = proto.panel;
        return (T) this;
    }

}
