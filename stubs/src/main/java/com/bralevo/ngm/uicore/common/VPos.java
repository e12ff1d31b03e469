// Stand-in for the engine's vertical position type (only named as a layout parameter).
package com.bralevo.ngm.uicore.common;

public enum VPos {
}
