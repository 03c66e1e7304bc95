/*
 * Builds the slices of a pie chart as ArcShape items, sets their drawing order, and places each
 * data label and leader line around them. loadFromSeries reads the Y rotation, explosion weights,
 * layout context and colour from a SeriesLayout. It then calls buildLabels to create one ArcShape
 * per value and can resize the set into the left/top/width/height rectangle. After that,
 * arrangeLabels prepares, optionally edge-renders and completes the items, and placeLabels
 * measures, anchors and clamps a rectangle per slice, passes it to LabelPlacer and may draw a
 * leader line. Every later step iterates labelItems, so buildLabels must run before them.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.casting.TypeCast;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds2;
import com.aspose.slides.internal.drawing.DrawingCursor;
import com.aspose.slides.internal.drawing.LayoutContext;
import com.aspose.slides.internal.drawing.PathEntityProvider;
import com.aspose.slides.internal.drawing.PathIntersector1;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.paths.TextLine;
import com.aspose.slides.internal.util2.NamedColors;
import com.aspose.slides.internal.util2.RenderOps;
import com.aspose.slides.ms.System.ArrayUtil;
import com.aspose.slides.ms.System.FloatUtil;
import com.aspose.slides.ms.System.GarbageCollector;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.SystemMath;

/**
 * Implements IDisposable so that the ArcShape items built here are disposed together with the
 * layout.
 */
class PieLabelLayout implements IDisposable
{
	/**
	 * Target rectangle for the whole pie; resize fits the slices into it and canPlaceAt uses it as
	 * the outer area.
	 */
	protected float left;
	protected float top;
	protected float width;
	protected float height;

	/**
	 * Fraction of the height used as the inner radius by getInnerRadius; it also shortens
	 * getLabelSize, and any value above zero makes arrangeLabels run adjustEdgeLabels.
	 */
	protected float startOffset = 0f;
	/**
	 * Kept in the range [0, 360) by setStartAngle; buildLabels starts the first slice at this
	 * angle.
	 */
	protected float startAngle = 0f;

	/**
	 * Slices in drawing order, which can differ from value order; labelIndexes holds, at each
	 * position, the value index of the slice stored there.
	 */
	protected ArcShape[] labelItems;
	protected List<Integer> labelIndexes = new List<Integer>();
	/**
	 * One slice is built per entry; the fractions of their sum give the sweep angles and the label
	 * angles.
	 */
	protected double[] values = new double[0];
	protected List<DataPoint> dataPoints = null;

	/**
	 * Indexed per slice and restarted at zero when exhausted, so fewer colours than values repeat
	 * cyclically.
	 */
	protected ArgbColor[] colors;
	protected String[] labelTexts;
	protected LayoutContext layoutContext;
	/**
	 * setColor overwrites this instance in place rather than replacing the reference.
	 */
	protected ArgbColor defaultColor = NamedColors.getEbony().copy();
	/**
	 * Explosion fraction per slice; once the array runs out, the last weight is reused for every
	 * remaining slice.
	 */
	protected float[] weights = new float[] { 0f };

	/**
	 * labelMode, scale and insertIndex are passed unchanged to every ArcShape created by
	 * buildLabels.
	 */
	protected int labelMode = 1;
	protected float scale = 1.0f;
	protected int insertIndex = 0;
	/**
	 * When true, loadFromSeries fits the built slices into the target rectangle.
	 */
	protected boolean alignToChart = true;
	/**
	 * Value index that gets a shaded slice from createShadedLabel; -1 matches no index because the
	 * loop counts from 0.
	 */
	protected int centerPointIndex = -1;

	/**
	 * Leaves every field at its default; labelItems stays null until buildLabels runs.
	 */
	protected PieLabelLayout()
	{
	}

	public PieLabelLayout(float left, float top, float width, float height, double[] values, ArgbColor[] colors,
			float startOffset, String[] labels, List<DataPoint> dataPoints)
	{
		// Arrays and the list are stored by reference, so later changes made by the caller show
		// through here.
		initialize(left, top, width, height, values, colors, startOffset, labels, dataPoints);
	}

	private void initialize(float left, float top, float width, float height, double[] values, ArgbColor[] colors,
			float startOffset, String[] labels, List<DataPoint> dataPoints)
	{
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.values = values;
		this.colors = colors;
		this.startOffset = startOffset;
		this.labelTexts = labels;
		this.dataPoints = dataPoints;
	}

	/**
	 * Guard that makes releaseLabels act only once.
	 */
	private boolean disposed = false;

	@Override
	public final void dispose()
	{
		// Disposes every slice first, then asks the runtime not to finalize this object.
		releaseLabels(true);
		GarbageCollector.suppressFinalize(this);
	}

	protected void releaseLabels(boolean disposing)
	{
		// A second call finds disposed already set and does nothing.
		if (!this.disposed) {
			if (disposing) {
				for (ArcShape arcShape : labelItems) {
					arcShape.dispose();
				}
			}
			this.disposed = true;
		}
	}

	public final void setLayoutContext(LayoutContext value)
	{
		this.layoutContext = value;
	}

	public final void setColor(ArgbColor value)
	{
		value.copyTo(this.defaultColor);
	}

	public final void setWeights(float[] weights)
	{
		this.weights = weights;
	}

	public final void setStartAngle(float value)
	{
		// Java's % keeps the sign of the dividend, so negative inputs need the correction below;
		// for -450, -450 % 360 gives -90 and adding 360 gives 270.
		startAngle = value % 360;
		if (startAngle < 0) {
			startAngle += 360;
		}
	}

	final void loadFromSeries(SeriesLayout series)
	{
		List dataPoints = series.getDataPoints();
		// The rotation is masked to its low 16 bits before 90 is subtracted; a rotation of 0
		// becomes -90, which setStartAngle turns into 270.
		setStartAngle((series.getPlotContext().getChart().getRotation3D().getRotationY() & 0xffff) - 90.0F);
		// Explosion is read as a percentage, so 25 becomes a weight of 0.25.
		float[] weights = new float[dataPoints.size()];
		for (int i = 0; i < dataPoints.size(); i++) {
			weights[i] = ((DataPoint) dataPoints.get_Item(i)).getExplosion() / 100f;
		}

		setWeights(weights);

		// Layout context and colour come from the first data point only, so the series needs at
		// least one point.
		IDataLabelLayout tmp = ((DataPoint) series.getDataPoints().get_Item(0)).getLabelLayout();
		setLayoutContext(tmp.getLayoutContext());
		setColor(tmp.getColor().copy());
		// buildLabels reads weights, values, colors and labelTexts, so the weights must be set
		// before this call.
		buildLabels();
		if (alignToChart) {
			// Fits the union of all slice bounds into left/top/width/height.
			resize(getBounds().copy().copy());
		}
	}

