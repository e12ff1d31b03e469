// Stand-in for the engine's single-line text field.
package com.bralevo.ngm.uicore.widget.controls.input;

public class TextField extends TextInput {
}
