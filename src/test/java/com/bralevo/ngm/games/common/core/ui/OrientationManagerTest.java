/*
 * Checks that a widget built with an "@O" block takes its landscape or portrait values as the
 * Stage orientation changes, and when that switching stops. orientable() builds a widget whose x
 * is 10 in landscape and 20 in portrait, so layout x shows which block was applied.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import org.junit.Test;

import static com.bralevo.ui.device.Orientation.LANDSCAPE;
import static com.bralevo.ui.device.Orientation.PORTRAIT;
import static org.junit.Assert.*;

public class OrientationManagerTest {

    private static Widget orientable() {
        return Widgets.createAndSetupWidget(JMM.parse("{\"@O\": {\"landscape\": {\"x\": 10}, \"portrait\": {\"x\": 20}}}"));
    }

    @Test
    public void switchesOrientableWidgetsUntilAModeSwitchOrTheShutdown() {
        GameFixture game = GameFixture.start("casino.json");
        Widget widget = orientable();
        assertEquals(10, widget.getLayoutX(), 0);
        Stage.orientationProperty().setValue(PORTRAIT);
        assertEquals(20, widget.getLayoutX(), 0);

        // After a switch to FUN mode, the widget built earlier keeps x 20 in landscape, but a
        // widget built afterwards gets the landscape value 10.
        game.platform.deliver("{\"classifier\":\"SwitchGameModeRequest\",\"mode\":\"FUN\"}");
        Stage.orientationProperty().setValue(LANDSCAPE);
        assertEquals(20, widget.getLayoutX(), 0);
        Widget later = orientable();
        assertEquals(10, later.getLayoutX(), 0);

        // After shutdown, the later widget stays at 10 in portrait, and a newly built widget gets
        // x 0, with neither block applied.
        game.core.shutdown();
        Stage.orientationProperty().setValue(PORTRAIT);
        assertEquals(10, later.getLayoutX(), 0);
        assertEquals(0, orientable().getLayoutX(), 0);
    }

    @Test
    public void theUnsupportedOrientationPausesGameAndRenderingUntilTurnedBack() {
        // In the core-extras project, portrait pauses the project and stops rendering. Widgets
        // keep x 10, and new ones are built with 10. Turning back to landscape resumes both.
        GameFixture.startProject("core-extras.jmp", "casino.json");
        Widget widget = orientable();
        Stage.orientationProperty().setValue(PORTRAIT);
        assertTrue(Project.isPaused() && !Stage.isRendering());
        assertEquals(10, widget.getLayoutX(), 0);
        assertEquals(10, orientable().getLayoutX(), 0);
        Stage.orientationProperty().setValue(LANDSCAPE);
        assertTrue(!Project.isPaused() && Stage.isRendering());
    }
}
