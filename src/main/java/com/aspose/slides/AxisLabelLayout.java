/*
 * Measures and places chart axis tick labels and multi-level category labels, and supplies
 * serial-date helpers for date category axes. layoutAxisLabels is the entry point: it picks a
 * category, diagonal or value layout. Each layout sizes a per-label area, measures every formatted
 * label, and may change the rotation, shrink the area or change the tick label spacing before
 * measuring again. Results go back onto the shared AxisFormatter as the maximum label size, layout
 * size, label shifts and label offset, and the drawing methods read their settings from that same
 * formatter. Multi-level labels are measured level by level with measureSeriesLabels, and each
 * band's length is countLeafItems times the per-leaf label space.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

/**
 * A struct with no fields whose static methods do all the work; the instance members at the end
 * only serve the struct copy and equality members.
 */
class AxisLabelLayout extends com.aspose.slides.internal.runtime.Struct {

	public AxisLabelLayout() {
	}

	/**
	 * Major tick length derived from a font size: 0.4 × size × ChartScale.getScale(), e.g. a
	 * 10-point font at scale 1 gives 4.
	 */
	static float scaleLargeTick(float v) {
		return v * 0.4F * ChartScale.getScale();
	}

	/**
	 * Minor tick counterpart with factor 0.28, so the same 10-point font at scale 1 gives 2.8.
	 */
	static float scaleSmallTick(float v) {
		return v * 0.28F * ChartScale.getScale();
	}

	/**
	 * Draws the multi-level category labels of a vertical axis, one column per entry of
	 * seriesItems, each label rotated 90 degrees and centred on the band its leaf categories
	 * occupy. scaleY is the band cursor along the axis and scaleX the column edge; columns step
	 * outward, to the right in 3D charts and to the left otherwise. Ticks are drawn at band
	 * boundaries and, unless the major tick mark setting is 2, at the boundaries of each item's
	 * children.
	 */
	static void layoutSeriesLabelsVertical(List<CategoryItem>[] seriesItems, boolean has3dCharts, double labelSpace,
			com.aspose.slides.internal.drawing.Rectangle reductionContext, float tickMarkSize, float offset,
			float scaleX, float scaleY, AxisFormatter axis) {
		// Each column restarts from the starting y so that all levels line up on the same bands.
		float fixedY = scaleY;
		for (int i = 0; i < seriesItems.length; i++) {
			// Reused across the column's items; after the inner loop it holds the size measured
			// for the last item, which sets how far the next column moves out. An empty level
			// leaves it at 0 × 0.
			com.aspose.slides.internal.drawing.Size seriesLabelsSize = new com.aspose.slides.internal.drawing.Size(0, 0);
			List<CategoryItem> stackedValues = seriesItems[i];
			for (int j = 0; j < stackedValues.size(); j++) {
				CategoryItem categoryItem = stackedValues.get_Item(j);
				// Band length along the axis: an item with 3 leaf categories and labelSpace 20
				// spans 60.
				float labelAreaSize = (float) (countLeafItems(categoryItem) * labelSpace);
				String formatValue = DataLabelLayouter.formatValue(categoryItem.getText(), categoryItem.getFormat(),
						categoryItem.isFormatLinked());
				// Measured rotated 90 degrees inside a frame the size of the reduction rectangle.
				TextMeasurer.measureTextInFrame(formatValue, 90, axis.getScaledTextFormat(),
						new com.aspose.slides.internal.drawing.SizeF(reductionContext.getSize().getWidth(),
								reductionContext.getSize().getHeight()),
						1, 1).copyTo(seriesLabelsSize);
				// In 3D charts the label extends rightward from scaleX; otherwise its right edge
				// touches scaleX.
				float labelLeftX = has3dCharts ? scaleX : scaleX - seriesLabelsSize.getWidth();
				float labelTopY;

				// Centres the label on the band middle. Normal order walks bands upward: scaleY
				// 300, band 40 and label height 30 give a top of 300 - 20 - 15 = 265; reversed
				// order walks downward and centres on scaleY + 20.
				if (!axis.getAxis().isPlotOrderReversed()) {
					labelTopY = (float) (scaleY - labelAreaSize / 2.0 - seriesLabelsSize.getHeight() / 2.0);
				} else {
					labelTopY = (float) (scaleY + labelAreaSize / 2.0 - seriesLabelsSize.getHeight() / 2.0);
				}

				// The float rectangle goes through Rectangle.fromRectangleF and back, so the label
				// is placed at the coordinates that conversion yields rather than the raw float
				// ones.
				com.aspose.slides.internal.drawing.RectangleF area = com.aspose.slides.internal.drawing.RectangleF
						.fromRectangle(com.aspose.slides.internal.drawing.Rectangle.fromRectangleF(
								new com.aspose.slides.internal.drawing.RectangleF(labelLeftX, labelTopY,
										seriesLabelsSize.getWidth(), seriesLabelsSize.getHeight()).cloneValue()))
						.cloneValue();
				TextMeasurer.placeRotatedShape(area, formatValue, 90, axis.getTextFormat(),
						axis.getFillColor().cloneValue(), 1, 1, axis.getChartContext());
				// Tick at the band's start, from x = offset to scaleX.
				axis.drawTick(offset, scaleY, scaleX, scaleY);
				if (axis.getAxis().getMajorTickMark() != 2) {
					// Child ticks start beyond this column's label and tick mark, on the side the
					// columns grow toward.
					float tickLeftX = has3dCharts ? scaleX + (tickMarkSize + seriesLabelsSize.getWidth())
							: scaleX - (tickMarkSize + seriesLabelsSize.getWidth());
					drawStackedTicksBackward(categoryItem.getChildren(), offset, tickLeftX, scaleY, labelSpace, axis);
				}

				// Advances the cursor to the next band, in the same direction used for centring.
				if (!axis.getAxis().isPlotOrderReversed()) {
					scaleY -= labelAreaSize;
				} else {
					scaleY += labelAreaSize;
				}
			}

			// Closes the column's last band with a tick at the cursor's end position.
			axis.drawTick(offset, scaleY, scaleX, scaleY);
			scaleY = fixedY;
			// The next column is offset by this column's label width plus one tick length.
			scaleX = has3dCharts ? scaleX + seriesLabelsSize.getWidth() + tickMarkSize
					: scaleX - seriesLabelsSize.getWidth() - tickMarkSize;

		}

	}

	/**
	 * Draws one tick per child at the cumulative end of each child's band, walking from scaleY in
	 * plot order. The parameter named tickMarkSize is the tick's starting x and scaleX its end.
	 * Children with 2 leaves and 1 leaf, labelSpace 20 and a start of 300 give ticks at 260 and
	 * 240.
	 */
	private static void drawStackedTicksBackward(List<CategoryItem> items, float tickMarkSize, float scaleX, float scaleY,
			double labelSpace, AxisFormatter axis) {
		float stackTickY = scaleY;
		for (int k = 0; k < items.size(); k++) {
			float widthMidpoint = (float) (countLeafItems(items.get_Item(k)) * labelSpace);
			if (!axis.getAxis().isPlotOrderReversed()) {
				stackTickY -= widthMidpoint;
			} else {
				stackTickY += widthMidpoint;
			}

			axis.drawTick(tickMarkSize, stackTickY, scaleX, stackTickY);
		}
	}

	/**
	 * Horizontal-axis counterpart of layoutSeriesLabelsVertical. Each level is a row of labels
	 * centred on their bands along x. Rows step away from the axis by the row's tallest label plus
	 * levelSpacing: levelOffset grows when hasRotatedLabels and shrinks otherwise. Labels use the
	 * axis rotation and tickLabelSpacing, and ticks run from axisY to the row edge.
	 */
	static void layoutSeriesLabelsHorizontal(List<CategoryItem>[] seriesItems, float originX, float offset,
			float levelSpacing, boolean hasRotatedLabels, double labelSpace, int tickLabelSpacing, float axisY,
			com.aspose.slides.internal.drawing.Rectangle reductionContext, boolean hasDiagonalLabels,
			AxisFormatter axis) {
		int labelLayoutAreaIndex = 0;

		float levelOffset = offset;
		for (int k = 0; k < seriesItems.length; k++) {
			List<CategoryItem> items = seriesItems[k];

			com.aspose.slides.internal.drawing.SizeF childLayoutArea = new com.aspose.slides.internal.drawing.SizeF(0.0F,
					0.0F);

			// Each label's frame is an even share of the reduction rectangle. With diagonal labels
			// the height is split among the row's items and the width is halved; otherwise the
			// width is split and the height halved, e.g. 400 wide over 4 items gives frames 100
			// wide.
			if (hasDiagonalLabels) {
				childLayoutArea.setHeight((float) reductionContext.getHeight() / items.size());
				childLayoutArea.setWidth(reductionContext.getWidth() * 0.5F);
			} else {
				childLayoutArea.setWidth((float) reductionContext.getWidth() / items.size());
				childLayoutArea.setHeight(reductionContext.getHeight() * 0.5F);
			}

			// One size for the whole row: the largest width and height over all the row's labels,
			// measured with angle 0.
			com.aspose.slides.internal.drawing.Size brickSize = measureSeriesLabels(items, labelLayoutAreaIndex,
					childLayoutArea.cloneValue(), axis).cloneValue();

			// Band cursor along x, restarted for every row so that levels share band boundaries.
			float seriesOriginX = originX;
			for (int i = 0; i < items.size(); i++) {
				CategoryItem currentItem = items.get_Item(i);

				String labelText = DataLabelLayouter.formatValue(currentItem.getText(), currentItem.getFormat(),
						currentItem.isFormatLinked());

				float labelAreaSize = (float) (countLeafItems(currentItem) * labelSpace);

				float labelOriginX;

				// Centres the brick on the band: origin 100, band 60 and brick 40 give 100 + 30 -
				// 20 = 110. In reversed order bands run leftward and the centre is origin - 30.
				if (!axis.getAxis().isPlotOrderReversed()) {
					labelOriginX = (float) (seriesOriginX + labelAreaSize / 2.0 - brickSize.getWidth() / 2.0);
				} else {
					labelOriginX = (float) (seriesOriginX - labelAreaSize / 2.0 - brickSize.getWidth() / 2.0);
				}

				// When hasRotatedLabels the row hangs below levelOffset; otherwise it sits above
				// it.
				float labelOriginY = hasRotatedLabels ? levelOffset : levelOffset - brickSize.getHeight();

				com.aspose.slides.internal.drawing.RectangleF rotatedBox = com.aspose.slides.internal.drawing.RectangleF
						.fromRectangle(com.aspose.slides.internal.drawing.Rectangle.fromRectangleF(
								new com.aspose.slides.internal.drawing.RectangleF(labelOriginX, labelOriginY,
										brickSize.getWidth(), brickSize.getHeight()).cloneValue()))
						.cloneValue();

				TextMeasurer.placeRotatedShape(rotatedBox, labelText, axis.getRotationAngle2(), axis.getTextFormat(),
						axis.getFillColor().cloneValue(), 1, tickLabelSpacing, axis.getChartContext());

				// Boundary tick at the band start, from the axis line to this row's edge.
				axis.drawTick(seriesOriginX, axisY, seriesOriginX, levelOffset);

				if (axis.getAxis().getMajorTickMark() != 2) {
					float startY = levelOffset;
					// Child ticks reach past this row to the next row's edge, so they also span
					// the row that holds the child labels.
					float endY = hasRotatedLabels ? levelOffset + (levelSpacing + brickSize.getHeight())
							: levelOffset - (levelSpacing + brickSize.getHeight());
					drawStackedTicksForward(currentItem.getChildren(), seriesOriginX, axisY, endY, labelSpace, axis);
				}

				if (!axis.getAxis().isPlotOrderReversed()) {
					seriesOriginX += labelAreaSize;
				} else {
					seriesOriginX -= labelAreaSize;
				}

			}

			// Closing tick at the end of the row's last band.
			axis.drawTick(seriesOriginX, axisY, seriesOriginX, levelOffset);

			// Moves to the next row: levelOffset 200, spacing 4 and brick height 18 give 222 when
			// rotated and 178 otherwise.
			if (hasRotatedLabels) {
				levelOffset += levelSpacing + brickSize.getHeight();
			} else {
				levelOffset -= levelSpacing + brickSize.getHeight();
			}

		}
	}

	/**
	 * Forward twin of drawStackedTicksBackward for horizontal axes. It steps x by each child's
	 * band (leaves × labelSpace) in plot order and draws a tick there. The parameter named
	 * tickMarkSize is the tick's start y and scaleY its end y.
	 */
	private static void drawStackedTicksForward(List<CategoryItem> items, float seriesOriginX, float tickMarkSize,
			float scaleY, double labelSpace, AxisFormatter axis) {
		float stackTickX = seriesOriginX;
		for (int k = 0; k < items.size(); k++) {
			float widthMidpoint = (float) (countLeafItems(items.get_Item(k)) * labelSpace);
			if (!axis.getAxis().isPlotOrderReversed()) {
				stackTickX += widthMidpoint;
			} else {
				stackTickX -= widthMidpoint;
			}

			axis.drawTick(stackTickX, tickMarkSize, stackTickX, scaleY);
		}
	}

