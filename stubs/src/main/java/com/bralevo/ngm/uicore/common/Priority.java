// Stand-in for the engine's grow priority of a layout child.
package com.bralevo.ngm.uicore.common;

public enum Priority {
    ALWAYS
}
