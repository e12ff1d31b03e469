package com.bralevo.ngm.games.common.core.game;

import com.bralevo.ngm.games.common.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common.core.ui.view.IMarvelView;
import com.bralevo.ngm.games.common.core.ui.view.IMessageBoxView;
import com.bralevo.ngm.uicore.stage.views.JMM;

/**
 * View of the main scene: the help web view, the jackpot labels and the message box.
 */
@JMM("main")
public interface MainView extends BaseMainView, IMarvelView, IMessageBoxView {
}
