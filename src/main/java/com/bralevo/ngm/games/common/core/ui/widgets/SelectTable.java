/*
 * Shows a clipped, scrollable list of rows built from string data, and selects one row at a time.
 * setup creates the content pane from configuration, keeps the row and cell templates, and
 * attaches a drag animation that moves the content. Size and position listeners on the table and
 * the content keep an optional ScrollBar in step. setData rebuilds the rows from the templates
 * inside a new ToggleGroup and selects the first one. setSelectedIndex and getSelectedIndex map
 * between child positions and the group's selected toggle.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.common.ToggleGroup;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.animation.DragWithSmoothAnimation;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.List;

/**
 * Select a row from table.
 */
public class SelectTable extends Pane {

    protected Pane content;
    protected JMObject<JMNode> rowCfg;
    protected JMObject<JMNode> cellCfg;
    protected ToggleGroup toggleGroup;

    protected ScrollBar scrollBar;
    protected DragWithSmoothAnimation scrollAnimation;
    protected boolean subscribedToInteractions;

    public SelectTable() {
        setLayout(new StackLayout() {
            // A no-op, so layout passes never reset the content position that scrolling sets.
            protected void relocateInArea(Widget child, float areaX, float areaY, float areaWidth, float areaHeight, float areaBaselineOffset, Insets margin, HPos hpos, VPos vpos) {
                // children are not relocated, the content is moved by scrolling
            }
        });

        // Clipping hides the content that is scrolled outside the table.
        setClipped(true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The "content" entry is required; this widget is both scrolled and filled with rows.
        content = Widgets.createAndSetupWidget((JMObject) cfg.get("content"));
        addChildren(content);

        rowCfg = JMM.toObject(cfg.get("row"));
        cellCfg = JMM.toObject(cfg.get("cell"));

        scrollAnimation = new DragWithSmoothAnimation(content) {
            @Override
            public boolean hitTest(InteractionEvent event) {
                // Also requires the pointer to be over the table, so drags outside its visible
                // area do not scroll the content.
                return super.hitTest(event) && SelectTable.this.hitTest(event);
            }
        };
        // Called here because any earlier validateRegistrations ran while scrollAnimation was
        // still null and skipped it.
        validateScrollRegistrations();

        // A size change on either side alters both the ratio and the position, while a content
        // move only alters the position.
        sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                updateScrollSize();
                updateScrollPos();
            }
        });
        content.sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                updateScrollSize();
                updateScrollPos();
            }
        });
        content.posProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                updateScrollPos();
            }
        });
    }

    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    protected void validateRegistrations() {
        super.validateRegistrations();
        validateScrollRegistrations();
    }

    protected void validateScrollRegistrations() {
        // The flag pairs register with unregister, so the drag is added once and removed only
        // after it was added.
        if (scrollAnimation != null) {
            if (listenInteractions()) {
                if (!subscribedToInteractions) {
                    Events.registerListener(scrollAnimation);
                    subscribedToInteractions = true;
                }
            } else if (subscribedToInteractions) {
                Events.unregisterListener(scrollAnimation);
                subscribedToInteractions = false;
            }
        }
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        updateScrollSize();
        updateScrollPos();
    }

    protected void updateScrollPos() {
        if (scrollBar != null) {
            // Scrolled fraction; e.g. content 1000, view 400, content.y -300 give 0.5. When
            // content is shorter than the view the divisor is negative and setSliderPos clamps the
            // result; content as tall as the view has nothing to scroll and gives 0.
            float overflow = content.height() - height();
            scrollBar.setSliderPos(overflow == 0 ? 0 : -content.y() / overflow);
        }
    }

    protected void updateScrollSize() {
        if (scrollBar != null) {
            // Hidden when everything fits. View 400 with content 1000 gives ratio 0.4; content 300
            // gives 1.33, which setSliderRatio clamps to 1.
            scrollBar.setVisible(content.height() > height());
            scrollBar.setSliderRatio(height() / content.height());
        }
    }

    public void setData(List<List<String>> data) {
        content.removeChildren();

        // A new group per call, so toggles from removed rows are not part of it.
        toggleGroup = new ToggleGroup();

        // Null data leaves the content empty and selects nothing.
        if (data != null) {
            float ratio = 0;
            for (List<String> rowData : data) {
                Row row = new Row();
                row.setup(rowCfg);
                row.setToggleGroup(toggleGroup);
                for (String cellData : rowData) {
                    ParentWidget cell = Widgets.createAndSetupWidget(cellCfg);
                    // The cell is added even when no label is found; only setting its text is
                    // skipped.
                    row.addChildren(cell);
                    // Text goes to the cell itself if it is Labeled, otherwise to its descendant
                    // named "text"; if neither applies, the cell stays blank.
                    if (!(cell instanceof Labeled)) {
                        cell = cell.lookup("text");
                        if (!(cell instanceof Labeled)) {
                            continue;
                        }
                    }
                    ((Labeled) cell).setText(cellData);
                }
                content.addChildren(row);
                // Sums each row's height-per-width. Rows of ratio 4 and 2 add 0.25 + 0.5 = 0.75,
                // giving the content a ratio of about 1.33. Rows without a ratio add nothing.
                ratio += (row.getAspectRatio() != null) ? 1 / row.getAspectRatio() : 0;
            }

            // When no row has a ratio, the content is hidden instead of dividing by zero.
            if (ratio > 0) {
                content.setAspectRatio(1 / ratio);
                content.setVisible(true);
            } else {
                content.setVisible(false);
            }

            setSelectedIndex(0);
        }
    }

    public void setSelectedIndex(int index) {
        List<? extends Widget> children = content.getChildren();
        // Requires setData to have run. An out-of-range index clears the selection, and the cast
        // relies on content children being the Rows that setData adds.
        toggleGroup.selectToggle((index < 0 || index >= children.size()) ? null : (Toggle) children.get(index));
    }

    public int getSelectedIndex() {
        // Returns -1 when nothing is selected.
        return content.getChildren().indexOf(toggleGroup.getSelectedToggle());
    }

    /**
     * A selectable row whose layout and aspect ratio come from the row configuration.
     */
    public class Row extends ImageToggle {

        private Float aspectRatio;

        @Override
        public void setup(JMObject<JMNode> cfg) {
            // Layout and ratio are read before super.setup processes the same configuration.
            if (cfg.isObject("layout")) {
                String type = ((JMObject) cfg.get("layout")).getString("type");
                if (type != null) {
                    setLayout(Widgets.createLayout(type));
                    getLayout().setup((JMObject) cfg.get("layout"), this);
                }
            }

            if (cfg.contains("ratio")) {
                setAspectRatio(cfg.getFloat("ratio"));
            }

            super.setup(cfg);
        }

        @Override
        public void addChildren(Widget... children) {
            super.addChildren(children);
        }

        @Override
        public void toggle() {
            // Only an unselected row toggles, so clicking the selected row cannot clear the
            // selection.
            if (!isSelected()) {
                super.toggle();
            }
        }

        @Override
        public Float getAspectRatio() {
            return aspectRatio;
        }

        public void setAspectRatio(Float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }


    }
}