	public final void arrangeLabels()
	{
		// All slices are prepared before any edge rendering, and completed only after it.
		refreshLabels();
		if (startOffset > 0) {
			adjustEdgeLabels();
		}
		finalizeLabels();
	}

	/**
	 * For each slice with text, finds the matching label layout in the first series of chartCtx.
	 * It measures the label, derives an anchor point from the position mode, clamps the rectangle
	 * to the chart, hands it to LabelPlacer and may draw a leader line.
	 */
	public void placeLabels(ChartContext2 chartCtx)
	{
		DrawingCursor cursor0 = new DrawingCursor();
		cursor0.setX(1);
		cursor0.setY(1);

		// The total turns each value into the fraction passed to LabelPlacer.
		double sum = 0;
		for (double value : values) {
			sum += value;
		}

		for (ArcShape item : labelItems) {
			// Slices without a label object or with empty text get no label.
			if (item == null || item.getText().length() < 1)
				continue;

			DataPoint dp = item.getDataPoint();
			SeriesLayout series = dp.getParent();
			// The point's index in its own series selects the layout at the same index in the
			// first series of chartCtx.
			int pointIndex = series.getDataPoints().indexOf(dp);
			IDataLabelLayout newLayout = ((DataPoint) ((SeriesLayout) chartCtx.getSeriesLayouts().get_Item(0))
					.getDataPoints().get_Item(pointIndex)).getLabelLayout();
			// A hidden label with empty text is skipped entirely.
			if (!newLayout.getLabel().isVisible() && "".equals(newLayout.getTextFrame().getText())) {
				continue;
			}

			// A fraction of the total rather than degrees: a value of 30 out of a sum of 120 gives
			// 0.25. A zero sum gives 0.01.
			double angle = sum == 0 ? 0.01 : SystemMath.abs(dp.getValue()) / sum;

			SizeF unrotatedSize = measureLabel(newLayout, chartCtx).copy();
			SizeF size = unrotatedSize.copy();

			SizeF placedSize = LabelPlacer.measure(chartCtx.getSeriesLayouts(), series.getSourceSeries(),
					dp.getSource(), angle, unrotatedSize.getWidth(), unrotatedSize.getHeight(), 0.0, chartCtx).copy();

			// without an explicit label size the size measured by the placer is used
			if (FloatUtil.isNaN(newLayout.getLabel().getWidth())
					|| FloatUtil.isNaN(newLayout.getLabel().getHeight())) {
				placedSize.copyTo(size);
			}

			Bounds2.EMPTY.copy();
			// Receives, through a one-element array, the angle that getPointAt reports for the
			// chosen point; the shift methods read it in degrees from 0 to 360.
			float distance = 0f;

			PointF pt = PointF.EMPTY.copy();
			// anchor point on the slice depends on the label position mode
			switch (newLayout.getPosition()) {
				// The label is centred on the point a quarter of the way along the slice.
				case 2 : {
					float[] angleOut = {distance};
					item.getPointAt(0.25f, angleOut).copyTo(pt);
					distance = angleOut[0];
					pt.setX(pt.getX() - size.getWidth() / 2f);
					pt.setY(pt.getY() - size.getHeight() / 2f);
					break;
				}
				// Anchored near the middle of the slice, with the rectangle moved so it sits on
				// the inner side of the point.
				case 4 : {
					float[] angleOut = {distance};
					item.getPointAt(0.485f, angleOut).copyTo(pt);
					distance = angleOut[0];
					PointF[] pts = {pt};
					shiftInward(item, pts, distance, size.copy());
					pts[0].copyTo(pt);
					break;
				}
				// Anchored at the slice middle, with the rectangle moved so it sits on the outer
				// side of the point.
				case 6 : {
					float[] angleOut = {distance};
					item.getPointAt(0.5f, angleOut).copyTo(pt);
					distance = angleOut[0];
					PointF[] pts = {pt};
					shiftOutward(item, pts, distance, size.copy());
					pts[0].copyTo(pt);
					break;
				}
				// First tries the inner placement. If canPlaceAt rejects it, falls back to the
				// outer placement, then rounds and clamps that rectangle and stores its location
				// into the layout's placement.
				default : {
					float[] angleOut = {distance};
					item.getPointAt(0.47f, angleOut).copyTo(pt);
					distance = angleOut[0];
					PointF[] pts = {pt};
					shiftInward(item, pts, distance, size.copy());
					pts[0].copyTo(pt);
					// Keeps the inner placement when the rectangle fits inside the slice.
					if (canPlaceAt(item, new Bounds2(pt.copy(), size.copy()))) {
						break;
					}
					angleOut[0] = distance;
					item.getPointAt(0.5f, angleOut).copyTo(pt);
					distance = angleOut[0];
					pts[0] = pt;
					shiftOutward(item, pts, distance, size.copy());
					pts[0].copyTo(pt);
					Bounds2 rect = new Bounds2(MathUtil.round(pt.getX()), MathUtil.round(pt.getY()),
							MathUtil.round(size.getWidth()), MathUtil.round(size.getHeight()));
					Bounds2[] rects = {rect};
					chartCtx.adjustBounds(rects);
					rects[0].copyTo(rect);
					MathUtil.toPointF(Rectangle2.fromBounds(rect.copy()).getLocation())
							.copyTo(newLayout.placement.location);
					// Explicit X and Y are fractions of the chart size added to the anchor; X =
					// 0.1 on a chart 500 wide with the anchor at x 200 gives 250. Without them,
					// the clamped rectangle's position is used.
					float x = !FloatUtil.isNaN(newLayout.getLabel().getX())
							? newLayout.getLabel().getX() * chartCtx.getChartWidth() + pt.getX() : rect.getX();
					float y = !FloatUtil.isNaN(newLayout.getLabel().getY())
							? newLayout.getLabel().getY() * chartCtx.getChartHeight() + pt.getY() : rect.getY();
					pt = new PointF(x, y);
					break;
				}
			}
			// Every mode ends with one more clamp through adjustBounds before the rectangle goes
			// to LabelPlacer.
			Bounds2 rect1 = new Bounds2(pt.copy(), size.copy());
			Bounds2[] rects1 = {rect1};
			chartCtx.adjustBounds(rects1);
			rects1[0].copyTo(rect1);

			LabelPlacer.placeLabel(series.getSourceSeries(), dp.getSource(), angle, rect1.copy(), 0.0, chartCtx);

			// A leader line is drawn only when the series has them enabled and the label position
			// is not fixed.
			if (dp.getParent().hasLeaderLines() && !newLayout.isPositionFixed()) {
				float[] angleOut = {distance};
				pt = item.getPointAt(0.5f, angleOut).copy();
				float angle1 = angleOut[0];
				// For points whose angle is between 5 and 175 degrees, the line end moves down by
				// the slice depth.
				if (angle1 >= 5 && angle1 <= 175) {
					pt.setY(pt.getY() + item.getDepth());
				}
				drawLeaderLine(item, dp.getParent(), rect1.copy(), pt.copy());
			}
		}
	}

