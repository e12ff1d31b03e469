/*
 * Debug panel section that sends game cheats, each cheat being a list of strings handed to one of
 * two callbacks. Preset buttons made by add pass a fixed list. A text field with a Fire button
 * parses free text by splitting it on an optional regex and checking each part against an optional
 * validation regex, and it changes the field's background when parsing fails. A Mode toggle flips
 * addOnly, which sends cheats to the add handler instead of the fire handler and clears the field
 * after each accepted entry.
 */
package com.bralevo.ngm.games.common.core.ui.debug;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheatSection extends DebugScene.Section {

    /**
     * Receives cheats in Run mode; if null, those cheats are dropped.
     */
    protected Handler<List<String>> fireHandler;
    /**
     * Receives cheats in Add mode; if null, those cheats are dropped as well.
     */
    protected Handler<List<String>> addHandler;
    /**
     * Regex passed to String.split on typed input; null keeps the whole input as one entry.
     */
    protected String splitPattern;
    /**
     * Regex that every entry must match in full through String.matches; null skips validation.
     */
    protected String validationPattern;
    /**
     * Starts false, which matches the toggle's initial off state.
     */
    protected boolean addOnly;

    public CheatSection(Handler<List<String>> fireHandler, Handler<List<String>> addHandler) {
        // With no split or validation pattern, typed text is passed on as one unchecked entry.
        this(fireHandler, addHandler, null, null);
    }

    public CheatSection(Handler<List<String>> fireHandler, Handler<List<String>> addHandler,
        String splitPattern, String validationPattern) {
        super("Game cheats");
        this.fireHandler = fireHandler;
        this.addHandler = addHandler;
        this.splitPattern = splitPattern;
        this.validationPattern = validationPattern;

        setMargin(new Insets(0, 0, 20, 0));

        // Inserts the custom-cheat row at child index 1 of the section.
        addChildren(1, customCheat());
    }

    public void setSplitPattern(String splitPattern) {
        this.splitPattern = splitPattern;
    }

    public void setValidationPattern(String validationPattern) {
        this.validationPattern = validationPattern;
    }

    public void show() {
        toggle(true);
    }

    public void hide() {
        toggle(false);
    }

    public void toggle(boolean visible) {
        setVisible(visible);
        // Toggling managed as well takes the hidden section out of the layout so it uses no space.
        setManaged(visible);
    }

    public void add(String title, final String... cheat) {
        final List<String> cheats = Arrays.asList(cheat);
        addButton(title, new Handler<ActionEvent>() {
            public void handle(ActionEvent event) {
                handleCheats(cheats);
            }
        }).setPrefSize(80, 30);
    }

    public void add(String title, final Integer... cheat) {
        // The integers are joined into one comma-separated string, so the list has a single
        // element; for example, add("x", 1, 2, 3) sends ["1,2,3"].
        final List<String> cheats = Arrays.asList(intsToCSV(cheat));
        addButton(title, new Handler<ActionEvent>() {
            public void handle(ActionEvent event) {
                handleCheats(cheats);
            }
        }).setPrefSize(80, 30);
    }

    protected HBox customCheat() {
        HBox panel = new HBox();
        panel.setPadding(new Insets(0, 0, 10, 0));
        panel.setSpacing(10);
        final TextInput input = new TextField();
        input.setBackground(new Background("#9fff, #ddd", "0, 1"));
        input.setTextPadding(new Insets(0, 5));
        input.setText("0,0,0,0,0");
        HBoxLayout.setHgrow(input, Priority.ALWAYS);
        Button btnFire = createButton("Fire", new Background("#ccc0"));
        btnFire.setOnAction(new Handler<ActionEvent>() {
            public void handle(ActionEvent event) {
                // Null here means empty text, a failed validation or a split error.
                List<String> cheats = parseCheats(input.getText());
                if (cheats == null) {
                    // invalid input
                    input.setBackground(new Background("#9f00, #ddd", "0, 1"));
                } else {
                    input.setBackground(new Background("#9fff, #ddd", "0, 1"));
                    // In Add mode the field is emptied and refocused for the next entry; in Run
                    // mode the text stays so the cheat can be fired again.
                    if (addOnly) {
                        input.setText("");
                        input.requestFocus();
                    }
                    handleCheats(cheats);
                }
            }
        });
        Button modeTitle = createButton("Mode:", null);
        modeTitle.setTextFormat(new TextFormat().setColor(0xddffffff));
        modeTitle.setPrefSize(40, 22);
        // The negative right margin pulls the toggle closer to its label.
        HBoxLayout.setMargin(modeTitle, new Insets(0, -10, 0, 0));
        final MultistatePanel modeToggle = new ModeToggle();
        modeToggle.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            public void handle(ClickEvent event) {
                // The flag and the toggle's shown state are flipped together so they stay in step.
                addOnly = !addOnly;
                modeToggle.setState(addOnly ? "on" : "off");
            }
        });
        panel.addChildren(input, btnFire, modeTitle, modeToggle);

        return panel;
    }

    public void handleCheats(List<String> cheats) {
        // The handler is chosen at call time, so preset buttons also follow the current mode.
        Handler<List<String>> handler = this.addOnly ? this.addHandler : this.fireHandler;
        if (handler != null) {
            handler.handle(cheats);
        }
    }

    protected List<String> parseCheats(String cheatSrc) {
        List<String> cheats = null;
        // Empty text returns null, the same as invalid input.
        if (!cheatSrc.isEmpty()) {
            cheats = new ArrayList<String>();
            try {
                if (splitPattern != null) {
                    // For example, with split pattern "," the text 1,2,3 becomes the three entries
                    // 1, 2 and 3.
                    cheats.addAll(Arrays.asList(cheatSrc.split(splitPattern)));
                } else {
                    cheats.add(cheatSrc);
                }
                // check if all values match validation pattern
                if (validationPattern != null) {
                    for (String cheat : cheats) {
                        // A single failing entry rejects the whole list.
                        if (!cheat.matches(validationPattern)) {
                            cheats = null;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // An invalid regex makes split or matches throw; this is logged and treated as
                // invalid input.
                Logger.error("[CheatSection] Failed to parse cheats");
                cheats = null;
            }
        }
        return cheats;
    }

    public static List<Integer> csvToInts(String s) {
        List<Integer> list;
        try {
            // Splits on commas only. Any piece that is not a plain integer, including one with
            // spaces such as "1, 2", makes the whole result null.
            String[] splitted = s.split("[,]");

            list = new ArrayList<Integer>();
            for (String number : splitted) {
                list.add(Integer.parseInt(number));
            }
        } catch (Exception e) {
            list = null;
        }
        return list;
    }

    public static String intsToCSV(Integer... ints) {
        StringBuilder sb = new StringBuilder();
        // Appends all values but the last with a trailing comma, then the last one alone; for
        // example, 4, 5, 6 gives "4,5,6". At least one value is required.
        for (int i = 0; i < ints.length - 1; i++) {
            sb.append(ints[i]).append(",");
        }
        sb.append(ints[ints.length - 1]);
        return sb.toString();
    }

    /**
     * Two-state button where state on shows Add and off shows Run; it starts off.
     */
    public static class ModeToggle extends MultistatePanel {

        public ModeToggle() {
            super();
            setLayout(new StackLayout());
            getStateContent().put("on", createBtn("Add"));
            getStateContent().put("off", createBtn("Run"));
            // Both buttons are added as children and share one spot through StackLayout.
            addChildren(getStateContent().values());
            setState("off");
        }

        protected Button createBtn(String title) {
            Button btn = DebugScene.Section.createButton(title, new Background("#ccc0"));
            btn.setPrefSize(60, 22);
            return btn;
        }
    }

}
