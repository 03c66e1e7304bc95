/*
 * Renders a chart's data table under the plot: border lines, category header cells, and one row
 * per legend entry holding the series name, an optional legend key and each point's formatted
 * value. drawDataTable is the entry point. It derives a depth from the 3D rotation settings and
 * passes it, along with a render-ordered list of legend entries, to the border, category and
 * series-row steps in that order. Each step rebuilds the same geometry from the shared
 * ChartRenderContext: a plot rectangle from the chart theme's left, top and width, and a table
 * rectangle widened to the left by the text style's width and pushed down by the item index. Each
 * step draws with depth through renderSeries or addTextShape when the first flag is false and the
 * rotation has right-angle axes, and draws flat otherwise.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;

class ChartDataTableRenderer
{

	/**
	 * Context passed as the graphics argument to every drawing step, so all steps read the same
	 * chart, data context, categories and axis formatter.
	 */
	private final ChartRenderContext chartContext;

	public ChartDataTableRenderer(ChartRenderContext context)
	{
		this.chartContext = context;
	}

	/**
	 * Draws nothing when the chart has no data table or its X rotation is negative.
	 */
	final void drawDataTable()
	{
		byte rotX = this.chartContext.getChart().getRotation3D().getRotationX();
		if (!this.chartContext.getChart().hasDataTable() || rotX < 0)
		{
			return;
		}
		boolean isBar = ChartTypeCharacterizer.isChartTypeBar(this.chartContext.getChart().getType());
		IRotation3D rotation = this.chartContext.getChart().getRotation3D();
		// The & 0xffff reads the depth percentage as an unsigned 16-bit value. For example, a plot
		// depth of 100 with depth percents 200 gives a height of 200.
		float height = this.chartContext.getPlotLayout().getDepth();
		height *= (rotation.getDepthPercents() & 0xffff) / 100.0f;
		// plot depth plus the gap depth of the first series group
		float depth = height + height * ((this.chartContext.getChart().getChartData().getSeries().get_Item(0)
				.getParentSeriesGroup().getGapDepth() & 0xffff) / 100.0f);
		// Stays 0 and is passed unchanged to the category and series-row steps.
		float length = 0.0f;
		List<LegendEntry> entries = LabelSizeMeasurer.orderSeriesForRendering(true, isBar,
				this.chartContext.getDataContext().getLegendEntries(), this.chartContext);
		// Borders are emitted first; the category labels and then the series rows are added after
		// them.
		drawDataTableBorders(this.chartContext, isBar, entries, depth);
		drawCategoryLabels(this.chartContext, isBar, length, depth);
		drawSeriesLegend(this.chartContext, isBar, entries, length, depth);
	}

	/**
	 * Each border kind (outline, horizontal rules, vertical rules) is drawn only if the data table
	 * enables it. The method returns before any geometry is built when all three are off.
	 */
	private void drawDataTableBorders(ChartRenderContext graphics, boolean rightAngle, List<LegendEntry> legendEntries,
			float depth)
	{
		DataTable dataTable = (DataTable) graphics.getChart().getChartDataTable();
		if (!dataTable.hasBorderOutline() && !dataTable.hasBorderHorizontal() && !dataTable.hasBorderVertical())
		{
			return;
		}
		IRotation3D rotation = graphics.getChart().getRotation3D();
		com.aspose.slides.internal.drawing.Size font = graphics.getDataContext().getTextStyle().copy();
		int x = graphics.getDataContext().chartTheme.getLeft();
		int y = graphics.getDataContext().chartTheme.getTop();
		int width = graphics.getDataContext().chartTheme.getWidth();
		// The plot rectangle's height covers the text-style height plus the item index, so it
		// spans both the header offset and the table rows.
		int height = font.getHeight() + graphics.getDataContext().getItemIndex();
		com.aspose.slides.internal.drawing.Rectangle2 plotArea = new com.aspose.slides.internal.drawing.Rectangle2(x, y,
				width, height);
		// Worked example: left 100, top 50, width 400, text style 80x60, item index 20. This gives
		// a plot area of (100,50,400,80) and table bounds of (20,70,480,60), leaving an 80-wide
		// column on the left for series names.
		com.aspose.slides.internal.drawing.Rectangle2 tableBounds = new com.aspose.slides.internal.drawing.Rectangle2(
				x - font.getWidth(), y + graphics.getDataContext().getItemIndex(), width + font.getWidth(),
				font.getHeight());
		if (dataTable.hasBorderOutline())
		{
			com.aspose.slides.internal.geometry.TextLine line = new com.aspose.slides.internal.geometry.TextLine();
			try
			{
				// The top edge of the plot rectangle is added only when multi-level category
				// groups exist and the category list is not empty.
				if (graphics.getCategoryLevels() != null && graphics.getCategoryLevels().length > 0
						&& graphics.getCategories().size() > 0)
				{
					line.addLine(plotArea.getRight(), plotArea.getY(), plotArea.getX(), plotArea.getY());
				}
				line.addLine(plotArea.getLeft(), plotArea.getTop(), plotArea.getLeft(), plotArea.getBottom());
				line.addLine(plotArea.getLeft(), plotArea.getBottom(), plotArea.getRight(), plotArea.getBottom());
				line.addLine(plotArea.getRight(), plotArea.getBottom(), plotArea.getRight(), plotArea.getTop());
				line.addRectangle(tableBounds.copy());
				// In the depth path, the whole combined path goes through renderSeries with a zero
				// offset. The flat path below ignores the path and draws the two rectangles with
				// the data table's own format.
				if (!rightAngle && rotation.getRightAngleAxes())
				{
					graphics.getDataContext().renderSeries(line, 0.0f, depth);
				}
				else
				{
					com.aspose.slides.internal.drawing.ArgbColor borderColor = graphics.getDataContext()
							.getBorderColor().copy();
					ChartScale.drawFormattedShape(borderColor.copy(),
							com.aspose.slides.internal.drawing.ArgbColor.EMPTY.copy(), graphics,
							com.aspose.slides.internal.drawing.Bounds.fromRectangle(plotArea).copy(),
							(Format) dataTable.getFormat());
					ChartScale.drawFormattedShape(borderColor.copy(),
							com.aspose.slides.internal.drawing.ArgbColor.EMPTY.copy(), graphics,
							com.aspose.slides.internal.drawing.Bounds.fromRectangle(tableBounds).copy(),
							(Format) dataTable.getFormat());
				}
			}
			finally
			{
				// The path is disposed in finally, so it is released even if drawing throws.
				if (line != null)
				{
					line.dispose();
				}
			}
		}
		if (dataTable.hasBorderHorizontal())
		{
			// Row rules split the text-style height evenly among the legend entries and are drawn
			// only between rows. For example, height 60 with 3 entries puts lines at y+20 and
			// y+40. With zero or one entry the loop does not run.
			float rowHeight = (float) graphics.getDataContext().getTextStyle().getHeight()
					/ legendEntries.size();
			for (int rowIndex = 1; rowIndex < legendEntries.size(); rowIndex++)
			{
				com.aspose.slides.internal.geometry.TextLine line = new com.aspose.slides.internal.geometry.TextLine();
				try
				{
					float x1 = tableBounds.getX();
					float y1 = tableBounds.getY() + rowHeight * rowIndex;
					line.addLine(x1, y1, tableBounds.getRight(), y1);
					if (!rightAngle && rotation.getRightAngleAxes())
					{
						graphics.getDataContext().renderSeries(line, 0.0f, depth);
					}
					else
					{
						ChartScale.drawLineShadowEffects(graphics.getDataContext().getBorderColor().copy().copy(),
								graphics, line, (LineFormat) dataTable.getFormat().getLine(), null
						);
					}
				}
				finally
				{
					if (line != null)
					{
						line.dispose();
					}
				}
			}
		}
		if (dataTable.hasBorderVertical())
		{
			// Column rules split the table width evenly among categories and run the full
			// plot-rectangle height. For example, width 400 with 4 categories gives lines at
			// x+100, x+200 and x+300. With zero or one category the loop does not run.
			int categoryCount = ChartRenderContext.getCategoryCount(graphics.getCategoryData());
			float colWidth = (float) width / categoryCount;
			for (int colIndex = 1; colIndex < categoryCount; colIndex++)
			{
				com.aspose.slides.internal.geometry.TextLine line = new com.aspose.slides.internal.geometry.TextLine();
				try
				{
					float x2 = x + colWidth * colIndex;
					float y1 = plotArea.getY();
					line.addLine(x2, y1, x2, y1 + height);
					if (!rightAngle && rotation.getRightAngleAxes())
					{
						graphics.getDataContext().renderSeries(line, 0.0f, depth);
					}
					else
					{
						ChartScale.drawLineShadowEffects(graphics.getDataContext().getBorderColor().copy().copy(),
								graphics, line, (LineFormat) dataTable.getFormat().getLine(), null
						);
					}
				}
				finally
				{
					if (line != null)
					{
						line.dispose();
					}
				}
			}
		}
	}

	/**
	 * Writes one label per category column, using the same column width as the vertical rules. If
	 * multi-level category groups exist, it then hands off to drawMultiLevelCategories.
	 */
	private void drawCategoryLabels(ChartRenderContext graphics, boolean rightAngle, float length, float depth)
	{
		IRotation3D rotation = graphics.getChart().getRotation3D();
		float rotationX = rotation.getRotationX();
		com.aspose.slides.internal.drawing.Size font = graphics.getDataContext().getTextStyle().copy();
		int x = graphics.getDataContext().chartTheme.getLeft();
		int y = graphics.getDataContext().chartTheme.getTop();
		int width = graphics.getDataContext().chartTheme.getWidth();
		int height = font.getHeight() + graphics.getDataContext().getItemIndex();
		com.aspose.slides.internal.drawing.Rectangle2 plotArea = new com.aspose.slides.internal.drawing.Rectangle2(x, y,
				width, height);
		com.aspose.slides.internal.drawing.Rectangle2 tableBounds = new com.aspose.slides.internal.drawing.Rectangle2(
				x - font.getWidth(), y + graphics.getDataContext().getItemIndex(), width + font.getWidth(),
				font.getHeight());
		// hasValues decides the formatting. It becomes true when the axis shows category labels or
		// grouped levels exist, in either case only with categories present. When true, labels are
		// formatted from value, label and hidden flag; when false, the axis number format is used.
		boolean hasValues = false;
		int categoryCount = ChartRenderContext.getCategoryCount(graphics.getCategoryData());
		List<CategoryItem> categories = graphics.getCategories();
		List<CategoryItem>[] groupedCategories = graphics.getCategoryLevels();
		if (graphics.getAxisFormatter().hasCategoryLabels() && categories.size() > 0)
		{
			hasValues = true;
		}
		if (groupedCategories != null && groupedCategories.length > 0 && categories.size() > 0)
		{
			hasValues = true;
		}
		float colWidth = (float) width / categoryCount;
		int column;
		int index;
		float maxWidth;
		com.aspose.slides.internal.drawing.PointF2 labelSize = com.aspose.slides.internal.drawing.PointF2.EMPTY.copy();
		int maxHeight = 0;
		for (column = 0; column < categoryCount; column++)
		{
			index = column;
			// With reversed plot order, column c shows category count-1-c. For example, with 4
			// categories column 0 shows index 3. This keeps headers aligned with the reversed
			// point values in drawSeriesLegend.
			if (graphics.getAxisFormatter().getAxis().isPlotOrderReversed())
			{
				index = categoryCount - column - 1;
			}
			String text = com.aspose.slides.ms.System.StringHelper.EMPTY;
			// A column past the end of the category list keeps empty text but still gets a placed,
			// empty text shape.
			if (index <= graphics.getCategories().size() - 1)
			{
				CategoryItem item = categories.get_Item(index);
				if (!hasValues)
				{
					text = AxisLabelLayout.formatValueForAxis(item.getValue(), graphics.getAxisFormatter());
				}
				else
				{
					String label = index < categories.size() ? item.getLabel()
							: com.aspose.slides.ms.System.StringHelper.EMPTY;
					boolean isHidden = index < categories.size() && item.isHidden();
					text = LabelTextFormatter.formatValue(item.getValue(), label, isHidden);
				}
			}
			if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(text))
			{
				// the row height is estimated from the first character of the label
				com.aspose.slides.internal.drawing.PointF2 glyphSize = DataTableLayoutUtils
						.measureTextSize(com.aspose.slides.ms.System.CharHelper.charToString(text.charAt(0)),
								graphics.getDataContext()).copy();
				// The height estimate is the first glyph's width times the axis text scale divided
				// by 300. For example, width 12 with scale 100 gives 4. maxHeight keeps the
				// largest estimate seen so far, and labelSize keeps the glyph size that produced
				// it.
				int labelHeight = TypeHelper
						.toInt32(glyphSize.getWidth() * graphics.getAxisFormatter().getTextScale() / 300.0f, 13);
				if (labelHeight > maxHeight)
				{
					maxHeight = labelHeight;
					glyphSize.copyTo(labelSize);
				}
			}
			// The box is offset down by the running maxHeight, so it uses only the columns
			// measured so far. Its height is the data context's row height.
			com.aspose.slides.internal.drawing.Bounds boundingBox = new com.aspose.slides.internal.drawing.Bounds(
					x + column * colWidth, (float) y + maxHeight, colWidth, graphics.getDataContext().getRowHeight());
			if (!rightAngle && rotation.getRightAngleAxes())
			{
				// The inset shrinks as |rotationX| grows, via width*(180-|rotationX|)/180. For
				// example, glyph width 10 at 90 degrees gives 5. The box then narrows by 5 and
				// shifts right by 2.5, staying centred.
				maxWidth = labelSize.getWidth()
						* (180.0f - com.aspose.slides.ms.System.MathHelper.abs(rotationX)) / 180.0f;
				LabelRenderer.addTextShape(
						new com.aspose.slides.internal.drawing.Bounds(boundingBox.getX() + maxWidth / 2.0f,
								boundingBox.getY(), boundingBox.getWidth() - maxWidth, boundingBox.getHeight()).copy(),
						text, 0, graphics.getDataContext().getChartTextFormat(),
						graphics.getDataContext().getChartTextColor().copy(), 1, 2, graphics, depth
				);
			}
			else
			{
				TextRenderer.placeRotatedShape(
						boundingBox.copy(),
						text, 0, graphics.getDataContext().getChartTextFormat(),
						graphics.getDataContext().getChartTextColor().copy(), 1, 2, graphics
				);
			}
		}
		// If no category produced a label size, measuring "a" supplies one, so the level spacing
		// is never derived from an empty size.
		if (groupedCategories != null && groupedCategories.length > 0 && graphics.getCategories().size() > 0)
		{
			if (com.aspose.slides.internal.drawing.PointF2.areEqual(labelSize,
					com.aspose.slides.internal.drawing.PointF2.EMPTY))
			{
				DataTableLayoutUtils.measureTextSize("a", graphics.getDataContext()).copyTo(labelSize);
				maxHeight = TypeHelper
						.toInt32(labelSize.getWidth() * graphics.getAxisFormatter().getTextScale() / 300.0f, 13);
			}
			AxisFormatter axis = graphics.getAxisFormatter();
			// The estimated label height is reused as the vertical gap between level rows.
			maxWidth = maxHeight;
			float startY = tableBounds.getY();
			float startX;
			// Rows start at the plot's left edge and advance right, or start at its right edge and
			// advance left when the plot order is reversed.
			if (!graphics.getAxisFormatter().getAxis().isPlotOrderReversed())
			{
				startX = plotArea.getX();
			}
			else
			{
				startX = plotArea.getRight();
			}
			drawMultiLevelCategories(groupedCategories, new com.aspose.slides.internal.drawing.PointF(startX, startY),
					maxWidth, colWidth, 2, plotArea.copy(), axis, graphics, depth);
		}
	}

	// Draws one row per category level, each row placed above the previous one.
	final void drawMultiLevelCategories(List<CategoryItem>[] dataGroups,
			com.aspose.slides.internal.drawing.PointF startPos, float verticalSpacing, double colWidth, int align,
			Rectangle2 plotArea, AxisFormatter axisFormatter, ChartRenderContext graphics, float depth)
	{
		// Stays 0, so every row is measured and tagged with index 0.
		int index = 0;
		float y = startPos.getY();
		ChartDataContext dataContext = graphics.getDataContext();
		// Each level's labels are measured against this limit: one column wide and half the plot
		// rectangle high.
		com.aspose.slides.internal.drawing.PointF2 fontSize = new com.aspose.slides.internal.drawing.PointF2(
				(float) colWidth, plotArea.getHeight() / 2.0f);
		for (int row = 0; row < dataGroups.length; row++)
		{
			List<CategoryItem> group = dataGroups[row];
			com.aspose.slides.internal.drawing.Size labelBounds = DataTableLayoutUtils
					.measureLabelSize(group, index, dataContext, fontSize.copy()).copy();
			float x = startPos.getX();
			for (int col = 0; col < group.size(); col++)
			{
				CategoryItem item = group.get_Item(col);
				String label = LabelTextFormatter.formatValue(item.getValue(), item.getLabel(),
						item.isHidden());
				// A group cell spans as many columns as it has leaf items. For example, 3 leaves
				// at colWidth 100 give a 300-wide cell whose label is centred at x+150. In reverse
				// order it is centred at x-150.
				float width = (float) (AxisLabelLayout.countLeafItems(item) * colWidth);
				float cellX;
				if (!axisFormatter.getAxis().isPlotOrderReversed())
				{
					cellX = x + width / 2.0f - labelBounds.getWidth() / 2.0f;
				}
				else
				{
					cellX = x - width / 2.0f - labelBounds.getWidth() / 2.0f;
				}
				// Labels sit above the current y, and y then moves up by the spacing plus the
				// row's label height.
				float cellY = y - labelBounds.getHeight();
				com.aspose.slides.internal.drawing.Bounds targetArea = new com.aspose.slides.internal.drawing.Bounds(
						cellX, cellY, labelBounds.getWidth(), labelBounds.getHeight());
				Bounds interaction = com.aspose.slides.internal.drawing.Bounds.fromRectangle(
						com.aspose.slides.internal.drawing.Rectangle2.fromBounds(targetArea.copy())).copy();
				LabelRenderer.addTextShape(interaction, label, index, dataContext.getChartTextFormat(),
						dataContext.getChartTextColor().copy(), 1, align, graphics, depth);
				if (!axisFormatter.getAxis().isPlotOrderReversed())
				{
					x = x + width;
				}
				else
				{
					x = x - width;
				}
			}
			y -= verticalSpacing + labelBounds.getHeight();
		}
	}

	/**
	 * Draws one row per legend entry using the same row height as the horizontal rules and the
	 * same column width as the vertical rules, so names and values fall inside the grid. Returns
	 * on a null or empty entry list.
	 */
	private void drawSeriesLegend(ChartRenderContext graphics, boolean rightAngle,
			List<LegendEntry> legendEntries, float length, float depth)
	{
		if (legendEntries == null || legendEntries.size() == 0)
		{
			return;
		}
		IRotation3D rotation = graphics.getChart().getRotation3D();
		com.aspose.slides.internal.drawing.PointF2 markerSize = LabelSizeMeasurer.getSeriesLabelSize(graphics).copy();
		com.aspose.slides.internal.drawing.Size font = graphics.getDataContext().getTextStyle().copy();
		float rowHeight = (float) font.getHeight() / legendEntries.size();
		int x = graphics.getDataContext().chartTheme.getLeft();
		int y = graphics.getDataContext().chartTheme.getTop();
		int width = graphics.getDataContext().chartTheme.getWidth();
		com.aspose.slides.internal.drawing.Rectangle2 tableBounds = new com.aspose.slides.internal.drawing.Rectangle2(
				x - font.getWidth(), y + graphics.getDataContext().getItemIndex(), width + font.getWidth(),
				font.getHeight());
		com.aspose.slides.internal.drawing.Font textFormat = graphics.getDataContext().getChartTextFormat();
		int categoryCount = ChartRenderContext.getCategoryCount(graphics.getCategoryData());
		float colWidth = (float) width / categoryCount;
		for (int rowIndex = 0; rowIndex < legendEntries.size(); rowIndex++)
		{
			LegendEntry entry = legendEntries.get_Item(rowIndex);
			SeriesRenderer series = entry.getSeriesRenderer();
			float rowTop = tableBounds.getY() + rowIndex * rowHeight;
			float leftPadding = 0.0f;
			// When legend keys are shown, the key is placed 4 units inside the table's left edge,
			// and the series name is pushed right by the key width plus 4.
			if (graphics.getChart().getChartDataTable().getShowLegendKey())
			{
				com.aspose.slides.internal.drawing.Bounds legendBounds = new com.aspose.slides.internal.drawing.Bounds(
						tableBounds.getX() + 4.0f, rowTop, markerSize.getWidth(), rowHeight
				);
				if (!rightAngle && rotation.getRightAngleAxes())
				{
					drawSeriesShape(graphics, legendBounds.copy(), entry, depth);
				}
				else
				{
					LabelSizeMeasurer.drawLegendEntry(legendBounds.copy(), entry, graphics);
				}
				leftPadding = markerSize.getWidth() + 4.0f;
			}
			String name = series.getName();
			com.aspose.slides.internal.drawing.PointF2 nameSize = TextRenderer
					.measureMaxTextSize(name, graphics.getDataContext().getMeasureFont()).copy();
			// The name starts at the table's left edge (x minus the text-style width) plus any key
			// padding, and is vertically centred in its row.
			com.aspose.slides.internal.drawing.PointF pos = new com.aspose.slides
					.internal.drawing.PointF(
							x - font.getWidth() + leftPadding,
							rowTop + rowHeight / 2.0f - nameSize.getHeight() / 2.0f
					);
			if (!rightAngle && rotation.getRightAngleAxes())
			{
				LabelRenderer.addTextShape(new Bounds(pos.copy(), nameSize.copy()), name, 0,
						textFormat, graphics.getDataContext().getChartTextColor().copy(), 2, 2, graphics, depth);
			}
			else
			{
				TextRenderer.placeRotatedShape(new Bounds(pos.copy(), nameSize.copy()), name, 0,
						textFormat, graphics.getDataContext().getChartTextColor().copy(), 1, 2, graphics);
			}
			// In reversed order the point is read from the end, but its column comes from
			// pointIndex. This matches the reversed category headers, so each value stays under
			// its own category.
			for (int pointIndex = 0; pointIndex < series.getPoints().size(); pointIndex++)
			{
				int index = pointIndex;
				if (graphics.getAxisFormatter().getAxis().isPlotOrderReversed())
				{
					index = series.getPoints().size() - pointIndex - 1;
				}
				DataPoint point = (DataPoint) series.getPoints().get_Item(index);
				// Empty points are skipped, leaving their cells blank.
				if (point.isEmpty())
				{
					continue;
				}
				// The point's number format is passed as the label argument when formatting the
				// value.
				String pointLabel = point.getNumberFormat();
				pointLabel = LabelTextFormatter.formatValue(point.getValue(), pointLabel, false);
				com.aspose.slides.internal.drawing.PointF2 pointSize = TextRenderer
						.measureMaxTextSize(pointLabel, graphics.getDataContext().getMeasureFont()).copy();
				// Each value is centred horizontally in its column and vertically in its row.
				pos = new com.aspose.slides.internal.drawing.PointF(
						x + (float) pointIndex * colWidth + colWidth / 2.0f - pointSize.getWidth() / 2.0f,
						rowTop + rowHeight / 2.0f - pointSize.getHeight() / 2.0f
				);
				if (!rightAngle && rotation.getRightAngleAxes())
				{
					LabelRenderer.addTextShape(new Bounds(pos.copy(), pointSize.copy()),
							pointLabel, 0, textFormat, graphics.getDataContext().getChartTextColor().copy(), 1, 2,
							graphics, depth);
				}
				else
				{
					TextRenderer.placeRotatedShape(new Bounds(pos.copy(), pointSize.copy()),
							pointLabel, 0, textFormat, graphics.getDataContext().getChartTextColor().copy(), 1, 2,
							graphics);
				}
			}
		}
	}

	/**
	 * Depth-aware legend key drawn inside bounds. Key type 2 draws a horizontal line through the
	 * middle using the series' line and fill format. Key type 1 picks a shape by series type: a
	 * circle for bubble, a line and marker for line-and-marker types, and a rectangle for other
	 * non-stock types. Stock series and other key types draw nothing.
	 */
	private void drawSeriesShape(ChartRenderContext graphics,
			Bounds bounds, LegendEntry legendEntry, float depth)
	{
		if (legendEntry.getKeyType() == 2)
		{
			PointF start = new PointF(bounds.getX(), bounds.getY() + bounds.getHeight() / 2.0f);
			PointF end = new PointF(bounds.getRight(), bounds.getY() + bounds.getHeight() / 2.0f);
			com.aspose.slides.internal.geometry.TextLine line = new com.aspose.slides.internal.geometry.TextLine();
			try
			{
				line.addLineBetween(start.copy(), end.copy());
				com.aspose.slides.internal.drawing.ArgbColor derivedColor = legendEntry.getSource().getColor().copy();
				LineFormat lineFormat = (LineFormat) legendEntry.getSource().getSeries()
						.getFormat().getLine();
				FillFormat fillFormat = (FillFormat) legendEntry.getSource().getSeries()
						.getFormat().getFill();
				LabelRenderer.renderLineShape(derivedColor.copy(),
						com.aspose.slides.internal.drawing.ArgbColor.EMPTY.copy(), graphics,
						line, lineFormat, fillFormat, 1.0f, depth
				);
			}
			finally
			{
				if (line != null)
				{
					line.dispose();
				}
			}
		}
		else if (legendEntry.getKeyType() == 1)
		{
			// Both variables refer to the same series renderer; one is used for fills and strokes,
			// the other for the marker.
			SeriesRenderer background = legendEntry.getSeriesRenderer();
			SeriesRenderer foreground = legendEntry.getSeriesRenderer();
			if (ChartTypeCharacterizer.isChartTypeBubble(background.getSeries().getType()))
			{
				// The circle's diameter is the marker layout's key size, centred vertically in the
				// bounds.
				float size = graphics.getMarkerLayout().getKeySize();
				Bounds targetRect = new Bounds(bounds.getX(), bounds.getY()
						+ (bounds.getHeight() - size) / 2.0f, size, size);
				com.aspose.slides.internal.geometry.TextLine line = new com.aspose.slides.internal.geometry.TextLine();
				try
				{
					line.addEllipse(targetRect.copy());
					background.fillPath(line, depth);
					background.strokePath(line, depth);
				}
				finally
				{
					if (line != null)
					{
						line.dispose();
					}
				}
			}
			else if (ChartTypeCharacterizer.hasLinesAndMarkers(background.getSeries().getType()))
			{
				// The connecting line is stroked only when the series line's fill type is neither
				// 0 nor -1.
				if (background.getSeries().getFormat().getLine().getFillFormat().getFillType() != 0
						&& background.getSeries().getFormat().getLine().getFillFormat().getFillType() != -1)
				{
					com.aspose.slides.internal.geometry.TextLine line =
							new com.aspose.slides.internal.geometry.TextLine();
					try
					{
						line.addLine(bounds.getX(), bounds.getY() + bounds.getHeight() / 2.0f,
								bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight() / 2.0f);
						background.strokePath(line, depth);
					}
					finally
					{
						if (line != null)
						{
							line.dispose();
						}
					}
				}
				if (foreground.getSeries().getMarker().getSymbol() != 4)
				{
					float markerX = bounds.getX() + bounds.getWidth() / 2.0f;
					float markerY = bounds.getY() + bounds.getHeight() / 2.0f;
					float markerSize;
					// Marker size is clamped to half the bounds height, and 0 also means half. For
					// example, with height 20: size 0 gives 10, size 7 gives 7, and size 15 gives
					// 10.
					if (foreground.getSeries().getMarker().getSize() == 0)
					{
						markerSize = bounds.getHeight() * 0.5f;
					}
					else if (foreground.getSeries().getMarker().getSize() <= bounds.getHeight()
							* 0.5f)
					{
						markerSize = foreground.getSeries().getMarker().getSize();
					}
					else
					{
						markerSize = bounds.getHeight() * 0.5f;
					}
					foreground.getMarkerRenderer().drawMarker(markerX, markerY, markerSize);
				}
			}
			else if (!ChartTypeCharacterizer.isChartTypeStock(background.getSeries().getType()))
			{
				// The rectangle is as wide as the bounds, as tall as the key size, vertically
				// centred, and shifted left by half its width.
				float width = bounds.getWidth();
				float height = graphics.getMarkerLayout().getKeySize();
				Bounds targetRect = new Bounds(bounds.getX() - width / 2.0f, bounds.getY()
						+ bounds.getHeight() / 2.0f - height / 2.0f, width, height);
				com.aspose.slides.internal.geometry.TextLine line = new com.aspose.slides.internal.geometry.TextLine();
				try
				{
					line.addRectangle(targetRect.copy());
					background.fillPath(line, depth);
					background.strokePath(line, depth);
				}
				finally
				{
					if (line != null)
					{
						line.dispose();
					}
				}
			}
		}
	}
}
