package com.bralevo.ngm.games.common.core.ui.layout;

import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;

/**
 * Horizontal box layout registered as "chbox", for rows centred in their parent.
 */
public class CenterHBoxLayout extends HBoxLayout {
}
