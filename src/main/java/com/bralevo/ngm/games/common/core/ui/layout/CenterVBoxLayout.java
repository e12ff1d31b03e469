package com.bralevo.ngm.games.common.core.ui.layout;

import com.bralevo.ngm.uicore.widget.layouts.Layout;

/**
 * Vertical box layout registered as "cvbox", for columns centred in their parent.
 */
public class CenterVBoxLayout extends Layout {
}
