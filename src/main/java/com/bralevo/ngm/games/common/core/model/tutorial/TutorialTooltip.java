/*
 * Holds one tutorial tooltip: id, header, text, screen position, optional width, arrows and a
 * group label. All values are set in the constructor, and only the header can be replaced later.
 */
package com.bralevo.ngm.games.common.core.model.tutorial;

import com.bralevo.ngm.uicore.common.IPoint2D;

import java.util.List;

public class TutorialTooltip {

    private String id;
    private String header;
    private String text;
    private IPoint2D position;
    /**
     * A boxed Integer, so width may be null and is printed as "null" by toString.
     */
    private Integer width;
    private List<TooltipArrow> arrows;
    private String group;

    public TutorialTooltip(String id, String header, String text, IPoint2D position, Integer width, List<TooltipArrow> arrows, String group) {
        this.id = id;
        this.header = header;
        this.text = text;
        this.position = position;
        this.width = width;
        this.arrows = arrows;
        this.group = group;
    }

    public String getId() {
        return id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<TooltipArrow> getArrows(){
        return arrows;
    }
    public String getText(){
        return text;
    }
    public IPoint2D getPosition(){
        return position;
    }
    public Integer getWidth() {
        return width;
    }
    public String getGroup(){
        return group;
    }

    @Override
    public String toString(){
        // position must be non-null here, while a null arrows list is printed as "null". For a
        // width of 300 the position part reads "pos: [x,ywidth300]", with no separator before
        // "width".
        return "\n" + header +
                ", " + text +
                ", pos: [" + position.x() + "," + position.y() +
                "width" + width +
                "], arrows: " +  (arrows == null ? "null" : arrows.size()) +
                ", group: " + group;
    }

    public enum TOOLTIP {
        lines,
        line_bet,
        bet_max,
        autoplay,
        spin,
        autoplay_wheel,
        play_auto
    }

}
