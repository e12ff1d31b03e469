package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired first on a game mode switch, asking every running animation to stop.
 */
public class StopAllAnimationsEvent extends Event {
}
