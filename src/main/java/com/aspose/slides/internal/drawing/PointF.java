/*
 * Stores a point as two mutable float fields. copy, toPointF and fromPoint return new instances,
 * while copyTo is the one member that overwrites an existing point.
 */
package com.aspose.slides.internal.drawing;

/**
 * A point with single-precision coordinates, kept as a value: copies are handed out, not shared.
 */
public class PointF
{
	private float x;
	private float y;

	public PointF()
	{
	}

	public PointF(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public static PointF fromPoint(java.awt.geom.Point2D.Float point)
	{
		return new PointF(point.x, point.y);
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	/**
	 * Changes target in place rather than returning a new point. A null target throws
	 * NullPointerException.
	 */
	public void copyTo(PointF target)
	{
		target.x = x;
		target.y = y;
	}

	/** Returns a copy of this point. */
	public PointF copy()
	{
		return new PointF(x, y);
	}

	/** Returns a copy of this point. */
	public PointF toPointF()
	{
		return new PointF(x, y);
	}
}
