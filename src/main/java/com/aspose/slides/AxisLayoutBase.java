/*
 * Base for axis layouts. Subclasses implement layoutLabels and layoutAxisBounds. They reach the
 * four label holders through the shared SeriesHolder, and the chart through the
 * ChartLayoutContainer's parent layout. fitWithinChart and its two clamp helpers take bounds as
 * one-element arrays and change alignment[0] and size[0] in place, so the caller reads the result
 * from the same arrays. The protected overlapping flag is left for subclasses to set and read.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.ms.System.MathUtils;

abstract class AxisLayoutBase
{
	private SeriesHolder seriesHolder;
	private ChartLayoutContainer chartContext;
	/**
	 * Starts false; subclasses set it while laying out labels and read it later when adjusting
	 * bounds.
	 */
	protected boolean overlapping = false;
	
	public AxisLayoutBase(SeriesHolder holder, ChartLayoutContainer context)
	{
		this.seriesHolder = holder;
		this.chartContext = context;
	}
	
	abstract void layoutLabels(LabelOptions position);
	abstract void layoutAxisBounds(PointF[] alignvalue, PointF2[] sizevalue);
	
	/*
	 * Obtain references to label holders associated with given series and key.
	 */
	protected final AxisBase getLeftLabelHolder()
	{
		return seriesHolder.getLeftHolder();
	}
	
	protected final AxisBase getRightLabelHolder()
	{
		return seriesHolder.getRightHolder();
	}
	
	protected final AxisBase getBottomLabelHolder()
	{
		return seriesHolder.getBottomHolder();
	}
	
	protected final AxisBase getTopLabelHolder()
	{
		return seriesHolder.getTopHolder();
	}
	
	protected final Chart getChart()
	{
		
		// Resolved through the context's parent layout on every call rather than cached, so the
		// chart width and height read below come from the chart at that moment.
		return chartContext.getParentLayout().getChart();
	}
	
	protected final ChartLayoutContainer getContext()
	{
		return chartContext;
	}
	
	protected final SeriesHolder getSeriesHolder()
	{
		return seriesHolder;
	}
	
	//Shift and shrink the axis bounds so that the given margins fit inside the chart.
	final boolean fitWithinChart(PointF[] alignment, PointF2[] size, float left, float right, float bottom, float top)
	{
		// These flags only record whether a horizontal or a vertical adjustment happened; the
		// method returns true if either did.
		boolean bleft = false;
		boolean bbottom = false;
		
		if (left > alignment[0].getX())
		{
			alignment[0].setX(left);

			clampWidth(size, alignment, left, right);
			
			bleft = true;
		}
		
		// The free space to the right of the bounds is rounded to two decimals before the
		// comparison. Example: with chart width 100, x 10, size width 85 and right 10, the free
		// space is 5 < 10, so x moves left by 10+85+10-100 = 5 and becomes 5.
		if (right > MathUtils.round((double)(getChart().getWidth() - (alignment[0].getX() + size[0].getWidth())), 2))
		{
			alignment[0].setX(alignment[0].getX() - ((alignment[0].getX() + size[0].getWidth() + right) - getChart().getWidth()));
			
			clampWidth(size, alignment, left, right);
			
			bleft = true;
		}
		
		if (bottom > alignment[0].getY())
		{
			alignment[0].setY(bottom);
			
			clampHeight(size, alignment, bottom, top);
			
			bbottom = true;
		}
		
		// Same shift as for the right margin, applied to y, the size height and the chart height.
		if (top > MathUtils.round((double)(getChart().getHeight() - (alignment[0].getY() + size[0].getHeight())), 2))
		{
			alignment[0].setY(alignment[0].getY() - ((alignment[0].getY() + size[0].getHeight() + top) - getChart().getHeight()));
			
			clampHeight(size, alignment, bottom, top);
			
			bbottom = true;
		}
		
		return bbottom || bleft;
	}
	
	//Align axis within plot view horizontally.
	private void clampWidth(PointF2[] size, PointF[] alignment, float left, float right)
	{
		// Example: chart width 100, left 8, x 5, width 85, right 10. x becomes 8, then 8+85+10 =
		// 103 > 100, so the width shrinks by 3 to 82. The width has no lower limit, so margins
		// wider than the chart give a zero or negative width.
		float totalwidth = getChart().getWidth();
		float bestwidth = totalwidth;
		
		if (left > alignment[0].getX())
		{
			alignment[0].setX(left);
		}
		
		float maxwidth = alignment[0].getX() + size[0].getWidth() + right;
	
		if ((maxwidth > bestwidth))
			size[0].setWidth(size[0].getWidth() - (alignment[0].getX() + size[0].getWidth() + right - bestwidth));
	}
	
	//Align axis within plot view vertically.
	private void clampHeight(PointF2[] size, PointF[] alignment, float bottom, float top)
	{
		float totalheight = getChart().getHeight();
		float bestheight = totalheight;
		
		if (bottom > alignment[0].getY())
		{
			alignment[0].setY(bottom);
		}
		
		float maxheight = alignment[0].getY() + size[0].getHeight() + top;
		
		if ((maxheight > bestheight))
			size[0].setHeight(size[0].getHeight() - (alignment[0].getY() + size[0].getHeight() + top - bestheight));
	}
	
}
