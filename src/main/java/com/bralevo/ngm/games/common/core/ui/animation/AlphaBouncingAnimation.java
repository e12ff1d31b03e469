/*
 * Bounces the opacity of every target widget back and forth between two values: each bounce fades
 * from fromAlpha to toAlpha and back again. BouncingAnimation repeats this bounce bounceAmount
 * times and calls onFinish when the whole sequence ends.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;

public class AlphaBouncingAnimation extends BouncingAnimation {

	/**
	 * These defaults give a fade from fully transparent to fully opaque; only the five-argument
	 * constructor changes them.
	 */
	private float fromAlpha = 0f,
				  toAlpha = 1f;



	public AlphaBouncingAnimation(float duration, int bounceAmount, Widget... aimWidgets) {
		super(duration, bounceAmount, aimWidgets);
	}

	public AlphaBouncingAnimation(int bounceAmount, Widget... aimWidgets) {
		super(bounceAmount, aimWidgets);
	}

	/**
	 * Uses two bounces, so the base class sets each bounce to 5000 / 2 = 2500 ms.
	 */
	public AlphaBouncingAnimation(Widget... aimWidgets) {
		super(2, aimWidgets);
	}

	/**
	 * Delegates first, then overrides the default alpha range.
	 */
	public AlphaBouncingAnimation(float duration,float fromAlpha, float toAlpha,int bounceAmount, Widget... aimWidgets) {
		this(duration,bounceAmount,aimWidgets);
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
	}

	@Override
	protected Animation createBounceAction(float duration) {
		// Each bounce is split into two equal halves, one for fading up and one for fading back
		// down.
		final float actionDuration = duration / 2;
		Animation.Sequence seq = new Animation.Sequence();
		//animation up
		seq.add(new Animation.One(new Animation.Value() {
			@Override
			public void set(float value) {
				setOpacity(value);
			}
		}).from(fromAlpha).to(toAlpha).in(actionDuration));
		//animation down
		seq.add(new Animation.One(new Animation.Value() {
			@Override
			public void set(float value) {
				setOpacity(value);
			}
		}).from(toAlpha).to(fromAlpha).in(actionDuration));
		return seq;
	}

	protected void setOpacity(float opacity) {
		Widgets.setOpacity(opacity, widgets);
	}

	@Override
	protected void onFinish() {
		// Opacity is restored to 1 before the base class hides the widgets and runs the end
		// handler.
		setOpacity(1f);
		super.onFinish();
	}

}
