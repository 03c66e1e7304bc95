/*
 * Wraps another player and remaps each progress value so the inner player eases in quadratically
 * over the first accelerate fraction of the duration and eases out over the last decelerate
 * fraction, with progress passed through unchanged between them; the duration is the inner
 * player's.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

final class QuadraticEaseInOut extends Transition implements IPlayer {
	public final float getAccelerate() {
		return accelerate;
	}

	private float accelerate = 0;

	public final float getDecelerate() {
		return decelerate;
	}

	private float decelerate = 0;

	public QuadraticEaseInOut(IPlayer value, float accelerate, float decelerate) {
		super(value);

		if (accelerate < 0) {
			throw new ArgumentOutOfRangeException("accelerate");
		}

		if (decelerate < 0) {
			throw new ArgumentOutOfRangeException("decelerate");
		}

		// Fractions summing above 1 are scaled to sum to 1; e.g. 0.6 and 0.6 become 0.5 and 0.5.
		if (accelerate + decelerate > 1) {
			float factor = accelerate + decelerate;
			accelerate /= factor;
			decelerate /= factor;
		}

		this.accelerate = accelerate;
		this.decelerate = decelerate;
	}

	@Override
	public final double getDuration() {
		return this.player.getDuration();
	}

	@Override
	public final void setProgress(double value) {
		double p = value / getDuration();
		if ((getAccelerate() > 0) && (p < getAccelerate())) {
			// Duration 10, accelerate 0.5, value 2.5: p is 0.25, so the inner progress is
			// 10*0.25*0.25/0.5 = 1.25.
			double t = applyEaseCurve(p, getAccelerate());
			this.player.setProgress(t);
		}
		else if ((getDecelerate() > 0) && (1 - p <= getDecelerate())) {
			double t = applyEaseCurve(1 - p, getDecelerate());
			this.player.setProgress(getDuration() - t);
		}
		else {
			this.player.setProgress(value);
		}
	}

	private double applyEaseCurve(double value, float t) {
		// f(x) = x ^ 2.
		return getDuration() * (value * (value / t));
	}
}
