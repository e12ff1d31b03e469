/*
 * Bounces the uniform scale of every target widget about its own centre between two values: each
 * bounce grows from `from` to `to` and shrinks back again. BouncingAnimation repeats this
 * bounceAmount times and calls onFinish at the end.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;

public class ScaleBouncingAnimation extends BouncingAnimation {

	/**
	 * Jumping scale animation
	 */
	private float from = 0.6f;
	/**
	 * Together with `from` (0.6), this gives the default range; only the five-argument constructor
	 * replaces both values.
	 */
	private float to = 1.3f;

	public ScaleBouncingAnimation(float duration, int bounceAmount, Widget... aimWidgets) {
		super(duration, bounceAmount, aimWidgets);
	}


	public ScaleBouncingAnimation(int bounceAmount, Widget... aimWidgets) {
		super(bounceAmount, aimWidgets);
	}

	public ScaleBouncingAnimation(float duration, float fromScale, float toScale, int bounceAmount, Widget... aimWidgets) {
		this(duration,bounceAmount, aimWidgets);
		from = fromScale;
		to = toScale;
	}

	/**
	 * Defaults to three bounces; the base class uses integer division, so each bounce lasts 5000 /
	 * 3 = 1666 ms.
	 */
	public ScaleBouncingAnimation(Widget... aimWidgets) {
		this(3, aimWidgets);
	}

	@Override
	protected Animation createBounceAction(float duration) {
		// Each half of the bounce gets an equal share of the duration, one half growing and one
		// half shrinking.
		final float actionDuration = duration / 2;
		Animation.Sequence seq = new Animation.Sequence();
		seq.add(new Animation.One(new Animation.Value() {
			@Override
			public void set(float value) {
				setScale(value);
			}
		}).from(from).to(to).in(actionDuration));
		seq.add(new Animation.One(new Animation.Value() {
			@Override
			public void set(float value) {
				setScale(value);
			}
		}).from(to).to(from).in(actionDuration));
		return seq;
	}

	protected void setScale(float scale) {
		Widget widget;
		for (int i = 0, size = widgets.size(); i < size; i++) {
			widget = widgets.get(i);
			// Scales about the widget's centre, computed from its current width and height on each
			// call.
			widget.transform().scaleTo(scale, scale, widget.width() / 2f, widget.height() / 2f);
		}
	}

	@Override
	public void onFinish() {
		// Scale is reset to 1 before the base class hides the widgets and runs the end handler.
		setScale(1f);
		super.onFinish();
	}

}