	/**
	 * Moves the top-left corner so the label lies outside the anchor, interpolating across the
	 * sector boundaries. At 90 degrees x moves left by (90 − 67.5) × w / 45 = w / 2, so the label
	 * is centred. From 112.5 to 247.5 it moves left by the full width. Between 0 and 180, y moves
	 * down by part of the slice depth; from 225 to 315 it moves up by the full height.
	 */
	private void shiftOutward(ArcShape item, PointF[] pt, float distance,
			SizeF size)
	{
		if (distance > 67.5 && distance < 112.5) {
			pt[0].setX((float) (pt[0].getX() - (distance - 67.5) * size.getWidth() / 45));
		}
		else if (distance >= 112.5 && distance <= 247.5) {
			pt[0].setX(pt[0].getX() - size.getWidth());
		}
		else if (distance > 247.5 && distance < 270) {
			double ad1 = item.getSweepAngle();
			pt[0].setX((float) (pt[0].getX() - size.getWidth() + size.getWidth() / ad1));
		}
		else if (distance >= 270 && distance < 292.5) {
			pt[0].setX((float) (pt[0].getX() - size.getWidth() + (distance - 247.5) * size.getWidth()
					/ 45));
		}

		if (distance >= 0 && distance <= 90) {
			pt[0].setY(pt[0].getY() + item.getDepth()
					* (distance / 90));
		}
		else if (distance > 90 && distance < 180) {
			pt[0].setY(pt[0].getY() + item.getDepth()
					* ((distance - 180) * -1 / 90));
		}
		else if (distance < 225 && distance > 180) {
			pt[0].setY(pt[0].getY() - (distance - 135)
					* size.getHeight() / 90);
		}
		else if (distance >= 225 && distance <= 315) {
			pt[0].setY(pt[0].getY() - size.getHeight());
		}
		else if (distance > 315 && distance <= 360) {
			pt[0].setY(pt[0].getY() - size.getHeight() + (distance - 315)
					* size.getHeight() / 90);
		}
	}

	/**
	 * Moves the top-left corner so the label lies on the inner side of the anchor. At 90 or 270
	 * degrees x moves left by half the width. At or below 67.5 and at or above 292.5 it moves left
	 * by the full width. For y, an angle of 0 gives −h/2, and 22.5 gives −h/2 − h/2 = −h, which
	 * matches the full-height branch from 22.5 to 157.5. Angles from 202.5 to 337.5 leave y
	 * unchanged.
	 */
	private void shiftInward(ArcShape item, PointF[] pt, float distance,
			SizeF size)
	{
		if (distance > 67.5 && distance < 112.5) {
			pt[0].setX((float) (pt[0].getX() - (112.5 - distance) * size.getWidth() / 45));
		}
		else if (distance > 247.5 && distance < 292.5) {
			pt[0].setX((float) (pt[0].getX() - (distance - 247.5) * size.getWidth() / 45));
		}
		else if (distance <= 67.5 || distance >= 292.5) {
			pt[0].setX(pt[0].getX() - size.getWidth());
		}

		if (distance < 22.5) {
			pt[0].setY(pt[0].getY() - size.getHeight() / 2 - distance
					* size.getHeight() / 45);
		}
		else if (distance > 337.5) {
			pt[0].setY(pt[0].getY() - size.getHeight() / 2 + (360 - distance)
					* size.getHeight() / 45);
		}
		else if (distance > 157.5 && distance < 202.5) {
			pt[0].setY((float) (pt[0].getY() - (202.5 - distance)
					* size.getHeight() / 45));
		}
		else if (distance <= 157.5 && distance >= 22.5) {
			pt[0].setY(pt[0].getY() - size.getHeight());
		}
	}

