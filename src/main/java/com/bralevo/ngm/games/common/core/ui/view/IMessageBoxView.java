package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

/**
 * Accessors for a message box: a full-screen pane, the box pane and its close button; it does not
 * extend View.
 */
public interface IMessageBoxView {

	@JMM("fullScreenPanel")
	public Pane fullScreenPanel();

	@JMM("mbCloseButton")
	public Widget mbCloseButton();

	@JMM("messageBox")
	public Pane messageBoxPanel();
}
