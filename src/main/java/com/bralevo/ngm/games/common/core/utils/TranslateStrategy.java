/*
 * Returns the point reached at a given progress between two points, by whatever path an
 * implementation chooses.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;

public interface TranslateStrategy {

    IPoint2D get(IPoint2D from, IPoint2D to, float progress);

}
