/*
 * Covers the wait screen that GameContext.blockUI puts up and the ScenesHelper calls that show
 * scenes, overlays and loading scenes. circle() reaches the spinner image as the first child of
 * the first child of the wait scene's root. angle() reads its rotation, and blocked() tells
 * whether the wait screen is currently an overlay.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.utils.concurrent.Future;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class ScenesTest {

    public static class Dest extends Scene<View> {
    }

    /**
     * Each progress call is recorded as "done/total flag", where the flag is true when this scene
     * is the only overlay. The list is static, so it keeps growing across calls and tests.
     */
    public static class Loading extends BaseLoadingScene<View> {
        static final List<String> seen = new ArrayList<>();

        @Override
        public void updateProgress(float done, float total) {
            seen.add(done + "/" + total + " " + Stage.overlays().equals(List.of(this)));
        }
    }

    private static ImageRegion circle() {
        ParentWidget center = (ParentWidget) ((WaitingScene) GameContext.waitScreen()).view().root().getChildren().get(0);
        return (ImageRegion) center.getChildren().get(0);
    }

    private static double angle() {
        Transform2D t = circle().transform();
        // atan2(m10, m00) of a rotation matrix gives the rotation angle in radians.
        return Math.atan2(t.m10, t.m00);
    }

    private static boolean blocked() {
        return Stage.overlays().contains(GameContext.waitScreen());
    }

    @Test
    public void blockingTurnsTheCircleOnceEveryTwoSeconds() {
        GameFixture game = GameFixture.start("casino.json");
        GameContext.blockUI();
        assertEquals("wait.png", circle().getSlice().getSource().getUrl());
        game.advance(516);
        // One turn every two seconds puts the circle a quarter turn (PI/2) in after about 500 ms.
        // A further 2000 ms brings it back to the same angle. After releaseUI it no longer turns.
        assertEquals(Math.PI / 2, angle(), 0.01);
        game.advance(2000);
        assertEquals(Math.PI / 2, angle(), 0.01);
        GameContext.releaseUI();
        assertFalse(blocked());
        game.advance(500);
        assertEquals(Math.PI / 2, angle(), 0.01);
    }

    @Test
    public void delayedBlockingShowsAfterTheDelayUnlessReleased() {
        GameFixture game = GameFixture.startProject("core-extras.jmp", "casino.json");
        // With a 1000 ms delay the wait screen is not up at 900 ms but is up by 1100 ms, using
        // this project's circle.png. A release before the delay runs out keeps it from ever
        // appearing.
        GameContext.blockUI(1000);
        game.advance(900);
        assertFalse(blocked());
        game.advance(200);
        assertEquals("circle.png", circle().getSlice().getSource().getUrl());
        GameContext.releaseUI();
        GameContext.blockUI(1000);
        GameContext.releaseUI();
        game.advance(1500);
        assertFalse(blocked());
    }

    @Test
    public void showsOverlaysAndLoadsThroughALoadingScene() {
        GameFixture game = GameFixture.start("casino.json");
        ScenesHelper.showWithLoading(Dest.class, Loading.class);
        // Loading reports 0/2, 1/2 and 2/2, each while it is the only overlay. Dest is then shown
        // with no overlays left.
        assertEquals("[0.0/2.0 true, 1.0/2.0 true, 2.0/2.0 true]", Loading.seen.toString());
        Scene<?> shown = Stage.shown();
        assertTrue(shown instanceof Dest && Stage.overlays().isEmpty());

        ScenesHelper.showWithProgressEvent(Dest.class, Loading.class);
        // Because seen is static, the second loading run adds three more entries, for six in all.
        assertEquals(6, Loading.seen.size());
        assertNotSame(shown, shown = Stage.shown());
        ScenesHelper.showWithProgressEvent(Dest.class);
        assertNotSame(shown, Stage.shown());
        ScenesHelper.addOverlay(Dest.class);
        assertTrue(Stage.overlays().get(0) instanceof Dest);
        // Across these calls, three loading progress notifications have been sent to the platform.
        assertEquals(3, game.sent("GameLoadingProgressNotification").size());
    }

    @Test
    public void aFailedLoadIsReportedFatal() {
        GameFixture game = GameFixture.start("casino.json");
        Dest dest = new Dest();
        // The failed list holds one success and one failure. Showing dest then sends a fatal error
        // notification, and dest is not shown.
        dest.getLoader().getInfo().getFailed().add(Future.success(new ImageResource("a.png")));
        dest.getLoader().getInfo().getFailed().add(Future.failure(new IOException()));
        ScenesHelper.show(dest);
        assertTrue(game.sent("GameErrorNotification").get(0).getBoolean("isFatal"));
        assertNotSame(dest, Stage.shown());
    }
}
