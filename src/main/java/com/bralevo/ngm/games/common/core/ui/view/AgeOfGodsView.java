/*
 * Describes the widgets of the "ageofgods-scene" view as typed accessor methods, each tagged with
 * a @JMM id, so callers reach the timer, close button, jackpot win panel, coin animation area and
 * win effect sprites without looking them up by string. The interface holds no state of its own.
 */
package com.bralevo.ngm.games.common.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.List;

@JMM("ageofgods-scene")
public interface AgeOfGodsView extends View {

    @JMM("aog_time_left")
    public Label aogTimer();

    @JMM("aog_time_left_container")
    public Pane timeLeftContainer();

    @JMM("aog_close_btn")
    public Widget closeButton();

    @JMM("aog_win_panel")
    public Pane jackpotWinPanel();

    @JMM("aog_win_image_container")
    public Pane jackpotImageCont();

    @JMM("aog_info_msg")
    public Label infoMsg();

    @JMM("aog_total_win")
    public Label jackpotSummary();

    /**
     * Ids starting with "@" are paired with List return types, here and for the bar points, coin
     * cells, coins and win elements, so each of these accessors yields a group of widgets rather
     * than one.
     */
    @JMM("@jackpot_bar")
    public List<Pane> jackpotBars();

    @JMM("@jp_bar_point")
    public List<Pane> jackpotBarPoints();

    @JMM("aog_congratulations")
    public ImageRegion congratulationsLabel();

    @JMM("coin_anim_cont")
    public StackPanel coinAnimContainer();

    @JMM("@coin_cells")
    public List<Pane> coinCells();

    @JMM("@coins")
    public List<Widget> coins();

    @JMM("jackpot_win_msg")
    public Panel jackpotWinMsg();

    @JMM("power_animation_container")
    public ViewPort powerAnimContainer();

    @JMM("@win_elements")
    public List<Widget> winElements();

    @JMM("win_panel_firework")
    public Sprite winPanelFirework();

    @JMM("win_shine_back")
    public Sprite backWinShine();

    @JMM("win_shine_front")
    public Sprite frontWinShine();

}
