package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Fired when the game mode switches, so scenes and controllers reset themselves.
 */
public class GameResetEvent extends Event {
}