	/**
	 * Builds the outline of every slice and finds which side of the label the anchor is on. It
	 * then tests a two-segment path from a label edge through a short elbow to a point one unit
	 * beyond the anchor. The line is drawn only if the widened path misses the outline and the
	 * elbow does not pass the anchor; some regions try a second attachment point.
	 */
	private void drawLeaderLine(ArcShape currentLabel, SeriesLayout series,
			Bounds2 labelBounds, PointF dataPointCoordinatePt)
	{
		TextLine path = createPathSet();

		// The elbow length is 5% of half the slice width; a width of 200 gives 5.
		float shift = (currentLabel.getBounds().getWidth() / 2) * 0.05f;

		Bounds2 pathBounds = PathBounds.compute(path).copy();
		PointF pathCenter = new PointF(pathBounds.getX() + pathBounds.getWidth() / 2,
				pathBounds.getY() + pathBounds.getHeight() / 2);
		PointF dataPointCoordinatePtCopy = dataPointCoordinatePt.copy();

		// move the line end one unit away from the pie centre
		if (dataPointCoordinatePt.getX() < pathCenter.getX()) {
			dataPointCoordinatePtCopy.setX(dataPointCoordinatePtCopy.getX() - 1);
		}
		else {
			dataPointCoordinatePtCopy.setX(dataPointCoordinatePtCopy.getX() + 1);
		}

		if (dataPointCoordinatePt.getY() < pathCenter.getY()) {
			dataPointCoordinatePtCopy.setY(dataPointCoordinatePtCopy.getY() - 1);
		}
		else {
			dataPointCoordinatePtCopy.setY(dataPointCoordinatePtCopy.getY() + 1);
		}
		// Attachment points: the left and right edges at one third of the height, and the top and
		// bottom edges at one third of the width.
		PointF leftUp = new PointF(labelBounds.getLeft(), labelBounds.getTop()
				+ labelBounds.getHeight() / 3);
		PointF up = new PointF(labelBounds.getLeft() + labelBounds.getWidth() / 3,
				labelBounds.getTop());
		PointF rightUp = new PointF(labelBounds.getRight(), labelBounds.getTop()
				+ labelBounds.getHeight() / 3);
		PointF down = new PointF(labelBounds.getLeft() + labelBounds.getWidth() / 3,
				labelBounds.getBottom());

		int spot = getRegion(dataPointCoordinatePt.copy(), labelBounds.copy());

		TextLine linePath = new TextLine();

		PointF origin = PointF.EMPTY.copy();
		LineFormat refLF = (LineFormat) TypeCast.castAs(
				series.getChartSeries().getLabels(),
				DataLabelCollection.class).getLeaderLinesFormat().getLine();

		// Line colour index 1 is used when the chart style is 40 or more, and index 0 otherwise.
		ArgbColor leaderLineColor = series.getPlotContext().getChart()
				.getLineColor(series.getPlotContext().getChart().getStyle() + 1 > 40 ? (byte) 1 : (byte) 0).copy();

		PathEntityProvider provider = PathEntityProvider.create(new TextRange(1, 1));

		// Region 0, an anchor inside the label's horizontal and vertical span, falls to the
		// default case and draws nothing.
		switch (spot) {
			case 1 : { // left
				PointF extendedDot1 = new PointF(rightUp.getX() + shift, rightUp.getY());
				linePath.addLine(rightUp.copy(), extendedDot1.copy());
				linePath.addLine(extendedDot1.copy(), dataPointCoordinatePtCopy.copy());

				// Widening turns the line into an area of the pen's width, so the intersection
				// test counts any overlap of the visible stroke.
				RenderOps.widen(linePath, ChartScale.createPen(leaderLineColor.copy(), refLF,
						series.getPlotContext(), 1.0f));

				PathIntersector1 ac1 = new PathIntersector1(linePath);
				ac1.intersect(path);
				// The test path ends one unit beyond the anchor, while the path that is drawn ends
				// exactly on the anchor.
				if (RenderOps.isEmpty(ac1, provider) && extendedDot1.getX() <= dataPointCoordinatePt.getX()) {
					linePath = new TextLine();
					linePath.addLine(rightUp.copy(), extendedDot1.copy());
					linePath.addLine(extendedDot1.copy(), dataPointCoordinatePt.copy());
					ChartScale.drawPath(leaderLineColor.copy(), ArgbColor.EMPTY.copy(),
							series.getPlotContext(), linePath, refLF, null, null);
				}

				break;
			}
			case 2 : { // upLeft
				PointF innerUpRightDot = new PointF(rightUp.getX() + shift, rightUp.getY());
				linePath.addLine(rightUp.copy(), innerUpRightDot.copy());
				linePath.addLine(innerUpRightDot.copy(), dataPointCoordinatePtCopy.copy());

				RenderOps.widen(linePath, ChartScale.createPen(leaderLineColor.copy(), refLF,
						series.getPlotContext(), 1f));

				PathIntersector1 ac = new PathIntersector1(linePath);
				ac.intersect(path);
				if (RenderOps.isEmpty(ac, provider) && innerUpRightDot.getX() <= dataPointCoordinatePt.getX()) {
					linePath = new TextLine();
					linePath.addLine(rightUp.copy(), innerUpRightDot.copy());
					linePath.addLine(innerUpRightDot.copy(), dataPointCoordinatePt.copy());
					ChartScale.drawPath(leaderLineColor.copy(), ArgbColor.EMPTY.copy(),
							series.getPlotContext(), linePath, refLF, null, null);
				}
				else {
					// The right-edge route failed, so a route leaving downward from the bottom
					// attachment is tried instead.
					linePath = new TextLine();
					PointF downRightDot = new PointF(down.getX(), down.getY() + shift);
					linePath.addLine(down.copy(), downRightDot.copy());
					linePath.addLine(downRightDot.copy(), dataPointCoordinatePtCopy.copy());

					RenderOps.widen(linePath, ChartScale.createPen(leaderLineColor.copy(), refLF,
							series.getPlotContext(), 1f));

					PathIntersector1 ac2 = new PathIntersector1(linePath);
					ac2.intersect(path);
					if (RenderOps.isEmpty(ac2, provider) && downRightDot.getY() <= dataPointCoordinatePt.getY()) {
						linePath = new TextLine();
						linePath.addLine(down.copy(), downRightDot.copy());
						linePath.addLine(downRightDot.copy(), dataPointCoordinatePt.copy());
						ChartScale.drawPath(leaderLineColor.copy(), ArgbColor.EMPTY.copy(),
								series.getPlotContext(), linePath, refLF, null, null);
					}
				}

				break;
			}
			case 3 : { // up
				// A single vertical segment from the anchor to the level of the label's bottom
				// edge.
				linePath = new TextLine();
				linePath.addLine(dataPointCoordinatePtCopy.copy(),
						new PointF(dataPointCoordinatePtCopy.getX(), down.getY()));

				RenderOps.widen(linePath, ChartScale.createPen(leaderLineColor.copy(), refLF,
						series.getPlotContext(), 1f));
				PathIntersector1 ac2 = new PathIntersector1(linePath);

				ac2.intersect(path);
				if (RenderOps.isEmpty(ac2, provider) && origin.getY() <= dataPointCoordinatePt.getY()) {
					linePath = new TextLine();
					linePath.addLine(dataPointCoordinatePtCopy.copy(),
							new PointF(dataPointCoordinatePtCopy.getX(), down.getY()));
					ChartScale.drawPath(leaderLineColor.copy(), ArgbColor.EMPTY.copy(),
							series.getPlotContext(), linePath, refLF, null, null);
				}

				break;
			}
			case 4 : { // upRight
				linePath = new TextLine();
				PointF extendedDot2 = new PointF(leftUp.getX() - shift, leftUp.getY());

				linePath.addLine(leftUp.copy(), extendedDot2.copy());
				linePath.addLine(extendedDot2.copy(), dataPointCoordinatePtCopy.copy());

				RenderOps.widen(linePath, ChartScale.createPen(leaderLineColor.copy(), refLF,
						series.getPlotContext(), 1f));
				PathIntersector1 ac2 = new PathIntersector1(linePath);

				ac2.intersect(path);
				if (RenderOps.isEmpty(ac2, provider) && extendedDot2.getX() >= dataPointCoordinatePt.getX()) {
					linePath = new TextLine();
					linePath.addLine(leftUp.copy(), extendedDot2.copy());
					linePath.addLine(extendedDot2.copy(), dataPointCoordinatePt.copy());
					ChartScale.drawPath(leaderLineColor.copy(), ArgbColor.EMPTY.copy(),
							series.getPlotContext(), linePath, refLF, null, null);
				}
				else {
					linePath = new TextLine();
					PointF dls1 = new PointF(down.getX(), down.getY() + shift);
					linePath.addLine(down.copy(), dls1.copy());
					linePath.addLine(dls1.copy(), dataPointCoordinatePtCopy.copy());

					RenderOps.widen(linePath, ChartScale.createPen(leaderLineColor.copy(), refLF,
							series.getPlotContext(), 1f));
					ac2 = new PathIntersector1(linePath);

					ac2.intersect(path);
					if (RenderOps.isEmpty(ac2, provider) && dls1.getY() <= dataPointCoordinatePt.getY()) {
						linePath = new TextLine();
						linePath.addLine(down.copy(), dls1.copy());
						linePath.addLine(dls1.copy(), dataPointCoordinatePt.copy());
						ChartScale.drawPath(leaderLineColor.copy(), ArgbColor.EMPTY.copy(),
								series.getPlotContext(), linePath, refLF, null, null);
					}
				}
				break;
			}
			case 5 : { // right
				linePath = new TextLine();
				PointF extendedDot3 = new PointF(leftUp.getX() - shift, leftUp.getY());
				linePath.addLine(leftUp.copy(), extendedDot3.copy());
				linePath.addLine(extendedDot3.copy(), dataPointCoordinatePtCopy.copy());

				RenderOps.widen(linePath, ChartScale.createPen(leaderLineColor.copy(), refLF,
						series.getPlotContext(), 1f));

				PathIntersector1 ac2 = new PathIntersector1(linePath);
				ac2.intersect(path);
				if (RenderOps.isEmpty(ac2, provider) && extendedDot3.getX() >= dataPointCoordinatePt.getX()) {
					linePath = new TextLine();
					linePath.addLine(leftUp.copy(), extendedDot3.copy());
					linePath.addLine(extendedDot3.copy(), dataPointCoordinatePt.copy());
					ChartScale.drawPath(leaderLineColor.copy(), ArgbColor.EMPTY.copy(),
							series.getPlotContext(), linePath, refLF, null, null);
				}

				break;
			}
			case 6 : { // downRight
				linePath = new TextLine();
				PointF extendedDot4 = new PointF(leftUp.getX() - shift, leftUp.getY());
				linePath.addLine(leftUp.copy(), extendedDot4.copy());
				linePath.addLine(extendedDot4.copy(), dataPointCoordinatePtCopy.copy());

				RenderOps.widen(linePath, ChartScale.createPen(leaderLineColor.copy(), refLF,
						series.getPlotContext(), 1f));
				PathIntersector1 ac2 = new PathIntersector1(linePath);

				ac2.intersect(path);
				if (RenderOps.isEmpty(ac2, provider) && extendedDot4.getX() >= dataPointCoordinatePt.getX()) {
					linePath = new TextLine();
					linePath.addLine(leftUp.copy(), extendedDot4.copy());
					linePath.addLine(extendedDot4.copy(), dataPointCoordinatePt.copy());

					ChartScale.drawPath(leaderLineColor.copy(), ArgbColor.EMPTY.copy(),
							series.getPlotContext(), linePath, refLF, null, null);
				}
				else {
					// The left-edge route failed, so a route leaving upward from the top
					// attachment is tried instead.
					linePath = new TextLine();
					PointF extendedDot5 = new PointF(up.getX(), up.getY() - shift);
					linePath.addLine(up.copy(), extendedDot5.copy());
					linePath.addLine(extendedDot5.copy(), dataPointCoordinatePtCopy.copy());

					RenderOps.widen(linePath, ChartScale.createPen(leaderLineColor.copy(), refLF,
							series.getPlotContext(), 1f));
					ac2 = new PathIntersector1(linePath);

					ac2.intersect(path);
					if (RenderOps.isEmpty(ac2, provider) && extendedDot5.getY() >= dataPointCoordinatePt.getY()) {
						linePath = new TextLine();
						linePath.addLine(up.copy(), extendedDot5.copy());
						linePath.addLine(extendedDot5.copy(), dataPointCoordinatePt.copy());
						ChartScale.drawPath(leaderLineColor.copy(), ArgbColor.EMPTY.copy(),
								series.getPlotContext(), linePath, refLF, null, null);
					}
				}
				break;
			}
			case 7 : { // down
				// A single vertical segment from the anchor to the level of the label's top edge.
				linePath = new TextLine();
				PointF up2 = new PointF(up.getX(), up.getY() - shift);
				linePath.addLine(dataPointCoordinatePtCopy.copy(), new PointF(
						dataPointCoordinatePtCopy.getX(), up.getY()));
				RenderOps.widen(linePath, ChartScale.createPen(leaderLineColor.copy(), refLF,
						series.getPlotContext(), 1f));
				PathIntersector1 ac2 = new PathIntersector1(linePath);

				ac2.intersect(path);
				if (RenderOps.isEmpty(ac2, provider) && up2.getY() >= dataPointCoordinatePt.getY()) {
					linePath = new TextLine();
					linePath.addLine(dataPointCoordinatePtCopy.copy(), new PointF(
							dataPointCoordinatePtCopy.getX(), up.getY()));
					ChartScale.drawPath(leaderLineColor.copy(), ArgbColor.EMPTY.copy(),
							series.getPlotContext(), linePath, refLF, null, null);
				}
				break;
			}
			case 8 : { // downLeft
				linePath = new TextLine();
				PointF finalLocatedLeaderPtLineToDataPoint = new PointF(rightUp.getX() + shift, rightUp.getY());
				linePath.addLine(rightUp.copy(), finalLocatedLeaderPtLineToDataPoint.copy());
				linePath.addLine(finalLocatedLeaderPtLineToDataPoint.copy(),
						dataPointCoordinatePtCopy.copy());

				RenderOps.widen(linePath, ChartScale.createPen(leaderLineColor.copy(), refLF,
						series.getPlotContext(), 1f));
				PathIntersector1 ac2 = new PathIntersector1(linePath);

				ac2.intersect(path);
				if (RenderOps.isEmpty(ac2, provider)
						&& finalLocatedLeaderPtLineToDataPoint.getX() <= dataPointCoordinatePt.getX()) {
					linePath = new TextLine();
					linePath.addLine(rightUp.copy(), finalLocatedLeaderPtLineToDataPoint.copy());
					linePath.addLine(finalLocatedLeaderPtLineToDataPoint.copy(), dataPointCoordinatePt.copy());
					ChartScale.drawPath(leaderLineColor.copy(), ArgbColor.EMPTY.copy(),
							series.getPlotContext(), linePath, refLF, null, null);
				}
				else {
					linePath = new TextLine();
					PointF extendedDot6 = new PointF(up.getX(), up.getY() - shift);
					linePath.addLine(up.copy(), extendedDot6.copy());
					linePath.addLine(extendedDot6.copy(), dataPointCoordinatePtCopy.copy());

					RenderOps.widen(linePath, ChartScale.createPen(leaderLineColor.copy(), refLF,
							series.getPlotContext(), 1f));
					ac2 = new PathIntersector1(linePath);

					ac2.intersect(path);
					if (RenderOps.isEmpty(ac2, provider) && extendedDot6.getY() >= dataPointCoordinatePt.getY()) {
						linePath = new TextLine();
						linePath.addLine(up.copy(), extendedDot6.copy());
						linePath.addLine(extendedDot6.copy(), dataPointCoordinatePt.copy());

						ChartScale.drawPath(leaderLineColor.copy(), ArgbColor.EMPTY.copy(),
								series.getPlotContext(), linePath, refLF, null, null);
					}
				}
				break;
			}
			default :
				break;
		}
	}

