// Stand-in for the engine's layout base type (the stand-in engine does no layout pass).
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;

public abstract class Layout {

    public void setup(JMObject<JMNode> cfg, Widget owner) {
    }
}
