// Stand-in for the engine's text label.
package com.bralevo.ngm.uicore.widget.controls;

public class Label extends Labeled {
}
