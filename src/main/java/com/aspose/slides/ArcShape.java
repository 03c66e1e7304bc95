/*
 * Models one slice of an ellipse that has a depth, keeping its angles both as ellipse parameters
 * and as true polar angles, and turns it into side bands, cut edges and outlines for an optional
 * DataPoint painter. A constructor stores the parametric base angle and span, then recalculate
 * derives the polar start and sweep, the rim points at the top and at depth, the brushes and the
 * two cut-edge paths. splitAt rebuilds the slice as two new parts; both carry the original sweep
 * in rotation, and each keeps only its outer cut edge. updateLayout draws the spans lying in
 * 180–360 degrees, then both cut edges in an order chosen by the start angle, then the spans in
 * 0–180. With no painter, paintSegment and the rebuild methods add nothing.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Pen;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing2d.GradientBrush;
import com.aspose.slides.internal.drawing2d.GradientStops;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.hashing.HashCodeHelper;
import com.aspose.slides.internal.helpers.CloneableBase;
import com.aspose.slides.internal.helpers.Operators;
import com.aspose.slides.ms.System.GC;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.ObjectHelper;

import java.util.Iterator;

class ArcShape implements IGenericCloneable, IDisposable
{
	/**
	 * Sweep of the unsplit arc. Only splitAt sets it, so whole arcs keep 0. buildCapPath uses it
	 * as a sweep, and buildSegmentPaths uses it to tell parts of a full ellipse (360) from the
	 * rest.
	 */
	private float rotation;
	/**
	 * Set on the two parts made by splitAt; paintSegment then also sends a cap path to the
	 * painter.
	 */
	boolean split = false;
	boolean filled = false;
	protected Bounds bounds = new Bounds();
	/**
	 * Depth of the slice: the vertical distance between the top ellipse and the shadow ellipse
	 * under it.
	 */
	protected float offset;
	/**
	 * Polar angle in degrees, 0 to under 360, derived from baseAngle by recalculate.
	 */
	protected float startAngle;
	protected float sweepAngle;
	/**
	 * Parametric angle and span as passed to the constructor. recalculate converts them again on
	 * every call, and copy reuses them.
	 */
	private float baseAngle;
	private float angleSpan;
	private ArgbColor color = ArgbColor.EMPTY.copy();
	private int style = 0;
	private int transparency = 0;
	protected Brush fillBrush = null;
	protected Brush shadowBrush = null;
	protected Brush rightBrush = null;
	protected Brush leftBrush = null;
	protected Brush innerBrush = null;
	protected Pen pen = null;
	protected PointF center = new PointF();
	protected PointF shadowCenter = new PointF();
	protected PointF startPoint = new PointF();
	protected PointF shadowStart = new PointF();
	protected PointF endPoint = new PointF();
	protected PointF shadowEnd = new PointF();
	/**
	 * Cut-edge paths from the center to the rim and down to depth; createEdges sets one to
	 * BezierPath.EMPTY when a split part has no cut on that side.
	 */
	protected BezierPath startEdge = BezierPath.EMPTY;
	protected BezierPath endEdge = BezierPath.EMPTY;
	private String label;
	private boolean disposed = false;
	private DataPoint painter = null;

	protected ArcShape()
	{
	}

	public ArcShape(float x, float y, float width, float height, float depth, float baseAngle, float angleSpan, ArgbColor baseColor, int style, int transparency, float penWidth, DataPoint painter)
	{
		// The color is copied so later changes to the caller's instance leave this arc alone.
		init(x, y, width, height, depth, baseAngle, angleSpan, baseColor.copy(), style, transparency, penWidth, painter);
	}

	public ArcShape(Bounds bounds, float depth, float baseAngle, float angleSpan, ArgbColor baseColor, int style, int transparency, float penWidth, DataPoint painter)
	{
		init(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), depth, baseAngle, angleSpan, baseColor.copy(), style, transparency, penWidth, painter);
	}

	public ArcShape(float x, float y, float width, float height, float depth, float baseAngle, float angleSpan, ArgbColor baseColor, int style, int transparency, float penWidth)
	{
		init(x, y, width, height, depth, baseAngle, angleSpan, baseColor.copy(), style, transparency, penWidth, null);
	}

	/**
	 * Geometry is set up by recalculate before painter is stored; neither initBrushes nor
	 * createEdges reads painter.
	 */
	private void init(float x, float y, float width, float height, float depth, float baseAngle, float angleSpan, ArgbColor baseColor, int style, int transparency, float penWidth, DataPoint painter)
	{
		this.baseAngle = baseAngle;
		this.angleSpan = angleSpan;
		baseColor.copyTo(color);
		this.style = style;
		this.transparency = transparency;
		// The pen color carries the transparency, while the unaltered color is kept in color for
		// brushes and copies.
		ArgbColor shade = AlphaBlend.applyTransparency(transparency, baseColor.copy()).copy();

		pen = new Pen(shade.copy(), penWidth);
		pen.setLineJoin(2);
		recalculate(x, y, width, height, depth);
		this.painter = painter;

		if (this.painter != null)
		{
			Bounds box = new Bounds(x, y, width, height);
			new TextLine().addEllipse(box.copy());
			// The painter's line format replaces the default pen.
			pen = ChartScale.createPen(painter.getColor().copy(), (LineFormat)painter.getElement().getFormat().getLine(), painter.getRenderContext().getScale(), 1.0F);
		}
	}

	/** 
	 Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
	*/
	@Override
	public final void dispose()
	{
		// The flag in releaseResources makes a second dispose call do nothing.
		releaseResources(true);
		GC.suppressFinalize(this);
	}

	protected void releaseResources(boolean disposing)
	{
		if (!disposed)
		{
			if (disposing)
			{
				// Disposes the pen, all five brushes and both edge paths; only runs the first time
				// and only when called with disposing true.
				pen.dispose();
				disposeBrushes();
				startEdge.dispose();
				endEdge.dispose();
			}
			disposed = true;
		}
	}

	/** 
	 Creates a copy of this arc with the same geometry and style.
	*/
	public final ArcShape copy()
	{
		// The copy is rebuilt from the original parametric base angle and span, which init
		// converts the same way as it did for this arc.
		return new ArcShape(bounds.copy(), getOffset(), baseAngle, angleSpan, color.copy(), style, transparency, pen.getWidth(), painter);
	}

	/** 
	 Gets the start angle in degrees.
	*/
	public final float getStartAngle()
	{
		return startAngle;
	}

	/** 
	 Gets the angle spanned by this arc, in degrees.
	*/
	public final float getSweepAngle()
	{
		return sweepAngle;
	}

	public final float getRotation()
	{
		return rotation;
	}

	public final void setRotation(float value)
	{
		rotation = value;
	}

	/** 
	 Gets the angle at which this arc ends.
	*/
	public final float getEndAngle()
	{
		// Wraps past 360: a start of 300 with a sweep of 90 gives an end angle of 30.
		return ((startAngle + sweepAngle) % (360));
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setLabel(String value)
	{
		label = value;
	}

	/**
	 * Writes the anchor's parametric angle, normalized to 0 to under 360, into angle[0], so the
	 * caller must pass an array of length one or more. The point is taken on an ellipse whose
	 * radii are the full width and height times depth, so a depth of 0.5 lands on the rim.
	 */
	public PointF computeAnchor(float depth, float[] angle)
	{
		PointF point = PointF.EMPTY.copy();

		// For sweeps of 180 or more the chord midpoint lies at the center or on the far side of
		// it, so the middle is found by adding half the sweep to the start parameter instead.
		if (getSweepAngle() >= 180)
		{
			angle[0] = angleToParametric(getStartAngle()) + (getSweepAngle() / 2);
			pointOnArc(center.getX(), center.getY(), bounds.getWidth() * depth, bounds.getHeight() * depth, angle[0]).copyTo(point);
		}
		else
		{
			float midX = (startPoint.getX() + endPoint.getX()) / 2;

			// Polar direction from the center to the midpoint of the chord, turned into a
			// parameter so pointOnArc places it on the ellipse.
			angle[0] = angleToParametric((float)(MathHelper.atan2((((startPoint.getY() + endPoint.getY())) / 2) - center.getY(), midX - center.getX()) * 180.0 / 3.141592653589793));
			pointOnArc(center.getX(), center.getY(), bounds.getWidth() * depth, bounds.getHeight() * depth, angle[0]).copyTo(point);
		}
		// Java's % keeps the sign, so a result of -30 becomes 330 here. The point was already
		// computed; cos and sin give the same values either way.
		angle[0] = angle[0] % 360;
		if (angle[0] < 0)
		{
			angle[0] += 360;
		}
		return point;
	}

	final Bounds getBounds()
	{
		return bounds;
	}

	final float getOffset()
	{
		return offset;
	}

	/**
	 * Later drawing lies on top: the 180–360 spans first, the 0–180 spans last. When the start
	 * angle is between 90 and 270 the end edge is drawn before the start edge, otherwise the start
	 * edge first.
	 */
	final void updateLayout()
	{
		paintStartSegments();
		if (getStartAngle() > 90 && getStartAngle() < 270)
		{
			paintEndEdge();
			paintStartEdge();
		}
		else
		{
			paintStartEdge();
			paintEndEdge();
		}
		paintEndSegments();
	}

	/**
	 * The split angle is treated as a parameter. Example: a start parameter of 30 and a split at
	 * 120 give part one a span of (120 − 30 + 360) % 360 = 90, and part two starts at 120 and runs
	 * to the old end parameter. If the angle equals either end, a single copy comes back.
	 */
	final ArcShape[] splitAt(float angle)
	{
		if (getStartAngle() != angle && getEndAngle() != angle)
		{
			float startParam = angleToParametric(getStartAngle());

			ArcShape part1 = new ArcShape(bounds.copy(), getOffset(), startParam, (angle - startParam + 360) % 360, color.copy(), style, transparency, pen.getWidth(), painter);
			// Both parts keep the original sweep, so buildSegmentPaths can still tell that they
			// came from a full ellipse.
			part1.setRotation(getSweepAngle());

			part1.split = true;
			// A full ellipse has no cut faces, so neither part gets an edge. Otherwise part one
			// keeps only its start edge and part two only its end edge, leaving the inner cut
			// open.
			if (getSweepAngle() == 360)
			{
				part1.createEdges(false, false);
			}
			else
			{
				part1.createEdges(true, false);
			}
			float endParam = angle;
			float newAngleSpan = angleToParametric(getEndAngle()) - endParam;

			ArcShape part2 = new ArcShape(bounds.copy(), getOffset(), endParam, newAngleSpan, color.copy(), style, transparency, pen.getWidth(), painter);
			part2.setRotation(getSweepAngle());
			part2.split = true;

			if (getSweepAngle() == 360)
			{
				part2.createEdges(false, false);
			}
			else
			{
				part2.createEdges(false, true);
			}
			return new ArcShape[] { part1, part2 };
		}
		return new ArcShape[] { copy() };
	}

	final void updateBounds(float x, float y, float width, float height, float depth)
	{
		recalculate(x, y, width, height, depth);
	}

	final void paintStartSegments()
	{
		// Each span from getLowerSegments, which lies in the 180–360 range, is passed to
		// paintSegment.
		for (ArcSpan a : getLowerSegments())
		{
			paintSegment(pen, fillBrush, a.getStartAngle(), a.getEndAngle(), a.getStartPoint().copy(), a.getEndPoint().copy());
		}
	}

	final void paintStartEdge()
	{
		if (startEdge != null)
		{
			// Start angles between 90 and 270 use rightBrush, other start angles use fillBrush.
			// paintEndEdge tests the end angle the other way round, with fillBrush and leftBrush.
			if (getStartAngle() > 90 && getStartAngle() < 270)
			{
				startEdge.drawPath(pen, rightBrush, painter);
			}
			else
			{
				startEdge.drawPath(pen, fillBrush, painter);
			}
		}
	}

	final void paintEndEdge()
	{
		if (endEdge != null)
		{
			if (getEndAngle() > 90 && getEndAngle() < 270)
			{
				endEdge.drawPath(pen, fillBrush, painter);
			}
			else
			{
				endEdge.drawPath(pen, leftBrush, painter);
			}
		}
	}

	final void paintEndSegments()
	{
		// Each span from getUpperSegments, which lies in the 0–180 range, is passed to
		// paintSegment.
		for (ArcSpan a : getUpperSegments())
		{
			paintSegment(pen, innerBrush, a.getStartAngle(), a.getEndAngle(), a.getStartPoint().copy(), a.getEndPoint().copy());
		}
	}

	final void rebuildOutline()
	{
		// The painter gets the filled pie as its area. For a full 360 sweep the outline is a plain
		// arc, so no radius lines are drawn to the center; other sweeps get a pie.
		if (painter != null)
		{
			TextLine dataPath = new TextLine();

			dataPath.addPie(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			painter.addArea(dataPath);
		}

		if (painter != null)
		{
			TextLine newPath = new TextLine();
			if (sweepAngle == 360)
			{
				newPath.addArc(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			}
			else
			{
				newPath.addPie(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			}
			painter.addOutline(newPath);
		}
	}

	final void rebuildPath()
	{
		// Gives the painter the same pie area and the same arc-or-pie outline as rebuildOutline.
		if (painter != null)
		{
			TextLine dataPath = new TextLine();

			dataPath.addPie(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			painter.addArea(dataPath);
		}

		if (painter != null)
		{
			TextLine newPath = new TextLine();
			if (sweepAngle == 360)
			{
				newPath.addArc(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			}
			else
			{
				newPath.addPie(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			}
			painter.addOutline(newPath);
		}
	}

	/**
	 * Starts as a zero-size box at the start point. Each extreme of the ellipse that the arc
	 * passes adds one side: 0 adds the right side, 90 the bottom plus the depth, 180 the left
	 * side, and 270 the top. A second test on each catches arcs that run past 360.
	 */
	final Bounds computeBounds()
	{
		Bounds updatedBounds = new Bounds(startPoint.getX(), startPoint.getY(), 0, 0);
		if (startAngle == 0 || startAngle + sweepAngle >= 360)
		{
			Bounds[] boxes = new Bounds[] { updatedBounds };

			// The helper takes a one-element array so it can replace the box; the result is copied
			// back into updatedBounds before the next step.
			PointTransforms.includeX(boxes, bounds.getRight());
			boxes[0].copyTo(updatedBounds);
		}
		if ((startAngle <= 90 && (startAngle + sweepAngle) >= 90) || (startAngle + sweepAngle) >= (90 + 360))
		{
			Bounds[] boxes = new Bounds[] { updatedBounds };

			PointTransforms.includeY(boxes, bounds.getBottom() + getOffset());
			boxes[0].copyTo(updatedBounds);
		}
		if ((startAngle <= 180 && (startAngle + sweepAngle) >= 180) || (startAngle + sweepAngle) >= (180 + 360))
		{
			Bounds[] boxes = new Bounds[] { updatedBounds };

			PointTransforms.includeX(boxes, bounds.getLeft());
			boxes[0].copyTo(updatedBounds);
		}
		if ((startAngle <= 270 && (startAngle + sweepAngle) >= 270) || (startAngle + sweepAngle) >= (270 + 360))
		{
			Bounds[] boxes = new Bounds[] { updatedBounds };

			PointTransforms.includeY(boxes, bounds.getTop());
			boxes[0].copyTo(updatedBounds);
		}
		// Finally the centers, rim points and their shadow copies are added, so cut faces and the
		// depth fall inside the box.
		Bounds[] boxes = new Bounds[] { updatedBounds };

		PointTransforms.includePoint(boxes, center.copy());
		boxes[0].copyTo(updatedBounds);
		boxes[0] = updatedBounds;
		PointTransforms.includePoint(boxes, shadowCenter.copy());
		boxes[0].copyTo(updatedBounds);
		boxes[0] = updatedBounds;
		PointTransforms.includePoint(boxes, startPoint.copy());
		boxes[0].copyTo(updatedBounds);
		boxes[0] = updatedBounds;
		PointTransforms.includePoint(boxes, shadowStart.copy());
		boxes[0].copyTo(updatedBounds);
		boxes[0] = updatedBounds;
		PointTransforms.includePoint(boxes, endPoint.copy());
		boxes[0].copyTo(updatedBounds);
		boxes[0] = updatedBounds;
		PointTransforms.includePoint(boxes, shadowEnd.copy());
		boxes[0].copyTo(updatedBounds);
		return updatedBounds;
	}

	final DataPoint getPainter()
	{
		return painter;
	}

	/**
	 * Runs from recalculate after bounds, startAngle and sweepAngle are set, because style 2 and
	 * the gradient read them. Style values other than 0, 1 and 2 set only the fill and shadow
	 * brushes.
	 */
	protected void initBrushes(ArgbColor baseColor, int style)
	{
		fillBrush = new SolidBrush(baseColor.copy());

		shadowBrush = new SolidBrush(ColorBrightness.adjust(baseColor.copy(), 0.3F).copy());

		switch (style)
		{
			case 0:
				// Halves each channel with integer division; & 255 reads the channel as unsigned,
				// so (200, 100, 51) becomes (100, 50, 25).
				ArgbColor shade = ArgbColor.fromRgb(((baseColor.getR() & 255) / 2), ((baseColor.getG() & 255) / 2), ((baseColor.getB() & 255) / 2)).copy();
				Brush brush = new SolidBrush(shade.copy());
				leftBrush = rightBrush = innerBrush = brush;
				break;
			case 1:
				brush = new SolidBrush(ColorBrightness.adjust(baseColor.copy(), -0.3f).copy());
				leftBrush = rightBrush = innerBrush = brush;
				break;
			case 2:
				// Both angles are brought back into range with one addition of 360. A start of 100
				// gives 100 − 200 = −100, and then 260.
				double leftAngle = startAngle - 180 - 20;

				if (leftAngle < 0)
				{
					leftAngle += 360;
				}
				rightBrush = createAngledBrush(baseColor.copy(), leftAngle);

				double rightAngle = startAngle + sweepAngle - 20;

				if (rightAngle < 0)
				{
					rightAngle += 360;
				}
				leftBrush = createAngledBrush(baseColor.copy(), rightAngle);

				innerBrush = createGradientBrush(baseColor.copy());
				break;
		}
	}

	protected final void disposeBrushes()
	{
		fillBrush.dispose();
		rightBrush.dispose();
		leftBrush.dispose();
		innerBrush.dispose();
		shadowBrush.dispose();
	}

	// Darkens the color according to the direction the side faces.
	protected Brush createAngledBrush(ArgbColor baseColor, double angle)
	{
		// The brightness change is −0.3 × (1 − 0.8·cos(angle)). It is −0.06 at 0 degrees, −0.3 at
		// 90, and −0.54 at 180.
		return new SolidBrush(ColorBrightness.adjust(baseColor.copy(), -(float)(0.3F * (1.0 - 0.8 * MathHelper.cos(angle * 3.141592653589793 / 180.0)))).copy());
	}

	protected Brush createGradientBrush(ArgbColor baseColor)
	{
		GradientStops stops = new GradientStops();

		// Three stops over the arc's bounds: adjusted by −0.15 at position 0, the unchanged color
		// at 0.1, and adjusted by −0.3 at 1.
		stops.setColors(new ArgbColor[] { ColorBrightness.adjust(baseColor.copy(), -0.15f), baseColor, ColorBrightness.adjust(baseColor.copy(), -0.3f) });
		stops.setPositions(new float[] { 0.0f, 0.1f, 1.0f });
		GradientBrush gradient = GradientBrush.create(bounds, ArgbColor.getGradientStart(), ArgbColor.getGradientEnd(), 0);

		gradient.setStops(stops);
		return gradient;
	}

	protected final void paintSegment(Pen pen, Brush brush, float startAngle, float endAngle, PointF start, PointF end)
	{
		float offs = 0.5f;
		if (painter != null)
		{
			// The closed side band goes to the painter with an offset of 0.5. Split parts also
			// send the cap path built from the original sweep.
			TextLine edgePath = buildEdgePath(startAngle, endAngle, start.copy(), end.copy());
			if (split)
			{
				TextLine newPath = buildCapPath(startAngle, endAngle, start.copy(), end.copy());
				painter.addSplitSidePath(edgePath, newPath, offs);
			}
			else
			{
				painter.addSidePath(edgePath, offs);
			}
		}
		if (painter != null)
		{
			// Outlines come from buildSegmentPaths, which returns one closed band, or separate
			// arcs and lines for parts of a full ellipse.
			Iterator iterator = buildSegmentPaths(startAngle, endAngle, start.copy(), end.copy(), getRotation()).iterator();
			try
			{
				while (iterator.hasNext())
				{
					TextLine segment = (TextLine)iterator.next();
					painter.addOutline(segment);
				}
			}
			finally
			{
				// The iterator is disposed only if it implements IDisposable; the finally block
				// makes that happen even when adding an outline throws.
				if (Operators.is(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
	}

	/**
	 * Turns an ellipse parameter t into the polar angle of the point (w·cos t, h·sin t), in the
	 * range 0 to under 360. With w = 200 and h = 100, t = 45 gives atan2(70.7, 141.4) ≈ 26.57.
	 */
	protected final float parametricToAngle(float angle)
	{
		double x = bounds.getWidth() * MathHelper.cos(angle * 3.141592653589793 / 180.0);
		float y = (float)((MathHelper.atan2((bounds.getHeight() * MathHelper.sin(angle * 3.141592653589793 / 180.0)), x) * 180.0 / 3.141592653589793));
		if (y < 0)
		{
			return y + 360;
		}
		return y;
	}

	/**
	 * The inverse of parametricToAngle, atan2(w·sin θ, h·cos θ): with w = 200 and h = 100, θ =
	 * 26.57 gives atan2(89.4, 89.4) = 45.
	 */
	protected final float angleToParametric(float angle)
	{
		double y = bounds.getHeight() * MathHelper.cos(angle * 3.141592653589793 / 180.0);
		float x = (float)((MathHelper.atan2((bounds.getWidth() * MathHelper.sin(angle * 3.141592653589793 / 180.0)), y) * 180.0 / 3.141592653589793));
		if (x < 0)
		{
			return x + 360;
		}
		return x;
	}

	/**
	 * A parametric point on the ellipse; 90 degrees gives (cx, cy + ry), the point with the
	 * largest y.
	 */
	protected final PointF pointOnArc(float cx, float cy, float rx, float ry, float angle)
	{
		double radian = angle * 3.141592653589793 / 180.0;

		return new PointF(cx + (float)(rx * MathHelper.cos(radian)), cy + (float)(ry * MathHelper.sin(radian)));
	}

	private void recalculate(float x, float y, float width, float height, float depth)
	{
		bounds = new Bounds(x, y, width, height);
		offset = depth;
		// Example with a width of 200 and a height of 100: base 0 and span 45 give a start of 0
		// and a sweep of about 26.57.
		startAngle = parametricToAngle(baseAngle);
		sweepAngle = angleSpan;

		// Spans that are multiples of 180 are kept as they are: 180 maps to exactly 180 polar
		// degrees, and 360 would otherwise subtract to 0.
		if (sweepAngle % 180 != 0)
		{
			sweepAngle = parametricToAngle(baseAngle + angleSpan) - startAngle;
		}
		// Wraps arcs that cross 0: a polar start of 330 and an end of 30 give −300, and then 60.
		if (sweepAngle < 0)
		{
			sweepAngle += 360;
		}

		initBrushes(color.copy(), style);
		float centerX = x + (width / 2);
		float centerY = y + (height / 2);

		center = new PointF(centerX, centerY);

		shadowCenter = new PointF(centerX, centerY + depth);
		// The rim points use the parametric angles directly. The shadow copies sit depth lower,
		// which is the y that the side bands and edges reach.
		pointOnArc(centerX, centerY, width / 2, height / 2, baseAngle).copyTo(startPoint);
		shadowStart = new PointF(startPoint.getX(), startPoint.getY() + depth);
		pointOnArc(centerX, centerY, width / 2, height / 2, baseAngle + angleSpan).copyTo(endPoint);
		shadowEnd = new PointF(endPoint.getX(), endPoint.getY() + depth);
		refreshEdges();
	}

	private void refreshEdges()
	{
		createEdges(true, true);
	}

	private void createEdges(boolean left, boolean right)
	{
		if (left)
		{
			// Each edge joins the center, the rim point, the shadow rim point and the shadow
			// center. The final argument tells BezierPath whether the sweep differs from 180.
			startEdge = new BezierPath(center.copy(), startPoint.copy(), shadowStart.copy(), shadowCenter.copy(), sweepAngle != 180);
		}
		else
		{
			startEdge = BezierPath.EMPTY;
		}
		if (right)
		{
			endEdge = new BezierPath(center.copy(), endPoint.copy(), shadowEnd.copy(), shadowCenter.copy(), sweepAngle != 180);
		}
		else
		{
			endEdge = BezierPath.EMPTY;
		}
	}

	/**
	 * Splits the arc into at most two spans lying in 0–180. It returns none when the sweep is 0 or
	 * the arc stays within 180–360. The first span runs from a start below 180 and is clipped at
	 * 180, on the left rim point. The second covers arcs that run past 360: from 0 on the right
	 * rim point to the wrapped end, also clipped at 180. A start of 300 with a sweep of 120 gives
	 * only 0→60.
	 */
	private ArcSpan[] getUpperSegments()
	{
		List<ArcSpan> spans = new List<ArcSpan>();

		if (sweepAngle == 0 || (startAngle >= 180 && startAngle + sweepAngle <= (180 + 180)))
		{
			// Nothing on this part of the perimeter.
			;
		}
		else
		{
			if (getStartAngle() < 180)
			{
				float startAngle = this.startAngle;
				PointF start = new PointF(startPoint.getX(), startPoint.getY());
				float endAngle = getEndAngle();
				PointF end = new PointF(endPoint.getX(), endPoint.getY());
				if (startAngle + sweepAngle > 180)
				{
					endAngle = 180;
					end.setX(bounds.getX());
					end.setY(center.getY());
				}
				spans.addItem(new ArcSpan(startAngle, endAngle, start.copy(), end.copy()));
			}

			if (startAngle + sweepAngle > (180 + 180))
			{
				float angle = 0;
				PointF point = new PointF(bounds.getRight(), center.getY());
				float endAngle = getEndAngle();
				PointF end = new PointF(endPoint.getX(), endPoint.getY());
				if (endAngle > 180)
				{
					endAngle = 180;
					end.setX(bounds.getLeft());
					end.setY(center.getY());
				}
				spans.addItem(new ArcSpan(angle, endAngle, point.copy(), end.copy()));
			}
		}
		return spans.toArray(new ArcSpan[0]);
	}

	/**
	 * Splits the arc into at most two spans lying in 180–360. The first runs from max(start, 180)
	 * to min(start + sweep, 360), with clipped ends moved to the left or right rim point. A second
	 * span, from 180 to the wrapped end, is added when the arc reaches past 540. A start of 300
	 * with a sweep of 300 gives 300→360 and 180→240.
	 */
	private ArcSpan[] getLowerSegments()
	{
		List<ArcSpan> spans = new List<ArcSpan>();

		if (sweepAngle == 0 || (startAngle >= 0 && startAngle + sweepAngle <= 180))
		{
			// Nothing on this part of the perimeter.
			;
		}
		else if (startAngle + sweepAngle <= 180)
		{
			// Nothing on this part of the perimeter.
			;
		}
		else
		{
			float startAngle = this.startAngle;
			PointF start = new PointF(startPoint.getX(), startPoint.getY());
			float endAngle = startAngle + sweepAngle;
			PointF end = new PointF(endPoint.getX(), endPoint.getY());

			if (startAngle < 180)
			{
				startAngle = 180;
				start.setX(bounds.getLeft());
				start.setY(center.getY());
			}
			if (endAngle > (180 + 180))
			{
				endAngle = 180 + 180;
				end.setX(bounds.getRight());
				end.setY(center.getY());
			}

			spans.addItem(new ArcSpan(startAngle, endAngle, start.copy(), end.copy()));

			if (this.startAngle < (180 + 180) && (this.startAngle + sweepAngle) > (180 + 360))
			{
				startAngle = 180;
				start = new PointF(bounds.getLeft(), center.getY());
				endAngle = getEndAngle();
				end = new PointF(endPoint.getX(), endPoint.getY());
				spans.addItem(new ArcSpan(startAngle, endAngle, start.copy(), end.copy()));
			}
		}
		return spans.toArray(new ArcSpan[0]);
	}

	/**
	 * An arc on the top ellipse from startAngle over the original sweep, then back over the shadow
	 * ellipse from endAngle, which outlines the inner face of a split part.
	 */
	private TextLine buildCapPath(float startAngle, float endAngle, PointF start, PointF end)
	{
		TextLine path = new TextLine();
		path.addArcInRect(bounds.copy(), startAngle, getRotation());
		path.addArc(bounds.getX(), bounds.getY() + offset, bounds.getWidth(), bounds.getHeight(), endAngle, -getRotation());
		return path;
	}

	/**
	 * A closed band in four steps: along the top arc, down at the end point, back along the shadow
	 * arc, and up at the start point.
	 */
	private TextLine buildEdgePath(float startAngle, float endAngle, PointF start, PointF end)
	{
		TextLine path = new TextLine();

		path.addArcInRect(bounds.copy(), startAngle, endAngle - startAngle);
		path.addLine(end.getX(), end.getY(), end.getX(), end.getY() + offset);
		path.addArc(bounds.getX(), bounds.getY() + offset, bounds.getWidth(), bounds.getHeight(), endAngle, startAngle - endAngle);
		path.addLine(start.getX(), start.getY() + offset, start.getX(), start.getY());

		return path;
	}

	private List<TextLine> buildSegmentPaths(float startAngle, float endAngle, PointF start, PointF end, float rotation)
	{
		List<TextLine> paths = new List<TextLine>();

		// Parts split from a full ellipse get a separate top arc and bottom arc, with vertical
		// lines only at 0 or 180. Inside a full ring any other vertical would be an inner seam.
		// Arcs that were never split have a rotation of 0 and take the closed-band branch.
		if (rotation != 360)
		{
			TextLine path = new TextLine();
			path.addArcInRect(bounds.copy(), startAngle, endAngle - startAngle);
			path.addLine(end.getX(), end.getY(), end.getX(), end.getY() + offset);
			path.addArc(bounds.getX(), bounds.getY() + offset, bounds.getWidth(), bounds.getHeight(), endAngle, startAngle - endAngle);
			path.addLine(start.getX(), start.getY() + offset, start.getX(), start.getY());
			paths.addItem(path);
		}
		else
		{
			TextLine path = new TextLine();
			path.addArcInRect(bounds.copy(), startAngle, endAngle - startAngle);
			paths.addItem(path);

			path = new TextLine();
			path.addArc(bounds.getX(), bounds.getY() + offset, bounds.getWidth(), bounds.getHeight(), endAngle, startAngle - endAngle);
			paths.addItem(path);

			// Vertical edges are only drawn where the angle, rounded to whole degrees, lies on the horizontal axis.
			if (Operators.castToInt(Double.valueOf(MathHelper.round((double)startAngle, (short)1)), 14) % 180 == 0)
			{
				path = new TextLine();
				path.addLine(start.getX(), start.getY() + offset, start.getX(), start.getY());
				paths.addItem(path);
			}
			if (Operators.castToInt(Double.valueOf(MathHelper.round((double)endAngle, (short)1)), 14) % 180 == 0)
			{
				path = new TextLine();
				path.addLine(end.getX(), end.getY(), end.getX(), end.getY() + offset);
				paths.addItem(path);
			}
		}
		return paths;
	}

	@Override
	public Object cloneT()
	{
		return copy();
	}

	/**
	 * A value holder for one clipped angle range and its two rim points, built by the segment
	 * methods. The constructor copies the points, so the callers' later changes to start and end
	 * do not reach it.
	 */
	private static class ArcSpan extends CloneableBase
	{
		private float startAngle;
		private float endAngle;
		private PointF startPoint = new PointF();
		private PointF endPoint = new PointF();

		public ArcSpan()
		{
		}

		public ArcSpan(float startAngle, float endAngle, PointF startPoint, PointF endPoint)
		{
			this.startAngle = startAngle;
			this.endAngle = endAngle;
			startPoint.copyTo(this.startPoint);
			endPoint.copyTo(this.endPoint);
		}

		public final float getStartAngle()
		{
			return startAngle;
		}

		public final float getEndAngle()
		{
			return endAngle;
		}

		public final PointF getStartPoint()
		{
			return startPoint;
		}

		public final PointF getEndPoint()
		{
			return endPoint;
		}

		/**
		 * Copies into the target's own point instances, so the two spans share no mutable state.
		 */
		public void copyTo(ArcSpan target)
		{
			target.startAngle = startAngle;
			target.endAngle = endAngle;
			startPoint.copyTo(target.startPoint);
			endPoint.copyTo(target.endPoint);
		}

		public ArcSpan duplicate()
		{
			ArcSpan obj = new ArcSpan();
			copyTo(obj);
			return obj;
		}

		@Override
		public Object clone()
		{
			return duplicate();
		}

		@Override
		public int hashCode()
		{
			// Built from the same four fields that equals compares, so spans that are equal hash
			// alike.
			return HashCodeHelper.combine(startAngle, endAngle, startPoint, endPoint);
		}

		private boolean sameAs(ArcSpan obj)
		{
			return (obj.startAngle == this.startAngle && obj.endAngle == this.endAngle && ObjectHelper.areEqual(obj.startPoint, this.startPoint) && ObjectHelper.areEqual(obj.endPoint, this.endPoint));
		}

		@Override
		public boolean equals(Object obj)
		{
			if (ObjectHelper.referenceEquals(null, obj))
			{
				return false;
			}
			if (ObjectHelper.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof ArcSpan))
			{
				return false;
			}
			return sameAs((ArcSpan)obj);
		}

		@Override
		public void CloneTo(Object t)
		{
			copyTo((ArcSpan)t);
		}

		@Override
		public Object Clone()
		{
			return duplicate();
		}
	}
}