	/**
	 * Renders one axis label rotated by the axis angle around a point, fitting its rotated
	 * footprint into targetRectSize's width. Only angles from -90 to 90 other than 0 are handled;
	 * any other angle reaches the exception at the end.
	 */
	static void drawRotatedAxisLabel(String str, com.aspose.slides.internal.drawing.PointF drawingRectangleCenter,
			com.aspose.slides.internal.drawing.SizeF targetRectSize, com.aspose.slides.internal.drawing.Color fill,
			AxisFormatter axis) {
		float rotationAngle = axis.getRotationAngle2();
		// A 1 × 1 bitmap supplies a Graphics used only to measure the string.
		com.aspose.slides.internal.drawing.Graphics graphics = com.aspose.slides.internal.drawing.Graphics
				.fromImage(new com.aspose.slides.internal.drawing.Bitmap(1, 1));
		if (!(rotationAngle > 90.0F) && !(rotationAngle < -90.0F) && rotationAngle != 0.0F) {
			new com.aspose.slides.internal.drawing.StringFormat(
					com.aspose.slides.internal.drawing.StringFormat.getGenericTypographic()).setFormatFlags(3);
			// Unrotated size of the text, measured with the generic typographic format.
			com.aspose.slides.internal.drawing.SizeF labelBounds = graphics.measureString(str,
					axis.getScaledTextFormat(), drawingRectangleCenter.cloneValue(),
					new com.aspose.slides.internal.drawing.StringFormat(
							com.aspose.slides.internal.drawing.StringFormat.getGenericTypographic()))
					.cloneValue();
			// Degrees to radians of the angle's magnitude; the sign only matters for the shape
			// rotation further down.
			double alpha = com.aspose.slides.ms.System.Math.abs(rotationAngle) / 180.0 * 3.141592653589793;
			// Extent of the rotated box across the target is w·sin + h·cos. For w 100 and h 20 at
			// 30 degrees that is 50 + 17.3 = 67.3.
			float labelHeight = (float) (labelBounds.getWidth() * com.aspose.slides.ms.System.Math.sin(alpha)
					+ labelBounds.getHeight() * com.aspose.slides.ms.System.Math.cos(alpha));
			float layoutX = 0.0F;
			float labelWidth;
			// If the rotated box fits, the text width is kept; otherwise the width is solved from
			// w·sin + h·cos = target, so a target of 40 gives (40 - 17.3) / 0.5 = 45.4.
			if (labelHeight <= targetRectSize.getWidth()) {
				labelWidth = labelBounds.getWidth();
			} else {
				labelWidth = (float) ((targetRectSize.getWidth()
						- labelBounds.getHeight() * com.aspose.slides.ms.System.Math.cos(alpha))
						/ com.aspose.slides.ms.System.Math.sin(alpha));
			}
			int anchor = 0;
			com.aspose.slides.internal.drawing.RectangleF.EMPTY.cloneValue();
			com.aspose.slides.internal.drawing.RectangleF layoutRect;
			// In every branch the box's right edge sits at the centre point's x and the box is
			// vertically centred on its y; only the text anchor differs. The anchor becomes 2 for
			// position 0 with a negative angle, for position 3 with a positive angle, and for any
			// position other than 0, 1 or 3.
			if (axis.getAxis().getPosition() == 0) {
				if (rotationAngle > 0.0F) {
					layoutRect = new com.aspose.slides.internal.drawing.RectangleF(
							drawingRectangleCenter.getX() - labelWidth, drawingRectangleCenter.getY(), labelWidth,
							labelBounds.getHeight());
				} else {
					layoutRect = new com.aspose.slides.internal.drawing.RectangleF(
							drawingRectangleCenter.getX() - labelWidth, drawingRectangleCenter.getY(), labelWidth,
							labelBounds.getHeight());
					anchor = 2;
				}
				layoutRect.setY(layoutRect.getY() - labelBounds.getHeight() / 2.0F);
			} else if (axis.getAxis().getPosition() == 3) {
				if (rotationAngle < 0.0F) {
					layoutRect = new com.aspose.slides.internal.drawing.RectangleF(
							drawingRectangleCenter.getX() - labelWidth, drawingRectangleCenter.getY(), labelWidth,
							labelBounds.getHeight());
				} else {
					layoutRect = new com.aspose.slides.internal.drawing.RectangleF(
							drawingRectangleCenter.getX() - labelWidth, drawingRectangleCenter.getY(), labelWidth,
							labelBounds.getHeight());
					anchor = 2;
				}
				layoutRect.setY(layoutRect.getY() - labelBounds.getHeight() / 2.0F);
			} else if (axis.getAxis().getPosition() == 1) {
				layoutRect = new com.aspose.slides.internal.drawing.RectangleF(
						drawingRectangleCenter.getX() - labelWidth,
						drawingRectangleCenter.getY() - labelBounds.getHeight() / 2.0F, labelWidth,
						labelBounds.getHeight());
			} else {
				layoutRect = new com.aspose.slides.internal.drawing.RectangleF(
						drawingRectangleCenter.getX() - labelWidth,
						drawingRectangleCenter.getY() - labelBounds.getHeight() / 2.0F, labelWidth,
						labelBounds.getHeight());
				anchor = 2;
			}
			// One extra unit of height is added before the box becomes the shape bounds.
			layoutRect.setHeight(layoutRect.getHeight() + 1.0F);
			com.aspose.slides.internal.drawing.RectangleF shapeBounds = new com.aspose.slides.internal.drawing.RectangleF(
					layoutRect.getX(), layoutRect.getY(), layoutRect.getWidth(), layoutRect.getHeight());
			AutoShape ashape = TextMeasurer.createTextShape(str, axis.getTextFormat(), fill.cloneValue(), anchor, 2,
					axis.getChartContext());
			ashape.setX(shapeBounds.getX());
			ashape.setY(shapeBounds.getY());
			// twice the width is reserved for the rotated text
			ashape.setWidth(shapeBounds.getWidth() * 2.0F);
			ashape.setHeight(shapeBounds.getHeight());
			// The shape is rotated by the negated axis angle.
			ashape.setRotation(-rotationAngle);
			// The clip in effect before rendering is saved and set back afterwards, so later
			// drawing on the chart graphics sees the same clip.
			com.aspose.slides.internal.graphics.Region oldClip = axis.getChartContext().getGraphics().getClip();
			ashape.getShapeRenderer().render(axis.getChartContext().getGraphics(),
					axis.getChartContext().getCanvasSize(), InterruptionToken.getNone());
			axis.getChartContext().getGraphics().setClip(oldClip);
			return;
		}
		throw new com.aspose.slides.exceptions.Exception("You are calling wrong method!");
	}

	/**
	 * Measures numeric axis labels and returns the largest label width and height plus room for
	 * tick marks, also storing them as the axis layout size. It returns 0 × 0 without touching the
	 * axis when the axis is missing or hidden, or when its tick label position is 3. recursive
	 * decides whether the tick room goes on the height (true) or the width (false).
	 */
	static com.aspose.slides.internal.drawing.Size measureAxisLabels(AxisFormatter axis, ChartSeriesLayout layout,
			boolean recursive) {
		ChartContext chartContext = axis.getChartContext();

		if (axis.getAxis() != null && axis.getAxis().isVisible() && axis.getAxis().getTickLabelPosition() != 3) {
			// The first point's format code is the default, so the layout needs at least one
			// point; percent-stacked charts replace it with 0% further down.
			String format = ((DataPoint) layout.getPoints().get_Item(0)).getFormatCode();
			boolean withUnit = false;
			int maxLabelWidth = 0;
			int maxLabelHeight = 0;

			List<Object> values = axis.values;
			// On logarithmic axes the minor unit is converted with toLogValue before the gap test
			// below.
			double minUnit = axis.getAxis().isLogarithmic() ? axis.toLogValue(axis.getMinorUnit())
					: axis.getMinorUnit();
			double epsilon = 1e-10;

			// From the third value on, a label is measured unless |minUnit - |gap to previous|| /
			// minUnit exceeds 1e10. The first two values compare the gap to the next value and
			// divide by epsilon, so they are skipped once that gap differs from minUnit by more
			// than 1: minUnit 0.5 and a gap of 2 give 1.5 / 1e-10 = 1.5e10, so the label is
			// skipped. A value with no next value is always measured.
			for (int i = 0; i < axis.values.size(); i++) {
				double value = com.aspose.slides.internal.runtime.Operators.unbox(values.get_Item(i), double.class)
						.doubleValue();
				// On log axes the label shows the converted value, while the gap test uses the raw
				// value.
				double v = axis.getAxis().isLogarithmic() ? axis.toLogValueOf(value) : value;

				// labels lying too close to their neighbour are skipped
				if (i - 1 > 0
						? !(com.aspose.slides.ms.System.Math.abs(MathUtil.subtract(minUnit,
								com.aspose.slides.ms.System.Math.abs(MathUtil.subtract(value,
										com.aspose.slides.internal.runtime.Operators
												.unbox(values.get_Item(i - 1), double.class).doubleValue()))))
								/ minUnit > 1E10)
						: i + 1 >= values.size() || !(com.aspose.slides.ms.System.Math.abs(MathUtil.subtract(minUnit,
								com.aspose.slides.ms.System.Math.abs(MathUtil.subtract(value,
										com.aspose.slides.internal.runtime.Operators
												.unbox(values.get_Item(i + 1), double.class).doubleValue()))))
								/ epsilon > 1E10)) {
					// Percent-stacked values are shown as fractions with a 0% format; once set,
					// format stays 0% for the rest of the loop.
					if (ChartTypeCharacterizer.isPercentStackedChart(layout.getSeries().getType())) {
						v /= 100.0;
						format = "0%";
					}
					// Display units apply only on linear axes: 25000 with a factor of 0.001 is
					// formatted as 25.
					double logValue = axis.getAxis().isLogarithmic() ? v : v * getDisplayUnitFactor(axis);

					// Measured with the axis rotation inside a frame the size of the whole canvas.
					com.aspose.slides.internal.drawing.Size labelSize = TextMeasurer.measureTextInFrame(
							axis.isNumberFormatLinked()
									? DataLabelLayouter.formatValue(Double.valueOf(logValue), format, withUnit)
									: formatValueForAxis(Double.valueOf(logValue), axis),
							axis.getRotationAngle2(), axis.getScaledTextFormat(),
							chartContext.renderer.canvas.getSize().cloneValue(), 1, 1).cloneValue();
					if (labelSize.getWidth() > maxLabelWidth) {
						maxLabelWidth = labelSize.getWidth();
					}
					if (labelSize.getHeight() > maxLabelHeight) {
						maxLabelHeight = labelSize.getHeight();
					}
				}
			}

			// The tick room added is the int conversion of 2 × tick + 0.5, which is 8.5 before
			// conversion for a 10-point font at scale 1.
			float tickMarkSize = scaleLargeTick(axis.getScaledTextFormat().getFontSize());
			if (recursive) {
				maxLabelHeight += com.aspose.slides.internal.runtime.Operators
						.castToInt(Double.valueOf(2.0F * tickMarkSize + 0.5), 14);
			} else {
				maxLabelWidth += com.aspose.slides.internal.runtime.Operators
						.castToInt(Double.valueOf(2.0F * tickMarkSize + 0.5), 14);
			}

			axis.layoutWidth = maxLabelWidth;
			axis.layoutHeight = maxLabelHeight;
			return new com.aspose.slides.internal.drawing.Size(maxLabelWidth, maxLabelHeight);
		}
		return new com.aspose.slides.internal.drawing.Size(0, 0);
	}

	/**
	 * Scale factor for display units: 1 when the axis is null or its display unit is 0, otherwise
	 * 10^-(unit + 1), so a unit of 2 gives 0.001.
	 */
	static double getDisplayUnitFactor(AxisFormatter axis) {
		int displayUnitLabels = 0;
		if (axis.getAxis() != null) {
			displayUnitLabels = ((axis.getAxis().getDisplayUnit() == 0) ? 0 : axis.getAxis().getDisplayUnit() + 1);
		}
		return com.aspose.slides.ms.System.Math.pow(10.0, -displayUnitLabels);
	}

	/**
	 * Entry point for label layout. It returns 0 × 0 for a missing or hidden axis, for tick label
	 * position 3, or for an empty reduction rectangle; otherwise it dispatches to one of three
	 * layouts and returns the space the labels need. xOffset is passed on as the minimum tick
	 * width and recursive as the horizontal-labels flag.
	 */
	static com.aspose.slides.internal.drawing.Size layoutAxisLabels(AxisFormatter axis,
			com.aspose.slides.internal.drawing.Rectangle reductionContext, int xOffset, boolean recursive,
			ChartSeriesLayout layout) {
		if (axis.getAxis() == null || !axis.getAxis().isVisible() || axis.getAxis().getTickLabelPosition() == 3
				|| MathUtil.isEmpty(reductionContext.cloneValue())) {
			return new com.aspose.slides.internal.drawing.Size(0, 0);
		}

		// A recursive call turns auto-rotation off on the axis itself, so it stays off for later
		// calls and the diagonal or value layout is used.
		if (recursive && axis.isAutoRotateLabels()) {
			axis.setAutoRotateLabels(false);
		}

		// Auto-rotating axes go to the category layout; a fixed angle other than 0 and ±90 goes to
		// the diagonal layout; 0 and ±90 go to the value layout.
		if (axis.isAutoRotateLabels()) {
			return layoutCategoryAxisLabels(axis, reductionContext.cloneValue(), xOffset, recursive, layout);
		} else if (axis.getRotationAngle2() != 0 && axis.getRotationAngle2() != 90 && axis.getRotationAngle2() != -90) {
			return layoutDiagonalAxisLabels(axis, reductionContext.cloneValue(), xOffset, recursive, layout);
		} else {
			return layoutValueAxisLabels(axis, reductionContext.cloneValue(), xOffset, recursive, layout);
		}
	}

