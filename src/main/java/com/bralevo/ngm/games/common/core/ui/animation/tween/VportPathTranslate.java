/*
 * Moves a widget along a measured path shape by setting its layout position directly on each tween
 * step, and can also rotate it to follow the path's tangent.
 */
package com.bralevo.ngm.games.common.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenPathTranslate;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;

public class VportPathTranslate extends TweenPathTranslate {

	private Point2D dest = new Point2D();

	@Override
	protected void onApply(float delta) {
		Shape shape = getMeasuredShape();
		// only apply strictly between the path end points
		if (delta > 0 && delta < shape.getOriginalDistance()) {
			// Here delta is checked against the path's original distance, so it acts as a distance
			// along the shape; dest is handed to getPoint on every apply.
			Point2D point = shape.getPoint(delta, dest);
			getWidget().setLayoutPos(point.x(), point.y());
			if (isMatchSlope()) {
				float slope = shape.getTangentSlope(delta);
				transform().setRotation(slope, pivotX(), pivotY());
			}
		}
	}

	@Override
	public TweenAnimation copy() {
		return new VportPathTranslate().setProto(this);
	}

}
