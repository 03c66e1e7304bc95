/*
 * Feeds a ShapeBase step's bounds into a ChartPoint. applyBounds resets and tracks them only when
 * the point does not already contain them, and commit finishes them while the step is active.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Bounds;

class BoundsTrackingStep extends ShapeBase
{
	private final ChartPoint target;

	public BoundsTrackingStep(ChartPoint point, double stepValue)
	{
		super(stepValue, point.getSource());
		this.target = point;
	}

	@Override
	protected void applyBounds()
	{
		Bounds candidate = getBounds().copy();
		if (!target.containsBounds(candidate.copy()))
		{
			target.resetBounds(candidate.copy());
			target.trackBounds(candidate.copy());
		}
	}

	@Override
	void commit()
	{
		if (!isActive())
		{
			return;
		}

		Bounds finalRect = getBounds().copy();
		target.finishBounds(finalRect.copy());
	}
}
