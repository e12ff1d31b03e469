// Stand-in for the engine's background fill type (element type of Background.patterns()).
package com.bralevo.ngm.uicore.graphic.fill;

public interface Fill {
}