	/**
	 * Classifies where the label lies relative to the point. For a label spanning x 100–150 and y
	 * 20–40 with the point at (200, 60), the right edge 150 is less than 200 and the bottom edge
	 * 40 is less than 60, so the result is 2.
	 */
	private int getRegion(PointF centralPt, Bounds2 labelBounds)
	{
		if (labelBounds.getRight() < centralPt.getX()) {
			if (labelBounds.getBottom() < centralPt.getY()) {
				return 2; // upLeft
			}
			else if (labelBounds.getTop() > centralPt.getY()) {
				return 8; // downLeft
			}
			else {
				return 1; // left
			}
		}
		else if (labelBounds.getLeft() > centralPt.getX()) {
			if (labelBounds.getBottom() < centralPt.getY()) {
				return 4; // upRight
			}
			else if (labelBounds.getTop() > centralPt.getY()) {
				return 6; // downRight
			}
			else {
				return 5; // right
			}
		}
		else if (labelBounds.getBottom() < centralPt.getY()) {
			return 3; // up
		}
		else if (labelBounds.getTop() > centralPt.getY()) {
			return 7; // down
		}

		return 0;
	}

	/**
	 * Each slice adds two arcs, the second shifted down by its depth, so the path covers both
	 * faces of the slice.
	 */
	private TextLine createPathSet()
	{
		TextLine path = new TextLine();
		for (ArcShape item : labelItems) {
			path.addArc(item.getBounds().getX(), item.getBounds().getY(), item.getBounds().getWidth(),
					item.getBounds().getHeight(), item.getStartAngle(), item.getSweepAngle());
			path.addArc(item.getBounds().getX(), item.getBounds().getY() + item.getDepth(),
					item.getBounds().getWidth(), item.getBounds().getHeight(), item.getStartAngle(),
					item.getSweepAngle());
		}
		return path;
	}

