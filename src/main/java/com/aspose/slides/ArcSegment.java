/*
 * Describes a circular arc by its center, radius, start and end angles in degrees and a sweep
 * direction. The arc can be given directly or fitted through the top-left and bottom-right corners
 * of a Bounds. Fitting picks a radius of at least half the bounds diagonal and puts the center on
 * the side of the chord nearer a direction point. It then trims the corner angles by arc lengths
 * converted to degrees. Instances behave as value structs: copy, clone, equality and hashing all
 * work field by field.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.ObjectHelper;

class ArcSegment extends com.aspose.slides.internal.runtime.StructBase
{

	private double x;
	private double y;
	private double radius;
	private double startAngle;
	private double endAngle;
	private boolean clockwise;

	public ArcSegment()
	{
	}

	public final double getX()
	{
		return x;
	}

	public final double getY()
	{
		return y;
	}

	public final double getRadius()
	{
		return radius;
	}

	public final double getDiameter()
	{
		return radius * 2;
	}

	public final double getStartAngle()
	{
		return this.startAngle;
	}

	public final double getEndAngle()
	{
		return this.endAngle;
	}

	public final boolean isClockwise()
	{
		return this.clockwise;
	}

	public ArcSegment(double x, double y, double radius, double startAngle, double endAngle, boolean clockwise)
	{
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.clockwise = clockwise;
	}

	/**
	 * The chord runs from the bounds' top-left to its bottom-right corner. startPercent and
	 * endPercent are arc lengths trimmed from its ends, and reverse chooses which of the two arcs
	 * between the corners is kept.
	 */
	public ArcSegment(double adjustment, Bounds bounds, double startPercent, double endPercent, boolean reverse, GeometryHolder direction)
	{
		GeometryHolder referenceDir = bounds.getVector().getNormal().copy();
		// A radius below half the diagonal could not reach both corners, so smaller magnitudes are
		// raised to the full diagonal with the sign kept; that sign later sets the sweep
		// direction.
		if (com.aspose.slides.ms.System.Math.abs(adjustment) < bounds.getDiagonal())
		{
			adjustment = adjustment < 0 ? -bounds.getDiagonal() : bounds.getDiagonal();
		}

		radius = com.aspose.slides.ms.System.Math.abs(adjustment / 2.0);
		// Distance from the chord midpoint to the circle center, by Pythagoras; the clamp above
		// keeps the root's argument non-negative, e.g. radius 5 and diagonal 8 give sqrt(25 - 16)
		// = 3.
		double tangentDistance = com.aspose.slides.ms.System.Math.sqrt(com.aspose.slides.ms.System.Math.pow(radius, 2.0) - com.aspose.slides.ms.System.Math.pow(bounds.getDiagonal() / 2.0, 2.0));

		GeometryHolder candidateA = new GeometryHolder(bounds.getCenter().x - referenceDir.x * tangentDistance, bounds.getCenter().y - referenceDir.y * tangentDistance);
		GeometryHolder candidateB = new GeometryHolder(bounds.getCenter().x + referenceDir.x * tangentDistance, bounds.getCenter().y + referenceDir.y * tangentDistance);
		// Two centers are mirrored across the chord along its normal; the one closer to the
		// direction point is used.
		GeometryHolder chosenCenter = (CoordinateTransform.distance(candidateA.copy(), direction.copy()) < CoordinateTransform.distance(candidateB.copy(), direction.copy()) ? candidateA : candidateB).copy();

		double startRad = toDegrees(startPercent, radius);
		double endRad = toDegrees(endPercent, radius);
		// Angles of the two corners as seen from the chosen center serve as the untrimmed arc
		// ends.
		double baseStart = new Bounds(chosenCenter.x, chosenCenter.y, bounds.getLeft(), bounds.getTop()).getAngle();
		double baseEnd = new Bounds(chosenCenter.x, chosenCenter.y, bounds.getRight(), bounds.getBottom()).getAngle();

		clockwise = adjustment < 0;
		double newStart;
		double newEnd;

		if (reverse)
		{
			// Reverse keeps the larger arc, so the ends are swapped when the sweep from start to
			// end is under 180 degrees; the non-reverse branch swaps to keep the smaller arc.
			if (sweepBetween(baseStart, baseEnd) < 180.0)
			{
				Double[] refS = new Double[] { baseStart };
				Double[] refE = new Double[] { baseEnd };
				com.aspose.slides.internal.util.Swapper.swap(refS, refE);
				baseStart = refS[0];
				baseEnd = refE[0];
			}
			// The start grows and the end shrinks, moving both ends inward; which trim lands on
			// which end depends on the direction.
			newStart = baseStart + (clockwise ? startRad : endRad);
			newEnd = baseEnd + (clockwise ? -endRad : -startRad);
		}
		else
		{
			if (sweepBetween(baseStart, baseEnd) > 180.0)
			{
				Double[] refS = new Double[] { baseStart };
				Double[] refE = new Double[] { baseEnd };
				com.aspose.slides.internal.util.Swapper.swap(refS, refE);
				baseStart = refS[0];
				baseEnd = refE[0];
			}
			newStart = baseStart + (clockwise ? endRad : startRad);
			newEnd = baseEnd + (clockwise ? -startRad : -endRad);
		}

		// The stored direction is the adjustment's sign inverted when reverse is set.
		clockwise = clockwise ^ reverse;
		x = chosenCenter.x;
		y = chosenCenter.y;
		// Normalizing happens only here, so the sums above may go past 360 or below 0.
		startAngle = CoordinateTransform.normalizeAngle(newStart);
		endAngle = CoordinateTransform.normalizeAngle(newEnd);
	}

	public final ArcSegment withRadius(double newRadius)
	{
		return new ArcSegment(x, y, newRadius, startAngle, endAngle, clockwise);
	}

	public final double arcLengthToDegrees(double lengthPercent)
	{
		return toDegrees(lengthPercent, radius);
	}

	/**
	 * Arc length over half the circumference, times 180: length 3.14159 on radius 1 gives 180
	 * degrees; radius 0 divides by zero.
	 */
	private static double toDegrees(double lengthPercent, double radius)
	{
		return 180.0 * lengthPercent / (3.141592653589793 * radius);
	}

	/**
	 * Wraps once when the end is numerically smaller: start 350 and end 10 give 370 - 350 = 20.
	 */
	private static double sweepBetween(double start, double end)
	{
		if (start > end)
		{
			end += 360.0;
		}
		return end - start;
	}

	public void copyTo(ArcSegment target)
	{
		target.x = x;
		target.y = y;
		target.radius = radius;
		target.startAngle = startAngle;
		target.endAngle = endAngle;
		target.clockwise = clockwise;
	}

	public ArcSegment copy()
	{
		ArcSegment dup = new ArcSegment();
		copyTo(dup);
		return dup;
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object otherObj)
	{
		copyTo((ArcSegment)otherObj);
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	/**
	 * Doubles are compared exactly, so values differing only by rounding are unequal; hashCode
	 * combines the same six fields to stay consistent.
	 */
	private boolean isEqualTo(ArcSegment other)
	{
		return other.x == x
			&& other.y == y
			&& other.radius == radius
			&& other.startAngle == startAngle
			&& other.endAngle == endAngle
			&& other.clockwise == clockwise;
	}

	@Override
	public int hashCode()
	{
		return com.aspose.slides.internal.hashing.HashCodes.combine(x, y, radius, startAngle, endAngle, clockwise);
	}

	@Override
	public boolean equals(Object other)
	{
		if (ObjectHelper.referenceEquals(null, other))
		{
			return false;
		}
		if (ObjectHelper.referenceEquals((Object)this, other))
		{
			return true;
		}

		if (!(other instanceof ArcSegment))
		{
			return false;
		}

		final ArcSegment right = (ArcSegment)other;
		return isEqualTo(right);
	}

}
