// Stand-in for the engine's selectable toggle interface.
package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.binding.properties.BooleanProperty;

public interface Toggle {

    boolean isSelected();

    void setSelected(boolean selected);

    BooleanProperty selectedProperty();
}
