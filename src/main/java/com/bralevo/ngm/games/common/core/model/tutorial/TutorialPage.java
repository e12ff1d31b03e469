/*
 * Pairs a page id with its tooltips, and lists the known page names as enum values.
 */
package com.bralevo.ngm.games.common.core.model.tutorial;

import java.util.List;

public class TutorialPage {

    private String pageId;
    private List<TutorialTooltip> tooltips;

    public TutorialPage(String pageId, List<TutorialTooltip> tooltips) {
        this.pageId = pageId;
        this.tooltips = tooltips;
    }

    public String getPageId() {
        return pageId;
    }

    public List<TutorialTooltip> getTooltips() {
        return tooltips;
    }

    @Override
    public String toString(){
        // Prints only the tooltip count, or "null" when no list was given, not the tooltips
        // themselves.
        return "\nId: " +  pageId +
                ", tooltips: " + (tooltips == null ? "null" : tooltips.size()) + "\n" ;
    }

    public enum TUTORIAL_PAGE {
        platform,
        main,
        autoplay,
    }
}
