// Stand-in for the engine's units of a UnitValue.
package com.bralevo.ngm.uicore.common;

public enum Unit {
    PX
}
