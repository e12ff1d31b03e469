/*
 * Fades the panel's alpha from one value to another over the configured duration. With breath on,
 * the fade takes half the duration and a reverse fade back to the start value fills the other
 * half.
 */
package com.bralevo.ngm.games.common.core.ui.animation.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;

public class AlphaAnimation extends BaseAnimation {

	protected float from;
	protected float to;
	protected boolean breath;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		setFrom(cfg.getFloat("from", 0f));
		setTo(cfg.getFloat("to", 1f));
		setBreath(cfg.getBoolean("breath", true));
	}

	public void setFrom(float from) {
		this.from = from;
	}

	public float getFrom() {
		return from;
	}

	public void setTo(float to) {
		this.to = to;
	}

	public float getTo() {
		return to;
	}

	public void setBreath(boolean breath) {
		this.breath = breath;
	}

	public boolean isBreath() {
		return breath;
	}

	@Override
	protected Animation createAnimation() {
		Animation.Sequence a = new Animation.Sequence();

		// With the default duration of 1000 and breath on, half is 500, so the default fades 0 to
		// 1 in 500 and back in 500.
		float half = getDuration() / 2f;

		a.add(new SFX.Alpha(this).from(from).to(to).in(breath ? half : getDuration()));
		if (breath) {
			a.add(new SFX.Alpha(this).from(to).to(from).in(half));
		}

		return a;
	}

}
