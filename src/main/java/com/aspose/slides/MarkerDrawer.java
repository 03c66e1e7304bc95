/*
 * Sizes and draws one chart series marker. The constructor resolves the size and symbol, falling
 * back to the owner's default marker. onApplySize derives a size from the series line width when
 * none was given, clamps it to the available area and sets a line-width cap. onRefresh clips to
 * the owner bounds and resolves the fill and line formats, falling back to the series marker
 * formats. It then dispatches on the symbol to a shape builder, which fills a path and passes it
 * to drawPath. Line shapes first stroke through setupLineFormat. Both drawing paths clamp stroke
 * widths to maxLineWidth, so onApplySize must run before onRefresh.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.DoubleHelper;

class MarkerDrawer extends TrendLabelBase {
	private final ChartSeriesLayout owner;
	private IMarker marker;
	private float maxLineWidth;

	public MarkerDrawer(IMarker marker, ChartSeriesLayout owner) {
		this.marker = marker;
		this.owner = owner;
		// A size of 0 means unset and takes the default marker's size; if that is also 0,
		// onApplySize computes one later.
		this.markerSize = this.marker.getSize() != 0
				? this.marker.getSize()
				: this.owner.getMarker().getDefaultMarker().getSize();
		// A symbol of -1 means unset and takes the default marker's symbol; if that is also -1,
		// isEffectivelyVisible derives one from the series order.
		this.symbol = this.marker.getSymbol() != -1
				? this.marker.getSymbol()
				: this.owner.getMarker().getDefaultMarker().getSymbol();
		// The default fill is used only when the parent is not a ChartMarkerLayout and the series
		// line fill type is 0; getPriority depends on this flag.
		if (!TypeHelper.isInstanceOf(this.getParent(),ChartMarkerLayout.class)  && this.owner != null
				&& this.owner.getSeries().getFormat().getLine().getFillFormat().getFillType() == 0) {
			useDefaultFill = true;
		}
	}

	@Override
	public int getPriority() {
		// With the default fill the priority is fixed at 5; otherwise it follows the parent.
		if (useDefaultFill) {
			return 5;
		} else {
			return getParent().getPriority();
		}
	}

	/**
	 * Field initializers run before the constructor body, so a true value set in the constructor
	 * is kept.
	 */
	private boolean useDefaultFill = false;

	@Override
	public boolean isVisible2() {
		// This checks the marker's own symbol, not the resolved one, so only an explicit 4 hides
		// the marker.
		return marker.getSymbol() != 4 && super.isVisible2();
	}

	@Override
	public void setVisible(boolean value) {
		super.setVisible(value);
	}

	/**
	 * True when neither the marker nor the default marker supplied a size.
	 */
	public final boolean markNeedsLayout() {
		return markerSize == 0;
	}

	private int markerSize;

	/**
	 * Returns the marker size, which onApplySize may recompute and clamp.
	 */
	public final int getSortedDescendants() {
		return markerSize;
		 
	}

	private int symbol;

	/**
	 * Returns the resolved symbol code, falling back to the value that getSymbolIndex derives from
	 * the series order.
	 */
	public final int isEffectivelyVisible() {
		return this.symbol != -1
			? this.symbol
			: MarkerDrawer.getSymbolIndex(this.owner.getSeries().getSeriesInfo().getOrder());
		 
	}

	@Override
	protected void onApplySize(RenderContext context) {
		float minSide = com.aspose.slides.ms.System.MathHelper.min(context.getMaxWidth(), context.getMaxHeight());

		// The marker may never be larger than the smaller side of the available area.
		int maxSize = TypeHelper.castToInt(minSide, 13);
		if (markNeedsLayout()) {
			double lineWeight = this.owner.getSeries().getFormat().getLine().getWidth();
			if (DoubleHelper.isNaN(lineWeight)) {
				lineWeight = ChartScale.getDefaultLineWidth(this.owner.getSeries().getChart());
			}
			// The size grows with the stroke, for example a line width of 2 gives 2 * 2 + 3 = 7; a
			// NaN width takes the chart's default line width.
			markerSize = TypeHelper.castToInt(lineWeight * 2, 14) + 3;
		}
		// The clamp also applies to explicit sizes, for example a size of 7 in a 5 by 10 area
		// becomes 5.
		markerSize = com.aspose.slides.ms.System.MathHelper.min(markerSize, maxSize);
		setWidth(markerSize);
		setHeight(markerSize);

		if (TypeHelper.isInstanceOf(getParent(),ChartMarkerLayout.class) ) {
			// Inside a marker layout, strokes are capped at three quarters of the height, for
			// example a height of 8 gives 6; elsewhere the cap is 1584.
			maxLineWidth = getHeight2() - getHeight2() / 4.0f;
		} else {
			maxLineWidth = 1584.0F;
		}
	}

	@Override
	protected void onRefresh() {
		// The clip uses the inherited owner's absolute bounds, so drawing cannot spill outside it.
		Bounds bounds = new Bounds(getOwner().getAbsoluteX(), getOwner().getAbsoluteY(),
				getOwner().getWidth2(), getOwner().getHeight2());

		ClipScope clipScope = new ClipScope(owner.getChart());
		clipScope.clip(bounds.copy());

		try {

			LineFormat markerLineFormat = (LineFormat) marker.getFormat().getLine();
			FillFormat markerFillFormat = (FillFormat) marker.getFormat().getFill();
			// A fill type of -1 on the marker's own format means unset, so the series marker's
			// format is used instead.
			if (markerLineFormat.getFillFormat().getFillType() == -1) {
				markerLineFormat = (LineFormat) owner.getSeries().getMarker().getFormat().getLine();
			}
			if (markerFillFormat.getFillType() == -1) {
				markerFillFormat = (FillFormat) owner.getSeries().getMarker().getFormat().getFill();
			}

			// Codes 5 and 7 both draw the diamond builder; code 4 and any unlisted code draw
			// nothing.
			switch (isEffectivelyVisible()) {
			case 0:
				drawCircle(markerFillFormat, markerLineFormat);
				break;
			case 1:
				drawStar(markerFillFormat, markerLineFormat);
				break;
			case 2:
				drawSquare(markerFillFormat, markerLineFormat);
				break;
			case 3:
				drawArrow(markerFillFormat, markerLineFormat);
				break;
			case 5:
				drawDiamond(markerFillFormat, markerLineFormat);
				break;
			case 6:
				drawPlus(markerFillFormat, markerLineFormat);
				break;
			case 7:
				drawDiamond(markerFillFormat, markerLineFormat);
				break;
			case 8:
				drawDash(markerFillFormat, markerLineFormat);
				break;
			case 9:
				drawTriangle(markerFillFormat, markerLineFormat);
				break;
			case 10:
				drawX(markerFillFormat, markerLineFormat);
				break;
			default:
				break;
			}

		} finally {
			// Restoring in finally undoes the clip even if a shape builder throws.
			clipScope.restore();
		}
	}

	private void drawSquare(FillFormat markerFillFormat, LineFormat markerLineFormat) {
		TextLine polygon = new TextLine();

		// The four points are the midpoints of the left, top, right and bottom edges, and
		// addPolygon closes the outline back to the left one.
		PointF[] marks = new PointF[] { 
				new PointF(getAbsoluteX(), getCenter().getY()),
				new PointF(getCenter().getX(), getAbsoluteY()),
				
				new PointF(getAbsoluteX() + markerSize, getCenter().getY()),
				new PointF(getCenter().getX(), getAbsoluteY() + markerSize) 
		};

		addPolygon(polygon, marks);
		drawPath(markerFillFormat, markerLineFormat, polygon);
	}

	private void drawTriangle(FillFormat markerFillFormat, LineFormat markerLineFormat) {
		TextLine polygon = new TextLine();
		// The apex is at the top center, and the base runs along the bottom edge from right to
		// left.
		PointF[] marks = new PointF[] { 
				new PointF(getCenter().getX(), getAbsoluteY()),
				new PointF(getAbsoluteX() + markerSize, getAbsoluteY() + markerSize),
				new PointF(getAbsoluteX(), getAbsoluteY() + markerSize) 
		};

		addPolygon(polygon, marks);
		drawPath(markerFillFormat, markerLineFormat, polygon);
	}

	private void drawDiamond(FillFormat markerFillFormat, LineFormat markerLineFormat) {
		TextLine polygon = new TextLine();

		// The outline traces the four corners of the size-by-size box, starting at the top right.
		PointF[] marks = new PointF[] { 
				new PointF(getAbsoluteX() + markerSize, getAbsoluteY()),
				new PointF(getAbsoluteX() + markerSize, getAbsoluteY() + markerSize),
				new PointF(getAbsoluteX(), getAbsoluteY() + markerSize), 
				new PointF(getAbsoluteX(), getAbsoluteY()) 
		};

		addPolygon(polygon, marks);
		drawPath(markerFillFormat, markerLineFormat, polygon);
	}

	private void drawCircle(FillFormat markerFillFormat, LineFormat markerLineFormat) {
		TextLine circle = new TextLine();
		// The ellipse is inscribed in the bounding rectangle.
		circle.addEllipse(getBoundingRect().copy());
		drawPath(markerFillFormat, markerLineFormat, circle);
	}

	private void drawX(FillFormat markerFillFormat, LineFormat markerLineFormat) {
		setupLineFormat(markerFillFormat, markerLineFormat);
		TextLine x = new TextLine();
		x.addLine(new PointF(getAbsoluteX(), getAbsoluteY()), 
				new PointF(getAbsoluteX() + markerSize, getAbsoluteY() + markerSize) 
		);
		// startFigure keeps the second diagonal from being joined to the end of the first.
		x.startFigure();
		x.addLine(new PointF(getAbsoluteX() + markerSize, getAbsoluteY()), 
				new PointF(getAbsoluteX(), getAbsoluteY() + markerSize) 
		);
		drawPath(markerFillFormat, markerLineFormat, x);
	}

	private void drawPlus(FillFormat markerFillFormat, LineFormat markerLineFormat) {
		setupLineFormat(markerFillFormat, markerLineFormat);
		TextLine plus = new TextLine();
		plus.addLine(
				new PointF(getCenter().getX(), getAbsoluteY()),
				new PointF(getCenter().getX(), getAbsoluteY() + markerSize)
		);
		plus.startFigure();
		plus.addLine(new PointF(getAbsoluteX(), getCenter().getY()), 
				new PointF(getAbsoluteX() + markerSize, getCenter().getY()) 
		);
		drawPath(markerFillFormat, markerLineFormat, plus);
	}

	private void drawStar(FillFormat markerFillFormat, LineFormat markerLineFormat) {
		TextLine star = new TextLine();
		// The rectangle is the bounding box with its height reduced through a negative vertical
		// inflate of height / 2.5, for example -4 for a height of 10.
		star.addRectangle(Bounds.inflate(getBoundingRect().copy(), 0, -getBoundingRect().getHeight() / 2.5f).copy().copy());
		drawPath(markerFillFormat, markerLineFormat, star);
	}

	private void drawArrow(FillFormat markerFillFormat, LineFormat markerLineFormat) {
		TextLine arrow = new TextLine();
		// Uses the same reduced band as drawStar, then keeps only the half of it that starts at
		// the center.
		Bounds boundArrow = Bounds.inflate(getBoundingRect().copy(), 0, -getBoundingRect().getHeight() / 2.5f).copy();
		boundArrow.setX(getCenter().getX());
		boundArrow.setWidth(getWidth2() / 2.0f);
		arrow.addRectangle(boundArrow.copy());
		drawPath(markerFillFormat, markerLineFormat, arrow);
	}

	/**
	 * Draws both diagonals plus a vertical center line, each as a separate figure.
	 */
	private void drawDash(FillFormat markerFillFormat, LineFormat markerLineFormat) {
		setupLineFormat(markerFillFormat, markerLineFormat);
		TextLine x = new TextLine();
		x.addLine(
				new PointF(getAbsoluteX(), getAbsoluteY()), 
				new PointF(getAbsoluteX() + markerSize, getAbsoluteY() + markerSize) 
		);
		x.startFigure();
		x.addLine(
				new PointF(getAbsoluteX() + getWidth2(), getAbsoluteY()), 
				new PointF(getAbsoluteX(), getAbsoluteY() + markerSize) 
		);
		x.startFigure();
		x.addLine(
				new PointF(getCenter().getX(), getAbsoluteY()),
				new PointF(getCenter().getX(), getAbsoluteY() + markerSize)
		);
		drawPath(markerFillFormat, markerLineFormat, x);
	}

	/**
	 * Strokes the box through ChartScale.drawShapeWithEffects with the capped effective width,
	 * using black unless the fill is a pattern (type 3), in which case the pattern's foreground
	 * color is used.
	 */
	private void setupLineFormat(FillFormat markerFillFormat, LineFormat markerLineFormat) {
		// The cap and join are set on the passed format before it is copied, so the copy carries
		// them as well.
		markerLineFormat.setCapStyle((byte) 2);
		markerLineFormat.setJoinStyle((byte) 0);

		LineFormat lineFormat = new LineFormat(markerLineFormat);
		ArgbColor blackColor = ArgbColor.BLACK.copy();

		lineFormat.setWidth(markerLineFormat.getEffective().getWidth());
		if (lineFormat.getWidth() > maxLineWidth) {
			lineFormat.setWidth(maxLineWidth);
		}
		if (markerFillFormat.getFillType() == 3) { 
			((ColorFormat) markerFillFormat.getPatternFormat().getForeColor()).getInternalColor().copyTo(blackColor);
		}
		ChartScale.drawShapeWithEffects(blackColor.copy(), ArgbColor.BLACK.copy(), getOwner().getCanvas(),
				new Bounds(getAbsoluteX(), getAbsoluteY(), getWidth2(), getHeight2()), lineFormat, markerFillFormat, null);
	}

	/**
	 * Builds the stroke from the series style and the effective line width, caps it at
	 * maxLineWidth, builds the fill from the series color, and hands both to the chart renderer.
	 */
	private void drawPath(FillFormat markerFillFormat, LineFormat markerLineFormat, TextLine polygon) {
		BorderFormat border = ChartScale.createLineStyle(this.owner.getSeriesStyle().copy(),
				markerLineFormat, this.owner.getChart(), (float) markerLineFormat.getEffective().getWidth());

		border.brush = ChartScale.createLineFillBrush(this.owner.getSeriesStyle().copy(),
				(LineFillFormat) markerLineFormat.getFillFormat(), this.owner.getChart(),
				1.0f,
				polygon);
		if (border.getWidth() > maxLineWidth)
			border.setWidth((double) maxLineWidth);

		ShapeFill fillBrush = ChartScale.createFillBrush(this.owner.getSeries().getSeriesColor().copy(), 
				markerFillFormat, this.owner.getChart(),
				1.0f, polygon);

		this.owner.getChart().getRenderer().drawPath(polygon, border, fillBrush);
	}

	// Connects consecutive points and closes the outline back to the first one.
	private static void addPolygon(TextLine path, PointF[] marks) {
		PointF firstPointClone = marks[0].copy();
		// Running to marks.length inclusive wraps the last step to marks[0]; four points give the
		// segments 0-1, 1-2, 2-3 and 3-0.
		for (int i = 1; i < marks.length + 1; i++) {
			PointF pointClone = (i == marks.length ? marks[0] : marks[i]).copy();
			PointF start = firstPointClone.copy();
			PointF end = pointClone.copy();
			path.addLine(start, end);
			pointClone.copyTo(firstPointClone);
		}

	}

	/**
	 * Maps a series order to a symbol code, so consecutive series get different default markers.
	 */
	static int getSymbolIndex(long seed) {
		// The low 32 bits taken mod 9, plus 2, always lie in 2..10, so the default branch is never
		// reached; for example, seed 5 gives 7, which returns 0, and seed 9 gives 2, which returns
		// 2.
		switch ((int) (((seed & 0xffffffffL) % 9L & 0xffffffffL & 0xffffffffL) + 2L & 0xffffffffL)) {
		case 2:
			return 2;
		case 3:
			return 7;
		case 4:
			return 9;
		case 5:
			return 10;
		case 6:
			return 8;
		case 7:
			return 0;
		case 8:
			return 10;
		case 9:
			return 3;
		case 10:
			return 1;
		default:
			return 4;
		}
	}

}
