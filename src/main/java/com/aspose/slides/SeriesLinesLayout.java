/*
 * Draws the two series connector lines of a chart series; the node is visible only when the series
 * has series lines.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;

class SeriesLinesLayout extends ShapeTreeNode
{
	@Override
	public boolean isVisible2()
	{
		return chart.getSeries().hasSeriesLines();
	}

	private final ChartSeriesLayout chart;
	private PointF startRect = new PointF();
	private PointF endRect = new PointF();
	private PointF upperRect = new PointF();
	private PointF lowerRect = new PointF();

	public SeriesLinesLayout(ChartSeriesLayout chart )
	{
		super();
		this.chart = chart;
	}

	public final void copyRectangles(PointF startRect,
									 PointF endRect,
									 PointF upperRect,
									 PointF lowerRect)
	{
		startRect.copyTo(this.startRect);
		endRect.copyTo(this.endRect);
		upperRect.copyTo(this.upperRect);
		lowerRect.copyTo(this.lowerRect);
	}

	@Override
	protected void onRefresh()
	{
		final float absX = getAbsoluteX();
		final float absY = getAbsoluteY();

		// The stored points are offset in place by the node's absolute position, so each refresh
		// without a new copyRectangles call shifts them again.
		PointMath.offset(startRect.copy(), absX, absY).copyTo(startRect);
		PointMath.offset(upperRect.copy(), absX, absY).copyTo(upperRect);

		PointMath.offset(endRect.copy(), absX, absY).copyTo(endRect);
		PointMath.offset(lowerRect.copy(), absX, absY).copyTo(lowerRect);

		// One line joins start to upper, and the other joins end to lower.
		chart.applySeriesGroupLine(startRect.copy(), upperRect.copy());
		chart.applySeriesGroupLine(endRect.copy(), lowerRect.copy());
	}
}
