/*
 * Mutable single-precision point with value-style copying, equality on both coordinates, and a
 * shared origin instance.
 */
package com.aspose.slides;

class PointF extends com.aspose.slides.internal.runtime.Struct
{
	public float x;
	public float y;

	/**
	 * ZERO is one shared instance with public mutable fields, so writing to its x or y changes it
	 * for every user.
	 */
	public static final PointF ZERO;

	static
	{
		ZERO = new PointF();
		ZERO.x = 0;
		ZERO.y = 0;
	}

	public PointF()
	{
	}

	public PointF(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public static PointF add(PointF pt, PointF offset)
	{
		return new PointF(pt.x + offset.x, pt.y + offset.y);
	}

	/**
	 * Comparison uses float ==, so a NaN coordinate never matches and 0.0 matches -0.0. Null
	 * arguments throw NullPointerException.
	 */
	public static boolean isEqual(PointF left, PointF right)
	{
		return left.x == right.x && left.y == right.y;
	}

	public void copyTo(PointF value)
	{
		value.x = this.x;
		value.y = this.y;
	}

	public PointF copy()
	{
		PointF value = new PointF();
		copyTo(value);
		return value;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean hasSameCoordinates(PointF other)
	{
		return other.x == this.x && other.y == this.y;
	}

	@Override
	public int hashCode()
	{
		return com.aspose.slides.internal.util.HashHelper.combine(x, y);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj))
			return false;

		if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, obj))
			return true;

		if (!(obj instanceof PointF))
			return false;

		return hasSameCoordinates((PointF)obj);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object arg)
	{
		// The argument must be a PointF; any other type throws ClassCastException.
		copyTo((PointF)arg);
	}
}
