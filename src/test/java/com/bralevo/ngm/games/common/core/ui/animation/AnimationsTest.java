/*
 * Tests the animation types defined in project JSON and the Java animation, interpolator and
 * strategy classes. The @BeforeClass start() boots one game for the whole class and merges a stars
 * slice plus four named animations, so all tests share one game clock. build() turns single-quoted
 * JSON into a set-up widget, and start(widgets) starts their tween animations and then advances
 * one 16 ms frame.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.games.common.core.ui.animation.widget.AlphaAnimation;
import com.bralevo.ngm.games.common.core.ui.animation.widget.ScaleAnimation;
import com.bralevo.ngm.games.common.core.ui.animation.widget.SpritesGroup;
import com.bralevo.ngm.games.common.core.ui.layout.CenterHBoxLayout;
import com.bralevo.ngm.games.common.core.ui.layout.CenterVBoxLayout;
import com.bralevo.ngm.games.common.core.utils.BezierStrategy;
import com.bralevo.ngm.games.common.core.utils.LinearStrategy;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class AnimationsTest {

    static GameFixture game;

    @BeforeClass
    public static void start() {
        game = GameFixture.start("casino.json");
        // slide moves to x 50 in 100 ms, and path follows three points with matchSlope. up and
        // right shift the stars background by 2 and 0.5 cycles.
        Project.merge(JMM.parse(("{'slices':{'stars':{'image':'stars.png','width':100,'height':50}},'animations':{"
                + "'slide':{'type':'vportTranslate','duration':100,'to':{'x':50}},'path':{'type':'vportPathTranslate',"
                + "'duration':100,'matchSlope':true,'path':[[0,0],[100,0],[100,100]]},"
                + "'up':{'type':'shiftBackgroundAnimation','duration':100,'cycles':2},"
                + "'right':{'type':'shiftBackgroundAnimation','duration':100,'cycles':0.5,'dir':'right'}}}").replace('\'', '"')));
    }

    static <T extends Widget> T build(String json) {
        // Replacing single quotes with double quotes lets the JSON be written inline without
        // escapes.
        return Widgets.createAndSetupWidget(JMM.parse(json.replace('\'', '"')));
    }

    static void start(Widget... widgets) {
        for (Widget widget : widgets) {
            widget.startTweenAnimation();
        }
        game.advance(16);
    }

    @Test
    public void viewportTweens() {
        Widget slide = build("{'x':10,'y':5,'animation':'slide'}");
        Widget path = build("{'animation':'path'}");
        start(slide, path);
        game.advance(50);
        // Advancing 50 ms past the starting frame puts slide at x 30, halfway from 10 to 50.
        assertEquals(new Point2D(30, 5), slide.posProperty().getValue());
        game.advance(25);
        // The path is 200 units long. 75 ms of 100 covers 150 units, which lands at (100, 50) on
        // the second, vertical segment. There matchSlope turns the widget so that m10 is 1, a
        // 90-degree rotation.
        assertEquals(new Point2D(100, 50), path.posProperty().getValue());
        assertEquals(1, path.transform().m10, 0.001);
        game.advance(50);
        assertEquals(new Point2D(50, 5), slide.posProperty().getValue());
        // At the end both transform translations are zero, so the tweens move the position rather
        // than the transform.
        assertEquals(0, slide.transform().tx() + path.transform().tx(), 0);
    }

    @Test
    public void shiftBackground() {
        Pane up = build("{'type':'pane','width':200,'height':200,'background':'stars','animation':'up'}");
        Pane right = build("{'type':'pane','width':200,'height':200,'background':'stars','animation':'right'}");
        start(up, right);
        game.advance(65);
        // slices of 100 px high, 400 px wide; up: 0 -> -2 cycles, right: -1 -> -0.5
        assertEquals(-30, up.getBackground().getInsets().get(0).top(), 0.01);
        assertEquals(-270, right.getBackground().getInsets().get(0).left(), 0.01);
    }

    @Test
    public void interpolatorsAndMoveAcc() {
        var bounce = new BounceOnce();
        var out = new LinearOut(0.5f);
        float[] curves = {bounce.interpolateForward(0.7f), bounce.interpolateForward(0.85f), bounce.interpolateForward(1),
            out.interpolateForward(0.45f), out.interpolateForward(0.9f), out.interpolateForward(1), new LinearOut(-1, 0).interpolateForward(0.05f)};
        // BounceOnce gives 1 at 0.7, overshoots to 1.025 at 0.85 and ends at 1. LinearOut(0.5)
        // gives 0.75 at 0.45 and 1.5 at 0.9, then ends at 1.
        assertArrayEquals(new float[] {1, 1.025f, 1, 0.75f, 1.5f, 1, 0.5f}, curves, 0.0001f);

        float[] value = {-1};
        var move = new MoveAccAnimation(v -> value[0] = v).from(0).to(100).speed(0.1f).acc(0.001f);
        move.start();
        game.advance(116);
        // With speed 0.1 and acc 0.001, 100 ms past the first frame gives 0.1 * 100 + 0.001 * 100²
        // / 2 = 10 + 5 = 15.
        assertEquals(15, value[0], 0.001);
        game.advance(300);
        // The value stops exactly at the target 100, and the animation ends.
        assertEquals(100, value[0], 0);
        assertFalse(move.isAnimating());
    }

    @Test
    public void bouncingAnimations() {
        Widget faded = build("{'visible':false}");
        Widget scaled = build("{'visible':false,'width':100,'height':100}");
        int[] ends = {0};
        // Both widgets start hidden, are shown while bouncing and are hidden again once done. The
        // final sum of 3 includes the single call to the end handler.
        var alpha = new AlphaBouncingAnimation(100, 0.2f, 0.8f, 2, faded);
        var scale = new ScaleBouncingAnimation(100, 2, scaled);
        alpha.setEndHandler(() -> ends[0]++);
        alpha.start();
        scale.start();
        game.advance(66);
        assertTrue(faded.isVisible() && scaled.isVisible());
        assertEquals(2.1f, faded.getOpacity() + scaled.transform().m00, 0.001);
        game.advance(150);
        assertFalse(faded.isVisible() || scaled.isVisible());
        assertEquals(3, faded.getOpacity() + scaled.transform().m00 + ends[0], 0);
    }

    @Test
    public void delayedHandler() {
        int[] finished = {0};
        var handler = new DelayedHandler(2) {
            public void onFinish() {
                finished[0]++;
            }
        };
        // The three animations last 10, 20 and 30 ms. With DelayedHandler(2), onFinish runs once
        // by 64 ms, and extra onEnd calls do not run it again.
        for (int i = 1; i <= 3; i++) {
            var a = new Animation.One(v -> { }).in(10 * i);
            a.setAnimationHandler(handler);
            a.start();
        }
        game.advance(64);
        assertEquals(1, finished[0]);
        handler.onEnd();
        handler.onEnd();
        assertEquals(1, finished[0]);
    }

    @Test
    public void translateStrategies() {
        var a = new Point2D(0, 0);
        var b = new Point2D(100, 50);
        // A quarter of the way from (10, 20) to (100, 50) is (32.5, 27.5), which compares equal to
        // (32, 27).
        assertEquals(new Point2D(32, 27), new LinearStrategy().get(new Point2D(10, 20), b, 0.25f));
        var bezier = new BezierStrategy(0.5f);
        assertEquals(new Point2D(62, 0), bezier.get(a, b, 0.5f));
        // Swapping the two end points gives back the very same control point instance.
        assertSame(bezier.getBezierPoint(a, b), bezier.getBezierPoint(new Point2D(100, 50), new Point2D(0, 0)));
        assertEquals(new Point2D(0, 40), bezier.get(a, new Point2D(0, 80), 0.5f));
    }

    @Test
    public void animationWidgetsSpritesGroupAndLayouts() {
        AlphaAnimation alpha = build("{'type':'alpha-animation','duration':200}");
        ScaleAnimation scale = build("{'type':'scale-animation','duration':200,'breath':false,'width':100,'height':100}");
        alpha.startAnimation();
        scale.startAnimation();
        game.advance(116);
        assertEquals(1.9f, alpha.getOpacity() + scale.transform().m00, 0.001);
        game.advance(100);
        assertEquals(10, alpha.getOpacity() + scale.transform().tx(), 0.001);
        // Both 200 ms animation widgets have finished by 216 ms.
        assertFalse(alpha.getAnimation().isAnimating() || scale.getAnimation().isAnimating());

        SpritesGroup group = build("{'type':'sprites-group','children':[{'type':'sprite','id':'a','visible':false},"
                + "{'type':'sprite','id':'b','visible':false},{'id':'c'}]}");
        // Switching from a to b leaves only b visible. c is not a sprite, so asking to switch to
        // it throws.
        group.getSwitchAnimationAction("a", 100f).start();
        game.advance(16);
        group.getSwitchAnimationAction("b", 2).start();
        game.advance(16);
        assertFalse(group.lookup("a").isVisible());
        assertTrue(group.lookup("b").isVisible());
        assertThrows(RuntimeException.class, () -> group.getSwitchAnimationAction("c", 1f));

        // The layout names chbox and cvbox map to the centering HBox and VBox layouts.
        assertTrue(((ParentWidget) build("{'layout':'chbox'}")).getLayout() instanceof CenterHBoxLayout);
        assertTrue(((ParentWidget) build("{'layout':'cvbox'}")).getLayout() instanceof CenterVBoxLayout);
    }
}
