/*
 * Typed accessors for the "marvel-scene" view: timer, close button, total-win label and win panel,
 * the game area, the power buttons and a match-3 symbols widget.
 */
package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("marvel-scene")
public interface MarvelView extends View {

    @JMM("marvel_timer")
    public Label marvelTimer();

    @JMM("marvel_close_btn")
    public Widget closeButton();

	@JMM("marvel_total_win")
	public Label jackpotSummary();

	@JMM("marvel_win_panel")
	public Widget jackpotWinPanel();

    @JMM("marvel_game_area")
    public Pane gameArea();

    /**
     * The "@" id pairs with a List return, so this yields every power button rather than one.
     */
    @JMM("@marvel_power_buttons")
    public List<Widget> powerButtons();
    
    @JMM("marvel_match-3-symbols")
    public Widget marvelMatch3Symbols();
    
}
