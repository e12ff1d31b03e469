// Stand-in for the engine's toggle group: at most one selected toggle.
package com.bralevo.ngm.uicore.common;

public class ToggleGroup {

    private Toggle selected;

    public Toggle getSelectedToggle() {
        return selected;
    }

    public void selectToggle(Toggle toggle) {
        Toggle old = selected;
        selected = toggle;
        if (old != null && old != toggle) {
            old.setSelected(false);
        }
        if (toggle != null) {
            toggle.setSelected(true);
        }
    }
}
