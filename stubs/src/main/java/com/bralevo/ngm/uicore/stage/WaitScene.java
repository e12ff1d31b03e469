// Stand-in for the engine's wait scene: a wait screen shown and hidden as a stage overlay.
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.timer.Timer;

public class WaitScene extends Scene<View> implements WaitScreen {

    private Timer.Handle deferred;

    @Override
    public void show() {
        cancelDeferred();
        Stage.addOverlay(this);
    }

    @Override
    public void hide() {
        cancelDeferred();
        Stage.removeOverlay(this);
    }

    @Override
    public void showDeffered(int delayMs) {
        cancelDeferred();
        deferred = Project.runAfter(delayMs, this::show);
    }

    private void cancelDeferred() {
        if (deferred != null) {
            deferred.cancel();
            deferred = null;
        }
    }
}
