package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform's main menu opened (the game pauses) or closed.
 */
public class MainMenuMoveEvent extends Event {

    private final boolean showMenu;

    public MainMenuMoveEvent(boolean showMenu) {
        this.showMenu = showMenu;
    }

    /**
     * True when the menu opened; read from the message's "showMenu" value.
     */
    public boolean getShowMenu() {
        return showMenu;
    }
}
