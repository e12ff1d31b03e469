package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform asks the game to show its help panel.
 */
public class HelpPanelEvent extends Event {
}