	/**
	 * Category-axis layout with automatic rotation. Each pass sizes the per-label area, measures
	 * every label and its first and last overhang, then rotates the labels (0 → 45 → 90), shrinks
	 * the area, or changes the tick label spacing and repeats. The loop ends when spacing is not
	 * automatic, when a spacing decrease has already been made, or when nothing changes. Formatted
	 * strings and sizes are cached on the first pass and reused afterwards.
	 */
	private static com.aspose.slides.internal.drawing.Size layoutCategoryAxisLabels(AxisFormatter axis,
			com.aspose.slides.internal.drawing.Rectangle axisLayoutArea, int minimumTickWidth, boolean horizontalLabels,
			ChartSeriesLayout layout) {
		ChartContext chartContext = axis.getChartContext();

		boolean canRotated = false;
		// Category axis type 1 turns off automatic spacing, passes 1 to setRotationAngle, and
		// makes the interval count equal to the number of values.
		if (axis.getAxis().getCategoryAxisType() == 1) {
			canRotated = true;
			axis.setAutoTickLabelSpacing(false);
			axis.setRotationAngle(1);
		}
		// Log conversion is applied to a new list built from axis.values.
		List<Object> values = new List<Object>(axis.values);
		if (axis.getAxis().isLogarithmic()) {
			for (int i = 0; i < values.size(); i++) {
				values.set_Item(i,
						axis.toLogValueOf(com.aspose.slides.ms.System.Convert.toDouble(values.get_Item(i))));
			}
		}

		int labelLayoutAreaIndex = 0;

		List<CategoryItem> categoryItems;
		List<CategoryItem>[] categoryItemArrays;
		boolean hasCategories;
		// Axis index 0 reads the primary categories; every other index reads the secondary ones.
		if (axis.getAxisIndex() == 0) {
			categoryItems = chartContext.getCategoryItems();
			categoryItemArrays = chartContext.getCategoryItemArrays();

			IChartCategoryCollection ichCollCat = chartContext.getChart().getChartData().getCategories();
			hasCategories = ichCollCat != null && ichCollCat.size() > 0;

		} else {
			categoryItems = chartContext.getSecondaryCategoryItems();
			categoryItemArrays = chartContext.getSecondaryCategoryItemArrays();
			IChartCategoryCollection ichCollCat = chartContext.getChart().getChartData().getSecondaryCategories();
			hasCategories = ichCollCat != null && ichCollCat.size() > 0;

		}

		// Multi-level categories make tryRotateLabels jump straight to 90 degrees.
		boolean hasMultiLevelCategory = categoryItemArrays != null && categoryItemArrays.length > 0;

		int labelInterval = computeLabelSkipInterval(axis);

		final int maxInterval = 300;

		String format = ((DataPoint) layout.getPoints().get_Item(0)).getDefaultFormat();

		boolean isFactor = false;
		boolean isNumberFormatLinked = axis.isNumberFormatLinked();

		com.aspose.slides.internal.drawing.SizeF layoutAreaLeftSide = new com.aspose.slides.internal.drawing.SizeF(0.0F,
				0.0F);

		int layoutLabelOffset = 0;
		// Number of slots the axis length is divided into; computeTickSkipFactor adds a correction
		// of 10 or 100 when a slot would be under one unit long.
		int availableIntervalsCount = canRotated ? values.size()
				: AxisFormatter.getIntervalCount(axis, minimumTickWidth);
		int scalingCorrection = computeTickSkipFactor(axisLayoutArea.cloneValue(), horizontalLabels, layout,
				availableIntervalsCount);

		int leftPix = 0;
		int bottomPix = 0;
		float layoutAreaWidthPercent = 0.5F;
		float factor = 0.5F;
		float layoutLabelOffset2 = 0.0F;
		float layoutLabelOffset1 = 0.0F;
		float layoutLabelOffset3 = 0.0F;
		boolean rotate90 = false;
		final boolean workIn3DScene = ChartTypeCharacterizer.is3DChart(chartContext.getChart().getType());

		com.aspose.slides.internal.drawing.Size letterSize = TextMeasurer.measureText("a", axis.getScaledTextFormat())
				.cloneValue();

		// Pass counter: 0 on the first pass, when labels are formatted, measured and cached; later
		// passes read the caches.
		int freeFontSpace = 0;
		// Per value: [0] is the word width and [1] the full line width, both filled on the first
		// pass.
		float[][] labelsSizes = new float[values.size()][2];

		// Plain text sizes, cached on the first pass for charts without categories.
		com.aspose.slides.internal.drawing.Size[] revertLabelsSizes = (com.aspose.slides.internal.drawing.Size[]) com.aspose.slides.ms.System.Array
				.unboxArray(com.aspose.slides.ms.System.Array.createInstance(
						com.aspose.slides.internal.runtime.Operators.typeOf(com.aspose.slides.internal.drawing.Size.class),
						values.size()));
		String[] strs = new String[values.size()];

		float maxLabelWidth;
		float maxLabelHeight;
		int up;
		int bottom;
		while (true) {
			maxLabelWidth = 0.0F;
			maxLabelHeight = 0.0F;
			up = 0;
			bottom = 0;
			float columnWidth = 0.0F;

			com.aspose.slides.internal.drawing.SizeF[] layoutAreaRef = { layoutAreaLeftSide };
			float[] layoutColumnHeightRef = { 0.0F };
			// Sets the layout area and the slot length for this pass; a true result means the
			// spacing was changed and the pass restarts.
			boolean retry = tryFitLabelsWithSlots(axis, axisLayoutArea.cloneValue(), horizontalLabels, layout,
					layoutAreaRef, values, factor, layoutAreaWidthPercent, availableIntervalsCount, scalingCorrection,
					labelInterval, layoutColumnHeightRef);
			layoutAreaRef[0].copyTo(layoutAreaLeftSide);
			float layoutColumnHeight = layoutColumnHeightRef[0];
			if (retry) {
				continue;
			}

			float slotSize = 0.0F;
			// At 45 degrees each label gets its own frame along the axis, sized from a per-slot
			// length.
			if (axis.getRotationAngle2() == 45) {
				slotSize = getLabelSlotSize(axisLayoutArea.cloneValue(), horizontalLabels, layout, values,
						availableIntervalsCount);
			}

			float maxWordWidth = 0.0F;
			float maxLineWidth = 0.0F;
			for (int i = 0; i < values.size(); i++) {
				if (axis.getRotationAngle2() == 45) {
					layoutAreaRef[0] = layoutAreaLeftSide;
					positionLabelSlot(axis, axisLayoutArea.cloneValue(), horizontalLabels, values, i, layoutAreaRef,
							factor, slotSize, layoutAreaWidthPercent);
					layoutAreaRef[0].copyTo(layoutAreaLeftSide);
				}

				// Converts the stored label offset once, on the first pass, into text units:
				// letter width × offset / 300, e.g. 6 × 100 / 300 = 2.
				if (i == 0 && freeFontSpace <= 0) {
					axis.setLabelOffset(letterSize.getWidth() * axis.getLabelOffset() / maxInterval);
				}

				String formattedValue = formatAxisLabel(axis, layout, freeFontSpace, isNumberFormatLinked, i,
						categoryItems, values, format, strs);

				float wordWidth;
				float lineWidth;
				// Word width (measureTextWidth, passing true only outside 3D charts) and full line
				// width are measured once and then read from labelsSizes.
				if (freeFontSpace <= 0) {
					wordWidth = TextMeasurer.measureTextWidth(formattedValue, axis.getScaledTextFormat(),
							!workIn3DScene);
					lineWidth = TextMeasurer.measureTextSize(formattedValue, axis.getScaledTextFormat()).getWidth();
					labelsSizes[i][0] = wordWidth;
					labelsSizes[i][1] = lineWidth;
				} else {
					wordWidth = labelsSizes[i][0];
					lineWidth = labelsSizes[i][1];
				}

				if (wordWidth > maxWordWidth) {
					maxWordWidth = wordWidth;
				}

				if (lineWidth > maxLineWidth) {
					maxLineWidth = lineWidth;
				}

				com.aspose.slides.internal.drawing.Size labelBoxSize = new com.aspose.slides.internal.drawing.Size(0, 0);
				// With categories the box is measured again on every pass with the rotation, since
				// the frame changes between passes; without categories the plain text size is
				// measured once and cached.
				if (hasCategories) {
					TextMeasurer.measureTextInFrame(formattedValue, axis.getRotationAngle2(),
							axis.getScaledTextFormat(), layoutAreaLeftSide.cloneValue(), 1, 1).copyTo(labelBoxSize);
				} else if (freeFontSpace <= 0) {
					TextMeasurer.measureText(formattedValue, axis.getScaledTextFormat()).copyTo(labelBoxSize);
					labelBoxSize.copyTo(revertLabelsSizes[i]);
				} else {
					revertLabelsSizes[i].copyTo(labelBoxSize);
				}

				if (labelBoxSize.getWidth() > maxLabelWidth) {
					maxLabelWidth = labelBoxSize.getWidth();
				}

				if (labelBoxSize.getHeight() > maxLabelHeight) {
					maxLabelHeight = labelBoxSize.getHeight();
				}

				// up is the first label's overhang before the axis start. It is half the label's
				// height for horizontal labels, otherwise 65% of its width; at 45 degrees it is
				// the width minus 60% of a slot, so width 50 and slot 30 give 32.
				if (i == 0) {
					if (horizontalLabels) {
						up = labelBoxSize.getHeight() / 2;
					} else {
						up = axis.getRotationAngle2() == 45
								? com.aspose.slides.internal.runtime.Operators
										.castToInt(Double.valueOf(labelBoxSize.getWidth() - slotSize * 0.6), 14)
								: com.aspose.slides.internal.runtime.Operators
										.castToInt(Double.valueOf(labelBoxSize.getWidth() * 0.65), 14);
					}
				}

				// bottom is the last label's overhang: half its height or half its width, using
				// integer division.
				if (i == values.size() - 1) {
					if (horizontalLabels) {
						bottom = labelBoxSize.getHeight() / 2;
					} else {
						bottom = labelBoxSize.getWidth() / 2;
					}
				}
			}

			freeFontSpace++;
			if (axis.getRotationAngle2() == 45) {
				// At 45 degrees the slot limit becomes the axis width left after the widest label,
				// plus one letter, shared over the slots, e.g. (400 - 80 + 6) / 10 = 32.6; the
				// word test then uses the width of a single letter at 45 degrees.
				layoutColumnHeight = (axisLayoutArea.getWidth() - maxLabelWidth + letterSize.getWidth())
						/ availableIntervalsCount;
				maxWordWidth = TextMeasurer.measureTextInFrame("a", 45, axis.getScaledTextFormat(),
						layoutAreaLeftSide.cloneValue(), 1, 1).getWidth();
			}

			// Stored on every pass, so the axis holds the sizes of the last pass, before
			// multi-level rows are added.
			axis.maxLabelHeight = maxLabelHeight;
			axis.maxLabelWidth = maxLabelWidth;

			// The rotation test needs categories; if tryRotateLabels changes nothing, the pass
			// falls through to the spacing checks.
			if (hasCategories && maxWordWidth > layoutColumnHeight) {
				// the labels do not fit into their slots: try a steeper rotation
				if (tryRotateLabels(axis, horizontalLabels, maxLabelHeight, letterSize.cloneValue(), maxLineWidth,
						maxLabelWidth, hasMultiLevelCategory)) {
					continue;
				}
			} else if (horizontalLabels) {
				// Shrinks the area fraction by 0.8 while the area is over 2.5 label heights tall,
				// the fraction is above 0.2, and the widest word fits in 80% of the area width.
				// Starting from 0.5 this allows at most five shrinks, ending at 0.16384.
				if (layoutAreaLeftSide.getHeight() / maxLabelHeight > 2.5 && layoutAreaWidthPercent > 0.2
						&& layoutAreaLeftSide.getWidth() * 0.8 > maxWordWidth) {
					layoutAreaWidthPercent *= 0.8F;
					continue;
				}
			} else if (axis.getRotationAngle2() != 45 && layoutAreaLeftSide.getWidth() / maxLabelWidth > 2.0F
					&& factor > 0.3) {
				// Vertical labels less than half as wide as the area shrink the factor by 4/5
				// while it is above 0.3: 0.5, 0.4, 0.32, then 0.256, after which this branch
				// stops.
				factor = factor * 4.0F / 5.0F;
				continue;
			}

			// Without automatic spacing the first pass that settles is final; rotate90 means
			// tryAdjustLabelSpacing already lowered the spacing and this pass was the re-measure.
			if (!axis.isAutoTickLabelSpacing() || rotate90) {
				break;
			}

			float[] layoutLabelOffset2Ref = { layoutLabelOffset2 };
			float[] layoutLabelOffset1Ref = { layoutLabelOffset1 };
			float[] layoutLabelOffset3Ref = { layoutLabelOffset3 };
			boolean[] rotate90Ref = { rotate90 };
			// The three offsets record the sizes at the last spacing increase, so the spacing only
			// grows again after something changed; a false result means the spacing is final.
			boolean adjusted = tryAdjustLabelSpacing(axis, horizontalLabels, maxLabelWidth, layoutLabelOffset2Ref,
					maxLabelHeight, layoutAreaLeftSide.cloneValue(), availableIntervalsCount, scalingCorrection,
					layoutLabelOffset1Ref, layoutLabelOffset3Ref, rotate90Ref);
			layoutLabelOffset2 = layoutLabelOffset2Ref[0];
			layoutLabelOffset1 = layoutLabelOffset1Ref[0];
			layoutLabelOffset3 = layoutLabelOffset3Ref[0];
			rotate90 = rotate90Ref[0];
			if (!adjusted) {
				break;
			}
		}

		// Reversed plot order puts the last label at the axis start, so the two overhangs trade
		// places.
		if (axis.getAxis().isPlotOrderReversed()) {
			int swap = up;
			up = bottom;
			bottom = swap;
		}

		final float[] layoutWidth = new float[] { maxLabelWidth };
		final float[] layoutHeight = new float[] { maxLabelHeight };

		// Adds the height (or, for horizontal labels, the width) of every multi-level category row
		// to the label size.
		accumulateMultiLevelLabels(axis, axisLayoutArea.cloneValue(), horizontalLabels,
				layoutAreaLeftSide.cloneValue(), layoutWidth, layoutHeight);

		maxLabelWidth = layoutWidth[0];
		maxLabelHeight = layoutHeight[0];

		setAxisLabelAlignment(axis, horizontalLabels, layout, maxLabelWidth, maxLabelHeight, up, bottom);

		return new com.aspose.slides.internal.drawing.Size(
				com.aspose.slides.internal.runtime.Operators.castToInt(Float.valueOf(maxLabelWidth), 13),
				com.aspose.slides.internal.runtime.Operators.castToInt(Float.valueOf(maxLabelHeight), 13));
	}

