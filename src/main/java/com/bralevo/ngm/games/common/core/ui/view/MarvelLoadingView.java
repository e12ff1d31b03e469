/*
 * Typed accessors for the "marvel-loading-scene" view, offering only a progress bar and a
 * start-time label, each tagged with its @JMM id.
 */
package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;

@JMM("marvel-loading-scene")
public interface MarvelLoadingView extends View {

	@JMM("marvel_loading_progress")
	public ProgressBar progress();

	@JMM("marvel_start_time")
	public Label startTime();

}
