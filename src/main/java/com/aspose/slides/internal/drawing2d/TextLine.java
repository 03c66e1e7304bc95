/*
 * Records a path as two parallel lists, points and their type bytes, filled by addLine, addBezier
 * and addArc and convertible to and from java.awt.Shape. The startNewFigure flag is state these
 * methods share: startFigure and closeFigure set it, and the next appended point becomes a figure
 * start and clears it. Between those calls, appendJoined drops a leading point equal to the
 * figure's last point, so successive segments join into one figure.
 */
package com.aspose.slides.internal.drawing2d;

import com.aspose.slides.internal.drawing.PointF;

import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;

/**
 * A graphics path: figures of points, each with a type byte. The low three bits give the point
 * type (0 start, 1 line, 3 cubic Bezier point), bit 0x80 marks the last point of a closed figure.
 * Fill mode 0 is alternate (even-odd), 1 is winding (non-zero).
 */
public class TextLine
{
	private static final byte START = 0;
	private static final byte LINE = 1;
	private static final byte BEZIER = 3;
	private static final byte CLOSE_SUBPATH = (byte) 0x80;

	private final ArrayList<PointF> points = new ArrayList<PointF>();
	private final ArrayList<Byte> types = new ArrayList<Byte>();
	private boolean startNewFigure = true;
	/**
	 * Set only by fromShape from the shape's winding rule, and read back by toShape. A path built
	 * by hand keeps 0, even-odd.
	 */
	private int fillMode;

	public TextLine()
	{
	}

	/** Builds a path from a java.awt.Shape; returns null for null. */
	public static TextLine fromShape(Object shape)
	{
		if (shape == null)
			return null;
		TextLine result = new TextLine();
		PathIterator it = ((java.awt.Shape) shape).getPathIterator(null);
		result.fillMode = it.getWindingRule() == PathIterator.WIND_NON_ZERO ? 1 : 0;
		float[] c = new float[6];
		// startX and startY keep the move point, because after a close Java continues from the
		// figure's start.
		float startX = 0, startY = 0, x = 0, y = 0;
		for (; !it.isDone(); it.next())
		{
			switch (it.currentSegment(c))
			{
				case PathIterator.SEG_MOVETO:
					result.startFigure();
					startX = c[0];
					startY = c[1];
					x = c[0];
					y = c[1];
					break;
				case PathIterator.SEG_LINETO:
					result.addLine(x, y, c[0], c[1]);
					x = c[0];
					y = c[1];
					break;
				case PathIterator.SEG_QUADTO:
					// Raises the quadratic to a cubic by putting each control point two thirds of
					// the way from an end point toward the quadratic control. For example, from
					// (0,0) with control (3,3) to (6,0), the cubic controls become (2,2) and
					// (4,2).
					result.addBezier(x, y, x + 2f * (c[0] - x) / 3f, y + 2f * (c[1] - y) / 3f,
							c[2] + 2f * (c[0] - c[2]) / 3f, c[3] + 2f * (c[1] - c[3]) / 3f, c[2], c[3]);
					x = c[2];
					y = c[3];
					break;
				case PathIterator.SEG_CUBICTO:
					result.addBezier(x, y, c[0], c[1], c[2], c[3], c[4], c[5]);
					x = c[4];
					y = c[5];
					break;
				case PathIterator.SEG_CLOSE:
					// a figure with no drawn point has nothing to close
					if (!result.startNewFigure)
						result.closeFigure();
					x = startX;
					y = startY;
					break;
			}
		}
		return result;
	}

