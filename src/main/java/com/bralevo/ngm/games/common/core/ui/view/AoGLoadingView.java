/*
 * Typed accessors for the "ageofgods-loading-scene" view: a loading container, a progress bar, a
 * background pane and a start-time label, each named by its @JMM id.
 */
package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.ProgressBar;
import com.bralevo.ngm.uicore.widget.parents.Pane;

@JMM("ageofgods-loading-scene")
public interface AoGLoadingView extends View {

	@JMM("load_container")
	public Pane loadingContainer();
	
	@JMM("aog_loading_progress")
	public ProgressBar progress();
	
	@JMM("background")
	public Pane background();
	
	@JMM("aog_start_time")
	public Label startTime();
	
}
