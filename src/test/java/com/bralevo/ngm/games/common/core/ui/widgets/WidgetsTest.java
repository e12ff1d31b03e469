/*
 * Builds widgets from JSON configs, either through Widgets.createAndSetupWidget or by calling
 * setup on an instance, and checks their layout maths, events and animations. A GameFixture
 * started once for the class supplies the stage and the clock that advance moves, so animated
 * checks step time explicitly. Several tests subclass a widget inline to count callbacks or supply
 * controls.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ui.device.Orientation;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.bralevo.ngm.uicore.widget.layouts.AnchorLayout.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class WidgetsTest {

    static GameFixture game;

    @BeforeClass
    public static void start() {
        game = GameFixture.start("casino.json");
    }

    /**
     * Swaps single quotes for double quotes so configs need no escaping inside Java strings; an
     * apostrophe inside a value would be swapped too.
     */
    static JMObject<JMNode> cfg(String json) {
        return JMM.parse(json.replace('\'', '"'));
    }

    static <T extends Widget> T build(String json) {
        return Widgets.createAndSetupWidget(cfg(json));
    }

    /**
     * Anchors come back in top, right, bottom, left order, the order the scrollBar expectations
     * use.
     */
    static float[] anchors(Widget w) {
        return new float[] {getTopAnchor(w).value(), getRightAnchor(w).value(), getBottomAnchor(w).value(), getLeftAnchor(w).value()};
    }

    /**
     * LANDSCAPE is restored in finally so a failing check does not leave later tests in portrait.
     */
    static void portrait(Runnable check) {
        Stage.orientationProperty().setValue(Orientation.PORTRAIT);
        try {
            check.run();
        } finally {
            Stage.orientationProperty().setValue(Orientation.LANDSCAPE);
        }
    }

    @Test
    public void sliderBar() {
        String json = "{'type':'sliderbar','width':190,'height':40,'min':0,'max':10,'step':4,'index':1,"
                + "'slider':{'width':20,'height':20},'slider-insets':'0, 25'}";
        int[] selected = {0};
        var counted = new SliderBar() {
            protected void indexSelected() {
                selected[0]++;
            }
        };
        counted.setup(cfg(json));
        // min 0, max 10 and step 4 give stops 0, 4 and 8, then 10, the last stop capped at max
        // rather than 12.
        assertEquals(asList(0, 4, 8, 10), counted.getValues());
        // stops 60 apart, the slider overhangs by its 25% insets (5 px)
        assertEquals(new Point2D(55, 10), counted.slider.posProperty().getValue());
        // Both clicks, at 130 and 140, land on index 2 (slider left 115), so indexSelected fires
        // once; choosing the current index again does not count.
        counted.fireEvent(new ClickEvent(new Point2D(130, 0)));
        counted.fireEvent(new ClickEvent(new Point2D(140, 0)));
        assertEquals(2, counted.getIndex());
        assertEquals(1, selected[0]);
        counted.slider.onInteractionStart(new InteractionEvent(120, 15));
        // The drag stops at 175, the last stop (−5 + 3 × 60); indexSelected fires on release,
        // giving 2 in all.
        counted.slider.onInteractionMove(new InteractionEvent(400, 15));
        assertEquals(175, counted.slider.getLayoutX(), 0.001);
        counted.slider.onInteractionEnd(null);
        assertEquals(Integer.valueOf(10), counted.getValue());
        assertEquals(2, selected[0]);

        // With only two values the index drops from 3 to 1, the last valid one, and setIndex(2)
        // throws.
        counted.setValues(asList(1, 2));
        assertEquals(1, counted.getIndex());
        assertThrows(IllegalArgumentException.class, () -> counted.setIndex(2));
        // Renaming 'min' to 'x' and adding values makes the explicit list the stops, as given.
        assertEquals(asList(5, 7), ((SliderBar) build(json.replace("'min'", "'values':[5,7],'x'"))).getValues());
        // without insets the slider sits wholly on the track: stops (190 - 20) / 3 apart
        assertEquals(56.67f, ((SliderBar) build(json.replace(",'slider-insets':'0, 25'", ""))).slider.getLayoutX(), 0.01);
    }

    @Test
    public void scrollBar() {
        ScrollBar bar = build("{'type':'scrollbar','sliderRation':0.25,'sliderPos':0.5,'children':[{'id':'slider'}]}");
        // sliderRation 0.25 leaves 75 to share; at position 0.5 that is 37.5 above and 37.5 below.
        assertArrayEquals(new float[] {37.5f, 0, 37.5f, 0}, anchors(bar.slider), 0.001f);
        // Position 2 and ratio −1 act as position 1 and ratio 0: top 100, the rest 0.
        bar.setSliderPos(2);
        bar.setSliderRatio(-1);
        assertArrayEquals(new float[] {100, 0, 0, 0}, anchors(bar.slider), 0.001f);
        bar.setSliderRatio(0.5f);
        // In landscape the slider moves along the horizontal axis, so ratio 0.5 here shows up in
        // the right anchor (50) instead of top and bottom.
        bar.setOrientation(Orientation.LANDSCAPE);
        assertArrayEquals(new float[] {0, 50, 0, 0}, anchors(bar.slider), 0.001f);
    }

    @Test
    public void selectTable() {
        ParentWidget root = build("{'children':[{'type':'select-table','id':'table','width':400,'height':400,"
                + "'content':{},'row':{'ratio':4},'cell':{'children':[{'type':'label','id':'text'}]}},"
                + "{'type':'scrollbar','id':'bar','children':[{'id':'slider'}]}]}");
        SelectTable table = root.lookup("table");
        ScrollBar bar = root.lookup("bar");
        table.setScrollBar(bar);
        // Two rows at row ratio 4 give the content aspect 4 / 2 = 2; each cell comes from the cell
        // template, so row 1, cell 1 has a text label showing d.
        table.setData(asList(asList("a", "b"), asList("c", "d")));
        List<Widget> rows = table.content.getChildren();
        assertEquals("d", ((Labeled) ((ParentWidget) ((ParentWidget) rows.get(1)).getChildren().get(1)).lookup("text")).getText());
        assertEquals(2f, table.content.getAspectRatio(), 0);
        assertEquals(0, table.getSelectedIndex());
        // Clicking a selected row again keeps it selected, and selecting row 1 clears row 0.
        rows.get(1).click();
        rows.get(1).click();
        assertEquals(1, table.getSelectedIndex());
        assertFalse(((SelectTable.Row) rows.get(0)).isSelected());

        // 1000 px of content in a 400 px table gives slider ratio 400 / 1000 = 0.4, and offset 300
        // of the 600 scrollable gives position 0.5. Hits count only within the table's 400 px
        // height.
        table.content.setPrefSize(400, 1000);
        table.content.setLayoutPos(0, -300);
        assertTrue(bar.isVisible());
        assertEquals(0.4f, bar.getSliderRatio(), 0.001);
        assertEquals(0.5f, bar.getSliderPos(), 0.001);
        assertFalse(table.scrollAnimation.hitTest(new InteractionEvent(10, 500)));
        assertTrue(table.scrollAnimation.hitTest(new InteractionEvent(10, 100)));
        // A table taller than its content has nothing to scroll, so the bar hides; hiding the
        // table also drops its interaction subscription.
        table.setPrefSize(400, 2000);
        assertFalse(bar.isVisible());
        assertTrue(table.subscribedToInteractions);
        table.setVisible(false);
        assertFalse(table.subscribedToInteractions);
        table.setData(asList());
        table.setData(asList(asList("e")));
        assertTrue(table.content.isVisible());

        // Here the cell template is itself a label, so the row's first child carries the text.
        SelectTable plain = build("{'type':'select-table','content':{},'row':{},'cell':{'type':'label'}}");
        plain.setData(asList(asList("x")));
        assertEquals("x", ((Labeled) ((ParentWidget) plain.content.getChildren().get(0)).getChildren().get(0)).getText());
        assertFalse(plain.content.isVisible());
    }

    @Test
    public void reversePanel() {
        ReversePanel panel = build("{'type':'reversable','width':200,'children':[{'id':'logo','group':'static','width':50},{'id':'t'}]}");
        Widget logo = panel.lookup("logo");
        // Left anchor 10 and right 0 swap on reverse, so right minus left becomes 10.
        setAnchors(panel, 0, 0, 0, 10);
        panel.reverse();
        // These checks sum the x scales and offsets of the panel and its children, so they fix the
        // overall mirror (net scale −1, offsets 250 for a 200 wide panel and a 50 wide static
        // logo) without fixing which widget carries each part.
        assertEquals(-1, panel.transform().m00 + logo.transform().m00 + panel.<Widget>lookup("t").transform().m00, 0);
        assertEquals(250, panel.transform().tx() + logo.transform().tx(), 0);
        assertEquals(10, getRightAnchor(panel).value() - getLeftAnchor(panel).value(), 0);
        assertTrue(panel.getDir().isRight());
        panel.reverse();

        var done = new ArrayList<>();
        panel.show(100, () -> done.add("show"));
        // show starts the panel one width (200) to the left before sliding it in.
        assertEquals(-200, panel.transform().tx(), 0);
        // hide during the show takes over: only the hide callback runs, it sees the panel already
        // invisible, and the logo is not interactive while animating.
        panel.hide(100, () -> done.add("hide:" + panel.isVisible()));
        game.advance(60);
        assertFalse(logo.isInteractive());
        game.advance(60);
        assertEquals(asList("hide:false"), done);
        assertTrue(logo.isInteractive());
        portrait(() -> {
            panel.show(100, null);
            // In portrait the slide is vertical, starting at ty 720 with the panel visible.
            assertEquals(720, panel.transform().ty(), 0);
            assertTrue(panel.isVisible());
        });
    }

    /**
     * A 300 wide panel with a 60 wide tab holding a toggle, plus spin, auto and spacer children
     * with their aspect ratios, shared by the next two tests.
     */
    static final String EXPANDING = "{'width':300,'children':[{'id':'tab','width':60,'aspectRatio':0.5,"
            + "'children':[{'type':'image-toggle','id':'toggle'}]},{'id':'spin','aspectRatio':1},"
            + "{'id':'auto','aspectRatio':2},{'group':'spacers','aspectRatio':0.25}]}";

    @Test
    public void expandingPanel() {
        var panel = new ExpandingPanel();
        panel.setup(cfg(EXPANDING));
        // Tab click, minimize and expand in a row end expanding: spin is not interactive
        // mid-animation and SlideIn plays.
        panel.lookup("tab").click();
        panel.minimize();
        panel.expand();
        game.advance(500);
        assertFalse(panel.<Widget>lookup("spin").isInteractive());
        game.advance(600);
        assertTrue(SoundSet.SlideIn.isPlaying());
        panel.lookup("tab").click();
        game.advance(1100);
        // Minimized, the panel moves left by 300 − 60 = 240, leaving the tab on screen, with
        // SlideOut playing.
        assertEquals(-240, panel.transform().tx(), 0.01);
        assertTrue(SoundSet.SlideOut.isPlaying() && !SoundSet.SlideIn.isPlaying());
        assertTrue(panel.<Widget>lookup("spin").isInteractive());
        panel.expand();
        game.advance(1100);
        assertEquals(0, panel.transform().tx(), 0.01);
        panel.hide(100, null);
        assertFalse(panel.isExpanded() || panel.isAnimating());
    }

    @Test
    public void controlsPanel() {
        var panel = new ControlsPanel() {
            protected float configureControls() {
                // auto is configured off, so it is hidden and its ratio 2 stays out of the totals,
                // 1.75 in landscape and 1.25 in portrait.
                return configureControl(lookup("spin"), true) + configureControl(lookup("auto"), false);
            }
        };
        panel.setup(cfg(EXPANDING));
        assertEquals(1.75f, panel.getAspectRatio(), 0.001);
        assertFalse(panel.<Widget>lookup("auto").isVisible());
        portrait(() -> assertEquals(1.25f, panel.getAspectRatio(), 0.001));
        // The default configureControls enables nothing, so the panel is hidden and unmanaged.
        var empty = new ControlsPanel();
        empty.setup(cfg(EXPANDING));
        assertFalse(empty.isVisible() || empty.isManaged());
    }

    @Test
    public void multistateButtonAndMergeStatePanel() {
        MultistateButton button = build("{'type':'ms-button','width':100,'height':50,'states':{'up':{}},'state':'up'}");
        button.transform().setTranslation(7, 3);
        // A press scales to 0.9 about the centre only once, even if pressed twice: tx becomes (100
        // − 90) / 2 = 5, replacing 7. Release restores the saved transform, m00 1 plus tx 7 = 8.
        button.onInteractionStart(null);
        button.onInteractionStart(null);
        assertEquals(0.9f, button.transform().m00, 0.0001);
        assertEquals(5f, button.transform().tx(), 0.0001);
        button.onInteractionEnd(null);
        assertEquals(8, button.transform().m00 + button.transform().tx(), 0);

        var panel = new MergeStatePanel();
        // #base is merged into each state but is not one, and the state of unknown type is
        // dropped; so on keeps base's width 10 with its own text, and off takes base's text and
        // single child.
        panel.setup(cfg("{'states':{'#base':{'type':'label','text':'base','width':10,'children':[{}]},"
                + "'on':{'text':'On','children':[]},'off':{'id':'off'},'bad':{'type':'nope'}},'state':'on'}"));
        assertEquals(asList("on", "off"), new ArrayList<>(panel.getStateContent().keySet()));
        assertEquals(asList(panel.getCurrent()), panel.getChildren());
        assertEquals(10, panel.getCurrent().width(), 0);
        assertEquals("On", ((Labeled) panel.getCurrent()).getText());
        panel.setState("off");
        assertEquals("base", ((Labeled) panel.getChildren().get(0)).getText());
        assertEquals(1, ((Labeled) panel.getChildren().get(0)).getChildren().size());
    }

    @Test
    public void popups() {
        ConfirmPopup confirm = build("{'type':'confirm-popup','children':[{'type':'label','id':'text'},"
                + "{'type':'button','id':'button.no'},{'type':'button','id':'button.yes'},{'id':'label.no'},{'id':'label.yes'}]}");
        var done = new ArrayList<>();
        // All three callbacks record isVisible as false, so each popup hides before calling back;
        // a null text keeps the earlier Sure?.
        confirm.show("Sure?", e -> done.add("yes:" + confirm.isVisible()), null);
        confirm.get(ConfirmPopup.Control.BUTTON_YES).click();
        confirm.show(null, null, e -> done.add("no:" + confirm.isVisible()));
        confirm.get(ConfirmPopup.Control.BUTTON_NO).click();
        assertEquals("Sure?", ((Labeled) confirm.get(ConfirmPopup.Control.TEXT)).getText());

        InfoPopup info = build("{'type':'info-popup','children':[{'type':'label','id':'text'},{'type':'button','id':'button.close'}]}");
        info.show("Done", e -> done.add("close:" + info.isVisible()));
        info.get(InfoPopup.Control.BUTTON_CLOSE).click();
        assertEquals(asList("yes:false", "no:false", "close:false"), done);
    }
}
