// Stand-in for the engine's image toggle: a selectable pane; a click toggles it and its group keeps one selected.
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.common.ToggleGroup;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class ImageToggle extends Pane implements Toggle {

    private final BooleanProperty selected = new BooleanProperty();
    private ToggleGroup toggleGroup;

    public ImageToggle() {
        addEventHandler(ClickEvent.class, event -> toggle());
    }

    public void setToggleGroup(ToggleGroup toggleGroup) {
        this.toggleGroup = toggleGroup;
    }

    @Override
    public BooleanProperty selectedProperty() {
        return selected;
    }

    @Override
    public boolean isSelected() {
        return selected.getValue();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected.setValue(selected);
        if (toggleGroup != null && selected != (toggleGroup.getSelectedToggle() == this)) {
            toggleGroup.selectToggle(selected ? this : null);
        }
    }

    public void toggle() {
        setSelected(!isSelected());
    }
}
