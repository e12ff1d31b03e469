// Stand-in for the engine's alignment positions.
package com.bralevo.ngm.uicore.common;

public enum Pos {
    CENTER, CENTER_LEFT, CENTER_RIGHT
}
