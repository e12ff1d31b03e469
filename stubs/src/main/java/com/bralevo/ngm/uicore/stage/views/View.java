// Stand-in for the engine's scene view: the root widget plus the @JMM accessors of sub-interfaces.
package com.bralevo.ngm.uicore.stage.views;

import com.bralevo.ngm.uicore.widget.parents.Panel;

public interface View {

    Panel root();
}
