/*
 * Drives a CustomMessageBox over the main view of a freshly started game and checks what it shows,
 * what it hides and restores, and when its callback and its show and hide handlers run. open()
 * runs before every test and starts a new fixture. It puts one hidden label into the message box
 * panel and registers the Marvel panel and the web view as widgets to hide while the box is up.
 * Each test then calls one of the show overloads and moves time with game.advance or with clicks.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.game.GameFixture;
import com.bralevo.ngm.games.common.core.game.MainScene;
import com.bralevo.ngm.games.common.core.game.MainView;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

public class CustomMessageBoxTest {

    private GameFixture game;
    private MainView view;
    private CustomMessageBox box;
    private final Label text = new Label();
    private final List<Widget> group = List.of(text);
    /**
     * The tests compare the whole array at once, so {1, 1, 1} means exactly one callback, one show
     * event and one hide event.
     */
    private final int[] runs = new int[3]; // callback, show events, hide events
    private final Runnable callback = () -> runs[0]++;

    @Before
    public void open() {
        game = GameFixture.start("casino.json");
        view = ((MainScene) Stage.shown()).view();
        box = new CustomMessageBox(view);
        // The label starts hidden so the tests can see show make it visible and closing hide it
        // again.
        text.setVisible(false);
        view.messageBoxPanel().addChildren(text);
        // The tests expect the Marvel panel to be hidden while the box shows and to be visible
        // again once the box closes.
        box.addWidgetsToHide(view.marvelPanel(), view.webView());
        box.addShowHandler(e -> runs[1]++);
        box.addHideHandler(e -> runs[2]++);
    }

    @Test
    public void closeButtonBreathesAndClosesRestoringWhatTheBoxHid() {
        box.show(group, callback, true);
        assertTrue(view.fullScreenPanel().isVisible() && text.isVisible() && view.mbCloseButton().isVisible());
        assertFalse(view.marvelPanel().isVisible());
        // After 500 ms the close button's opacity has dropped below 1. Once the button is clicked,
        // a further 300 ms leaves the opacity unchanged, so the breathing stops on close.
        game.advance(500);
        assertTrue(view.mbCloseButton().getOpacity() < 1);
        view.mbCloseButton().click();
        assertArrayEquals(new int[] {1, 1, 1}, runs);
        assertFalse(view.fullScreenPanel().isVisible() || text.isVisible() || view.webView().isVisible());
        assertTrue(view.marvelPanel().isVisible());
        float opacity = view.mbCloseButton().getOpacity();
        game.advance(300);
        assertEquals(opacity, view.mbCloseButton().getOpacity(), 0f);
    }

    @Test
    public void showWithoutCallbackKeepsContentAndASecondShowClosesOnClick() {
        // With only a widget group and no callback, the Marvel panel stays visible and no close
        // button appears.
        box.show(group);
        assertTrue(view.marvelPanel().isVisible());
        assertFalse(view.mbCloseButton().isVisible());

        // The second show passes null widgets and four arguments. The label from the first show is
        // hidden, and so is the Marvel panel. A click on the panel itself closes the box.
        box.show(null, callback, true, false);
        assertFalse(text.isVisible() || view.marvelPanel().isVisible());
        view.messageBoxPanel().click();
        // When the click has closed the box, there has been one callback run, two show events and
        // two hide events.
        assertArrayEquals(new int[] {1, 2, 2}, runs);
        assertFalse(box.isVisible());
        assertTrue(view.marvelPanel().isVisible());
    }

    @Test
    public void aCallbackThatShowsTheNextMessageKeepsItsCallback() {
        // The first click runs a callback that opens a second box, so the box is still visible
        // afterwards. The second click closes it and runs the counting callback once.
        box.show(group, () -> box.show(group, callback));
        view.mbCloseButton().click();
        assertTrue(box.isVisible());
        view.mbCloseButton().click();
        assertFalse(box.isVisible());
        assertEquals(1, runs[0]);
    }

    @Test
    public void closesAfterTheDelayWithAFadeUnlessHiddenOrReset() {
        // With a 1000 ms delay, the opacity is near 0.5 at 1250 ms and the box is still up. By
        // 1550 ms it has closed and the callback has run once.
        box.show(group, callback, false, false, 1000);
        game.advance(1250);
        assertEquals(0.5f, view.fullScreenPanel().getOpacity(), 0.05f);
        assertTrue(box.isVisible());
        game.advance(300);
        assertFalse(box.isVisible());
        assertEquals(1, runs[0]);

        // A new show starts again at full opacity. A hide() before the delay runs out means the
        // callback is not run a second time.
        box.show(group, callback, false, false, 1000);
        assertEquals(1f, view.fullScreenPanel().getOpacity(), 0f);
        game.advance(1100);
        box.hide();
        game.advance(1000);
        assertEquals(1, runs[0]);

        box.show(group, callback);
        // After a switch to FUN mode, a click on the close button neither closes the box nor runs
        // the callback.
        game.platform.deliver("{\"classifier\":\"SwitchGameModeRequest\",\"mode\":\"FUN\"}");
        view.mbCloseButton().click();
        assertTrue(box.isVisible());
        assertEquals(1, runs[0]);
    }
}