	/** Builds a java.awt.Shape that draws the outline of the path. */
	public static java.awt.Shape toShape(TextLine path)
	{
		Path2D.Float shape = new Path2D.Float(path.fillMode == 1 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
		for (int i = 0; i < path.points.size(); i++)
		{
			PointF p = path.points.get(i);
			switch (path.types.get(i) & 0x07)
			{
				case START:
					shape.moveTo(p.getX(), p.getY());
					break;
				case LINE:
					shape.lineTo(p.getX(), p.getY());
					break;
				case BEZIER:
					// A Bezier point begins a run of three (control, control, end), so i + 1 and i
					// + 2 must exist and belong to this curve.
					PointF p2 = path.points.get(i + 1);
					PointF p3 = path.points.get(i + 2);
					shape.curveTo(p.getX(), p.getY(), p2.getX(), p2.getY(), p3.getX(), p3.getY());
					// Moves i to the end point, so the close bit below is read from the curve's
					// last point.
					i += 2;
					break;
			}
			if ((path.types.get(i) & CLOSE_SUBPATH) != 0)
				shape.closePath();
		}
		return shape;
	}

	public int getPointCount()
	{
		return points.size();
	}

	public byte[] getPathTypes()
	{
		byte[] result = new byte[types.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = types.get(i);
		return result;
	}

	public PointF[] getPathPoints()
	{
		PointF[] result = new PointF[points.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = points.get(i).toPointF();
		return result;
	}

	/** Starts a new figure without closing the current one. */
	public void startFigure()
	{
		startNewFigure = true;
	}

	/** Closes the current figure and starts a new one. */
	public void closeFigure()
	{
		// An empty path has no point to mark, yet the flag is still set.
		if (!types.isEmpty())
			types.set(types.size() - 1, (byte) (types.get(types.size() - 1) | CLOSE_SUBPATH));
		startNewFigure = true;
	}

	public void addLine(float x1, float y1, float x2, float y2)
	{
		appendJoined(x1, y1, LINE);
		append(x2, y2, LINE);
	}

	public void addBezier(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4)
	{
		appendJoined(x1, y1, LINE);
		append(x2, y2, BEZIER);
		append(x3, y3, BEZIER);
		append(x4, y4, BEZIER);
	}

	/**
	 * Adds an arc of the ellipse inside the given box, as Bezier curves of at most 90 degrees.
	 * Angles are in degrees, clockwise from the x axis; a sweep of 360 or more draws the whole
	 * ellipse.
	 */
	public void addArc(float x, float y, float width, float height, float startAngle, float sweepAngle)
	{
		// Clamped to one full turn in either direction, since more would only retrace the ellipse.
		if (Math.abs(sweepAngle) > 360)
			sweepAngle = sweepAngle > 0 ? 360 : -360;
		float endAngle = startAngle + sweepAngle;
		float step = sweepAngle < 0 ? -90 : 90;
		float current = startAngle;
		boolean first = true;
		// Runs at least once, so a zero sweep still adds one curve whose points all coincide. The
		// 0.0001 tolerance absorbs float rounding in current.
		do
		{
			float part = endAngle - current;
			// Example: start 0 and sweep 200 give parts 0 to 90, 90 to 180, then 180 to 200.
			if (Math.abs(part) > 90)
				part = step;
			appendArc(first, x, y, width, height, current, current + part);
			first = false;
			current += part;
		}
		while (Math.abs(endAngle - current) > 0.0001f);
	}

	private void appendArc(boolean first, float x, float y, float width, float height, float startAngle,
			float endAngle)
	{
		double rx = width / 2.0;
		double ry = height / 2.0;
		double cx = x + rx;
		double cy = y + ry;
		// angles of the rays from the center, turned into the ellipse's parameter angles
		double a = Math.toRadians(startAngle);
		double b = Math.toRadians(endAngle);
		// A ray at angle a meets the ellipse at the point with parameter atan2(rx sin a, ry cos
		// a). For a circle that is a itself.
		double alpha = Math.atan2(rx * Math.sin(a), ry * Math.cos(a));
		double beta = Math.atan2(rx * Math.sin(b), ry * Math.cos(b));
		// a part is at most 90 degrees, so its parameter sweep stays below half a turn
		if (Math.abs(beta - alpha) > Math.PI)
			beta += beta > alpha ? -2 * Math.PI : 2 * Math.PI;
		double delta = beta - alpha;
		// k sets the control arm length for one cubic spanning parameter sweep delta. It is about
		// 0.5523 for a quarter turn, where it equals 4/3 tan(pi/8).
		double k = 4.0 / 3.0 * Math.tan(delta / 4);
		double sa = Math.sin(alpha), ca = Math.cos(alpha);
		double sb = Math.sin(beta), cb = Math.cos(beta);
		if (first)
			appendJoined((float) (cx + rx * ca), (float) (cy + ry * sa), LINE);
		// Controls lie on the end tangents: the direction (-sin, cos) per unit parameter, scaled
		// by k and stretched by rx and ry.
		append((float) (cx + rx * (ca - k * sa)), (float) (cy + ry * (sa + k * ca)), BEZIER);
		append((float) (cx + rx * (cb + k * sb)), (float) (cy + ry * (sb - k * cb)), BEZIER);
		append((float) (cx + rx * cb), (float) (cy + ry * sb), BEZIER);
	}

	/** Appends the first point of a figure part; an open figure that already ends there is not repeated. */
	private void appendJoined(float x, float y, byte type)
	{
		if (!startNewFigure && !points.isEmpty())
		{
			PointF last = points.get(points.size() - 1);
			if (last.getX() == x && last.getY() == y)
				return;
		}
		append(x, y, type);
	}

	private void append(float x, float y, byte type)
	{
		points.add(new PointF(x, y));
		// A pending figure start overrides the given type, so every figure's first point gets type
		// 0.
		types.add(startNewFigure ? START : type);
		startNewFigure = false;
	}
}
