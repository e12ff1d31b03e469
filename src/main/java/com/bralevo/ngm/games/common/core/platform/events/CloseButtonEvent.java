package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform's close button was pressed: an open frame closes.
 */
public class CloseButtonEvent extends Event {
}
