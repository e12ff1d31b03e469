/*
 * Lets the user pick one of a list of integer values by clicking the bar or dragging a knob, and
 * paints a slice from the left edge up to the knob. Values come from an explicit list or from a
 * min/max/step range, and the index property holds the chosen position. updateSliderPosition snaps
 * the knob and the slice to the current index. moveSlider maps a free x back to the nearest index
 * during clicks and drags. Knob insets are percentages of the knob's own size, and when the bar is
 * reversed, drags are inverted.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

import pythagoras.f.MathUtil;

/**
 * Base slider bar.
 */
public class SliderBar extends ReversePanel {

    /**
     * Created with the bar, but only added as a child in init.
     */
    protected Widget slider = new Slider();
    protected IntegerProperty index = new IntegerProperty(0);
    protected List<Integer> values = new ArrayList<Integer>();
    protected Slice slice;
    /**
     * Width of the slice painted from the left edge; 0 paints none.
     */
    protected float sliceWidth;
    /**
     * Percent insets of the knob, converted by insX and insY.
     */
    protected Insets ins = new Insets(0, 0, 0, 0);

    @SuppressWarnings("unchecked")
    @Override
    public void setup(JMObject<JMNode> cfg) {
        // The first super.setup runs init, which adds the slider. Values are filled before the
        // index, because setIndex checks bounds.
        super.setup(cfg);
        if (cfg.contains("values")) {
            JMM.intCollection(cfg.get("values"), values);
        } else if (cfg.contains("min") && cfg.contains("max") && cfg.contains("step")) {
            values.addAll(getValues(cfg.getInt("min"), cfg.getInt("max"), cfg.getInt("step")));
        }
        if (cfg.contains("slice")) {
            slice = Resources.slice(cfg.getString("slice"));
        }
        if (cfg.contains("slider")) {
            slider.setup(JMM.toObject(cfg.get("slider")));
        }
        if (cfg.contains("slider-insets")) {
            ins = new Insets(cfg.get("slider-insets"));
        }
        if (cfg.contains("index")) {
            setIndex(cfg.getInt("index"));
        }
    }

    protected void init() {
        super.init();
        slider.setPropagative(false);
        addChildren(slider);
        // A click anywhere on the bar moves the knob there.
        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                onClick(event);
            }
        }, true);
    }

    public IntegerProperty indexProperty() {
        return index;
    }

    public int getIndex() {
        return indexProperty().getValue();
    }

    public void setIndex(int index) {
        // Throws instead of clamping; with no values, every index is rejected.
        if (index < 0 || index >= values.size()) {
            throw new IllegalArgumentException("Index is out of bounds, try to set: " + index  + ", values count: " + values.size());
        }
        indexProperty().setValue(index);
        updateSliderPosition();
    }

    /**
     * Called when the user changes the index; listen to {@link #indexProperty()} to track any change.
     */
    protected void indexSelected() {
    }

    public List<Integer> getValues() {
        return values;
    }

    public Integer getValue() {
        return values.get(getIndex());
    }

    public void setValues(List<Integer> values) {
        this.values = values;
        // Only lowers the index: index 5 with 3 new values moves to 2.
        if (getIndex() >= values.size()) {
            setIndex(values.size() - 1);
        }
    }

    public void initValues(int from, int to, int step) {
        setValues(getValues(from, to, step));
    }

    protected List<Integer> getValues(int from, int to, int step) {
        List<Integer> values = new ArrayList<Integer>();
        // to is always appended, even when the steps skip it: 0 to 10 with step 4 gives 0, 4, 8,
        // 10.
        for (int i = from; i < to; i += step) {
            values.add(i);
        }
        values.add(to);
        return values;
    }

    protected void updateSliderPosition() {
        // Visible knob width, meaning the knob width minus its horizontal insets.
        float paddings = slider.width() - insX(ins.width());
        // Distance between stops; a single value has none and stays at the start.
        float step = values.size() > 1 ? (width() - paddings) / (values.size() - 1) : 0;
        // With step 65, index 2 puts the knob at 130 minus the left inset.
        float sx =  getIndex() * step - insX(ins.left());
        // Centers the knob's visible part vertically.
        float sy = height() / 2 - (slider.height() - insY(ins.height())) / 2 - insY(ins.top());
        slider.posProperty().set(sx, sy);
        // The slice reaches the middle of the visible knob.
        sliceWidth = getIndex() * step + paddings / 2;
    }

    protected float insX(float value) {
        // Percent of knob width: width 50 with inset 10 gives 5.
        return slider.width() / 100 * value;
    }

    protected float insY(float value) {
        return slider.height() / 100 * value;
    }

    protected float moveSlider(float x) {
        float insL = insX(ins.left());
        float insR = insX(ins.right());
        // validate edges
        if (x + insL < 0) {
            x = -insL;
        } else if (slider.width() + x - insR > width()) {
            x = width() - slider.width() + insR;
        }
        float paddings = slider.width() - insL - insR;
        float step = (width() - paddings) / (values.size() - 1);
        // Nearest stop: with step 65, x + insL of 100 rounds 1.54 to index 2. The index is set
        // directly, while the knob keeps the unsnapped x.
        int curIndex = MathUtil.round((x + insL) / step);
        indexProperty().setValue(curIndex);
        sliceWidth = x + insL + paddings / 2;
        return x;
    }

    protected void onClick(ClickEvent event) {
        int prevIndex = getIndex();
        // Centers the knob on the click and then snaps it to the resulting stop; indexSelected
        // fires only when the index really changed.
        moveSlider(event.getPos().x() - slider.width() / 2);
        updateSliderPosition();
        if (prevIndex != getIndex()) {
            indexSelected();
        }
    }

    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        updateSliderPosition();
    }

    @Override
    protected void paintBackground(G2D g2d, Background bg) {
        super.paintBackground(g2d, bg);
        // Painted over the background at the bar's full height.
        if (sliceWidth > 0) {
            g2d.drawSlice(slice, 0, 0, sliceWidth, height());
        }
    }

    /**
     * Knob that follows horizontal drags, using the pointer's offset from where the drag started.
     */
    protected class Slider extends Panel {
        private IPoint2D startPoint;
        private IPoint2D startPos;

        protected boolean listenInteractions() {
            return isInteractiveAndVisible();
        }

        public void onInteractionStart(InteractionEvent event) {
            startPoint = event.point();
            startPos = posProperty().getValue();
        }

        public void onInteractionMove(InteractionEvent event) {
            float startX = startPos.x();
            float dx = event.x() - startPoint.x();
            // A reversed bar is mirrored, so the pointer offset is negated to keep the knob under
            // the finger.
            float newX = startX + (isReverse() ? -1 : 1) * dx;
            posProperty().set(moveSlider(newX), y());
        }

        public void onInteractionEnd(InteractionEvent event) {
            updateSliderPosition();
            // Compared after snapping, so a drag that returns to its starting stop fires nothing.
            if (!startPos.equals(posProperty().getValue())) {
                indexSelected();
            }
        }
    }

}
