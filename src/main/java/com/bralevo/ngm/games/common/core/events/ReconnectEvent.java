package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired after a successful relogin following a disconnect.
 */
public class ReconnectEvent extends Event {
}
