/*
 * Walks a RectRegion's outline by handing out each rectangle's own path iterator in turn, with an
 * optional transform. It moves on to the next rectangle when the current one finishes. The
 * non-zero winding rule fills overlapping rectangles as their union.
 */
package com.aspose.slides.internal.graphics2;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

public final class RegionPathIterator implements PathIterator
{
	private RectRegion region;
	private AffineTransform transform;
	private int index;
	private PathIterator current;

	public RegionPathIterator(RectRegion region, AffineTransform transform)
	{
		this.region = region;
		this.transform = transform;
		// With an empty region, current stays null, and isDone reports true straight away.
		if (this.index < this.region.rects.length)
			this.current = this.region.rects[this.index].getPathIterator(this.transform);
	}

	//#region PathIterator Members

	public int getWindingRule()
	{
		return WIND_NON_ZERO;
	}

	public boolean isDone()
	{
		if (this.index >= this.region.rects.length)
			return true;
		// Finishing one rectangle ends the walk only if it is the last one. Otherwise next has
		// already moved on to the following rectangle.
		if (!this.current.isDone())
			return false;
		if (this.index + 1 >= this.region.rects.length)
			return true;

		return false;
	}

	public void next()
	{
		if (index >= this.region.rects.length)
			return;

		this.current.next();
		if (this.current.isDone())
		{
			this.index++;
			if (index < this.region.rects.length)
				this.current = this.region.rects[this.index].getPathIterator(this.transform);
		}
	}

	public int currentSegment(float[] coords)
	{
		return this.current.currentSegment(coords);
	}

	public int currentSegment(double[] coords)
	{
		return this.current.currentSegment(coords);
	}

	//#endregion
}
