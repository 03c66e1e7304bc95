/*
 * Adapts a trendline label to ChartMarkerLayout so that the trendline's line format is drawn for
 * it. drawContent turns the label's auto-update off while drawLine runs with the trendline's line,
 * the owner's bounds and the label's effective format, then turns it back on. markNeedsLayout
 * returns 2 when a dash style is set and 1 otherwise.
 */
package com.aspose.slides;

class LineFormatUpdateTask extends ChartMarkerLayout
{
	private TrendlineLabel trendlineLabel;

	public LineFormatUpdateTask(TrendlineLabel label)
	{
		trendlineLabel = label;
	}

	@Override
	protected LineFormat getSortedDescendants()
	{
		return (LineFormat)trendlineLabel.getTrendline().getFormat().getLine();
	}

	@Override
	protected boolean isEffectivelyVisible()
	{
		return false;
	}

	@Override
	public int markNeedsLayout()
	{
		if (hasDashStyle())
		{
			return 2;
		}
		return 1;
	}

	@Override
	protected void drawContent(com.aspose.slides.internal.render.TextLine output)
	{
		trendlineLabel.setAutoUpdate(false);
		drawLine((LineFormat)trendlineLabel.getTrendline().getFormat().getLine(), trendlineLabel.getOwner().getBounds(), trendlineLabel.getFormat().getEffectiveData(), getInnerHeight(), new com.aspose.slides.ms.System.Nullable<Float>());
		trendlineLabel.setAutoUpdate(true);
	}
}
