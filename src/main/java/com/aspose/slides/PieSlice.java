/*
 * Pie chart slice that turns a start angle and a sweep, both in degrees, into drawable geometry.
 * layout hands the outline from buildPath to the data-point view. render fills and strokes that
 * outline through the view, or for a group slice through the ChartScale fill, effect and border
 * calls. The other methods derive label anchors and offsets from the middle angle and the radius,
 * which is half the width.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;

class PieSlice extends com.aspose.slides.ShapeBase
{

	public final double getRadius()
	{
		// Example: a width of 200 gives a radius of 100.
		return getWidth() / 2.0F;
	}

	private double startAngle;
	private double sweepAngle;

	public final double getStartAngle()
	{
		// Only the getter reduces by 360; path and arc code use the stored field directly.
		return startAngle % 360;
	}

	public final double getSweepAngle()
	{
		return sweepAngle;
	}

	public final double getMidAngle()
	{
		// Example: start 350 and sweep 40 give (350 + 20) % 360 = 10.
		return (startAngle + sweepAngle / 2) % 360;
	}

	public final int getExplosion2()
	{
		// Returns 0 when the view has no data point.
		return shape.getDataPoint() != null ? shape.getDataPoint().getExplosion() : 0;
	}

	@Override
	public boolean isVisible()
	{
		// Slices with a non-positive sweep or value are invisible, and layout skips them.
		return sweepAngle > 0 && getValue() > 0;
	}

	private boolean frozen;

	public final boolean isFrozen()
	{
		return frozen;
	}

	public final void setFrozen(boolean value)
	{
		frozen = value;
	}

	DataPointView shape;
	ShapeGroup shapeGroup;

	public PieSlice (DataPointView shape, double angle, double sweepAngle, double x, double y)
	{
		super(x, y);

		this.shape = shape;
		// Moves the given angle back by 90 degrees and wraps a negative result once. Example: 30
		// is stored as 300, and 120 is stored as 30.
		startAngle = angle - 90;
		if (startAngle < 0)
		{
			startAngle += 360;
		}
		this.sweepAngle = sweepAngle;
	}

	public PieSlice(ShapeGroup shape, double angle, double sweepAngle, double x, double y)
	{
		super(x, y);

		this.shapeGroup = shape;
		startAngle = angle - 90;
		if (startAngle < 0)
		{
			startAngle += 360;
		}
		this.sweepAngle = sweepAngle;
	}

	@Override
	void layout()
	{
		if (!isVisible())
		{
			return;
		}

		// Only slices built from a data-point view store a path; group slices do not.
		if (shape != null)
		{
			com.aspose.slides.internal.geometry.GraphicsPath group_path = buildPath();
			shape.updatePath(group_path);
		}
	}

	@Override
	protected void render()
	{
		com.aspose.slides.internal.geometry.GraphicsPath group_path = buildPath();

		// The default fill runs unless the view reports custom drawing for this path. The stroke
		// is added only when the data point has a defined line or format.
		if (shape != null && !shape.isCustomDrawn(group_path))
		{
			shape.fillPath(group_path);
			if (shape.getDataPoint() != null
					&& (!shape.getDataPoint().getFormat().getLine().isFormatNotDefined() || !((Format) shape.getDataPoint().getFormat()).isNotDefined()))
			{
				shape.strokePath(group_path);
			}
		}

		if (shapeGroup != null)
		{
			ChartScale.drawFilled(ArgbColor.getBlack().toArgb(), ArgbColor.EMPTY.toArgb(), shapeGroup.getCanvas(), group_path, (LineFormat) shapeGroup.getStyle().getFormat().getLine(), (FillFormat) shapeGroup.getStyle().getFormat().getFill(), shapeGroup.getStyle().getFormat().getEffect(), 1.0F);

			ChartScale.drawEffects(ArgbColor.EMPTY.toArgb(), shapeGroup.getCanvas(), group_path, shapeGroup.getStyle().getEffectData(), 1.0F, shapeGroup.getStyle().getEffectKind());
			ChartScale.drawBorder(ArgbColor.getBlack().toArgb(), shapeGroup.getCanvas(), group_path, (LineFormat) shapeGroup.getStyle().getFormat().getLine(), shapeGroup.getStyle().getFormat().getEffect());
		}
	}

	/** 
	 Builds the slice outline: a line from the center to the arc start, the arc,
	 and a line back to the center; a full ellipse when the sweep covers the whole circle.
	 
	 @return Path for drawing the slice.
	*/
	protected com.aspose.slides.internal.geometry.GraphicsPath buildPath()
	{
		com.aspose.slides.internal.geometry.GraphicsPath path = new com.aspose.slides.internal.geometry.GraphicsPath();

		com.aspose.slides.internal.drawing.PointF center = getCenter().copy();
		// At 360 degrees or more both arc ends coincide, so the whole bounding rectangle is drawn
		// as an ellipse instead.
		if (sweepAngle < 360)
		{
			com.aspose.slides.internal.drawing.PointF ptArc1 = PointMath.onCircle(startAngle, getRadius(), center.copy()).copy();
			com.aspose.slides.internal.drawing.PointF ptArc2 = PointMath.onCircle(startAngle + sweepAngle, getRadius(), center.copy()).copy();
			path.addLine(center.copy(), ptArc1.copy());
			path.addArc(getBoundingRect().copy(), (float)startAngle, (float)sweepAngle);
			path.addLine(ptArc2.copy(), center.copy());
		}
		else
		{
			path.addEllipse(getBoundingRect().copy());
		}
		return path;
	}

	/** 
	 Computes the label position along the middle angle of the slice, reducing
	 the radius when the label rectangle intersects the slice outline.
	 
	 @param minRadius Radius at which the label is placed.
	 @param labelSize Label rectangle offsets.
	 @return The label position.
	*/
	public final com.aspose.slides.internal.drawing.PointF computeLabelBounds(double minRadius, LabelSize labelSize)
	{
		if (minRadius > 0)
		{
			// The anchor is relative to the origin, not the pie center: it lies on the middle
			// angle at minRadius.
			com.aspose.slides.internal.drawing.PointF anchor = PointMath.onCircle(getMidAngle(), minRadius, (com.aspose.slides.internal.drawing.PointF.EMPTY).copy()).copy();
			// The unscaled slice outline, sampled every 5 degrees, gives the slice bounds, which
			// are then inflated by the anchor's x and y.
			com.aspose.slides.internal.drawing.RectangleF sliceBounds = buildArcPoints(1, 1, 5).getBounds().copy();
			sliceBounds.inflate(anchor.getX(), anchor.getY());

			com.aspose.slides.internal.drawing.RectangleF labelRect = new com.aspose.slides.internal.drawing.RectangleF(-labelSize.getOffsetX(), -labelSize.getOffsetY(), getContainer().getWidth(), getContainer().getHeight());
			float t1 = 0;
			float t2 = 0;
			float[] t1Ref = new float[] { t1 };
			float[] t2Ref = new float[] { t2 };
			boolean bCutting = PointMath.intersect(labelRect.copy(), sliceBounds.copy(), t1Ref, t2Ref);
			t1 = t1Ref[0];
			t2 = t2Ref[0];

			if (bCutting)
			{
				// On overlap, the radius shrinks to the smaller of the two per-axis clamps, and
				// the anchor is recomputed on the same angle at that radius.
				minRadius = com.aspose.slides.ms.System.MathHelper.min(clampRadius(minRadius, anchor.getX(), com.aspose.slides.ms.System.MathHelper.abs(t1)), clampRadius(minRadius, anchor.getY(), com.aspose.slides.ms.System.MathHelper.abs(t2)));
				PointMath.onCircle(getMidAngle(), minRadius, (com.aspose.slides.internal.drawing.PointF.EMPTY).copy()).copyTo(anchor);
			}

			return new com.aspose.slides.internal.drawing.PointF(anchor.getX(), anchor.getY());
		}
		else
		{
			return new com.aspose.slides.internal.drawing.PointF();
		}
	}
	/**
	 * Scales the radius by the share of the anchor coordinate left after removing the overlap t,
	 * and never returns more than minRadius. Example: minRadius 50, r 40 and t 10 give (40 - 10) *
	 * (50 / 40) = 37.5. A t of zero or less leaves the radius unchanged.
	 */
	private static double clampRadius(double minRadius, double r, double t)
	{
		if (t > 0)
		{
			double rabs = com.aspose.slides.ms.System.MathHelper.abs(r);
			return com.aspose.slides.ms.System.MathHelper.min((rabs - t) * (minRadius / rabs), minRadius);
		}
		else
		{
			return minRadius;
		}
	}

	/** 
	 Builds the slice outline points with a step of 20 degrees.
	*/
	public final PathPoints getLabelRect(double innerRadius, double outerRadius)
	{
		// Its two arguments go straight through as buildArcPoints' radius scale and offset.
		return buildArcPoints(innerRadius, outerRadius, 20);
	}

	public final PathPoints buildArcPoints(double outerRadius, double innerOffset, int step)
	{
		// The radius is scaled by outerRadius, and the center moves out along the middle angle by
		// radius * (1 - innerOffset) while the radius shrinks by the same amount. Example: radius
		// 100 with offset 0.8 moves the center 20 out and uses radius 80; an offset of 1 keeps the
		// slice unmoved.
		double radius = getRadius() * outerRadius;
		com.aspose.slides.internal.drawing.PointF center = getCenter().copy();
		PointMath.onCircle(getMidAngle(), radius * (1 - innerOffset), center.copy()).copyTo(center);
		radius = radius - radius * (1 - innerOffset);
		List<com.aspose.slides.internal.drawing.PointF> points = new List<com.aspose.slides.internal.drawing.PointF>();
		points.addItem(center.copy());
		// The first arc point is at start + sweep*(1-innerOffset), intermediate points run every
		// step from start+step while below sweep*innerOffset, and the last is at start +
		// sweep*innerOffset. Example: sweep 60, step 20 and offset 1 give start, +20, +40, +60.
		points.addItem(PointMath.onCircle(startAngle + sweepAngle * (1 - innerOffset), radius, center.copy()).copy());
		for (int a = step; a < sweepAngle * innerOffset; a += step)
		{
			points.addItem(PointMath.onCircle(startAngle + a, radius, center.copy()).copy());
		}
		points.addItem(PointMath.onCircle(startAngle + sweepAngle * innerOffset, radius, center.copy()).copy());
		points.addItem(center.copy());

		return new PathPoints((com.aspose.slides.internal.drawing.PointF[])points.toArray(new com.aspose.slides.internal.drawing.PointF[0]));
	}

	/** 
	 Returns the point at the given radius on the middle angle of the slice.
	 
	 @param r Layout radius.
	 @return Point relative to the center of the pie.
	*/
	public final com.aspose.slides.internal.drawing.PointF getPointAtRadius(double r)
	{
		// Unlike the anchor in computeLabelBounds, this point is absolute, measured from
		// getCenter.
		return PointMath.onCircle((getMidAngle()) % 360, r, getCenter().copy());
	}

	public final com.aspose.slides.internal.drawing.PointF getEdgePoint(com.aspose.slides.internal.drawing.SizeF size, double minRadius)
	{
		com.aspose.slides.internal.drawing.PointF point = getPointAtRadius(minRadius).copy();

		Coordinate currentPoint = new Coordinate(point.copy());
		Bounds bounds = new Bounds(currentPoint, size.getWidth(), size.getHeight());

		// Returns whichever point of the label bounds, built at the mid-angle point with the given
		// size, CoordinateTransform.nearestPoint finds closest to the pie center.
		Coordinate coord = CoordinateTransform.nearestPoint(bounds.copy(), new Coordinate(getCenter().copy())).copy();

		return new com.aspose.slides.internal.drawing.PointF((float)coord.x, (float)coord.y);
	}

	/** 
	 Offsets the point at the given radius by half the size, scaled by the direction of the middle angle.
	*/
	public final com.aspose.slides.internal.drawing.PointF getOffsetForLabel(com.aspose.slides.internal.drawing.SizeF size, double minRadius)
	{
		com.aspose.slides.internal.drawing.PointF point = getPointAtRadius(minRadius).copy();

		double multiX = 1;
		double multiY = 1;

		// The angle is folded into [0,180) and weighted. Within 45 degrees of horizontal the
		// vertical shift fades toward zero, and between 67.5 and 112.5 the horizontal shift fades
		// toward zero at 90. Example: a mid angle of 30 gives multiY 30/45 ≈ 0.667 and multiX 1.
		double ang = getMidAngle() % 180;

		if (ang <= 45)
		{
			multiY = ang / 45;
		}
		else if (ang >= 180 - 112.5 && ang <= 180 - 90)
		{
			multiX = (180 - 90 - ang) / 22.5;
		}
		else if (ang > 180 - 90 && ang <= 180 - 67.5)
		{
			multiX = (ang - (180 - 90)) / 22.5;
		}
		else if (ang >= 45 * 3)
		{
			multiY = (180 - ang) / 45;
		}

		// The signs follow the quadrant: mid angles between 90 and 270 shift x negative, and those
		// above 180 shift y negative. Example: at 200 with size 40x20, the offset is x = -20 and y
		// ≈ -4.44.
		if (getMidAngle() > 180 - 90 && getMidAngle() < 360 - 90)
		{
			multiX *= -1;
		}
		if (getMidAngle() > 180)
		{
			multiY *= -1;
		}

		double x = size.getWidth() / 2.0F * multiX;
		double y = size.getHeight() / 2.0F * multiY;

		return PointMath.offset(point.copy(), (float)x, (float)y);
	}
}
