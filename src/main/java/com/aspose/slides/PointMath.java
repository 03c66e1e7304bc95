/*
 * Static geometry helpers over PointF and Bounds: point offsets, polar points, growing and joining
 * bounding boxes, segment–circle tests, and moving a rectangle into a container. nudgePoint and
 * nudgeRect get their shift from computeOverlap. sampleCubicBezier builds a curve between two
 * middle points and samples it through cubicPoint and the private vector helpers.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.reflection.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.MathUtils;

class PointMath
{
	/**
	 * With both offsets zero, the same instance is returned rather than a new point.
	 */
	public static PointF offsetPoint(PointF point, float offsetX, float offsetY)
	{
		if (offsetX == 0 && offsetY == 0)
		{
			return point;
		}

		return new PointF(point.getX() + offsetX, point.getY() + offsetY);
	}

	/**
	 * Writes the shift that moves lb inside la into outX and outY, and returns whether any shift
	 * is needed. With la spanning 0 to 100, lb at -10 to 20 gives 10 and lb at 90 to 110 gives
	 * -10. When lb is wider than la, the right or bottom test overrides the left or top one.
	 */
	public static boolean computeOverlap(Bounds la, Bounds lb, float[] outX, float[] outY)
	{
		float ox0;

		outY[0] = 0;
		outX[0] = 0;

		ox0 = la.getLeft() - lb.getLeft();
		if (ox0 > 0)
		{
			outX[0] = ox0;
		}

		float ox1;
		ox1 = la.getRight() - lb.getRight();
		if (ox1 < 0)
		{
			outX[0] = ox1;
		}

		float oy0;
		oy0 = la.getTop() - lb.getTop();
		if (oy0 > 0)
		{
			outY[0] = oy0;
		}

		float oy1;
		oy1 = la.getBottom() - lb.getBottom();
		if (oy1 < 0)
		{
			outY[0] = oy1;
		}

		return outX[0] != 0 || outY[0] != 0;
	}

	public static PointF polarPoint(double angle, double radius, PointF center)
	{
		// Degrees become radians and are reduced modulo a full turn; angle 90 with radius 10 gives
		// a point 10 units from center along y.
		double radians = angle * 0.017453292519943295;
		double thetaRadians = radians % 6.283185307179586;
		double x = radius * MathUtils.cos(thetaRadians) + center.getX();
		double y = radius * MathUtils.sin(thetaRadians) + center.getY();

		return new PointF((float)x, (float)y);
	}

	/**
	 * Grows the extents held in the one-element arrays to include p, so callers must seed them
	 * before the first call.
	 */
	public static void expandBounds(PointF p, float[] outX0, float[] outY0, float[] outX1, float[] outY1)
	{
		outX0[0] = MathUtils.min(outX0[0], p.getX());
		outX1[0] = MathUtils.max(outX1[0], p.getX());
		outY0[0] = MathUtils.min(outY0[0], p.getY());
		outY1[0] = MathUtils.max(outY1[0], p.getY());
	}

	/**
	 * Returns whether the circle meets the segment at a point between start and end, not merely on
	 * its extended line.
	 */
	public static boolean segmentIntersectsCircle(PointF start, PointF end, PointF center, double radius)
	{
		GeometryHolder segment = new GeometryHolder(end.getX() - start.getX(), end.getY() - start.getY());
		GeometryHolder toOrigin = new GeometryHolder(start.getX() - center.getX(), start.getY() - center.getY());

		// a, b and c are the coefficients of the quadratic in the segment parameter t. A negative
		// discriminant means the line misses the circle, and a root t in [0, 1] lies between start
		// and end.
		double a = segment.dot(segment.copy());
		double b = 2.0 * toOrigin.dot(segment.copy());
		double c = toOrigin.dot(toOrigin.copy()) - radius * radius;

		double discriminant = b * b - 4 * a * c;
		if (discriminant < 0)
		{
			return false;
		}

		double sqrt = MathUtils.sqrt(discriminant);
		double t1 = (-b - sqrt) / (2 * a);
		double t2 = (-b + sqrt) / (2 * a);

		if (t1 >= 0 && t1 <= 1)
		{
			return true;
		}

		if (t2 >= 0 && t2 <= 1)
		{
			return true;
		}

		return false;
	}

	public static Bounds unionRects(Bounds[] values)
	{
		// An empty array yields Bounds.EMPTY, and a single element is returned as is, without a
		// copy.
		if (values.length == 0L)
		{
			return Bounds.EMPTY;
		}
		else if (values.length == 1L)
		{
			return values[0];
		}
		else
		{
			Bounds first = values[0].copy();
			float x0 = first.getLeft();
			float x1 = first.getRight();
			float y0 = first.getTop();
			float y1 = first.getBottom();

			for (int index = 1; index < values.length; ++index)
			{
				Bounds rect = values[index].copy();
				x0 = MathUtils.min(rect.getLeft(), x0);
				x1 = MathUtils.max(rect.getRight(), x1);
				y0 = MathUtils.min(rect.getTop(), y0);
				y1 = MathUtils.max(rect.getBottom(), y1);
			}

			// The union runs from the smallest left and top to the largest right and bottom:
			// (0,0,10,10) with (5,-5,10,10) gives (0,-5,15,15).
			return new Bounds(x0, y0, x1 - x0, y1 - y0);
		}
	}

	public static PointF nudgePoint(PointF location, float x, float y, Bounds container, boolean strict)
	{
		// x and y are the width and height of a rectangle placed at location.
		return nudgeRect(new Bounds(location.getX(), location.getY(), x, y), container.copy(), strict);
	}

	public static PointF nudgeRect(Bounds r, Bounds container, boolean strict)
	{
		PointF collisionVector = new PointF(r.getX(), r.getY());
		boolean keepPosition = false;
		float dx = 0;
		float dy = 0;
		float[] ox = {0};
		float[] oy = {0};

		// The container is passed first, so the shift moves r into the container.
		keepPosition = !computeOverlap(container.copy(), r.copy(), ox, oy);

		if (!keepPosition)
		{
			dx = ox[0];
			dy = oy[0];

			// in strict mode a shift along one axis is skipped when the rectangles lie apart on that axis
			if (strict && ox[0] != 0 && oy[0] == 0)
			{
				if (container.getLeft() > r.getRight() ||
					container.getRight() < r.getLeft())
				{
					keepPosition = true;
				}
			}

			if (strict && oy[0] != 0 && ox[0] == 0)
			{
				if (container.getTop() > r.getBottom() ||
					container.getBottom() < r.getTop())
				{
					keepPosition = true;
				}
			}
		}

		if (keepPosition)
		{
			// The original position is returned when r already fits or strict mode skipped the
			// shift.
			return collisionVector;
		}

		return offsetPoint(collisionVector.copy(), dx, dy);
	}

	/**
	 * Builds a cubic from p2 to p3 whose handles follow the neighbouring points: handle1 lies
	 * along p3 minus p1 from p2, and handle2 along p2 minus p4 from p3. Returns 11 points at t =
	 * 0, 0.1, ..., 1.
	 */
	public static PointF[] sampleCubicBezier(PointF p1, PointF p2, PointF p3, PointF p4)
	{
		double auxLine1 = distance(p2.copy(), p3.copy());
		double auxLine2 = distance(p1.copy(), p3.copy());
		double auxLine3 = distance(p2.copy(), p4.copy());

		PointF start = p2.copy();
		PointF handle1 = new PointF();
		PointF handle2 = new PointF();
		PointF end = new PointF();

		// Short neighbour spans use a scale of 1/3, or 1/6 when the neighbour equals its end
		// point. For points at x = 0, 1, 2, 3 on one line, aux1 = 1 and aux2 = aux3 = 2, so 2/6 <
		// 1/2. That gives handle1 = (1.667, 0) and handle2 = (1.333, 0).
		if (auxLine2 / 6 < auxLine1 / 2 && auxLine3 / 6 < auxLine1 / 2)
		{
			float scale1 = PointF.areEqual(p1, p2) ? 1 / 6F : 1 / 3F;
			addPoints(p2.copy(), scalePoint(subtractPoints(p3.copy(), p1.copy()).copy(), scale1).copy()).copyTo(handle1);

			float scale2 = PointF.areEqual(p3, p4) ? 1 / 6F : 1 / 3F;
			addPoints(p3.copy(), scalePoint(subtractPoints(p2.copy(), p4.copy()).copy(), scale2).copy()).copyTo(handle2);
		}
		else if (auxLine2 / 6 >= auxLine1 / 2 && auxLine3 / 6 >= auxLine1 / 2)
		{
			// A long neighbour span caps the handle length at half the p2 to p3 distance, using a
			// scale of (aux1/2)/aux2.
			double num = auxLine1 / 2;
			num /= auxLine2;

			float scale1 = auxLine2 == 0 ? 0 : (float)(num);
			addPoints(p2.copy(), scalePoint(subtractPoints(p3.copy(), p1.copy()).copy(), scale1).copy()).copyTo(handle1);

			num = auxLine1 / 2;
			num /= auxLine3;

			float scale2 = auxLine3 == 0 ? 0 : (float)(num);
			addPoints(p3.copy(), scalePoint(subtractPoints(p2.copy(), p4.copy()).copy(), scale2).copy()).copyTo(handle2);
		}
		else if (auxLine2 / 6 >= auxLine1 / 2)
		{
			double num = auxLine1 / 2;
			num /= auxLine2;

			float scale1 = auxLine2 == 0 ? 0 : (float)(num);
			addPoints(p2.copy(), scalePoint(subtractPoints(p3.copy(), p1.copy()).copy(), scale1).copy()).copyTo(handle1);

			num = auxLine1 / 2;
			num /= auxLine3;
			// Multiplying by aux3/aux2 reduces scale2 to scale1, so both handles share the capped
			// scale.
			num *= auxLine3 / auxLine2;

			float scale2 = auxLine3 != 0 && auxLine2 != 0 ? (float)(num) : 0;
			addPoints(p3.copy(), scalePoint(subtractPoints(p2.copy(), p4.copy()).copy(), scale2).copy()).copyTo(handle2);
		}
		else
		{
			double num = auxLine1 / 2;
			num /= auxLine2;
			// Here scale1 reduces to (aux1/2)/aux3, the same value as scale2.
			num *= auxLine2 / auxLine3;

			float scale1 = auxLine2 != 0 && auxLine3 != 0 ? (float)(num) : 0;
			addPoints(p2.copy(), scalePoint(subtractPoints(p3.copy(), p1.copy()).copy(), scale1).copy()).copyTo(handle1);

			num = auxLine1 / 2;
			num /= auxLine3;

			float scale2 = auxLine3 == 0 ? 0 : (float)(num);
			addPoints(p3.copy(), scalePoint(subtractPoints(p2.copy(), p4.copy()).copy(), scale2).copy()).copyTo(handle2);
		}

		p3.copyTo(end);

		// the array is created with initialized point instances to copy the samples into
		PointF[] results = (PointF[])ArrayHelper.unboxArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 11));
		for (int index = 0; index <= 10; ++index)
		{
			cubicPoint(start.copy(), handle1.copy(), handle2.copy(), end.copy(), index / 10F).copyTo(results[index]);
		}

		return results;
	}

	/**
	 * Evaluates the cubic Bernstein form at t, so t = 0 gives p1 and t = 1 gives p4.
	 */
	private static PointF cubicPoint(PointF p1, PointF p2, PointF p3, PointF p4, float t)
	{
		float u = 1 - t;
		float tt = t;

		float uuu = (float)MathUtils.pow(u, 3.0);
		float ttt = (float)MathUtils.pow(tt, 3.0);

		return new PointF(
			uuu * p1.getX() +
			3 * tt * u * u * p2.getX() +
			3 * tt * tt * u * p3.getX() +
			ttt * p4.getX(),
			uuu * p1.getY() +
			3 * tt * u * u * p2.getY() +
			3 * tt * tt * u * p3.getY() +
			ttt * p4.getY()
			);
	}

	private static PointF addPoints(PointF p1, PointF p2)
	{
		return new PointF(p1.getX() + p2.getX(), p1.getY() + p2.getY());
	}

	private static PointF subtractPoints(PointF p1, PointF p2)
	{
		return new PointF(p1.getX() - p2.getX(), p1.getY() - p2.getY());
	}

	private static PointF scalePoint(PointF p, float n)
	{
		return new PointF(p.getX() * n, p.getY() * n);
	}

	private static double distance(PointF p1, PointF p2)
	{
		double x = MathUtils.pow(p1.getX() - p2.getX(), 2);
		double y = MathUtils.pow(p1.getY() - p2.getY(), 2);

		return MathUtils.sqrt(x + y);
	}
}
