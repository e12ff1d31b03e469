// Stand-in for the engine's content bias type (only named as a result type).
package com.bralevo.ngm.uicore.common;

public enum Bias {
}
