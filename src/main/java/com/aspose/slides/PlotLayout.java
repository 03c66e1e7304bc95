package com.aspose.slides;

/**
 Plot layout
*/
class PlotLayout
{
	/**
	 Chart context
	*/
	private final ChartContext2 chartContext;
	/**
	 Data for plot area
	*/
	private Object plotAreaSource;

	com.aspose.slides.internal.drawing.Rectangle2 transformMatrix = new com.aspose.slides.internal.drawing.Rectangle2();

	/**
	 A rectangle which describes the layout of plot area.
	*/
	com.aspose.slides.internal.drawing.Bounds bounds = new com.aspose.slides.internal.drawing.Bounds();

	com.aspose.slides.internal.drawing.Bounds clipBounds = new com.aspose.slides.internal.drawing.Bounds();

	com.aspose.slides.internal.drawing.Bounds paddingBounds = new com.aspose.slides.internal.drawing.Bounds();

	/**
	 Format of PlotLayout
	*/
	private Format format;

	/**
	 Get format of PlotLayout
	*/
	private Format getFormat()
	{
		return format;
	}

	/**
	 Set format of PlotLayout
	*/
	private void setFormat(Format value)
	{
		format = value;
	}

	/**
	 Initializes a new instance of the {@link PlotLayout} class
	 @param format Format
	 @param chartContext Chart context
	 @param plotAreaSource Data for plot area
	*/
	PlotLayout(Format format, ChartContext2 chartContext, Object plotAreaSource)
	{
		setFormat(format);
		this.chartContext = chartContext;
		this.plotAreaSource = plotAreaSource;
	}

	/**
	 Apply formatting to plot.
	*/
	final void applyFormatting()
	{
		com.aspose.slides.internal.drawing.ArgbColor bkgColor = getDefaultColor().copy();
		com.aspose.slides.internal.drawing.ArgbColor fillColor = resolveFillColor().copy();
		// The flat formatting is drawn only when no 3D shape was drawn
		if (chartContext.getChartInternal().isThreeD())
		{
			if (ChartScale.drawThreeDShape(bounds.copy(), chartContext.getPlotAreaBounds().copy(), chartContext, getFormat().getEffect3D(), getFormat().getFill(), getFormat().getLine(), fillColor.copy(), bkgColor.copy()) == false)
			{
				ChartScale.drawFormattedShapeFlagged(bkgColor.copy(), fillColor.copy(), chartContext, bounds.copy(), getFormat(), com.aspose.slides.internal.runtime.TypeHelper.is(plotAreaSource, IChartPlotArea.class));
				ChartScale.drawFormattedShape(bkgColor.copy(), fillColor.copy(), chartContext, bounds.copy(), getFormat());
			}
		}
		else
		{
			if (ChartScale.drawThreeDShape(com.aspose.slides.internal.drawing.Bounds.fromRectangle(transformMatrix).copy(), chartContext.getPlotAreaBounds().copy(), chartContext, getFormat().getEffect3D(), getFormat().getFill(), getFormat().getLine(), fillColor.copy(), bkgColor.copy()) == false)
			{
				ChartScale.drawFormattedShapeFlagged(bkgColor.copy(), fillColor.copy(), chartContext, com.aspose.slides.internal.drawing.Bounds.fromRectangle(transformMatrix).copy(), getFormat(), com.aspose.slides.internal.runtime.TypeHelper.is(plotAreaSource, IChartPlotArea.class));
				ChartScale.drawFormattedShape(bkgColor.copy(), fillColor.copy(), chartContext, com.aspose.slides.internal.drawing.Bounds.fromRectangle(transformMatrix).copy(), getFormat());
			}
		}
	}

	/**
	 Resolves the plot area fill color from the chart style
	 @return Resolved fill color
	*/
	private com.aspose.slides.internal.drawing.ArgbColor resolveFillColor()
	{
		int groupId = chartContext.getChartInternal().getStyle() + 1;
		if ((com.aspose.slides.internal.runtime.TypeHelper.is(plotAreaSource, ChartPlotArea.class) || com.aspose.slides.internal.runtime.TypeHelper.is(plotAreaSource, IChartPlotArea.class)) == false)
		{
			return com.aspose.slides.internal.drawing.ArgbColor.EMPTY.copy();
		}
		if (groupId <= 32)
		{
			return com.aspose.slides.internal.drawing.ArgbColor.EMPTY.copy();
		}
		else if (groupId <= 34)
		{
			com.aspose.slides.internal.drawing.ArgbColor baseColor = chartContext.getChartInternal().getStyleColor((byte)0).copy();
			ChartScale.adjustBrightness(baseColor.copy(), 0.5).copyTo(baseColor);
			return com.aspose.slides.internal.drawing.ArgbColor.fromArgb(255, baseColor.copy());
		}
		else if (groupId <= 40)
		{
			com.aspose.slides.internal.drawing.ArgbColor baseColor = chartContext.getChartInternal().getStyleColor((byte)(groupId - 34)).copy();
			ChartScale.adjustBrightness(baseColor.copy(), 0.2).copyTo(baseColor);
			return com.aspose.slides.internal.drawing.ArgbColor.fromArgb(255, baseColor.copy());
		}
		else
		{
			com.aspose.slides.internal.drawing.ArgbColor baseColor = chartContext.getChartInternal().getStyleColor((byte)0).copy();
			ChartScale.adjustBrightness(baseColor.copy(), 0.95).copyTo(baseColor);
			return com.aspose.slides.internal.drawing.ArgbColor.fromArgb(255, baseColor.copy());
		}
	}

	/**
	 Get default background color
	 @return Color
	*/
	private com.aspose.slides.internal.drawing.ArgbColor getDefaultColor()
	{
		return com.aspose.slides.internal.drawing.ArgbColor.EMPTY.copy();
	}
}