	/**
	 * Layout for angles 0 and ±90, with the same pass structure as the category layout. Here the
	 * area comes from tryFitLabelsInSpace, labels are measured by measureValueLabels using the
	 * tick label spacing as stride, and setTextRotation is never called. Number formats follow the
	 * axis for scatter and bubble charts. For other charts they are linked when categories exist
	 * and the axis is linked to source, or when there are multi-level categories.
	 */
	private static com.aspose.slides.internal.drawing.Size layoutValueAxisLabels(AxisFormatter axis,
			com.aspose.slides.internal.drawing.Rectangle axisLaoutArea, int minimumTickWidth, boolean horizontalLabels,
			ChartSeriesLayout layout) {
		boolean canRotated = false;
		if (axis.getAxis().getCategoryAxisType() == 1) {
			canRotated = true;
			axis.setAutoTickLabelSpacing(false);
			axis.setRotationAngle(1);
		}

		List<Object> values = new List<Object>(axis.values);

		if (axis.getAxis().isLogarithmic()) {
			for (int i = 0; i < values.size(); i++) {
				values.set_Item(i,
						axis.toLogValueOf(com.aspose.slides.ms.System.Convert.toDouble(values.get_Item(i))));
			}
		}

		ChartContext chartContext = axis.getChartContext();
		List<CategoryItem> categoryItems;
		List<CategoryItem>[] categoryItemArrays;
		if (axis.getAxisIndex() == 0) {
			categoryItems = chartContext.getCategoryItems();
			categoryItemArrays = chartContext.getCategoryItemArrays();
		} else {
			categoryItems = chartContext.getSecondaryCategoryItems();
			categoryItemArrays = chartContext.getSecondaryCategoryItemArrays();
		}

		int labelInterval = computeLabelSkipInterval(axis);

		final int maxInterval = 300;

		String format = ((DataPoint) layout.getPoints().get_Item(0)).getDefaultFormat();
		boolean isNumberFormatLinked = false;

		if (ChartTypeCharacterizer.isChartTypeScatter(layout.getSeries().getType())
				|| ChartTypeCharacterizer.isChartTypeBubble(layout.getSeries().getType())) {
			isNumberFormatLinked = axis.isNumberFormatLinked();
		} else {
			if (axis.getAxis().isNumberFormatLinkedToSource() && categoryItems.size() > 0) {
				isNumberFormatLinked = true;
			}
			if (categoryItemArrays != null && categoryItemArrays.length > 0 && categoryItems.size() > 0) {
				isNumberFormatLinked = true;
			}
		}

		com.aspose.slides.internal.drawing.SizeF layoutAreaLeftSide = new com.aspose.slides.internal.drawing.SizeF(0.0F,
				0.0F);

		int staggeringMode = 0;
		// Category axis type 1 uses one slot per value; otherwise the interval count comes from
		// the axis formatter.
		int availableIntervalsCount = canRotated ? values.size()
				: AxisFormatter.getIntervalCount(axis, minimumTickWidth);
		int scalingCorrection = computeTickSkipFactor(axisLaoutArea.cloneValue(), horizontalLabels, layout,
				availableIntervalsCount);
		int layoutLabelOffset = 0;
		int leftPix = 0;
		float layoutAreaWidthPercent = 0.5F;
		float layoutLabelOffset2 = 0.0F;
		float layoutLabelOffset1 = 0.0F;
		boolean rotate90 = false;
		int freeFontSpace = 0;
		String[] strs = new String[values.size()];
		float maxLabelWidth;
		float maxLabelHeight;
		int up;
		int bottom;
		while (true) {
			float columnHeight = 0.0F;
			float columnWidth = 0.0F;
			int left = 0;
			int right = 0;

			com.aspose.slides.internal.drawing.SizeF[] layoutAreaRef = { layoutAreaLeftSide };
			// True means the spacing was raised because a slot was smaller than one letter, and
			// the pass starts over.
			boolean retry = tryFitLabelsInSpace(axis, axisLaoutArea.cloneValue(), horizontalLabels, layout,
					layoutAreaRef, values, layoutAreaWidthPercent, availableIntervalsCount, scalingCorrection,
					labelInterval);
			layoutAreaRef[0].copyTo(layoutAreaLeftSide);
			if (retry) {
				continue;
			}

			float[] maxWidthRef = { 0.0F };
			float[] maxHeightRef = { 0.0F };
			int[] upRef = { 0 };
			int[] bottomRef = { 0 };
			// Fills the four outputs with the largest label size and the first and last overhangs;
			// freeFontSpace 0 makes it format fresh strings and cache them in strs.
			measureValueLabels(axis, horizontalLabels, layout, values, freeFontSpace, maxInterval,
					isNumberFormatLinked, categoryItems, format, strs, layoutAreaLeftSide.cloneValue(), maxWidthRef,
					maxHeightRef, upRef, bottomRef);
			maxLabelWidth = maxWidthRef[0];
			maxLabelHeight = maxHeightRef[0];
			up = upRef[0];
			bottom = bottomRef[0];
			freeFontSpace++;

			axis.maxLabelHeight = maxLabelHeight;
			axis.maxLabelWidth = maxLabelWidth;

			// Horizontal labels shrink the area fraction by 0.8 while the area is more than 2.5
			// label heights tall and the fraction is above 0.2.
			if (horizontalLabels) {
				if (layoutAreaLeftSide.getHeight() / maxLabelHeight > 2.5 && layoutAreaWidthPercent > 0.2) {
					layoutAreaWidthPercent *= 0.8F;
					continue;
				}
			} else if (axis.getRotationAngle2() != 0
					&& maxLabelHeight <= axisLaoutArea.getHeight() * layoutAreaWidthPercent) {
				// Rotated vertical labels that fit within the area fraction give the rest of the
				// axis height to the area: height 300 and labels 40 tall leave 260. The pass then
				// goes on to the spacing checks without repeating.
				layoutAreaLeftSide.setHeight(axisLaoutArea.getHeight() - maxLabelHeight);
			} else if (layoutAreaLeftSide.getWidth() / maxLabelWidth > 2.0F && layoutAreaWidthPercent > 0.3) {
				// Otherwise vertical labels less than half as wide as the area shrink the fraction
				// by 4/5 while it is above 0.3.
				layoutAreaWidthPercent = layoutAreaWidthPercent * 4.0F / 5.0F;
				continue;
			}

			if (!axis.isAutoTickLabelSpacing() || rotate90) {
				break;
			}

			float areaHeight = layoutAreaLeftSide.getHeight();
			float[] layoutLabelOffset2Ref = { layoutLabelOffset2 };
			float[] layoutLabelOffset1Ref = { layoutLabelOffset1 };
			// Seeded with the current area height on every pass rather than carried over from the
			// previous one.
			float[] layoutLabelOffset3Ref = { areaHeight };
			boolean[] rotate90Ref = { rotate90 };
			boolean adjusted = tryAdjustLabelSpacing(axis, horizontalLabels, maxLabelWidth, layoutLabelOffset2Ref,
					maxLabelHeight, layoutAreaLeftSide.cloneValue(), availableIntervalsCount, scalingCorrection,
					layoutLabelOffset1Ref, layoutLabelOffset3Ref, rotate90Ref);
			layoutLabelOffset2 = layoutLabelOffset2Ref[0];
			layoutLabelOffset1 = layoutLabelOffset1Ref[0];
			float layoutLabelOffset3 = layoutLabelOffset3Ref[0];
			rotate90 = rotate90Ref[0];
			if (!adjusted) {
				break;
			}
		}

		// Reversed plot order swaps the first and last overhangs; the float holding the swap is
		// converted back to int.
		if (axis.getAxis().isPlotOrderReversed()) {
			float swap = up;
			up = bottom;
			bottom = com.aspose.slides.internal.runtime.Operators.castToInt(Float.valueOf(swap), 13);
		}

		final float[] layoutWidth = new float[] { maxLabelWidth };
		final float[] layoutHeight = new float[] { maxLabelHeight };

		accumulateMultiLevelLabels(axis, axisLaoutArea.cloneValue(), horizontalLabels,
				layoutAreaLeftSide.cloneValue(), layoutWidth, layoutHeight);

		maxLabelWidth = layoutWidth[0];
		maxLabelHeight = layoutHeight[0];

		setAxisLabelAlignment(axis, horizontalLabels, layout, maxLabelWidth, maxLabelHeight, up, bottom);

		return new com.aspose.slides.internal.drawing.Size(
				com.aspose.slides.internal.runtime.Operators.castToInt(Float.valueOf(maxLabelWidth), 13),
				com.aspose.slides.internal.runtime.Operators.castToInt(Float.valueOf(maxLabelHeight), 13));
	}

	/**
	 * Measures the labels at every tickLabelSpacing-th index (0, 3, 6… for a spacing of 3) and
	 * reports the largest width and height and the overhangs of the first and last labels. The
	 * last overhang is set only when the stride lands on the last index: 10 values with spacing 3
	 * reach index 9, while 11 values do not reach index 10.
	 */
	private static void measureValueLabels(AxisFormatter axis, boolean horizontalLabels, ChartSeriesLayout layout,
			List<Object> values, int freeFontSpace, int maxInterval, boolean isNumberFormatLinked,
			List<CategoryItem> categoryItems, String format, String[] strs,
			com.aspose.slides.internal.drawing.SizeF layoutArea, float[] maxWidthRef, float[] maxHeightRef,
			int[] upRef, int[] bottomRef) {
		ChartContext chartContext = axis.getChartContext();
		com.aspose.slides.internal.drawing.Size letterSize = TextMeasurer.measureText("a", axis.getScaledTextFormat())
				.cloneValue();
		for (int i = 0; i < values.size(); i += axis.getTickLabelSpacing()) {
			// The label offset is converted once, on the first pass: the rounded letter width ×
			// offset / 300 for unrotated labels, 0 for rotated ones.
			if (i == 0 && freeFontSpace <= 0) {
				if (axis.getRotationAngle2() == 0) {
					axis.setLabelOffset(MathUtil
							.roundToInt((double) (letterSize.getWidth() * axis.getLabelOffset()) / maxInterval));
				} else {
					axis.setLabelOffset(0);
				}
			}

			String formattedValue = formatAxisLabel(axis, layout, freeFontSpace, isNumberFormatLinked, i,
					categoryItems, values, format, strs);
			// A null formatted label is measured as an empty string.
			if (formattedValue == null) {
				formattedValue = "";
			}

			com.aspose.slides.internal.drawing.SizeF labelBoxSize = new com.aspose.slides.internal.drawing.SizeF();
			// Unrotated vertical labels are measured as a fitted shape with the unscaled text
			// format; all others as text in a frame with the axis angle.
			if (axis.getRotationAngle2() == 0 && !horizontalLabels) {
				TextMeasurer.measureShapeFit(formattedValue, axis.getTextFormat(), chartContext,
						layoutArea.cloneValue(), axis.getRotationAngle2()).copyTo(labelBoxSize);
			} else {
				com.aspose.slides.internal.drawing.Size.toSizeF(TextMeasurer.measureTextInFrame(formattedValue,
						axis.getRotationAngle2(), axis.getScaledTextFormat(), layoutArea.cloneValue(), 1, 1))
						.copyTo(labelBoxSize);
			}

			if (labelBoxSize.getWidth() > maxWidthRef[0]) {
				maxWidthRef[0] = labelBoxSize.getWidth();
			}

			if (labelBoxSize.getHeight() > maxHeightRef[0]) {
				maxHeightRef[0] = labelBoxSize.getHeight();
			}

			// Overhangs are half the label's height for horizontal labels and half its width
			// otherwise, halved with integer division, so a 25-unit side gives 12.
			if (i == 0) {
				if (horizontalLabels) {
					upRef[0] = com.aspose.slides.internal.runtime.Operators
							.castToInt(Float.valueOf(labelBoxSize.getHeight()), 13) / 2;
				} else {
					upRef[0] = com.aspose.slides.internal.runtime.Operators
							.castToInt(Float.valueOf(labelBoxSize.getWidth()), 13) / 2;
				}
			}

			if (i == values.size() - 1) {
				if (horizontalLabels) {
					bottomRef[0] = com.aspose.slides.internal.runtime.Operators
							.castToInt(Float.valueOf(labelBoxSize.getHeight()), 13) / 2;
				} else {
					bottomRef[0] = com.aspose.slides.internal.runtime.Operators
							.castToInt(Float.valueOf(labelBoxSize.getWidth()), 13) / 2;
				}
			}
		}
	}

