package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired once when the game loses its server connection while online.
 */
public class DisconnectEvent extends Event {
}
