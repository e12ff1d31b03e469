/*
 * Moves a value with a start speed and a constant acceleration, stopping at the `to` value; the
 * setters return this so that calls can be chained.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;

public class MoveAccAnimation extends Animation {

	protected float speed, acc, from, to;
	protected Value target;

	public MoveAccAnimation(Value target) {
		super();
		this.target = target;
	}

	/**
	 * Computes position = from + speed*t + acc*t²/2; for example, from 0 with speed 10 and acc 4
	 * gives 28 at t = 2. The result is capped only when it exceeds `to`, and 0 is returned once it
	 * equals `to`.
	 */
	protected float apply(float time) {
		float t = time - _start;
		float dest = from + speed * t + t * t / 2 * acc;
		if (dest > to) {
			dest = to;
		}
		target.set(dest);
		return dest == to ? 0 : 1;
	}

	public MoveAccAnimation from(float from) {
		this.from = from;
		return this;
	}

	public MoveAccAnimation to(float to) {
		this.to = to;
		return this;
	}

	public MoveAccAnimation speed(float speed) {
		this.speed = speed;
		return this;
	}

	public MoveAccAnimation acc(float acc) {
		this.acc = acc;
		return this;
	}
}
