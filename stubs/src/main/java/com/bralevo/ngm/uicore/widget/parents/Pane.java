// Stand-in for the engine's pane: a container with a background, clipping and scene coordinates.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

public class Pane extends ParentWidget {

    private Background background;
    private boolean clipped;

    // Besides the ParentWidget keys: background (a slice id).
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("background")) {
            setBackground(new Background(Resources.slice(cfg.getString("background"))));
        }
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
    }

    public Point2DProperty layoutPosProperty() {
        return posProperty();
    }

    public void bringToFront() {
        if (getParent() != null) {
            getParent().addChildren(this);
        }
    }

    // Scene coordinates add up the layout positions and transform translations of this pane and its parents.
    public IPoint2D localToScene(IPoint2D point) {
        IPoint2D offset = sceneOffset();
        return new Point2D(point.x() + offset.x(), point.y() + offset.y());
    }

    public IPoint2D sceneToLocal(float x, float y) {
        IPoint2D offset = sceneOffset();
        return new Point2D(x - offset.x(), y - offset.y());
    }

    private IPoint2D sceneOffset() {
        float x = 0;
        float y = 0;
        for (Widget widget = this; widget != null; widget = widget.getParent()) {
            x += widget.getLayoutX() + widget.transform().tx();
            y += widget.getLayoutY() + widget.transform().ty();
        }
        return new Point2D(x, y);
    }
}
