/*
 * Draws the axes of a 3-D bar chart, with categories spaced vertically along the wall and values
 * spread horizontally across it. drawCategoryAxis draws the vertical axis line or lines and one
 * label per category, then calls drawTickMarks. drawValueAxis draws the horizontal axis line and
 * the value labels, then calls drawHorizontalTicks. Each method works out its own depth offset
 * from the wall depth, the depth percent and the gap depth of the first series' group, and passes
 * it to AxisContext.drawPath and LabelRenderer.drawLabel. Wall y is treated as the bottom edge and
 * y - height as the top.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing2d.GraphicsPath;

/**
 * 3-D bar chart axis renderer.
 */
class BarChart3DAxisRenderer
{
	///#region Fields

	private ChartRenderContext chart;

	///#endregion

	///#region Constructors

	/**
	 * Initializes a new instance of the {@link BarChart3DAxisRenderer} class with the specified chart rendering context.
	 */
	public BarChart3DAxisRenderer(ChartRenderContext context)
	{
		// Only drawCategoryAxis reads this stored context; the other methods take theirs from
		// AxisContext.getContext().
		chart = context;
	}

	///#endregion

	///#region Methods

	/**
	 * Draws category axis.
	 */
	final void drawCategoryAxis(AxisContext axis)
	{
		// Category axis type 1 throws before anything is drawn; the exception message names it as
		// the date type.
		if(axis.getAxis().getCategoryAxisType() == 1)
		{
			throw new NotImplementedException("CategoryAxisType.Date is not implemented");
		}

		// The category count sets the vertical step for both the labels and the tick marks; with
		// zero categories the label loop does not run.
		int categoriesCount = ChartRenderContext.getCategoriesCount(chart.getSeriesData());

		IRotation3D rotation3D = chart.getChart().getRotation3D();
		float rotationX = rotation3D.getRotationX();
		// The & 65535 mask keeps only the low 16 bits as a non-negative value, so the rotation
		// compares as 0..65535.
		float rotationY = (rotation3D.getRotationY() & 65535);

		// Depth offset example: wall depth 50 and depth percent 100 give 50; gap depth 150 then
		// gives 75, and a Y rotation of 20 (<= 180) adds the 50 for a total of 125.
		float additionalAngleDepthY = chart.getWall().getDepth() * ((rotation3D.getDepthPercents() & 65535) / 100.0F);
		// Reads the gap depth from series 0, so the chart must have at least one series.
		float additionalAngleDepth = additionalAngleDepthY * ((chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 65535) / 100.0F);
		if (rotationY <= 180)
		{
			additionalAngleDepth += additionalAngleDepthY;
		}
		else
		{
			additionalAngleDepth = 0;
		}

		// Without right-angle axes, everything is drawn with no depth offset, whatever the
		// rotation.
		if (chart.getChart().getRotation3D().getRightAngleAxes() == false)
		{
			additionalAngleDepth = 0;
		}

		// The names max/min are kept as found: max holds the crossing value and min holds the axis
		// maximum.
		double max = chart.getValueAxis().getCrossesAt();
		double min = chart.getValueAxis().getMaxValue();
		double minDefault = chart.getValueAxis().getMinValue();
		double maxMinDiff = 0;
		if (chart.getValueAxis().getAxis().isPlotOrderReversed())
		{
			maxMinDiff = min - max;
		}
		else
		{
			maxMinDiff = max - minDefault;
		}

		float x = chart.getWall().getX();
		float y = chart.getWall().getY();
		float h = chart.getWall().getHeight();
		// Converts the value span to pixels and truncates it to an int. Example: crosses at 20,
		// min 0, max 100, wall width 200, not reversed: (20 - 0) / (100 - 0) * 200 = 40.
		int horizontalAxisY = com.aspose.slides.internal.conversion.Operators.castToInt32(Double.valueOf((maxMinDiff / (min - minDefault)) * chart.getWall().getWidth()),14);
		// A zero offset draws no shifted line; the wall-edge line below covers that position.
		if (horizontalAxisY != 0)
		{
			GraphicsPath line = new GraphicsPath();
			try
			{
				line.addLine(x + horizontalAxisY, y, x + horizontalAxisY, y - h);
				axis.drawPath(line, 0, additionalAngleDepth);
			}
			finally
			{
				if (line != null)
				{
					line.dispose();
				}
			}
		}
		// The edge line at wall x is drawn only when X rotation is not negative.
		if (rotationX >= 0)
		{
			GraphicsPath line = new GraphicsPath();
			try
			{
				line.addLine(x, y, x, y - h);
				axis.drawPath(line, 0, additionalAngleDepth);
			}
			finally
			{
				if (line != null)
				{
					line.dispose();
				}
			}
		}
		// With tick label position 2, labels follow the shifted axis line instead of the wall
		// edge.
		if (axis.getAxis().getTickLabelPosition() == 2)
		{
			x += horizontalAxisY;
		}

		float textWidth = axis.getLabelTextWidth();
		// Unless the tick label position is 3, the major and minor tick lengths are added to the
		// gap, so labels clear the tick marks.
		if (axis.getAxis().getTickLabelPosition() != 3)
		{
			float fontSize = axis.getTextProperties().getFontSize();
			textWidth += AxisLabelLayout.getMajorTickLength(fontSize) + AxisLabelLayout.getMinorTickLength(fontSize);
		}

		// The label box ends textWidth to the left of x, so every category label shares this left
		// edge.
		float left = x - axis.labelWidth - textWidth;

		// Example: h 300 and 3 categories give a step of 100 and label centres at offsets 50, 150
		// and 250.
		float categoryStep = h / categoriesCount;

		List categories = chart.getCategories();
		// Per-category number formats and hidden flags are used only when the axis is source
		// linked and category items exist.
		boolean isCustomCategories = axis.isSourceLinked() && categories.size() > 0;

		for (int i = 0; i < categoriesCount; i++)
		{
			double offset = (double)(i * categoryStep) + (categoryStep / 2.0F);
			float top;
			if (axis.getAxis().isPlotOrderReversed())
			{
				// Reversed order counts offsets down from the top (y - h); normal order counts
				// them up from the bottom (y). Subtracting half the label height centres the box
				// on the offset.
				top = (float)(y - h + offset) - (axis.labelHeight / 2.0F);
			}
			else
			{
				top = (float)(y - offset) - (axis.labelHeight / 2.0F);
			}

			// Only every getLabelInterval()-th category, starting at 0, gets a label; for example,
			// interval 2 labels categories 0, 2, 4.
			if (axis.getAxis().getTickLabelPosition() != 3 && i % axis.getLabelInterval() == 0)
			{
				// Guards against the label list being shorter than the category count.
				if (i < axis.labels.size())
				{
					SolidBrush textColor = axis.getTextFill().getBrush();

					String text;

					if (!isCustomCategories)
					{
						Object categoryNameObject = axis.labels.get_Item(i);
						text = AxisLabelLayout.formatLabel(categoryNameObject, axis);

						Object value = axis.labels.get_Item(i);
						String format = axis.getAxis().getNumberFormat();
						// Recolours the shared brush when the number format gives a colour for
						// this value; otherwise its current colour is passed through.
						LabelTextFormatter.resolveColor(value, format, textColor.getColor()).applyTo(textColor);
					}
					else
					{
						// Categories beyond the item list get an empty format and are treated as
						// not hidden.
						String categoryName = (i < categories.size()) ? ((CategoryValueItem)categories.get_Item(i)).getNumberFormat() : com.aspose.slides.ms.System.StringUtils.EMPTY;
						boolean isHidden = i < categories.size() ? ((CategoryValueItem)categories.get_Item(i)).isHidden() == true : false;
						text = LabelTextFormatter.format(axis.labels.get_Item(i), categoryName, isHidden);

						Object value = axis.labels.get_Item(i);
						LabelTextFormatter.resolveColor(value, categoryName, textColor.getColor()).applyTo(textColor);
					}

					RectangleF labelRect = new RectangleF(left, top, axis.labelWidth, axis.labelHeight);
					// Rounding to an integer rectangle and converting back snaps the label box to
					// whole pixels.
					Rectangle clippedRect = Rectangle.round(labelRect.copy());
					RectangleF rect = RectangleF.fromRectangle(clippedRect).copy();
					LabelRenderer.drawLabel(rect, text, axis.getLabelFont(), axis.getLabelFormat(), textColor.getColor(), 2, 2, chart, additionalAngleDepth);
				}
			}
		}

		// Ticks are drawn after the labels, using the same truncated shift as the axis line.
		drawTickMarks(axis, horizontalAxisY, categoriesCount);

		List[] parentCategories = chart.getParentCategories();

		// This runs after labels and ticks are drawn, so they are already on the surface when
		// parent categories with visible labels throw.
		if (parentCategories != null && parentCategories.length > 0 && categories.size() > 0)
		{
			if (axis.getAxis().getTickLabelPosition() != 3)
			{
				throw new NotImplementedException("Not implemented parent labels rendering of 3-D Bar Chart");
			}
		}
	}

