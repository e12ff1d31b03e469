/*
 * Holds one tooltip arrow: a start side, an end point and a group label, with a one-line text form
 * for logging.
 */
package com.bralevo.ngm.games.common.core.model.tutorial;

import com.bralevo.ngm.uicore.common.IPoint2D;

public class TooltipArrow {
    private String startSide;
    private IPoint2D endPosition;
    private String group;

    public TooltipArrow(String startSide, IPoint2D endPosition, String group) {
        this.startSide = startSide;
        this.endPosition = endPosition;
        this.group = group;
    }

    public String getStartSide(){
        return startSide;
    }
    public IPoint2D getEndPosition(){
        return endPosition;
    }
    public String getGroup(){
        return group;
    }

    @Override
    public String toString(){
        // The leading newline puts each arrow on its own line when a list of arrows is printed;
        // endPosition must be non-null here.
        return "\nStartSide: " +  startSide +
                ", endPosition: [" + endPosition.x() + "," +  endPosition.y() + "]" +
                ", group: " + group;
    }
}