	/**
	 * Subtracts this slice's arc from the plot rectangle and intersects the remainder with the
	 * label rectangle. True means nothing is left, or the leftover is under one unit wide or high,
	 * so the label lies within the slice.
	 */
	private boolean canPlaceAt(ArcShape placedArcShape, Bounds2 rect)
	{
		rect = new Bounds2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());

		TextLine pathSet = new TextLine();
		pathSet.addRectangle(new Bounds2(left, top, width, height));

		TextLine featureSet = new TextLine();
		featureSet.addArc(placedArcShape.getBounds().getX(), placedArcShape.getBounds()
				.getY(), placedArcShape.getBounds().getWidth(), placedArcShape.getBounds().getHeight(),
				placedArcShape.getStartAngle(), placedArcShape.getSweepAngle());

		PathIntersector1 ac = new PathIntersector1(pathSet);
		ac.exclude(featureSet);

		PathEntityProvider provider = PathEntityProvider.create(new TextRange(1, 1));
		ac.intersect(rect.copy());
		return ac.isEmpty(provider) || ac.getBounds(provider).getWidth() < 1f
				|| ac.getBounds(provider).getHeight() < 1f;
	}

	/**
	 * Union of every slice's full bounds; labelItems must hold at least one item.
	 */
	protected final Bounds2 getBounds()
	{
		Bounds2 bounds = labelItems[0].getFullBounds().copy();
		for (int i = 1; i < labelItems.length; i++) {
			Bounds2.union(bounds.copy(), labelItems[i].getFullBounds().copy()).copyTo(bounds);
		}
		return bounds;
	}

	/**
	 * Each slice is moved by the gap between the union's corner and left/top, and its width,
	 * height and depth are scaled. For example, a union 220 wide fitted into a width of 200 scales
	 * by about 0.909.
	 */
	protected final void resize(Bounds2 bounds)
	{
		float scaleX = width / bounds.getWidth();
		float scaleY = height / bounds.getHeight();

		float padX = bounds.getX() - this.left;
		float padY = bounds.getY() - this.top;

		for (ArcShape item : labelItems) {
			item.setBounds(item.getBounds().getX()
					- padX, item.getBounds().getY()
							- padY, item.getBounds().getWidth()
									* scaleX, item.getBounds().getHeight()
											* scaleY, item.getDepth()
													* scaleY);
		}
	}

	/**
	 * Only weights that have a matching value count, and since the maximum starts at 0, negative
	 * weights give 0.
	 */
	protected final float getMaxWeight()
	{
		float max = 0f;
		for (int i = 0; i < weights.length; i++) {
			if (i >= values.length) {
				break;
			}

			if (weights[i] > max) {
				max = weights[i];
			}
		}

		return max;
	}

	/**
	 * Shrinks the pie so the most exploded slice still fits. A width of 300 with a maximum weight
	 * of 0.5 gives 200, and the height is further multiplied by (1 − startOffset).
	 */
	protected final SizeF getLabelSize()
	{
		float scale = 1 + getMaxWeight();
		float itemWidth = width / scale;
		float itemHeight = height / scale;

		return new SizeF(itemWidth, itemHeight * (1 - startOffset));
	}

	/**
	 * Slice size times the maximum weight; buildLabels adds half of it to left and top as a margin
	 * for explosion.
	 */
	protected final SizeF getScaledSize()
	{
		float maxWeight = getMaxWeight();
		float itemWidth = getLabelSize().getWidth() * maxWeight;
		float itemHeight = getLabelSize().getHeight() * maxWeight;

		return new SizeF(itemWidth, itemHeight);
	}

	/**
	 * A startOffset of 0 gives an inner radius of 0.
	 */
	protected final float getInnerRadius()
	{
		return (height / (1 + getMaxWeight())) * startOffset;
	}

	/**
	 * Creates one slice per value, with sweep proportional to its share, the colour cycled, the
	 * weight turned into an offset, and the start angle advanced. It fills labelItems and
	 * labelIndexes in drawing order.
	 */
	protected void buildLabels()
	{
		double sum = 0;
		for (double value : values) {
			sum += value;
		}

		SizeF labelSize = getLabelSize().copy();
		SizeF offset = getScaledSize().copy();

		int maxW = weights.length - 1;

		List<ArcShape> items = new List<ArcShape>();

		labelIndexes.clear();

		int colorIndex = 0;
		int weightIndex = 0;
		int lastIndexLT0 = -1;
		double sweepAngle = 0;
		double startAngle = this.startAngle;
		for (int current = 0; current < values.length; current++) {
			// Values 1, 1 and 2 give sweeps of 90, 90 and 180 degrees.
			sweepAngle = (values[current] / sum) * 360;

			float offsetX = weights[weightIndex];
			float offsetY = weights[weightIndex];
			// A nonzero weight is replaced by an x/y offset along the slice's middle angle.
			if (offsetX > 0) {
				SizeF tmp = getOffsetAt((float) (startAngle + (sweepAngle / 2)),
						weights[weightIndex]).copy();
				offsetX = tmp.getWidth();
				offsetY = tmp.getHeight();
			}

			ArcShape label;
			if (current == centerPointIndex) {
				label = createShadedLabel(left + offset.getWidth() / 2 + offsetX,
						top + offset.getHeight() / 2 + offsetY, labelSize.getWidth(),
						labelSize.getHeight(), getInnerRadius(),
						(float) (startAngle % 360), (float) sweepAngle,
						colors[colorIndex].copy(), insertIndex, labelMode, scale);
			}
			else {
				DataPoint p = null;
				// A data point is attached only when the list covers this index; otherwise the
				// slice gets null.
				if ((dataPoints != null) && (current < dataPoints.size())) {
					p = dataPoints.get_Item(current);
				}
				label = createLabel(left + offset.getWidth() / 2 + offsetX,
						top + offset.getHeight() / 2 + offsetY, labelSize.getWidth(),
						labelSize.getHeight(), getInnerRadius(),
						(float) (startAngle % 360), (float) sweepAngle,
						colors[colorIndex].copy(), insertIndex, labelMode, scale, p);
			}

			// labelTexts needs an entry for every value index.
			label.setText(labelTexts[current]);
			// the slice crossing 270 degrees and all slices after it are placed in front
			if (lastIndexLT0 > -1 || (startAngle <= 270 && startAngle + sweepAngle > 270)
					|| (startAngle >= 270 && startAngle + sweepAngle > 630)) {
				// Front-placed slices go to positions 0, 1, 2 in value order, ahead of those added
				// earlier. With four slices where slice 1 crosses 270, the order becomes 1, 2, 3,
				// 0.
				lastIndexLT0++;
				items.insertItem(lastIndexLT0, label);
				labelIndexes.insertItem(lastIndexLT0, current);
			}
			else {
				items.addItem(label);
				labelIndexes.addItem(current);
			}

			if (weightIndex < maxW) {
				weightIndex++;
			}

			if (++colorIndex >= colors.length) {
				colorIndex = 0;
			}

			startAngle += sweepAngle;

			// Keeps the running angle at or below 360 for the tests above.
			if (startAngle > 360) {
				startAngle -= 360;
			}
		}

		labelItems = (ArcShape[]) items
				.toArray(new ArcShape[0]);
	}

	protected ArcShape createLabel(float left, float top, float width,
			float height, float offset, float startAngle, float sweepAngle,
			ArgbColor color, int insertIndex, int labelMode1,
			float scale, DataPoint relation)
	{
		// The start angle is reduced modulo 360 once more before the slice is built.
		return new ArcShape(left, top, width, height, offset,
				startAngle % 360, sweepAngle, color.copy(), insertIndex, labelMode1,
				scale, relation);
	}

	protected ArcShape createShadedLabel(float left, float top, float width,
			float height, float offset, float startAngle, float sweepAngle,
			ArgbColor color, int insertIndex, int labelMode1, float scale)
	{
		// Uses a brightness-adjusted copy of the colour, and the slice gets no data point.
		ArgbColor alternateColor = ColorBrightness.adjust(color.copy(),
				0.3f).copy();
		return new ArcShape(left, top, width, height, offset,
				startAngle % 360, sweepAngle, alternateColor.copy(),
				insertIndex, labelMode1, scale);
	}

	/**
	 * Offset of half the weight times the slice size along the angle. A weight of 0.2, a width of
	 * 200 and an angle of 0 give (20, 0).
	 */
	protected final SizeF getOffsetAt(float angle, float weight)
	{
		if (weight == 0) {
			// Returns the shared EMPTY instance, so callers copy it before changing it.
			return SizeF.EMPTY;
		}

		float offsetX = (float) (getLabelSize().getWidth() * weight / 2
				* SystemMath.cos(angle * Math.PI / 180));
		float offsetY = (float) (getLabelSize().getHeight() * weight / 2
				* SystemMath.sin(angle * Math.PI / 180));

		return new SizeF(offsetX, offsetY);
	}

	/**
	 * When the first slice spans 0 or 180 degrees, it is split there. The first item is rendered,
	 * then items are rendered from both ends toward the middle, each time choosing the one whose
	 * angle measure is larger, and the last remaining one is rendered at the end.
	 */
	protected final void adjustEdgeLabels()
	{
		List<ArcShape> items = new List<ArcShape>();
		items.addRange(ArrayUtil.toEnumerable(labelItems));

		ArcShape top;
		ArcShape bottom;

		// A first slice starting after 90, up to 270, and ending beyond 450 crosses 0, so it is
		// split at 0.
		if (labelItems[0].getStartAngle() > 90 && labelItems[0].getStartAngle() <= 270
				&& labelItems[0].getStartAngle() + labelItems[0].getSweepAngle() > 450) {
			ArcShape[] pieces = ((ArcShape) items.get_Item(0)).split(0);
			top = pieces[0];
			bottom = pieces[1];

			items.set_Item(0, top);
			if (bottom.getSweepAngle() > 0) {
				items.insertItem(1, bottom);
			}
		}
		else if (labelItems[0].getStartAngle() > 270
				&& labelItems[0].getStartAngle() + labelItems[0].getSweepAngle() > 450
				|| labelItems[0].getStartAngle() < 90
						&& labelItems[0].getStartAngle() + labelItems[0].getSweepAngle() > 270) {
			ArcShape[] pieces = ((ArcShape) items.get_Item(0)).split(180);

			top = pieces[1];
			bottom = pieces[0];

			items.set_Item(0, top);
			if (top.getSweepAngle() > 0) {
				items.addItem(bottom);
			}
		}

		top = (ArcShape) items.get_Item(0);
		top.render();

		int topIndex = 1;
		int bottomIndex = items.size() - 1;

		// render from both ends towards the middle, the farther slice first
		while (topIndex < bottomIndex) {
			bottom = (ArcShape) items.get_Item(bottomIndex);

			// Angles that fall outside 0 to 180 after subtracting 90 count as 0.
			float bottomLabelBaseAngle = bottom.getStartAngle() - 90;
			if (bottomLabelBaseAngle > 180 || bottomLabelBaseAngle < 0) {
				bottomLabelBaseAngle = 0;
			}

			top = (ArcShape) items.get_Item(topIndex);

			// An end angle of 300 gives (450 − 300) % 360 = 150.
			float topLabelMinAngle = (450 - top.getEndAngle()) % 360;
			if (topLabelMinAngle > 180 || topLabelMinAngle < 0) {
				topLabelMinAngle = 0;
			}

			// The side with the larger angle measure is rendered first, and its index moves toward
			// the middle.
			if (topLabelMinAngle >= bottomLabelBaseAngle) {
				top.render();
				topIndex++;
			}
			else if (topLabelMinAngle < bottomLabelBaseAngle) {
				bottom.render();
				bottomIndex--;
			}
		}

		// topIndex and bottomIndex have met, so this renders the one remaining item.
		bottom = (ArcShape) items.get_Item(bottomIndex);
		bottom.render();
	}

	protected final void refreshLabels()
	{
		for (ArcShape item : labelItems) {
			// Every slice is prepared before any rendering in arrangeLabels.
			item.prepare();
		}
	}

	protected final void finalizeLabels()
	{
		for (ArcShape item : labelItems) {
			// Runs after any edge rendering to complete every slice.
			item.complete();
		}
	}

	/**
	 * Explicit width and height are fractions of the chart size. When either is NaN, the width is
	 * 0.2 or 0.175 of the chart width, depending on the fill-type test, and the height is the full
	 * chart height.
	 */
	private static SizeF measureLabel(IDataLabelLayout label, ChartContext2 chartContext)
	{
		// Null arguments throw ArgumentNullException.
		if (label == null) throw new ArgumentNullException("labelContext");
		if (chartContext == null) throw new ArgumentNullException("chartContext");

		float width = label.getLabel().getWidth();
		float height = label.getLabel().getHeight();

		if (FloatUtil.isNaN(width) || FloatUtil.isNaN(height)) {
			boolean hidden = label.getLabel().getDataLabelFormat().getFormat().getLine().getFillFormat()
				.getFillType() == 0
				&& 
				label.getLabel().getDataLabelFormat().getFormat().getLine().getFillFormat().getFillType() == -1;

			float w1Percent = hidden ? 0.2f : 0.175f;
			float autoWidth = chartContext.getChartWidth() * w1Percent;
			float autoHeight = chartContext.getChartHeight();

			return new SizeF(autoWidth, autoHeight);
		}

		// A width fraction of 0.25 on a chart 400 wide gives 100.
		return new SizeF(width * chartContext.getChartWidth(), height * chartContext.getChartHeight());
	}
}
