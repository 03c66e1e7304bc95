package com.aspose.slides;

abstract class ChartMarkerLayout extends TrendLabelBase
{
	private MarkerDrawer markerShape;

	
	protected abstract boolean isEffectivelyVisible();

	
	public abstract int markNeedsLayout();

	
	protected abstract LineFormat getSeriesStyle();

	
	@Override
	protected void onApplyStyle(RenderContext ctx)
	{
		setWidth(ctx.getWidth());
		setHeight(ctx.getHeight());
		prepareApply(ctx);
	}

	
	protected final void prepareApply(RenderContext ctx)
	{
		if (markerShape != null)
		{
			float markerWidth = ctx.getWidth();
			float markerHeight = ctx.getHeight();

			if (!markerShape.markNeedsLayout())
			{
				markerWidth = com.aspose.slides.ms.System.MathHelper.max(markerWidth,
					markerShape.getSortedDescendants());
				markerHeight = com.aspose.slides.ms.System.MathHelper.max(markerHeight,
					markerShape.getSortedDescendants());
			}

			// Update marker
			markerShape.setBounds(new RenderContext(markerWidth, markerHeight));
		}
	}

	
	@Override
	protected void onApplyLayout(RenderContext ctx)
	{
		if (markerShape != null)
		{
			// Place marker at the center of point
			markerShape.setOffsetX((getWidth2() - markerShape.getWidth2()) / 2f);
			markerShape.setOffsetY((getHeight2() - markerShape.getHeight2()) / 2f);
			markerShape.markForUpdate();
		}
	}

	
	@Override
	protected void onApplySize(RenderContext ctx)
	{
	}

	
	protected abstract void drawContent(com.aspose.slides.internal.graphics.TextLine ctx);

	
	protected final com.aspose.slides.internal.drawing.Bounds getEffectivePriority()
	{
		return new com.aspose.slides.internal.drawing.Bounds(getAbsoluteX(), getAbsoluteY(), getWidth2(), getHeight2());
	}

	
	@Override
	protected void onRefresh()
	{
		final com.aspose.slides.internal.drawing.Bounds clipBounds = new com.aspose.slides.internal.drawing.Bounds(getOwner().getAbsoluteX(),
			getOwner().getAbsoluteY(), getOwner().getWidth2(), getOwner().getHeight2());
		final ClipScope clipScope = new ClipScope(getOwner().getSortedDescendants());
		clipScope.begin(clipBounds.getRectangle());
		try
		{
			drawContent(new com.aspose.slides.internal.graphics.TextLine());
		}
		finally
		{
			clipScope.close();
		}
	}

	/**
	 Gets the marker height: four fifths of the element height

	 @return Marker height
	*/
	protected final float getInnerHeight()
	{
		return getHeight2() * 4 / 5;
	}

	/**
	 Draws a horizontal line relatively to point position

	 @param format The line format.
	 @param renderer The renderer.
	 @param color Color to draw line with
	 @param height Maximum line width
	 @param transparency Line transparency
	*/
	protected final void drawLine(LineFormat format, ChartRenderer renderer,
		com.aspose.slides.internal.drawing.ArgbColor color, float height,
		com.aspose.slides.ms.System.Nullable<Float> transparency)
	{
		transparency = transparency.copy();
		if (!transparency.hasValue())
			transparency = new com.aspose.slides.ms.System.Nullable<Float>(1f);

		final BorderFormat line = ChartScale.createLineStyle(color.getColor(),
			format, renderer,
			com.aspose.slides.internal.runtime.TypeHelper.isInstance(this
			, LineFormatUpdateTask.class)
			? 0.75f
			: (float)((float)transparency.getValue()));
		if (line.getWidth() > height)
			line.setWidth(height);

		final com.aspose.slides.internal.drawing.PointF start = new com.aspose.slides.internal.drawing.PointF(
			getAbsoluteX(), getCenter().getY());
		final com.aspose.slides.internal.drawing.PointF finish = new com.aspose.slides.internal.drawing.PointF(
			getAbsoluteX() + getWidth2(), getCenter().getY());
		final com.aspose.slides.internal.graphics.TextLine bounds = new com.aspose.slides.internal.graphics.TextLine();
		bounds.addLine(start.toPoint(), finish.toPoint());
		line.fill = ChartScale.createLineTransform(color.getColor(),
			(LineFillFormat)format.getFillFormat(), renderer, 1f, bounds);

		renderer.getGraphics().drawPath(bounds, line,
			(PageBackground)null);
	}

	/**
	 Creates the marker shape when markers are visible

	 @param format The marker format.
	*/
	protected final void initMarker(IMarker format, ChartSeries series)
	{
		if (isEffectivelyVisible() && format.getSymbol() != 4)
		{
			final MarkerDrawer marker = new MarkerDrawer(format, series);
			addChild(marker);

			markerShape = marker;
		}
	}

	/**
	 Checks whether a series is not of a line type or has a line without fill

	 @param series The series.
	*/
	protected static boolean hasNoLineFill(ChartSeries series)
	{
		return !(ChartTypeCharacterizer.isChartTypeLine(series.getSeries()
			.getType())
			|| series.getSeries().getType() == 54
			|| series.getSeries().getType() == 55 || series.getSeries().getType() == 56
			|| series.getSeries().getType() == 57
			|| series.getSeries().getType() == 70
			|| series.getSeries().getType() == 71)
			|| (series.getSeries().getFormat().getLine()
			.getFillFormat().getFillType() == 0);
	}

	/**
	 Checks seria has non solid dash style

	 @return <c>true</c> if the seria is dashed; otherwise, <c>false</c>.
	*/
	protected final boolean hasDashStyle()
	{
		byte dashStyle = getSeriesStyle().getDashStyle();
		return dashStyle != -1 && dashStyle != 0;
	}
}
