// Stand-in for the engine's debug overlay scene: a debug panel made of sections of buttons.
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class DebugScene extends Scene<View> {

    public static class Debug {

        private final List<Section> sections = new ArrayList<>();
        private boolean panelVisible;

        public void addSection(int index, Section section) {
            sections.add(Math.min(index, sections.size()), section);
        }

        public void hidePanel() {
            panelVisible = false;
        }
    }

    // A titled column of debug controls; its first child is the title label.
    public static class Section extends ParentWidget {

        private Insets margin;

        public Section(String title) {
            Label label = new Label();
            label.setText(title);
            addChildren(label);
        }

        public Button addButton(String text, Handler<ActionEvent> handler) {
            Button button = createButton(text, null);
            button.setOnAction(handler);
            addChildren(button);
            return button;
        }

        public static Button createButton(String text, Background background) {
            Button button = new Button();
            button.setText(text);
            return button;
        }

        public void setMargin(Insets margin) {
            this.margin = margin;
        }
    }
}