	/**
	 * Draws value axis.
	 */
	final void drawValueAxis(AxisContext axis)
	{
		ChartRenderContext context = axis.getContext();
		IRotation3D rotation3D = context.getChart().getRotation3D();
		// A negative X rotation draws nothing for the value axis, including its ticks.
		if (rotation3D.getRotationX() < 0)
		{
			return;
		}

		float additionalAngleDepthY = context.getWall().getDepth() * ((rotation3D.getDepthPercents() & 65535) / 100.0F);
		// Unlike the category axis, the depth offset here always includes the wall-depth share,
		// with no check on Y rotation.
		float additionalAngleDepth = additionalAngleDepthY + (additionalAngleDepthY * ((context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 65535) / 100.0F));
		if (context.getChart().getRotation3D().getRightAngleAxes() == false)
		{
			additionalAngleDepth = 0;
		}

		boolean isOrderReversed = axis.getContext().getCategoryAxis().getAxis().isPlotOrderReversed();
		int position = axis.getAxis().getPosition();
		// At position 3, or at position 0 with reversed category order, the axis counts as
		// right-sided and loses its depth offset under right-angle axes.
		boolean isRight = (position == 3) || ((position == 0) && isOrderReversed);
		if (context.getChart().getRotation3D().getRightAngleAxes() && isRight)
		{
			additionalAngleDepth = 0;
		}

		// For chart type 73, the first series' own type is used instead; later it decides whether
		// the labels are percent stacked.
		int chartType = (context.getChart().getType() != 73) ? context.getChart().getType() : context.getChart().getChartData().getSeries().get_Item(0).getType();

		PointF p1 = new PointF(context.getWall().getX(), context.getWall().getY());
		PointF p2 = new PointF(context.getWall().getX() + context.getWall().getWidth(), context.getWall().getY());
		// A reversed category order or cross type 1 moves the value axis line to the top edge of
		// the wall; otherwise it sits on the bottom edge.
		if (axis.getContext().getCategoryAxis().getAxis().isPlotOrderReversed() || axis.getContext().getCategoryAxis().getAxis().getCrossType() == 1)
		{
			GraphicsPath line = new GraphicsPath();
			try
			{
				line.addLine(p1.getX(), p1.getY() - context.getWall().getHeight(), p2.getX(), p1.getY() - context.getWall().getHeight());
				axis.drawPath(line, 0, additionalAngleDepth);
			}
			finally
			{
				if (line != null)
				{
					line.dispose();
				}
			}
		}
		else
		{
			GraphicsPath line = new GraphicsPath();
			try
			{
				line.addLine(p1.getX(), p1.getY(), p2.getX(), p1.getY());
				axis.drawPath(line, 0, additionalAngleDepth);
			}
			finally
			{
				if (line != null)
				{
					line.dispose();
				}
			}
		}

		// Source-linked labels reuse the number format of the first point of the first series.
		String numberFormat = ((ChartPoint)((SeriesRenderData)axis.getContext().getSeriesData().get_Item(0)).getPoints().get_Item(0)).getNumberFormat();
		boolean isSyncCross = false;
		float y = 0;

		if (axis.getContext().getCategoryAxis().getAxis().isPlotOrderReversed() || axis.getContext().getCategoryAxis().getAxis().getCrossType() == 1)
		{
			// Top placement puts labels above the wall by the tick length plus the label height;
			// bottom placement puts them below it by the tick length.
			y = p1.getY() - context.getWall().getHeight() - AxisLabelLayout.getMajorTickLength(axis.getTextProperties().getFontSize()) - axis.getLabelSize().getHeight();
		}
		else
		{
			y = p1.getY() + AxisLabelLayout.getMajorTickLength(axis.getTextProperties().getFontSize());
		}

		List labels = axis.labels;
		// On a logarithmic axis, max, min and the major unit move into log space so they compare
		// with the stored label values.
		double max = axis.getAxis().isLogarithmic() ? axis.toLogScale(axis.getMaxValue()) : axis.getMaxValue();
		double min = axis.getAxis().isLogarithmic() ? axis.toLogScale(axis.getMinValue()) : axis.getMinValue();
		double oy = axis.getAxis().isLogarithmic() ? axis.toLogScale(axis.getMajorUnit()) : axis.getMajorUnit();

		for (int i = 0; i < axis.labels.size(); i++)
		{
			double valueD = com.aspose.slides.internal.conversion.Operators.castTo(axis.labels.get_Item(i), double.class).doubleValue();
			double oValue = axis.getAxis().isLogarithmic() ? axis.fromLogScale(valueD) : valueD;
			boolean renderLabel = false;
			// From index 2 on, a label is compared with the one before it; indexes 0 and 1 are
			// compared with the next label, and a lone label is always drawn. A label is drawn
			// only when the gap equals the major unit exactly. Example: labels 0, 20, 40 with
			// major unit 20 are all drawn.
			if (i - 1 > 0)
			{
				if (com.aspose.slides.ms.System.MathUtils.abs(LayoutMath.subtract(valueD, com.aspose.slides.internal.conversion.Operators.castTo(labels.get_Item(i - 1), double.class).doubleValue())) == oy)
				{
					renderLabel = true;
				}
			}
			else if (i + 1 < labels.size())
			{
				if (com.aspose.slides.ms.System.MathUtils.abs(LayoutMath.subtract(valueD, com.aspose.slides.internal.conversion.Operators.castTo(labels.get_Item(i + 1), double.class).doubleValue())) == oy)
				{
					renderLabel = true;
				}
			}
			else
			{
				renderLabel = true;
			}

			if (renderLabel)
			{
				// Linear placement across the wall width. Example: min 0, max 100, width 400 and
				// value 25 give 100 px, counted from the left edge, or from the right edge when
				// reversed.
				float x = (float)(((valueD - min) / (max - min)) * context.getWall().getWidth());
				if (axis.getAxis().isPlotOrderReversed())
				{
					x = p2.getX() - x;
				}
				else
				{
					x = p1.getX() + x;
				}

				if (axis.getAxis().getTickLabelPosition() != 3)
				{
					float labelWidth = axis.valueLabelWidth;
					double labelValue;
					// Percent-stacked values are divided by 100 and shown with "0%" on a box twice
					// as wide. numberFormat keeps "0%" for the later labels as well.
					if (ChartTypeCharacterizer.isPercentStacked(chartType))
					{
						labelValue = oValue / 100;
						labelWidth *= 2;
						numberFormat = "0%";
					}
					else
					{
						// The display-unit factor is applied only on linear axes.
						labelValue = axis.getAxis().isLogarithmic() ? oValue : oValue * AxisLabelLayout.getDisplayUnitFactor(axis);
					}

					SolidBrush textColor = axis.getTextFill().getBrush();

					String renderlabel;
					if (axis.isSourceLinked())
					{
						renderlabel = LabelTextFormatter.format(labelValue, numberFormat, isSyncCross);
						LabelTextFormatter.resolveColor(labelValue, numberFormat, textColor.getColor()).applyTo(textColor);
					}
					else
					{
						renderlabel = AxisLabelLayout.formatLabel(labelValue, axis);
						LabelTextFormatter.resolveColor(labelValue, axis.getAxis().getNumberFormat(), textColor.getColor()).applyTo(textColor);
					}

					RectangleF labelRect = new RectangleF(x - (labelWidth / 2), y, labelWidth, axis.valueLabelHeight);
					Rectangle clippedRect = Rectangle.round(labelRect.copy());
					RectangleF rect = RectangleF.fromRectangle(clippedRect).copy();
					LabelRenderer.drawLabel(rect, renderlabel, axis.getLabelFont(), axis.getLabelFormat(), textColor.getColor(), 1, 1, context, additionalAngleDepth);
				}
			}
		}

		drawHorizontalTicks(axis);
	}

