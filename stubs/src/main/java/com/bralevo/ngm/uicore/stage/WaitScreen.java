// Stand-in for the engine's wait screen.
package com.bralevo.ngm.uicore.stage;

public interface WaitScreen {

    void show();

    void hide();

    void showDeffered(int delayMs);
}
