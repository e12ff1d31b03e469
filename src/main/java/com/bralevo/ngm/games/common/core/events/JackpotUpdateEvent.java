package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired after the shown jackpot amounts were refreshed.
 */
public class JackpotUpdateEvent extends Event {
}