	private void drawTickMarks(AxisContext axis, int horizontalAxisY, int categoriesCount)
	{
		ChartRenderContext context = axis.getContext();
		ChartWallRenderContext wall = context.getWall();

		IRotation3D rotation3D = context.getChart().getRotation3D();

		// This repeats the depth-offset rules of drawCategoryAxis, so the ticks line up with the
		// category axis line.
		float rotationY = (rotation3D.getRotationY() & 65535);
		float additionalAngleDepthY = context.getWall().getDepth() * ((rotation3D.getDepthPercents() & 65535) / 100.0F);
		float additionalAngleDepth = additionalAngleDepthY * ((context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 65535) / 100.0F);
		if (rotationY <= 180)
		{
			additionalAngleDepth += additionalAngleDepthY;
		}
		else
		{
			additionalAngleDepth = 0;
		}

		if (context.getChart().getRotation3D().getRightAngleAxes() == false)
		{
			additionalAngleDepth = 0;
		}

		// The method returns early when both tick mark types are 2, or when the axis is hidden.
		if (axis.getAxis().getMajorTickMark() == 2 && axis.getAxis().getMinorTickMark() == 2 || !axis.getAxis().isVisible())
		{
			return;
		}

		PointF start = new PointF(context.getWall().getX(), context.getWall().getY());

		// Ticks are drawn at the wall edge and, for a shifted axis, once more at the shifted position.
		while(horizontalAxisY >= 0)
		{
			boolean showMajorTickOut = false, showMajorTickIn = false;
			// Tick type 0 draws both sides, 1 draws only the out side, 3 draws only the in side,
			// and any other value draws neither.
			switch (axis.getAxis().getMajorTickMark())
			{
				case 0:
					showMajorTickOut = true;
					showMajorTickIn = true;
					break;
				case 1:
					showMajorTickOut = true;
					break;
				case 3:
					showMajorTickIn = true;
					break;
			}

			boolean showMinorTickOut = false, showMinorTickIn = false;
			switch (axis.getAxis().getMinorTickMark())
			{
				case 0:
					showMinorTickOut = true;
					showMinorTickIn = true;
					break;
				case 1:
					showMinorTickOut = true;
					break;
				case 3:
					showMinorTickIn = true;
					break;
			}

			PointF p1 = new PointF();
			PointF p2 = new PointF();

			// Reversed order starts at the top edge, so ticks step downward; otherwise they start
			// at the bottom edge and step upward.
			if (axis.getAxis().isPlotOrderReversed())
			{
				p1 = new PointF(start.getX(), start.getY() - wall.getHeight());
				p2 = new PointF(start.getX(), start.getY());
			}
			else
			{
				p1 = new PointF(start.getX(), start.getY());
				p2 = new PointF(start.getX(), start.getY() - wall.getHeight());
			}
			
			// The step is signed. Example: y 400, height 300 and 3 categories in normal order give
			// p1 400, p2 100 and oy -100, so major ticks fall at 400, 300, 200 and 100.
			float oy = (p2.getY() - p1.getY()) / categoriesCount;
			float x = p1.getX();
			float y = p1.getY();

			float majorTickLen = AxisLabelLayout.getMajorTickLength(axis.getTextProperties().getFontSize());

			// The range test works in either direction, and the rounded-endpoint checks let a tick
			// that has drifted slightly past an edge through float error still be drawn.
			while (p1.getY() <= y && y <= p2.getY() || p1.getY() >= y && y >= p2.getY() || com.aspose.slides.ms.System.MathUtils.round(y) == com.aspose.slides.ms.System.MathUtils.round(p1.getY()) || com.aspose.slides.ms.System.MathUtils.round(y) == com.aspose.slides.ms.System.MathUtils.round(p2.getY()))
			{
				if (p1.getY() <= y && y <= p2.getY() || p1.getY() >= y && y >= p2.getY() || com.aspose.slides.ms.System.MathUtils.round(y) == com.aspose.slides.ms.System.MathUtils.round(p1.getY()) || com.aspose.slides.ms.System.MathUtils.round(y) == com.aspose.slides.ms.System.MathUtils.round(p2.getY()))
				{
					// Major tick
					if (showMajorTickOut)
					{
						GraphicsPath line = new GraphicsPath();
						try
						{
							// Out ticks extend right of the axis line by the major tick length; in
							// ticks extend left.
							line.addLine(x, y, x + majorTickLen, y);
							axis.drawPath(line, 0, additionalAngleDepth);
						}
						finally
						{
							if (line != null)
							{
								line.dispose();
							}
						}
					}
					if (showMajorTickIn)
					{
						GraphicsPath line = new GraphicsPath();
						try
						{
							line.addLine(x - majorTickLen, y, x, y);
							axis.drawPath(line, 0, additionalAngleDepth);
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
				// A minor tick sits half a step back toward the previous major tick. Example with
				// oy -100 and skip 1: 300 gives 350, while 400 gives 450, which is outside and
				// skipped.
				float sy = y - (axis.getTickMarkSkip() * oy / 2);
				if (p1.getY() <= sy && sy <= p2.getY() || p1.getY() >= sy && sy >= p2.getY() || com.aspose.slides.ms.System.MathUtils.round(sy) == com.aspose.slides.ms.System.MathUtils.round(p1.getY()) || com.aspose.slides.ms.System.MathUtils.round(sy) == com.aspose.slides.ms.System.MathUtils.round(p2.getY()))
				{
					// Minor tick
					if (showMinorTickOut)
					{
						GraphicsPath line = new GraphicsPath();
						try
						{
							line.addLine(x, sy, x + majorTickLen, sy);
							axis.drawPath(line, 0, additionalAngleDepth);
						}
						finally
						{
							if (line != null)
							{
								line.dispose();
							}
						}
					}
					if (showMinorTickIn)
					{
						GraphicsPath line = new GraphicsPath();
						try
						{
							line.addLine(x - majorTickLen, sy, x, sy);
							axis.drawPath(line, 0, additionalAngleDepth);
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

				// The skip value multiplies the step, so only every skip-th category boundary gets
				// a major tick.
				y += axis.getTickMarkSkip() * oy;

			}

			// When this holds, one more minor tick is tried halfway between the last major tick
			// and the position where the loop stopped. It is drawn only if that point falls inside
			// the range.
			if (axis.getTickMarkSkip() * oy > (p2.getY() - p1.getY()))
			{
				float sy = y - (axis.getTickMarkSkip() * oy / 2);
				if (p1.getY() <= sy && sy <= p2.getY() || p1.getY() >= sy && sy >= p2.getY() || com.aspose.slides.ms.System.MathUtils.round(sy) == com.aspose.slides.ms.System.MathUtils.round(p1.getY()) || com.aspose.slides.ms.System.MathUtils.round(sy) == com.aspose.slides.ms.System.MathUtils.round(p2.getY()))
				{
					// Minor tick
					if (showMinorTickOut)
					{
						GraphicsPath line = new GraphicsPath();
						try
						{
							line.addLine(x, sy, x + majorTickLen, sy);
							axis.drawPath(line, 0,  additionalAngleDepth);
						}
						finally
						{
							if (line != null)
							{
								line.dispose();
							}
						}
					}
					if (showMinorTickIn)
					{
						GraphicsPath line = new GraphicsPath();
						try
						{
							line.addLine(x - majorTickLen, sy, x, sy);
							axis.drawPath(line, 0, additionalAngleDepth);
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

			if (horizontalAxisY <= 0)
			{
				break;
			}
			// The second pass reuses all settings at the shifted x; setting the shift to 0 ends
			// the loop after that pass.
			start.setX(start.getX() + horizontalAxisY);
			horizontalAxisY = 0;
		}
	}

	private void drawHorizontalTicks(AxisContext axis)
	{
		// A hidden value axis gets no tick marks at all.
		if (!axis.getAxis().isVisible())
		{
			return;
		}
		ChartRenderContext context = axis.getContext();

		IRotation3D rotation3D = context.getChart().getRotation3D();

		float additionalAngleDepthY = context.getWall().getDepth() * ((rotation3D.getDepthPercents() & 65535) / 100.0F);
		// The depth offset here is zeroed only when right-angle axes are off; unlike
		// drawValueAxis, the axis position is not checked.
		float additionalAngleDepth = additionalAngleDepthY +(additionalAngleDepthY * ((context.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 65535) / 100.0F));
		if (context.getChart().getRotation3D().getRightAngleAxes() == false)
		{
			additionalAngleDepth = 0;
		}
		
		PointF p1 = new PointF(context.getWall().getX(), context.getWall().getY());
		PointF p2 = new PointF(context.getWall().getX() + context.getWall().getWidth(), context.getWall().getY());
		PointF p1ValueAxis = new PointF();
		PointF p2ValueAxis = new PointF();
		boolean showTickOut = false, showTickIn = false;
		// Reversed order swaps the endpoints, so ticks run from the right edge to the left and ox
		// becomes negative.
		if (!axis.getAxis().isPlotOrderReversed())
		{
			p1.cloneTo(p1ValueAxis);
			p2.cloneTo(p2ValueAxis);
		}
		else
		{
			p2.cloneTo(p1ValueAxis);
			p1.cloneTo(p2ValueAxis);
		}
		// Pixels per axis unit. Example: width 400, min 0, max 100 give ox 4, so a major unit of
		// 20 places ticks every 80 px, from 0 to 400.
		float ox = (float)((p2ValueAxis.getX() - p1ValueAxis.getX()) / (axis.getMaxValue() - axis.getMinValue()));

		// draw major tick marks
		if (axis.getAxis().getMajorTickMark() != 2)
		{
			switch (axis.getAxis().getMajorTickMark())
			{
				case 0:
					showTickOut = true;
					showTickIn = true;
					break;
				case 1:
					showTickOut = true;
					break;
				case 3:
					showTickIn = true;
					break;
			}
			float x = p1ValueAxis.getX();
			float y = p1ValueAxis.getY();

			float majorTickLen = AxisLabelLayout.getMajorTickLength(axis.getTextProperties().getFontSize());

			while (p1ValueAxis.getX() <= x && x <= p2ValueAxis.getX() || p1ValueAxis.getX() >= x && x >= p2ValueAxis.getX() || com.aspose.slides.ms.System.MathUtils.round(x) == com.aspose.slides.ms.System.MathUtils.round(p1ValueAxis.getX()) || com.aspose.slides.ms.System.MathUtils.round(x) == com.aspose.slides.ms.System.MathUtils.round(p2ValueAxis.getX()))
			{
				if (showTickOut)
				{
					GraphicsPath line = new GraphicsPath();
					try
					{
						// Out ticks rise above the axis line; in ticks hang below it.
						line.addLine(x, y - majorTickLen, x, y);
						axis.drawPath(line, 0, additionalAngleDepth);
					}
					finally
					{
						if (line != null)
						{
							line.dispose();
						}
					}
				}
				if (showTickIn)
				{
					GraphicsPath line = new GraphicsPath();
					try
					{
						line.addLine(x, y, x, y + majorTickLen);
						axis.drawPath(line, 0, additionalAngleDepth);
					}
					finally
					{
						if (line != null)
						{
							line.dispose();
						}
					}
				}
				// Steps by the major unit in axis units, scaled by ox. The loop ends once x passes
				// the far endpoint by more than rounding allows.
				x += (ox * (float)axis.getMajorUnit());
			}
		}

		// draw minor tick marks
		if (axis.getAxis().getMinorTickMark() != 2)
		{
			// Clears the flags set by the major pass, so the minor tick setting alone decides
			// which sides are drawn.
			showTickOut = false;
			showTickIn = false;
			switch (axis.getAxis().getMinorTickMark())
			{
				case 0:
					showTickOut = true;
					showTickIn = true;
					break;
				case 1:
					showTickOut = true;
					break;
				case 3:
					showTickIn = true;
					break;
			}

			float x = p1ValueAxis.getX();
			float y = p1ValueAxis.getY();

			float minorTickLen = AxisLabelLayout.getMinorTickLength(axis.getTextProperties().getFontSize());

			while (p1ValueAxis.getX() <= x && x <= p2ValueAxis.getX() || p1ValueAxis.getX() >= x && x >= p2ValueAxis.getX() || com.aspose.slides.ms.System.MathUtils.round(x) == com.aspose.slides.ms.System.MathUtils.round(p1ValueAxis.getX()) || com.aspose.slides.ms.System.MathUtils.round(x) == com.aspose.slides.ms.System.MathUtils.round(p2ValueAxis.getX()))
			{
				if (showTickOut)
				{
					GraphicsPath line = new GraphicsPath();
					try
					{
						line.addLine(x, y - minorTickLen, x, y);
						axis.drawPath(line, 0, additionalAngleDepth);
					}
					finally
					{
						if (line != null)
						{
							line.dispose();
						}
					}
				}
				if (showTickIn)
				{
					GraphicsPath line = new GraphicsPath();
					try
					{
						line.addLine(x, y, x, y + minorTickLen);
						axis.drawPath(line, 0, additionalAngleDepth);
					}
					finally
					{
						if (line != null)
						{
							line.dispose();
						}
					}
				}
				// Minor ticks start at the same endpoint and step by the minor unit, so they may
				// land on positions that already have major ticks.
				x += (ox * (float)axis.getMinorUnit());
			}
		}
	}

	///#endregion
}
