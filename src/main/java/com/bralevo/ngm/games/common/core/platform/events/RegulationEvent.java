package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired once the platform's regulations and money format are applied.
 */
public class RegulationEvent extends Event {
}
