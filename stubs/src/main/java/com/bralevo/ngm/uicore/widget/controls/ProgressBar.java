// Stand-in for the engine's progress bar: keeps its progress.
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.widget.Widget;

public class ProgressBar extends Widget {

    private float progress;

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
