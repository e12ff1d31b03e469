package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Common bouncing animation.<br>
 * You should extend this class or use one of inheritors.
 */
public abstract class BouncingAnimation implements IAnimation {

	protected List<Widget> widgets = new ArrayList<Widget>();

	protected int bounceAmount;

	Animation.Sequence animation;
	protected float duration;
	protected Runnable endHandler;
	/**
	 * Runs onFinish when the whole sequence ends, after all repeats.
	 */
	AnimationHandler finishHandler = new AnimationHandler() {
		@Override
		public void onEnd() {
			onFinish();
		}
	};

	/**
	 * @param duration     duration of a single bounce
	 * @param bounceAmount number of bounces
	 * @param aimWidgets   items to animate
	 */
	public BouncingAnimation(float duration, int bounceAmount, Widget... aimWidgets) {
		this.duration = duration;
		this.bounceAmount = bounceAmount;
		Collections.addAll(widgets, aimWidgets);
	}

	public BouncingAnimation(int bounceAmount, Widget... aimWidgets) {
		// Total time is fixed at 5000 ms split across bounces; integer division, and bounceAmount
		// 0 throws ArithmeticException.
		this(5000 / bounceAmount, bounceAmount, aimWidgets);
	}

	public boolean isAnimating() {
		throw new UnsupportedOperationException("Not implemented");
	}

	@Override
	public void setAnimationHandler(AnimationHandler handler) {
		throw new UnsupportedOperationException("Not implemented");
	}

	/**
	 * Build action which will be repeated
	 *
	 * @param duration
	 * @return
	 */
	protected abstract Animation createBounceAction(float duration);

	/**
	 * Main animation content
	 */
	public void start() {
		// Restarting stops any running sequence so two sequences never drive the same widgets.
		if (animation != null) {
			animation.stop();
		}
		animation = new Animation.Sequence();
		//set visible to true while animate
		animation.add(new Animation.Action() {
			@Override
			public void run() {
				Widgets.setVisible(true, widgets);
			}
		});
		// Total time is bounceAmount times duration; each repeat is one full up-and-down bounce.
		animation.add(new Animation.Repeat(createBounceAction(duration), bounceAmount));
		animation.setAnimationHandler(finishHandler);
		animation.start();
	}

	public void stop() {
		if (animation != null) {
			animation.stop();
		}
	}

	protected void onFinish() {
		Widgets.setVisible(false, widgets);
		if (endHandler != null) {
			endHandler.run();
		}
		// Cleared so a later stop() does nothing until start() is called again.
		animation = null;
	}

	public void setEndHandler(Runnable endHandler) {
		this.endHandler = endHandler;
	}

}
