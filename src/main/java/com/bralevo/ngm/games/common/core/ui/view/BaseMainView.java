package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;

/**
 * Carries no scene id of its own, so subinterfaces supply the scene that holds the web view.
 */
public interface BaseMainView extends View {

    @JMM("webView")
    public WebView webView();
    
}
