/*
 * Wraps another player so it starts after a fixed delay: ticks earlier than the delay are ignored
 * and later ones are passed on shifted back by it.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

final class DelayedTransition extends Transition implements IPlayer
{

	public final double delay;

	private double endTime;

	@Override
	public final double getEndTime()
	{
		return endTime;
	}

	private void setEndTime(double value)
	{
		endTime = value;
	}

	public DelayedTransition(IPlayer await, double delay)
	{
		super(await);

		if (delay < 0)
		{
			throw new ArgumentOutOfRangeException("delay");
		}

		this.delay = delay;
		// End time is fixed at construction as delay plus the wrapped player's end, e.g. 2 + 5 =
		// 7.
		this.setEndTime(delay + await.getEndTime());
	}

	@Override
	public final void tick(double time)
	{
		if (time < this.delay)
		{
			return;
		}

		this.player.tick(time - delay);
	}
}
