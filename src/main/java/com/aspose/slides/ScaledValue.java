/*
 * Wraps an inner player. The effective value is the inner player's effective value times an
 * integer scale, computed at the moment the scale is set. setValue forwards a wrapped value to the
 * inner player.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

final class ScaledValue extends Transition implements IPlayer
{
	private int scale;
	private double value;

	public ScaledValue(IPlayer player, int scale)
	{
		super(player);

		// The scale field starts at 0, so passing 0 returns early and the effective value stays
		// 0.0.
		setScale(scale);
	}

	public final int getScale()
	{
		return scale;
	}

	public final void setScale(int scale)
	{
		if (this.scale == scale)
		{
			return;
		}
		if (scale < 0)
		{
			throw (new ArgumentOutOfRangeException("value"));
		}

		this.scale = scale;
		// The product is taken once here. For example, inner 2.5 with scale 4 gives 10.0. Later
		// changes to the inner player are not reflected until the scale changes.
		this.setEffectiveValue(player.getEffectiveValue() * this.getScale());
	}

	@Override
	public final double getEffectiveValue()
	{
		return value;
	}
	private void setEffectiveValue(double value)
	{
		this.value = value;
	}

	/**
	 * Example: with an inner effective value of 3.0, a value of 7.5 forwards 1.5. Java's % keeps
	 * the sign of the dividend, so -7.5 forwards -1.5.
	 */
	@Override
	public final void setValue(double value)
	{
		// wraps the value into the range of the inner player
		final double newValue = value % player.getEffectiveValue();
		player.setValue(newValue);
	}
}
