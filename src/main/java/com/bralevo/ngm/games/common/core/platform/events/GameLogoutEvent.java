package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform logs the player out of the game.
 */
public class GameLogoutEvent extends Event {
}
