package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

/**
 * Not a View itself; it adds Marvel widget accessors to a view that also implements this.
 */
public interface IMarvelView {
	
	@JMM("marvelPanel")
	public Panel marvelPanel();

    @JMM("powerLabel")
    public Label powerLabel();

    @JMM("powerSuperLabel")
    public Label powerSuperLabel();

    @JMM("powerUltimateLabel")
    public Label powerUltimateLabel();

    @JMM("powerExtraLabel")
    public Label powerExtraLabel();

}