	/**
	 * Sizes the per-label area for the value layout and writes it into labelLayoutAreaRef[0]. With
	 * automatic spacing it raises the spacing when a slot is too small for one letter and returns
	 * true so that the caller repeats its pass.
	 */
	private static boolean tryFitLabelsInSpace(AxisFormatter axis,
			com.aspose.slides.internal.drawing.Rectangle reductionContext, boolean hasRotatedLabels,
			ChartSeriesLayout layout, com.aspose.slides.internal.drawing.SizeF[] labelLayoutAreaRef,
			List<Object> values, float labelLayoutAreaWidthPercentage, int availableIntervalsCount,
			int scalingCorrection, int labelInterval) {
		ChartContext chartContext = axis.getChartContext();
		com.aspose.slides.internal.drawing.Size letterSize = TextMeasurer.measureText("a", axis.getScaledTextFormat())
				.cloneValue();
		// Series using x values get one slot per value plus padding from the text margin, and
		// never change the spacing.
		if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(layout.getSeries().getType())) {
			com.aspose.slides.internal.drawing.SizeF textMarginPT = TextMeasurer
					.measureMarginDelta("3", axis.getScaledTextFormat()).cloneValue();
			if (hasRotatedLabels) {
				labelLayoutAreaRef[0].setHeight((float) reductionContext.getHeight() / values.size());
				labelLayoutAreaRef[0].setWidth(reductionContext.getWidth() * labelLayoutAreaWidthPercentage);
				labelLayoutAreaRef[0].setHeight(
						labelLayoutAreaRef[0].getHeight() + MathUtil.getPadding(textMarginPT.getHeight()));
			} else {
				labelLayoutAreaRef[0].setWidth((float) reductionContext.getWidth() / values.size());
				labelLayoutAreaRef[0].setHeight(reductionContext.getHeight() * labelLayoutAreaWidthPercentage);
				labelLayoutAreaRef[0]
						.setWidth(labelLayoutAreaRef[0].getWidth() + MathUtil.getPadding(textMarginPT.getWidth()));
			}

		} else if (hasRotatedLabels) {
			// For horizontal labels the slot height is the axis height per interval times the
			// spacing, e.g. 200 / 50 × 1 = 4.
			labelLayoutAreaRef[0].setHeight(
					(float) reductionContext.getHeight() / availableIntervalsCount * axis.getTickLabelSpacing());

			// A fixed-size context with a manually placed plot area uses the context's fixed
			// extent as the width instead of a fraction of the axis width.
			if (!com.aspose.slides.internal.runtime.Operators
					.asType(chartContext.getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated()
					&& axis.getChartContext().isFixedSize()) {
				labelLayoutAreaRef[0].setWidth(axis.getChartContext().getFixedExtent());
			} else {
				labelLayoutAreaRef[0].setWidth(reductionContext.getWidth() * labelLayoutAreaWidthPercentage);
			}

			// Unrotated labels need a slot at least one letter tall, and 90-degree labels one at
			// least one letter wide. In the example above, a 4-unit slot with 12-unit letters
			// fails, and the spacing plus the skip correction is passed to setRotationAngle. Both
			// tests require the spacing to still be below the interval count.
			if (axis.isAutoTickLabelSpacing()) {
				if (com.aspose.slides.ms.System.Math.abs(axis.getRotationAngle2()) == 0
						&& axis.getTickLabelSpacing() < availableIntervalsCount) {
					if (labelLayoutAreaRef[0].getHeight() < letterSize.getHeight()) {
						axis.setRotationAngle(axis.getTickLabelSpacing() + scalingCorrection);
						return true;
					}
				} else if (com.aspose.slides.ms.System.Math.abs(axis.getRotationAngle2()) == 90
						&& labelLayoutAreaRef[0].getHeight() < letterSize.getWidth()
						&& axis.getTickLabelSpacing() < availableIntervalsCount) {
					axis.setRotationAngle(axis.getTickLabelSpacing() + scalingCorrection);
					return true;
				}
			}
		} else {
			// For vertical labels the slot width uses the larger of the category skip interval and
			// the tick label spacing, e.g. 400 / 20 × 3 = 60. This size test has no interval-count
			// limit.
			if (labelInterval > axis.getTickLabelSpacing()) {
				labelLayoutAreaRef[0]
						.setWidth((float) reductionContext.getWidth() / availableIntervalsCount * labelInterval);
			} else {
				labelLayoutAreaRef[0].setWidth(
						(float) reductionContext.getWidth() / availableIntervalsCount * axis.getTickLabelSpacing());
			}
			labelLayoutAreaRef[0].setHeight(reductionContext.getHeight() * labelLayoutAreaWidthPercentage);

			if (axis.isAutoTickLabelSpacing()) {
				if (com.aspose.slides.ms.System.Math.abs(axis.getRotationAngle2()) == 0) {
					if (labelLayoutAreaRef[0].getWidth() < letterSize.getWidth()) {
						axis.setRotationAngle(axis.getTickLabelSpacing() + scalingCorrection);
						return true;
					}
				} else if (com.aspose.slides.ms.System.Math.abs(axis.getRotationAngle2()) == 90
						&& labelLayoutAreaRef[0].getWidth() < letterSize.getHeight()) {
					axis.setRotationAngle(axis.getTickLabelSpacing() + scalingCorrection);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Layout for fixed diagonal angles, without a retry loop or spacing change. Each label gets
	 * its own frame reaching from its slot to one end of the axis and is measured once. The
	 * running maximum size is compared with the room between that slot's centre and the axis end
	 * chosen by position, plot order and angle sign. The largest shortfalls become the first and
	 * last overhangs.
	 */
	private static com.aspose.slides.internal.drawing.Size layoutDiagonalAxisLabels(AxisFormatter axis,
			com.aspose.slides.internal.drawing.Rectangle axisLayoutArea, int minimumTickWidth, boolean horizontalLabels,
			ChartSeriesLayout layout) {
		ChartContext chartContext = axis.getChartContext();
		boolean canRotated = false;
		if (axis.getAxis().getCategoryAxisType() == 1) {
			canRotated = true;
			axis.setAutoTickLabelSpacing(false);
			axis.setRotationAngle(1);
		}

		List<Object> values = new List<Object>(axis.values);
		if (axis.getAxis().isLogarithmic()) {
			for (int i = 0; i < values.size(); i++) {
				values.set_Item(i,
						axis.toLogValueOf(com.aspose.slides.ms.System.Convert.toDouble(values.get_Item(i))));
			}
		}

		List<CategoryItem> categoryItems;
		List<CategoryItem>[] categoryItemArrays;
		if (axis.getAxisIndex() == 0) {
			categoryItems = chartContext.getCategoryItems();
			categoryItemArrays = chartContext.getCategoryItemArrays();
		} else {
			categoryItems = chartContext.getSecondaryCategoryItems();
			categoryItemArrays = chartContext.getSecondaryCategoryItemArrays();
		}

		final int maxInterval = 300;
		String format = ((DataPoint) layout.getPoints().get_Item(0)).getDefaultFormat();
		boolean isNumberFormatLinked = false;
		if (!ChartTypeCharacterizer.isChartTypeScatter(layout.getSeries().getType())
				&& !ChartTypeCharacterizer.isChartTypeBubble(layout.getSeries().getType())) {
			if (axis.getAxis().isNumberFormatLinkedToSource() && categoryItems.size() > 0) {
				isNumberFormatLinked = true;
			}
			if (categoryItemArrays != null && categoryItemArrays.length > 0 && categoryItems.size() > 0) {
				isNumberFormatLinked = true;
			}
		} else {
			isNumberFormatLinked = axis.isNumberFormatLinked();
		}

		com.aspose.slides.internal.drawing.SizeF layoutAreaLeftSide = new com.aspose.slides.internal.drawing.SizeF(0.0F,
				0.0F);
		int staggeringMode = 0;
		// Slots per axis: category type 1 uses one per value. Otherwise, when the axis does not
		// cross between categories and there is no data table, there is one interval fewer than
		// minimumTickWidth, and a result of 0 is raised to 1.
		int intervalCount;
		if (!canRotated) {
			if (!axis.isAxisBetweenCategories() && !chartContext.getChart().hasDataTable()) {
				intervalCount = minimumTickWidth - 1;
				if (intervalCount == 0) {
					intervalCount = 1;
				}
			} else {
				intervalCount = minimumTickWidth;
			}
		} else {
			intervalCount = values.size();
		}

		float maxLabelWidth = 0.0F;
		float maxLabelHeight = 0.0F;
		int firstOverflow = 0;
		int lastOverflow = 0;
		float layoutAreaPercent = 0.5F;
		float layoutColumnHeight = 0.0F;
		float slotSize;
		// Slot length is the axis length per value plus the text margin for x-value series,
		// otherwise the axis length per interval times the tick label spacing, e.g. 400 / 10 × 2 =
		// 80.
		if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(layout.getSeries().getType())) {
			com.aspose.slides.internal.drawing.SizeF textMarginPT = TextMeasurer
					.measureMarginDelta("3", axis.getScaledTextFormat()).cloneValue();
			if (horizontalLabels) {
				slotSize = (float) axisLayoutArea.getHeight() / values.size() + textMarginPT.getHeight();
			} else {
				slotSize = (float) axisLayoutArea.getWidth() / values.size() + textMarginPT.getWidth();
			}
		} else if (horizontalLabels) {
			slotSize = (float) axisLayoutArea.getHeight() / intervalCount * axis.getTickLabelSpacing();
		} else {
			slotSize = (float) axisLayoutArea.getWidth() / intervalCount * axis.getTickLabelSpacing();
		}

		com.aspose.slides.internal.drawing.Size letterSize = new com.aspose.slides.internal.drawing.Size(0, 0);
		for (int i = 0; i < values.size(); i++) {
			// Number of labels after this one, used when the room is measured toward the far end.
			int reverseIndex = values.size() - 1 - i;
			com.aspose.slides.internal.drawing.SizeF[] layoutAreaRef = { layoutAreaLeftSide };
			// Both fraction arguments get the same value, 0.5.
			positionLabelSlot(axis, axisLayoutArea.cloneValue(), horizontalLabels, values, i, layoutAreaRef,
					layoutAreaPercent, slotSize, layoutAreaPercent);
			layoutAreaRef[0].copyTo(layoutAreaLeftSide);
			// The letter size and the label offset conversion (letter width × offset / 300) happen
			// once, at the first label.
			if (i == 0) {
				TextMeasurer.measureText("a", axis.getScaledTextFormat()).copyTo(letterSize);
				axis.setLabelOffset(letterSize.getWidth() * axis.getLabelOffset() / maxInterval);
			}

			com.aspose.slides.internal.drawing.Size labelSize = TextMeasurer.measureTextInFrame(
					formatAxisLabel(axis, layout, 0, isNumberFormatLinked, i, categoryItems, values, format, null),
					axis.getRotationAngle2(), axis.getScaledTextFormat(), layoutAreaLeftSide.cloneValue(), 1, 1)
					.cloneValue();
			if (labelSize.getWidth() > maxLabelWidth) {
				maxLabelWidth = labelSize.getWidth();
			}
			if (labelSize.getHeight() > maxLabelHeight) {
				maxLabelHeight = labelSize.getHeight();
			}

			// The running maximum, not this label's own size, is tested, so a wide early label
			// keeps counting for later slots.
			float labelExtent = maxLabelWidth;
			if (horizontalLabels) {
				labelExtent = maxLabelHeight;
			}

			// how far a rotated label reaches beyond the first or the last slot
			switch (axis.getAxis().getPosition()) {
				// Positions 0 and 1: in normal order a positive angle measures against the room
				// before slot i (i × slot + slot/2) into firstOverflow, and a negative angle
				// against the room after it into lastOverflow; reversed order mirrors this. With
				// slot 40 at i 0 the room is 20, so an extent of 70 overflows by 50.
				case 0 :
				case 1 :
					if (axis.getAxis().isPlotOrderReversed()) {
						if (axis.getRotationAngle2() > 0) {
							float available = reverseIndex * slotSize + slotSize / 2.0F;
							if (labelExtent > available) {
								float overflow = labelExtent - available;
								if (overflow > firstOverflow) {
									firstOverflow = com.aspose.slides.internal.runtime.Operators
											.castToInt(Float.valueOf(overflow), 13);
								}
							}
						} else {
							float available = i * slotSize + slotSize / 2.0F;
							if (labelExtent > available) {
								float overflow = labelExtent - available;
								if (overflow > lastOverflow) {
									lastOverflow = com.aspose.slides.internal.runtime.Operators
											.castToInt(Float.valueOf(overflow), 13);
								}
							}
						}
					} else if (axis.getRotationAngle2() > 0) {
						float available = i * slotSize + slotSize / 2.0F;
						if (labelExtent > available) {
							float overflow = labelExtent - available;
							if (overflow > firstOverflow) {
								firstOverflow = com.aspose.slides.internal.runtime.Operators
										.castToInt(Float.valueOf(overflow), 13);
							}
						}
					} else {
						float available = reverseIndex * slotSize + slotSize / 2.0F;
						if (labelExtent > available) {
							float overflow = labelExtent - available;
							if (overflow > lastOverflow) {
								lastOverflow = com.aspose.slides.internal.runtime.Operators
										.castToInt(Float.valueOf(overflow), 13);
							}
						}
					}
					break;
				// Positions 2 and 3 follow the same rule with the angle sign inverted; any other
				// position records no overflow.
				case 2 :
				case 3 :
					if (axis.getAxis().isPlotOrderReversed()) {
						if (axis.getRotationAngle2() < 0) {
							float available = reverseIndex * slotSize + slotSize / 2.0F;
							if (labelExtent > available) {
								float overflow = labelExtent - available;
								if (overflow > firstOverflow) {
									firstOverflow = com.aspose.slides.internal.runtime.Operators
											.castToInt(Float.valueOf(overflow), 13);
								}
							}
						} else {
							float available = i * slotSize + slotSize / 2.0F;
							if (labelExtent > available) {
								float overflow = labelExtent - available;
								if (overflow > lastOverflow) {
									lastOverflow = com.aspose.slides.internal.runtime.Operators
											.castToInt(Float.valueOf(overflow), 13);
								}
							}
						}
					} else if (axis.getRotationAngle2() < 0) {
						float available = i * slotSize + slotSize / 2.0F;
						if (labelExtent > available) {
							float overflow = labelExtent - available;
							if (overflow > firstOverflow) {
								firstOverflow = com.aspose.slides.internal.runtime.Operators
										.castToInt(Float.valueOf(overflow), 13);
							}
						}
					} else {
						float available = reverseIndex * slotSize + slotSize / 2.0F;
						if (labelExtent > available) {
							float overflow = labelExtent - available;
							if (overflow > lastOverflow) {
								lastOverflow = com.aspose.slides.internal.runtime.Operators
										.castToInt(Float.valueOf(overflow), 13);
							}
						}
					}
					break;
				default :
					break;
			}
		}

		// Stored before the multi-level rows are added, so the axis keeps the single-row maxima.
		axis.maxLabelWidth = maxLabelWidth;
		axis.maxLabelHeight = maxLabelHeight;

		final float[] layoutWidth = new float[] { maxLabelWidth };
		final float[] layoutHeight = new float[] { maxLabelHeight };

		accumulateMultiLevelLabels(axis, axisLayoutArea.cloneValue(), horizontalLabels,
				layoutAreaLeftSide.cloneValue(), layoutWidth, layoutHeight);

		float resultWidth = layoutWidth[0];
		float resultHeight = layoutHeight[0];

		// The overflows take the place of the up and down overhangs.
		setAxisLabelAlignment(axis, horizontalLabels, layout, resultWidth, resultHeight, firstOverflow, lastOverflow);

		return new com.aspose.slides.internal.drawing.Size(
				com.aspose.slides.internal.runtime.Operators.castToInt(Float.valueOf(resultWidth), 13),
				com.aspose.slides.internal.runtime.Operators.castToInt(Float.valueOf(resultHeight), 13));
	}

	/**
	 * Slot length for 45-degree labels: the axis length per value for x-value series, otherwise
	 * per interval, taken along the height for horizontal labels and along the width otherwise.
	 */
	private static float getLabelSlotSize(com.aspose.slides.internal.drawing.Rectangle reductionContext,
			boolean hasRotatedLabels, ChartSeriesLayout layout, List<Object> values, int availableIntervalsCount) {
		float slotSize;
		if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(layout.getSeries().getType())) {
			if (hasRotatedLabels) {
				slotSize = (float) reductionContext.getHeight() / values.size();
			} else {
				slotSize = (float) reductionContext.getWidth() / values.size();
			}
		} else if (hasRotatedLabels) {
			slotSize = (float) reductionContext.getHeight() / availableIntervalsCount;
		} else {
			slotSize = (float) reductionContext.getWidth() / availableIntervalsCount;
		}
		return slotSize;
	}

	/**
	 * Category-layout counterpart of tryFitLabelsInSpace. It sizes the per-label area the same way
	 * and also reports the slot length along the axis in layoutColumnHeightRef[0], which the
	 * caller compares with the widest word. It returns true only for horizontal labels of
	 * non-x-value series, after raising the spacing because a slot was smaller than one letter.
	 */
	private static boolean tryFitLabelsWithSlots(AxisFormatter axis,
			com.aspose.slides.internal.drawing.Rectangle reductionContext, boolean hasRotatedLabels,
			ChartSeriesLayout layout, com.aspose.slides.internal.drawing.SizeF[] labelLayoutAreaRef,
			List<Object> values, float labelLayoutAreaWidthPercentage,
			float labelLayoutAreacolumnHeightPercentage, int availableIntervalsCount, int scalingCorrection,
			int labelInterval, float[] layoutColumnHeightRef) {
		com.aspose.slides.internal.drawing.Size letterSize = TextMeasurer.measureText("a", axis.getScaledTextFormat())
				.cloneValue();
		if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(layout.getSeries().getType())) {
			com.aspose.slides.internal.drawing.SizeF textMarginPT = TextMeasurer
					.measureMarginDelta("3", axis.getScaledTextFormat()).cloneValue();
			if (hasRotatedLabels) {
				labelLayoutAreaRef[0].setHeight((float) reductionContext.getHeight() / values.size());
				labelLayoutAreaRef[0].setWidth(reductionContext.getWidth() * labelLayoutAreaWidthPercentage);
				labelLayoutAreaRef[0].setHeight(
						labelLayoutAreaRef[0].getHeight() + MathUtil.getPadding(textMarginPT.getHeight()));
				layoutColumnHeightRef[0] = labelLayoutAreaRef[0].getHeight();
			} else {
				labelLayoutAreaRef[0].setWidth((float) reductionContext.getWidth() / values.size());
				labelLayoutAreaRef[0]
						.setHeight(reductionContext.getHeight() * labelLayoutAreacolumnHeightPercentage);
				labelLayoutAreaRef[0]
						.setWidth(labelLayoutAreaRef[0].getWidth() + MathUtil.getPadding(textMarginPT.getWidth()));
				layoutColumnHeightRef[0] = labelLayoutAreaRef[0].getWidth();
			}

		} else if (hasRotatedLabels) {
			labelLayoutAreaRef[0].setHeight(
					(float) reductionContext.getHeight() / availableIntervalsCount * axis.getTickLabelSpacing());
			labelLayoutAreaRef[0].setWidth(reductionContext.getWidth() * labelLayoutAreaWidthPercentage);

			if (axis.isAutoTickLabelSpacing()) {
				if (com.aspose.slides.ms.System.Math.abs(axis.getRotationAngle2()) == 0
						&& axis.getTickLabelSpacing() < availableIntervalsCount) {
					if (labelLayoutAreaRef[0].getHeight() < letterSize.getHeight()) {
						axis.setRotationAngle(axis.getTickLabelSpacing() + scalingCorrection);
						return true;
					}
				} else if (com.aspose.slides.ms.System.Math.abs(axis.getRotationAngle2()) == 90
						&& labelLayoutAreaRef[0].getHeight() < letterSize.getWidth()
						&& axis.getTickLabelSpacing() < availableIntervalsCount) {
					axis.setRotationAngle(axis.getTickLabelSpacing() + scalingCorrection);
					return true;
				}
			}
			// Reported only when the spacing was not raised.
			layoutColumnHeightRef[0] = labelLayoutAreaRef[0].getHeight();

		} else {
			// The slot width uses the larger of the category skip interval and the tick label
			// spacing.
			if (labelInterval > axis.getTickLabelSpacing()) {
				labelLayoutAreaRef[0]
						.setWidth((float) reductionContext.getWidth() / availableIntervalsCount * labelInterval);
			} else {
				labelLayoutAreaRef[0].setWidth(
						(float) reductionContext.getWidth() / availableIntervalsCount * axis.getTickLabelSpacing());
			}
			labelLayoutAreaRef[0].setHeight(reductionContext.getHeight() * labelLayoutAreacolumnHeightPercentage);
			layoutColumnHeightRef[0] = labelLayoutAreaRef[0].getWidth();
		}

		return false;
	}

	/**
	 * Decides whether the caller should measure again with a different tick label spacing, and
	 * returns false when the spacing stays. A raise needs three things: one of the recorded sizes
	 * changed, the labels come within 5 units of the slot (height for horizontal labels, width
	 * otherwise), and the spacing is still below the interval count. Otherwise a spacing above 1
	 * is lowered by the correction and clamped at 1, and rotate90Ref is set so that the caller
	 * stops after the next pass.
	 */
	private static boolean tryAdjustLabelSpacing(AxisFormatter axis, boolean hasRotatedLabels, float maxLabelWidth,
			float[] layoutLabelOffset2Ref, float maxLabelHeight,
			com.aspose.slides.internal.drawing.SizeF labelLayoutArea, int availableIntervalsCount,
			int scalingCorrection, float[] layoutLabelOffset1Ref, float[] layoutLabelOffset3Ref,
			boolean[] rotate90Ref) {
		if (hasRotatedLabels) {
			// A slot 40 tall with labels 36 tall passes the 40 - 5 test, so the spacing is raised
			// by scalingCorrection.
			if ((maxLabelWidth != layoutLabelOffset2Ref[0] || maxLabelHeight != layoutLabelOffset1Ref[0]
					|| layoutLabelOffset3Ref[0] != labelLayoutArea.getHeight())
					&& maxLabelHeight > labelLayoutArea.getHeight() - 5.0F
					&& axis.getTickLabelSpacing() < availableIntervalsCount) {
				layoutLabelOffset2Ref[0] = maxLabelWidth;
				layoutLabelOffset1Ref[0] = maxLabelHeight;
				layoutLabelOffset3Ref[0] = labelLayoutArea.getHeight();

				axis.setRotationAngle(axis.getTickLabelSpacing() + scalingCorrection);
				return true;
			}
			if (axis.getTickLabelSpacing() > 1) {
				axis.setRotationAngle(axis.getTickLabelSpacing() - scalingCorrection);
				if (axis.getTickLabelSpacing() < 1) {
					axis.setRotationAngle(1);
				}

				rotate90Ref[0] = true;
				return true;
			}

		} else {
			if ((maxLabelWidth != layoutLabelOffset2Ref[0] || maxLabelHeight != layoutLabelOffset1Ref[0]
					|| layoutLabelOffset3Ref[0] != labelLayoutArea.getWidth())
					&& maxLabelWidth > labelLayoutArea.getWidth() - 5.0F
					&& axis.getTickLabelSpacing() < availableIntervalsCount) {
				layoutLabelOffset2Ref[0] = maxLabelWidth;
				layoutLabelOffset1Ref[0] = maxLabelHeight;
				layoutLabelOffset3Ref[0] = labelLayoutArea.getWidth();

				axis.setRotationAngle(axis.getTickLabelSpacing() + scalingCorrection);
				return true;
			}
			if (axis.getTickLabelSpacing() > 1) {
				axis.setRotationAngle(axis.getTickLabelSpacing() - scalingCorrection);
				if (axis.getTickLabelSpacing() < 1) {
					axis.setRotationAngle(1);
				}

				rotate90Ref[0] = true;
				return true;
			}

		}
		return false;
	}

	/**
	 * Stores the final label size on the axis and sets label shifts where needed. Axes that need
	 * rotated-label handling get equal x and y shifts of half the label height (horizontal labels)
	 * or half the width. Axes with staggered labels get the first and last overhangs; any other
	 * axis keeps its current shifts.
	 */
	private static void setAxisLabelAlignment(AxisFormatter axis, boolean hasRotatedLabels, ChartSeriesLayout layout,
			float maxLabelWidth, float maxLabelHeight, int up, int down) {
		axis.layoutWidth = maxLabelWidth;
		axis.layoutHeight = maxLabelHeight;

		if (needsRotatedLabels(axis, layout)) {
			if (hasRotatedLabels) {
				axis.labelShiftX = maxLabelHeight / 2.0F;
			} else {
				axis.labelShiftX = maxLabelWidth / 2.0F;
			}

			axis.labelShiftY = axis.labelShiftX;
		} else if (needsStaggeredLabels(axis, layout)) {
			axis.labelShiftX = up;
			axis.labelShiftY = down;
		}
	}

	private static boolean tryRotateLabels(AxisFormatter axis, boolean hasRotatedLabels, float maxLabelHeight,
			com.aspose.slides.internal.drawing.Size letterSize, float maxLineWidth, float maxLabelWidth,
			boolean hasMultiLevelCategory) {
		if (hasRotatedLabels) {
			if (axis.getRotationAngle2() == 0 && maxLabelHeight > letterSize.getHeight() * 1.5F) {
				axis.setTextRotation(45);
				return true;
			}
			if (axis.getRotationAngle2() == 45) {
				double layoutAngle = com.aspose.slides.ms.System.Math.abs(axis.getRotationAngle2()) / 180.0
						* 3.141592653589793;

				if (maxLineWidth * com.aspose.slides.ms.System.Math.sin(layoutAngle)
						+ letterSize.getHeight() * com.aspose.slides.ms.System.Math.cos(layoutAngle) > maxLabelWidth) {
					axis.setTextRotation(90);
					return true;
				}
			}
		} else if (!hasMultiLevelCategory) {
			switch (axis.getRotationAngle2()) {
				case 0 :
					axis.setTextRotation(45);
					return true;
				case 45 :
					axis.setTextRotation(90);
					return true;
				default :
					break;
			}
		} else if (axis.getRotationAngle2() != 90) {
			axis.setTextRotation(90);
			return true;
		}

		return false;
	}

	/**
	 * Sizes the frame of label i for 45-degree layouts. Along the axis it reaches from the slot
	 * centre to one end, total - n × slot - slot/2, where n is i or the number of labels after i,
	 * depending on plot order and angle sign: width 300, slot 30 and n 2 give 300 - 60 - 15 = 225.
	 * Across the axis the frame is a fraction of the area, and both sides are then raised to at
	 * least those fractions.
	 */
	private static void positionLabelSlot(AxisFormatter axis,
			com.aspose.slides.internal.drawing.Rectangle reductionContext, boolean hasRotatedLabels,
			List<Object> values, int i, com.aspose.slides.internal.drawing.SizeF[] labelLayoutAreaRef,
			float labelLayoutAreaWidthPercentage, float labelText1Size, float labelAreaWidthFactor) {
		// Number of labels after label i.
		final int leftNumber = values.size() - 1 - i;

		if (hasRotatedLabels) {
			if (axis.getAxis().isPlotOrderReversed()) {
				if (axis.getRotationAngle2() > 0) {
					labelLayoutAreaRef[0].setWidth(reductionContext.getWidth() * labelLayoutAreaWidthPercentage);
					labelLayoutAreaRef[0]
							.setHeight(reductionContext.getHeight() - i * labelText1Size - labelText1Size / 2.0F);
				} else {
					labelLayoutAreaRef[0].setWidth(reductionContext.getWidth() * labelLayoutAreaWidthPercentage);
					labelLayoutAreaRef[0].setHeight(
							reductionContext.getHeight() - leftNumber * labelText1Size - labelText1Size / 2.0F);
				}
			} else {
				if (axis.getRotationAngle2() > 0) {
					labelLayoutAreaRef[0].setWidth(reductionContext.getWidth() * labelLayoutAreaWidthPercentage);
					labelLayoutAreaRef[0].setHeight(
							reductionContext.getHeight() - leftNumber * labelText1Size - labelText1Size / 2.0F);
				} else {
					labelLayoutAreaRef[0].setWidth(reductionContext.getWidth() * labelLayoutAreaWidthPercentage);
					labelLayoutAreaRef[0]
							.setHeight(reductionContext.getHeight() - i * labelText1Size - labelText1Size / 2.0F);
				}
			}
		} else {
			if (axis.getAxis().isPlotOrderReversed()) {
				if (axis.getRotationAngle2() > 0) {
					labelLayoutAreaRef[0]
							.setWidth(reductionContext.getWidth() - i * labelText1Size - labelText1Size / 2.0F);
					labelLayoutAreaRef[0].setHeight(reductionContext.getHeight() * labelAreaWidthFactor);
				} else {
					labelLayoutAreaRef[0].setWidth(
							reductionContext.getWidth() - leftNumber * labelText1Size - labelText1Size / 2.0F);
					labelLayoutAreaRef[0].setHeight(reductionContext.getHeight() * labelAreaWidthFactor);
				}
			} else {
				if (axis.getRotationAngle2() > 0) {
					labelLayoutAreaRef[0].setWidth(
							reductionContext.getWidth() - leftNumber * labelText1Size - labelText1Size / 2.0F);
					labelLayoutAreaRef[0].setHeight(reductionContext.getHeight() * labelAreaWidthFactor);
				} else {
					labelLayoutAreaRef[0]
							.setWidth(reductionContext.getWidth() - i * labelText1Size - labelText1Size / 2.0F);
					labelLayoutAreaRef[0].setHeight(reductionContext.getHeight() * labelAreaWidthFactor);
				}
			}
		}

		if (labelLayoutAreaRef[0].getWidth() < reductionContext.getWidth() * labelLayoutAreaWidthPercentage) {
			labelLayoutAreaRef[0].setWidth(reductionContext.getWidth() * labelLayoutAreaWidthPercentage);
		}

		if (labelLayoutAreaRef[0].getHeight() < reductionContext.getHeight() * labelAreaWidthFactor) {
			labelLayoutAreaRef[0].setHeight(reductionContext.getHeight() * labelAreaWidthFactor);
		}
	}

	/**
	 * Adds the space of the multi-level category rows to the label size, and passes 1 to
	 * setRotationAngle. Runs only when there are category levels and at least one category. For
	 * each level the largest label is measured in an even share of the bounding rectangle: at 90
	 * degrees for horizontal labels, adding its width, otherwise at 0 degrees, adding its height.
	 */
	private static void accumulateMultiLevelLabels(AxisFormatter axis,
			com.aspose.slides.internal.drawing.Rectangle boundingRectangle, boolean hasRotatedLabels,
			com.aspose.slides.internal.drawing.SizeF layoutAreaLeftSide, float[] layoutWidthRef,
			float[] layoutHeightRef) {
		List<CategoryItem> categoryItems;
		List<CategoryItem>[] categoryItemArrays;
		if (axis.getAxisIndex() == 0) {
			categoryItems = axis.getChartContext().getCategoryItems();
			categoryItemArrays = axis.getChartContext().getCategoryItemArrays();
		} else {
			categoryItems = axis.getChartContext().getSecondaryCategoryItems();
			categoryItemArrays = axis.getChartContext().getSecondaryCategoryItemArrays();
		}

		if (categoryItemArrays != null && categoryItemArrays.length > 0 && categoryItems.size() > 0) {
			axis.setRotationAngle(1);

			int nStaggeringLevel = 0;
			if (hasRotatedLabels) {
				nStaggeringLevel = 90;
			}

			for (int k = 0; k < categoryItemArrays.length; k++) {
				List<CategoryItem> items = categoryItemArrays[k];

				if (hasRotatedLabels) {
					layoutAreaLeftSide.setHeight((float) boundingRectangle.getHeight() / items.size());
					layoutAreaLeftSide.setWidth(boundingRectangle.getWidth() * 0.5F);
				} else {
					layoutAreaLeftSide.setWidth((float) boundingRectangle.getWidth() / items.size());
					layoutAreaLeftSide.setHeight(boundingRectangle.getHeight() * 0.5F);
				}

				com.aspose.slides.internal.drawing.Size brickSize = measureSeriesLabels(items, nStaggeringLevel,
						layoutAreaLeftSide.cloneValue(), axis).cloneValue();

				if (hasRotatedLabels) {
					layoutWidthRef[0] += (float) brickSize.getWidth();
				} else {
					layoutHeightRef[0] += (float) brickSize.getHeight();
				}
			}
		}
	}

	/**
	 * Correction added to or subtracted from the tick label spacing: 1 normally, 10 when a slot is
	 * under one unit long, and 100 when it is under a tenth of a unit. Width 50 over 200 intervals
	 * gives 0.25, so 10; over 1000 intervals it gives 0.05, so 100. x-value series always get 1.
	 */
	private static int computeTickSkipFactor(com.aspose.slides.internal.drawing.Rectangle reductionContext,
			boolean hasRotatedLabels, ChartSeriesLayout layout, int availableIntervalsCount) {
		int maxHorizontalLabelSkipFactor = 1;
		if (!ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(layout.getSeries().getType())) {
			if (hasRotatedLabels) {
				if ((float) reductionContext.getHeight() / availableIntervalsCount < 1.0F) {
					float fixLabelSkipFactor = (float) reductionContext.getHeight() / availableIntervalsCount * 10.0F;
					maxHorizontalLabelSkipFactor *= 10;
					if (fixLabelSkipFactor < 1.0F) {
						maxHorizontalLabelSkipFactor *= 10;
					}
				}
			} else {
				if ((float) reductionContext.getWidth() / availableIntervalsCount < 1.0F) {
					float fixLabelSkipFactor = (float) reductionContext.getWidth() / availableIntervalsCount * 10.0F;
					maxHorizontalLabelSkipFactor *= 10;
					if (fixLabelSkipFactor < 1.0F) {
						maxHorizontalLabelSkipFactor *= 10;
					}
				}
			}

		}
		return maxHorizontalLabelSkipFactor;
	}

	/**
	 * Returns label i's text. On passes after the first it reads strs when strs is given;
	 * otherwise it formats the value and, if strs is given, stores the text there. Linked formats
	 * use the category's own format, falling back to the axis number format when that is empty or
	 * General, and indexes past the category list use an empty format. x-value series instead
	 * format the value times the display unit factor with the format argument; unlinked labels use
	 * the axis number format.
	 */
	private static String formatAxisLabel(AxisFormatter axis, ChartSeriesLayout layout, int freeFontSpace,
			boolean isNumberFormatLinked, int i, List<CategoryItem> categoryItems, List<Object> values, String format,
			String[] strs) {
		String formattedValue;
		if (freeFontSpace > 0 && strs != null) {
			formattedValue = strs[i];
		} else {
			if (isNumberFormatLinked) {
				String strFormat;
				boolean isFactor;
				if (i < categoryItems.size()) {
					strFormat = categoryItems.get_Item(i).getFormat();
					isFactor = categoryItems.get_Item(i).isFormatLinked();
				} else {
					strFormat = "";
					isFactor = false;
				}

				if ("".equals(strFormat) || "General".equals(strFormat)) {
					strFormat = axis.getAxis().getNumberFormat();
				}

				if (ChartTypeCharacterizer.isSeriesUsesXValueCoordinate(layout.getSeries().getType())) {
					formattedValue = DataLabelLayouter.formatValue(Double.valueOf(
							com.aspose.slides.internal.runtime.Operators.unbox(values.get_Item(i), double.class)
									.doubleValue() * getDisplayUnitFactor(axis)),
							format, false);
				} else {
					formattedValue = DataLabelLayouter.formatValue(values.get_Item(i), strFormat, isFactor);
				}
			} else {
				formattedValue = formatValueForAxis(values.get_Item(i), axis);
			}

			if (strs != null) {
				strs[i] = formattedValue;
			}

		}
		return formattedValue;
	}

	/**
	 * Derives a label skip interval from runs of categories with empty text; no categories or only
	 * one give 1. The run before the first labelled category counts as 100 when that category
	 * comes first. Each later labelled category sets both runs to the smaller of the previous run
	 * and half the current gap, and yields run + 1 + run; the smallest result is returned. A, '',
	 * '', B, '', '', C gives min(100, 1) = 1, then 1 + 1 + 1 = 3; adjacent labels return 1 at
	 * once.
	 */
	private static int computeLabelSkipInterval(AxisFormatter axis) {
		ChartContext chartContext = axis.getChartContext();
		int labelCount = 0;
		List<CategoryItem> categoryItems;
		boolean hasCategories;
		if (axis.getAxisIndex() == 0) {
			categoryItems = chartContext.getCategoryItems();
			hasCategories = chartContext.getCategoryItems().size() > 0;
		} else {
			categoryItems = chartContext.getSecondaryCategoryItems();
			hasCategories = chartContext.getSecondaryCategoryItems().size() > 0;
		}

		if (!hasCategories) {
			return 1;
		}

		if (categoryItems.size() == 1) {
			return 1;
		}

		int interval = 1;
		int smallestInterval = Integer.MAX_VALUE;
		float length1 = 0.0F;
		float length2 = 0.0F;
		boolean firstStack = true;

		for (int i = 0; i < categoryItems.size(); i++) {
			CategoryItem item = categoryItems.get_Item(i);

			if (item.getText() == null || item.getText().equals("")) {
				if (firstStack) {
					length1 += 1.0F;
				} else {
					length2 += 1.0F;
				}
			} else {
				if (firstStack) {
					if (i == 0) {
						length1 = 100.0F;
					}

					if (!(length1 > 0.0F)) {
						return 1;
					}

					firstStack = false;
				} else {
					if (i == categoryItems.size()) {
						length2 = 100.0F;
					}

					length2 = length1 < length2 / 2.0F ? length1 : length2 / 2.0F;
					length1 = length2;

					int currentInterval = MathUtil.roundToInt(length1 + 1.0F + length2);
					if (currentInterval <= 1) {
						return 1;
					}
					if (currentInterval < smallestInterval) {
						smallestInterval = currentInterval;
					}
				}
			}
		}

		return smallestInterval == Integer.MAX_VALUE ? 1 : smallestInterval;
	}

	/**
	 * True for visible axes whose labels use the rotated-label shift: axis indexes 2 and 3, any
	 * axis of a scatter or bubble series, and unrotated radar axes that do not cross between
	 * categories. A hidden axis or tick label position 3 gives false.
	 */
	static boolean needsRotatedLabels(AxisFormatter axis, ChartSeriesLayout layout) {
		if (axis.getAxis() == null || !axis.getAxis().isVisible() || axis.getAxis().getTickLabelPosition() == 3) {
			return false;
		}

		if (axis.getAxisIndex() == 2 || axis.getAxisIndex() == 3
				|| ChartTypeCharacterizer.isChartTypeScatter(layout.getSeries().getType())
				|| ChartTypeCharacterizer.isChartTypeBubble(layout.getSeries().getType())) {
			return true;
		} else if (!axis.isAxisBetweenCategories() && axis.getRotationAngle2() == 0
				&& ChartTypeCharacterizer.isChartTypeRadar(layout.getSeries().getType())) {
			return true;
		}

		return false;
	}

	/**
	 * True only for visible axes 0 or 1 that cross between categories, do not need rotated labels,
	 * are not radar, and have an angle other than 0 and ±90.
	 */
	static boolean needsStaggeredLabels(AxisFormatter axis, ChartSeriesLayout layout) {
		if (axis.getAxis() == null || !axis.getAxis().isVisible() || axis.getAxis().getTickLabelPosition() == 3) {
			return false;
		}

		if (!needsRotatedLabels(axis, layout)) {
			if ((axis.getAxisIndex() == 0 || axis.getAxisIndex() == 1) && axis.isAxisBetweenCategories()) {
				if (ChartTypeCharacterizer.isChartTypeRadar(layout.getSeries().getType())
						|| com.aspose.slides.ms.System.Math.abs(axis.getRotationAngle2()) == 90
						|| axis.getRotationAngle2() == 0) {
					return false;
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Largest width and height over a level's formatted labels, each measured in the given frame
	 * with nStaggeringLevel as the rotation angle; an empty level gives 0 × 0. The frame passed in
	 * is widened by 4 units first.
	 */
	static com.aspose.slides.internal.drawing.Size measureSeriesLabels(List<CategoryItem> items, int nStaggeringLevel,
			com.aspose.slides.internal.drawing.SizeF boundingRectangleCenter, AxisFormatter axis) {
		{
			boundingRectangleCenter.setWidth(boundingRectangleCenter.getWidth() + 4.0F);
			int width = 0;
			int height = 0;
			for (int i = 0; i < items.size(); i++) {
				CategoryItem item = items.get_Item(i);
				String str = DataLabelLayouter.formatValue(item.getText(), item.getFormat(), item.isFormatLinked());
				com.aspose.slides.internal.drawing.Size boundingRectangle = TextMeasurer.measureTextInFrame(str,
						nStaggeringLevel, axis.getScaledTextFormat(), boundingRectangleCenter.cloneValue(), 1, 1)
						.cloneValue();

				if (boundingRectangle.getWidth() > width) {
					width = boundingRectangle.getWidth();
				}

				if (boundingRectangle.getHeight() > height) {
					height = boundingRectangle.getHeight();
				}
			}

			return new com.aspose.slides.internal.drawing.Size(width, height);
		}
	}

	/**
	 * Converts a serial date number to a DateTime through MathUtil.toDateTime with its flag set to
	 * false.
	 */
	static com.aspose.slides.ms.System.DateTime doubleToDateTime(double d, boolean isDate5) {
		return MathUtil.toDateTime(d, false);
	}

	/**
	 * Reverse of doubleToDateTime, with the serial converted to int.
	 */
	static int dateTimeToSerial(com.aspose.slides.ms.System.DateTime dateTime, boolean isDate5) {
		return com.aspose.slides.internal.runtime.Operators
				.castToInt(Double.valueOf(MathUtil.fromDateTime(dateTime.cloneValue(), false)), 14);
	}

	/**
	 * Formats with the axis base's owner formatter and its number format.
	 */
	static String formatValue(Object value, AxisBase axisBase) {
		return formatAxisValue(value, axisBase.getOwner3(), axisBase.getNumberFormat2());
	}

	/**
	 * Formats with the axis's own number format.
	 */
	static String formatValueForAxis(Object value, AxisFormatter axis) {
		return formatAxisValue(value, axis, axis.getAxis().getNumberFormat());
	}

	/**
	 * Formats a value for an axis label. Axes other than 0 and 1, or with a category axis type
	 * other than 1, get plain number formatting; the rest treat the value as a serial date. An
	 * empty or General format is replaced by the category collection's format when that one is
	 * set.
	 */
	static String formatAxisValue(Object value, AxisFormatter axis, String format) {
		String emptyValue = "";
		String formattedValue;
		if (axis.getAxisIndex() != 0 && axis.getAxisIndex() != 1 || axis.getAxis().getCategoryAxisType() != 1) {
			formattedValue = DataLabelLayouter.formatValue(value, format, false);
		} else {
			if ("".equals(format) || "General".equals(format)) {
				ChartCategoryCollection catCollections = axis.getAxisIndex() == 1
						? (ChartCategoryCollection) axis.getChartContext().getChart().getChartData()
								.getSecondaryCategories()
						: (ChartCategoryCollection) axis.getChartContext().getChart().getChartData().getCategories();

				if (!"".equals(catCollections.getNumberFormatInfo().getFormatCode())
						&& !"General".equals(catCollections.getNumberFormatInfo().getFormatCode())) {
					format = catCollections.getNumberFormatInfo().getFormatCode();
				}
			}

			// A General format still left at this point shows the raw value.
			if ("General".equals(format)) {
				return value.toString();
			}

			com.aspose.slides.ms.System.DateTime labelDate = doubleToDateTime(
					com.aspose.slides.ms.System.Convert.toNumber(value), false).cloneValue();
			if (!"".equals(format)) {
				// The format is first tried on the date. If that throws, it is replaced by a
				// fallback chosen by base unit scale: 0 or 1 gives M/d/yyyy, 2 gives MMM-yy, and
				// any other scale gives yyyy. An empty format gets the same fallback.
				try {
					labelDate.toString(format);
				} catch (RuntimeException e) {
					com.aspose.slides.internal.diagnostics.ExceptionTracker.track(e);
					if (axis.getAxis().getBaseUnitScale() != 1 && axis.getAxis().getBaseUnitScale() != 0) {
						if (axis.getAxis().getBaseUnitScale() == 2) {
							format = "MMM-yy";
						} else {
							format = "yyyy";
						}
					} else {
						format = "M/d/yyyy";
					}
				}
			} else if (axis.getAxis().getBaseUnitScale() != 1 && axis.getAxis().getBaseUnitScale() != 0) {
				if (axis.getAxis().getBaseUnitScale() == 2) {
					format = "MMM-yy";
				} else {
					format = "yyyy";
				}
			} else {
				format = "M/d/yyyy";
			}

			formattedValue = CategoryValueFactory.formatDate(labelDate.cloneValue(), format, false);
		}
		return formattedValue;
	}

	/**
	 * Counts units from valueMinor's date to valueMajor's date: units 0 and 1 as the raw serial
	 * difference, 2 as calendar months, others as calendar years. November 2020 to March 2021
	 * gives 12 + 3 - 11 = 4 months. For years it returns 1 when valueMajor equals max and max's
	 * year equals valueMinor's year.
	 */
	static int countUnitsBetween(int timeUnit, int valueMajor, int valueMinor, int max, boolean isDate5) {
		com.aspose.slides.ms.System.DateTime serialMinorDateTime = doubleToDateTime(valueMajor, false).cloneValue();
		com.aspose.slides.ms.System.DateTime serialMajorDateTime = doubleToDateTime(valueMinor, false).cloneValue();
		com.aspose.slides.ms.System.DateTime serialMaxDateTime = doubleToDateTime(max, false).cloneValue();
		if (timeUnit == 1 || timeUnit == 0) {
			return valueMajor - valueMinor;
		} else if (timeUnit == 2) {
			return ((serialMinorDateTime.getYear() - serialMajorDateTime.getYear()) * 12)
					+ serialMinorDateTime.getMonth() - serialMajorDateTime.getMonth();
		} else {
			if (((serialMaxDateTime.getYear() == serialMajorDateTime.getYear()) && valueMajor == max)) {
				return 1;
			}

			return (serialMinorDateTime.getYear() - serialMajorDateTime.getYear());
		}

	}

	/**
	 * Like countUnitsBetween without the max rule, except that months round up when the end day is
	 * later in its month: January 10 to March 15 gives 2 + 1 = 3.
	 */
	static int countUnitsBetweenDates(int timeUnit, int valueMajor, int valueMinor, boolean isDate5) {
		com.aspose.slides.ms.System.DateTime serialMinorDateTime = doubleToDateTime(valueMajor, false).cloneValue();
		com.aspose.slides.ms.System.DateTime serialMajorDateTime = doubleToDateTime(valueMinor, false).cloneValue();
		if (timeUnit == 1 || timeUnit == 0) {
			return valueMajor - valueMinor;
		} else if (timeUnit == 2) { // months
			int months = ((serialMinorDateTime.getYear() - serialMajorDateTime.getYear()) * 12)
					+ serialMinorDateTime.getMonth() - serialMajorDateTime.getMonth();
			if ((serialMinorDateTime.getDay() - serialMajorDateTime.getDay()) > 0) {
				months += 1;
			}

			return months;

		} else {
			return serialMinorDateTime.getYear() - serialMajorDateTime.getYear();
		}

	}

	/**
	 * Shifts the serial date {@code max2} by {@code max} units and returns the
	 * resulting serial date.
	 */
	static int addUnitsToDate(int dimension, int count, int max, int max2, boolean is1904) {
		// With dimension 1 and count 0 or 1 the serials are added directly, e.g. 44000 + 7; count
		// 2 adds months and larger counts add years. Dimension 2 adds months for counts up to 2
		// and years otherwise; any other dimension adds years.
		com.aspose.slides.ms.System.DateTime maxDateTime = doubleToDateTime(max2, false).cloneValue();
		com.aspose.slides.ms.System.DateTime newDateTime = new com.aspose.slides.ms.System.DateTime();

		if (dimension == 1) // days
		{
			if (count == 1 || count == 0) {
				return max2 + max;
			}

			if (count == 2) // months
			{
				newDateTime = addUnitsToDateTime(max, maxDateTime.cloneValue());
			} else // years
			{
				newDateTime = maxDateTime.addYears(max);
			}

		} else if (dimension == 2) // months
		{
			if (count == 2 || count == 1 || count == 0) {
				newDateTime = addUnitsToDateTime(max, maxDateTime.cloneValue());
			} else {
				newDateTime = maxDateTime.addYears(max);
			}

		} else // years
		{
			newDateTime = maxDateTime.addYears(max);
		}

		return dateTimeToSerial(newDateTime.cloneValue(), false);
	}

	private static com.aspose.slides.ms.System.DateTime addUnitsToDateTime(int max,
			com.aspose.slides.ms.System.DateTime maxDateTime) {
		com.aspose.slides.ms.System.DateTime newDateTime = new com.aspose.slides.ms.System.DateTime();
		// a date on the last day of its month stays on the last day of the month
		if (com.aspose.slides.ms.System.DateTime.daysInMonth(maxDateTime.getYear(),
				maxDateTime.getMonth()) == maxDateTime.getDay()) {
			// January 31 plus 1 month lands on the last day of February, and February 28 of a
			// non-leap year plus 1 lands on March 31; hour, minute and second are kept.
			newDateTime = maxDateTime.addMonths(max);
			int lastDayInMonth = com.aspose.slides.ms.System.DateTime.daysInMonth(newDateTime.getYear(),
					newDateTime.getMonth());
			newDateTime = new com.aspose.slides.ms.System.DateTime(newDateTime.getYear(), newDateTime.getMonth(),
					lastDayInMonth, newDateTime.getHour(), newDateTime.getMinute(), newDateTime.getSecond());
		} else {
			newDateTime = maxDateTime.addMonths(max);
		}

		return newDateTime;
	}

	/**
	 * Returns the serial value of the start of the month or year that contains the
	 * given date; for day units the value is returned unchanged.
	 */
	static int getPeriodStart(int dimension, int value, boolean is1904) {
		// Any dimension other than 1 or 2 is treated as years.
		if (dimension == 1) {
			return value;
		} else if (dimension == 2) {
			com.aspose.slides.ms.System.DateTime datetimeMinor = doubleToDateTime(value, false).cloneValue();
			return dateTimeToSerial(new com.aspose.slides.ms.System.DateTime(datetimeMinor.getYear(),
					datetimeMinor.getMonth(), 1).cloneValue(), false);

		} else {
			com.aspose.slides.ms.System.DateTime datetimeMinor = doubleToDateTime(value, false).cloneValue();
			return dateTimeToSerial(
					new com.aspose.slides.ms.System.DateTime(datetimeMinor.getYear(), 1, 1).cloneValue(), false);

		}
	}

	/**
	 * Number of leaf categories under an item; an item with no children counts as 1. Children
	 * whose text is null are left out with their whole subtree, so an item whose children all have
	 * null text counts 0. A with children B (two leaves) and C (a leaf) counts 3.
	 */
	static int countLeafItems(CategoryItem item) {
		int count = 0;
		if (item.getChildren() != null && item.getChildren().size() != 0) {
			for (int j = 0; j < item.getChildren().size(); j++) {
				if (item.getChildren().get_Item(j).getText() != null) {
					count += countLeafItems(item.getChildren().get_Item(j));
				}
			}
		} else {
			count = 1;
		}
		return count;
	}

	/**
	 * Maps axis index 0–3 to the chart context's primary category, secondary category, value and
	 * secondary value axis; any other index gives null.
	 */
	static AxisFormatter getAxisForGroup(AxisFormatter axisFormatter) {
		AxisFormatter result = null;
		ChartContext chartContext = axisFormatter.getChartContext();
		switch (axisFormatter.getAxisIndex()) {
			case 0 :
				result = chartContext.getCategoryAxis();
				break;
			case 1 :
				result = chartContext.getSecondaryCategoryAxis();
				break;
			case 2 :
				result = chartContext.getValueAxis();
				break;
			case 3 :
				result = chartContext.getSecondaryValueAxis();
				break;
		}

		return result;
	}

	/**
	 * There are no fields to copy.
	 */
	public void copyFrom(AxisLabelLayout src) {
	}

	/**
	 * Returns a new instance; with no fields, it compares equal to this one.
	 */
	public AxisLabelLayout cloneInstance() {
		AxisLabelLayout dst = new AxisLabelLayout();
		copyFrom(dst);
		return dst;
	}

	@Override
	public Object clone() {
		return cloneInstance();
	}

	/**
	 * With no fields, any two instances are equal.
	 */
	private boolean isEqualTo(AxisLabelLayout other) {
		return true;

	}

	/**
	 * null gives false, the same reference gives true, a non-AxisLabelLayout gives false, and any
	 * other AxisLabelLayout gives true.
	 */
	@Override
	public boolean equals(Object other) {
		if (com.aspose.slides.ms.System.ObjectExtensions.referenceEquals(null, other)) {
			return false;
		}
		if (com.aspose.slides.ms.System.ObjectExtensions.referenceEquals(this, other)) {
			return true;
		}
		if (!(other instanceof AxisLabelLayout)) {
			return false;
		}
		return isEqualTo((AxisLabelLayout) other);
	}

	@Override
	public Object Clone() {
		return cloneInstance();
	}

	/**
	 * dst must be an AxisLabelLayout, or the cast throws ClassCastException.
	 */
	@Override
	public void CloneTo(Object dst) {
		copyFrom((AxisLabelLayout) dst);
	}
}
