package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Asks the main scene to send the current balance to the platform.
 */
public class UpdateBalanceEvent extends Event {
}
