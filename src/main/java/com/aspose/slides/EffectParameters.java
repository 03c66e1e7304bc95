/*
 * Value-style pair of a PointData and a float amount; copy, both clone methods and equals all go
 * through copyTo and isEqualTo.
 */
package com.aspose.slides;

import com.aspose.slides.internal.hashing.HashHelper;
import com.aspose.slides.internal.lang.StructBase;
import com.aspose.slides.ms.System.ObjectHelper;

class EffectParameters extends StructBase
{
	public PointData points;
	public float amount;

	public EffectParameters()
	{
		points = new PointData();
	}

	public void copyTo(EffectParameters destination)
	{
		// Copies into the destination's existing points object, so destination.points must not be
		// null; a freshly constructed instance meets this because its constructor creates one.
		points.copyTo(destination.points);
		destination.amount = amount;
	}

	public EffectParameters copy()
	{
		EffectParameters p = new EffectParameters();
		copyTo(p);
		return p;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isEqualTo(EffectParameters value)
	{
		// Equal only when the points compare equal and the amounts are ==, the same two values
		// that hashCode combines.
		return ObjectHelper.areEqual(value.points, points) && value.amount == amount;
	}

	@Override
	public int hashCode()
	{
		return HashHelper.combine(points, amount);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj))
			return false;

		if (ObjectHelper.referenceEquals(this, obj))
			return true;

		if (!(obj instanceof EffectParameters))
			return false;

		return isEqualTo((EffectParameters) obj);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		copyTo((EffectParameters)target);
	}
}
