/*
 * Cuts a path into per-figure lists of command strings, and separately reads four numbers from a
 * text rectangle. splitPath and splitPathScaled pick a rounding scale from the path bounds and
 * create a fresh splitter. splitPathCore then walks the point types to find each figure. Open
 * figures with start or end offsets are shortened by distance before buildPath turns the points
 * into strings. Each result goes to the closed or the open list. The scale and lastCommand fields
 * live on that per-call instance, so separate calls never share them.
 */
package com.aspose.slides.internal.colorparser;

import com.aspose.slides.internal.collections.ObjectList;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing2d.GraphicsPath;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.reflection.TypeHelper;
import com.aspose.slides.ms.System.ArrayExtensions;
import com.aspose.slides.ms.System.DoubleExtensions;
import com.aspose.slides.ms.System.MathExtensions;
import com.aspose.slides.ms.System.SingleExtensions;
import com.aspose.slides.ms.System.StringExtensions;

public class PathSplitter
{
	/**
	 * One CultureInfo instance, shared by every splitter, passed to each number-to-string
	 * conversion below.
	 */
	private static final CultureInfo sharedHelper = CultureInfo.getInstance();
	/**
	 * Rounding factor used by roundToScale. splitPathScaled sets it before splitPathCore runs, and
	 * buildPath relies on it.
	 */
	private int scale;
	/**
	 * Command letter most recently emitted by buildPath. It lets the next group tell whether it
	 * repeats the same command; buildPath resets it at the start of each figure.
	 */
	private char lastCommand;

	/**
	 * Reads up to four numbers in order (x0, y0, x1, y1), separated by optional whitespace and at
	 * most one comma each, e.g. "10, 20 30,40" gives 10, 20, 30, 40. A field that is missing or
	 * starts with any other character stays 0. The scan cannot move past such a character, so
	 * every later field also stays 0.
	 */
	public static RectangleF parseRectangle(String path)
	{
		float x0 = 0;
		float y0 = 0;
		float x1 = 0;
		float y1 = 0;

		int i = 0, last;

		// Any character at or below the space code, control characters included, counts as
		// whitespace.
		while (i < path.length() && path.charAt(i) <= ' ')
		{
			i++;
		}

		last = i;
		// An optional sign may be followed by whitespace; the substring handed to the parser then
		// starts at the sign, not at the first digit.
		if (i < path.length() && ((path.charAt(i) == '-') || (path.charAt(i) == '+')))
		{
			i++;
			while (i < path.length() && path.charAt(i) <= ' ')
			{
				i++;
			}
		}

		// Only digits and '.' are taken, so exponents and other characters end the number.
		while (i < path.length() && ((path.charAt(i) >= '0' && path.charAt(i) <= '9') || path.charAt(i) == '.'))
		{
			i++;
		}

		// last equals i only when no sign or digit was consumed, which leaves the default 0.
		if (last != i)
		{
			x0 = SingleExtensions.parse(StringExtensions.substring(path, last, i - last));
		}

		while (i < path.length() && path.charAt(i) <= ' ')
		{
			i++;
		}

		// A single comma is optional; the same skip, comma, skip pattern repeats before each of
		// the remaining fields.
		if (i < path.length() && path.charAt(i) == ',')
		{
			i++;
		}

		while (i < path.length() && path.charAt(i) <= ' ')
		{
			i++;
		}

		last = i;
		if (i < path.length() && ((path.charAt(i) == '-') || (path.charAt(i) == '+')))
		{
			i++;
			while (i < path.length() && path.charAt(i) <= ' ')
			{
				i++;
			}
		}

		while (i < path.length() && ((path.charAt(i) >= '0' && path.charAt(i) <= '9') || path.charAt(i) == '.'))
		{
			i++;
		}

		if (last != i)
		{
			y0 = SingleExtensions.parse(StringExtensions.substring(path, last, i - last));
		}

		while (i < path.length() && path.charAt(i) <= ' ')
		{
			i++;
		}

		if (i < path.length() && path.charAt(i) == ',')
		{
			i++;
		}

		while (i < path.length() && path.charAt(i) <= ' ')
		{
			i++;
		}

		last = i;
		if (i < path.length() && ((path.charAt(i) == '-') || (path.charAt(i) == '+')))
		{
			i++;
			while (i < path.length() && path.charAt(i) <= ' ')
			{
				i++;
			}
		}

		while (i < path.length() && ((path.charAt(i) >= '0' && path.charAt(i) <= '9') || path.charAt(i) == '.'))
		{
			i++;
		}

		if (last != i)
		{
			x1 = SingleExtensions.parse(StringExtensions.substring(path, last, i - last));
		}

		while (i < path.length() && path.charAt(i) <= ' ')
		{
			i++;
		}

		if (i < path.length() && path.charAt(i) == ',')
		{
			i++;
		}

		while (i < path.length() && path.charAt(i) <= ' ')
		{
			i++;
		}

		last = i;
		if (i < path.length() && ((path.charAt(i) == '-') || (path.charAt(i) == '+')))
		{
			i++;
			while (i < path.length() && path.charAt(i) <= ' ')
			{
				i++;
			}
		}

		while (i < path.length() && ((path.charAt(i) >= '0' && path.charAt(i) <= '9') || path.charAt(i) == '.'))
		{
			i++;
		}

		if (last != i)
		{
			y1 = SingleExtensions.parse(StringExtensions.substring(path, last, i - last));
		}

		// The four values are passed to the constructor in the order they were read.
		return new RectangleF(x0, y0, x1, y1);
	}

	/**
	 * Splits without any trimming: zero offsets make splitPathCore emit every figure as is, and
	 * exactly=false derives the scale from the bounds.
	 */
	public static void splitPath(GraphicsPath path, ObjectList resClosed, ObjectList resOpened)
	{
		splitPathScaled(path, resClosed, resOpened, 0, 0, 0, false);
	}

	/**
	 * startOffset and endOffset are the distances trimmed from the two ends of each open figure.
	 * perpOffset sets the length of the short stub added at each cut. exactly fixes the rounding
	 * to hundredths.
	 */
	public static void splitPathScaled(GraphicsPath path, ObjectList resClosed, ObjectList resOpened,
										float startOffset, float endOffset, float perpOffset, boolean exactly)
	{
		PathSplitter splitter = new PathSplitter();

		RectangleF bounds = path.getPathData().getBounds();
		float boundsSize = MathExtensions.max(MathExtensions.abs(bounds.getWidth()), MathExtensions.abs(bounds.getHeight()));

		if (exactly)
			splitter.scale = 100;
		else
		{
			// Подбираем масштаб округления по размеру границ
			int scale = 1;
			// Picks the smallest power of ten for which 1000/scale is at most the larger bound
			// side. Bounds of 5 run 1, 10, 100, then stop at 1000; bounds of 2000 keep scale 1.
			while (1000.0 / scale > boundsSize)
				scale *= 10;

			splitter.scale = scale;
		}

		splitter.splitPathCore(path, resClosed, resOpened, startOffset, endOffset, perpOffset);
	}

	private void splitPathCore(GraphicsPath path, ObjectList resClosed, ObjectList resOpened,
										float startOffset, float endOffset, float perpOffset)
	{
		// An empty path adds nothing to either list.
		if (path.getPointCount() == 0)
			return;

		byte[] ptTypes = path.getPathTypes();
		PointF[] ptPositions = path.getPathPoints();
		int start, cur = 0, pc = path.getPointCount();

		// Offsets whose absolute values sum below 0.01 are treated as no trimming at all.
		boolean ignoreOffsets = MathExtensions.abs(startOffset) + MathExtensions.abs(endOffset) < 0.01;

		float startLengthSq = 0, endLengthSq = 0;
		// Stub length: half of perpOffset below 16, a quarter from 16 up, e.g. 10 gives 5 and 20
		// also gives 5.
		float offsetThreshold = perpOffset < 16 ? perpOffset / 2 : perpOffset / 4;
		// Radii are kept squared so they compare directly with squaredDistance. Example:
		// startOffset 10 with threshold 5 gives 15*15 = 225; a non-positive offset leaves 0.
		if (startOffset > 0)
			startLengthSq = (startOffset + offsetThreshold) * (startOffset + offsetThreshold);
		if (endOffset > 0)
			endLengthSq = (endOffset + offsetThreshold) * (endOffset + offsetThreshold);

		// Each pass takes one figure from start up to, but not including, cur.
		while (cur < ptTypes.length)
		{
			boolean close = false;
			start = cur;
			while ((cur < pc) && (close == false))
			{
				// A type-0 point after the figure's first point begins the next figure, so the
				// scan stops there without consuming it.
				if (((ptTypes[cur] & 0xFF & (byte) 0x1F) == 0) && (cur > start))
				{
					if ((ptTypes[cur] & 0xFF) == 0)
						close = true;
					break;
				}

				// Low five bits pick the group: type 3 consumes three points, type 2 two points,
				// anything else one.
				switch (ptTypes[cur] & 0xFF & (byte) 0x1F)
				{
					case (byte) 0x03:
						cur += 3;
						break;
					case (byte) 0x02:
						cur += 2;
						break;
					default:
						cur++;
						break;
				}
				// The 0x80 bit on the group's last point closes the figure.
				if (((ptTypes[cur - 1] & 0xFF) & (byte) 0x80) != 0)
				{
					close = true;
					break;
				}
			}

			// A group that overruns the point count would otherwise push cur past the arrays.
			if (cur > pc)
				cur = pc;

			ObjectList part;
			// Closed figures, untrimmed calls and one-point figures are emitted with their
			// original points.
			if (close || ignoreOffsets || (cur - start == 1))
			{
				part = buildPath(ptTypes, ptPositions, start, cur);
			}
			else
			{

				// Находим сегмент и параметр t, который цепляется к началу
				// и также для конца
				int startSegm = start + 1, endSegm = cur - 1, segm;
				// A value of -1 means no cut parameter was found for that end; later steps test >=
				// 0.
				double paramFirst = -1, paramLast = -1;
				// Начальные точки сегментов
				double zerox = ptPositions[start].getX(), zeroy = ptPositions[start].getY();
				// Конечные точки сегментов
				double lastx = ptPositions[endSegm].getX(), lasty = ptPositions[endSegm].getY();
				// With no start offset, the forward search is skipped and startSegm stays at
				// start+1.
				boolean first = startOffset < 0.0001;
				// Для начальных точек
				for (segm = startSegm; (segm < cur) && !first;)
				{
					// Walks forward group by group until a group reaches beyond the start radius
					// and a parameter t in [0,1] is found where the curve crosses that circle
					// around the figure's first point.
					switch (ptTypes[segm] & 0xFF & (byte) 0x1F)
					{
						case (byte) 0x03:
						{
							// Only groups with at least one point outside the radius are solved;
							// closer groups are skipped whole.
							if ((squaredDistance(ptPositions[start].copy(), ptPositions[segm].copy()) > startLengthSq)
									|| (squaredDistance(ptPositions[start].copy(), ptPositions[segm + 1].copy()) > startLengthSq)
									|| (squaredDistance(ptPositions[start].copy(), ptPositions[segm + 2].copy()) > startLengthSq))
							{
								double cx1 = ptPositions[segm - 1].getX() - zerox;
								double cy1 = ptPositions[segm - 1].getY() - zeroy;
								double cx2 = ptPositions[segm].getX() - zerox;
								double cy2 = ptPositions[segm].getY() - zeroy;
								double cx3 = ptPositions[segm + 1].getX() - zerox;
								double cy3 = ptPositions[segm + 1].getY() - zeroy;
								double cx4 = ptPositions[segm + 2].getX() - zerox;
								double cy4 = ptPositions[segm + 2].getY() - zeroy;

								// Power-basis coefficients of the cubic, relative to the start
								// point: x(t) = cx1 + C6 t + B7 t^2 + A8 t^3, and likewise for y
								// with F3, E4, D5.
								double A8 = cx4 - 3 * cx3 + 3 * cx2 - cx1;
								double B7 = 3 * (cx3 - 2 * cx2 + cx1);
								double C6 = 3 * (cx2 - cx1);
								double D5 = cy4 - 3 * cy3 + 3 * cy2 - cy1;
								double E4 = 3 * (cy3 - 2 * cy2 + cy1);
								double F3 = 3 * (cy2 - cy1);

								// Polynomial coefficients with the constant term first, i.e. K[k]
								// multiplies t^k. The constant subtracts the squared radius, so a
								// root marks a crossing of the circle.
								double[] К = {cx1 * cx1 + cy1 * cy1 - startLengthSq,
										2 * (cx1 * C6 + cy1 * F3),
										C6 * C6 + 2 * (cx1 * B7 + cy1 * E4) + F3 * F3,
										2 * (A8 * cx1 + C6 * B7 + D5 * cy1 + F3 * E4),
										B7 * B7 + 2 * (A8 * C6 + D5 * F3) + E4 * E4,
										2 * (A8 * B7 + D5 * E4), A8 * A8 + D5 * D5,
								};

								// Only roots in [0,1] are asked for, and the first returned one is
								// used as the cut parameter.
								double[] res = PolynomialSolver.findRoots(К, 0.0, 1.0);
								if (res.length > 0)
								{
									paramFirst = res[0];
									first = true;
									break;
								}
								else
								{
									// No crossing inside this group: move to the next group
									// without leaving the loop.
									segm += 3;
									continue;
								}
							}
							segm += 3;
						}
						break;
						case (byte) 0x02:
						{
							if ((squaredDistance(ptPositions[start].copy(), ptPositions[segm].copy()) > startLengthSq)
									|| (squaredDistance(ptPositions[start].copy(), ptPositions[segm + 1].copy()) > startLengthSq))
							{
								double cx1 = ptPositions[segm - 1].getX() - zerox;
								double cy1 = ptPositions[segm - 1].getY() - zeroy;
								double cx2 = ptPositions[segm].getX() - zerox;
								double cy2 = ptPositions[segm].getY() - zeroy;
								double cx3 = ptPositions[segm + 1].getX() - zerox;
								double cy3 = ptPositions[segm + 1].getY() - zeroy;

								double A5 = cx1 - 2 * cx2 + cx3;
								double B4 = 2 * (cx2 - cx1);
								double C3 = cy1 - 2 * cy2 + cy3;
								double D2 = 2 * (cy2 - cy1);

								double[] К = {cx1 * cx1 + cy1 * cy1 - startLengthSq,
										2 * (cx1 * B4 + cy1 * D2),
										B4 * B4 + 2 * (cx1 * A5 + cy1 * D2) + D2 * D2,
										2 * (A5 * B4 + C3 * D2),
										A5 * A5 + C3 * C3
								};

								double[] res = PolynomialSolver.findRoots(К, 0.0, 1.0);
								if (res.length > 0)
								{
									paramFirst = res[0];
									first = true;
									break;
								}
								else
								{
									segm += 2;
									continue;
								}
							}
							segm += 2;
						}
						break;
						default:
						{
							if (squaredDistance(ptPositions[start].copy(), ptPositions[segm].copy()) > startLengthSq)
							{
								double cx1 = ptPositions[segm - 1].getX() - zerox;
								double cy1 = ptPositions[segm - 1].getY() - zeroy;
								double cx2 = ptPositions[segm].getX() - zerox;
								double cy2 = ptPositions[segm].getY() - zeroy;

								// Straight segment: solves A t^2 + B t + C = 0, taking the smaller
								// root unless it falls outside [0,1], in which case the larger one
								// is used. Here segm is not advanced, so it keeps pointing at this
								// segment.
								double A, B, C;
								A = (cx2 - cx1) * (cx2 - cx1) + (cy2 - cy1) * (cy2 - cy1);
								B = 2 * ((cx2 - cx1) + (cy2 - cy1));
								C = cx1 * cx1 + cy1 * cy1 - startLengthSq;

								double discrim = MathExtensions.sqrt(B * B - 4 * A * C);
								paramFirst = (-B - discrim) / (2 * A);
								if (!((paramFirst >= 0) && (paramFirst <= 1)))
									paramFirst = (-B + discrim) / (2 * A);
								first = true;
							}
							else
								segm++;
						}
						break;
					}
				}
				// Запоминаем сегмент, найденный для начала
				startSegm = segm;

				// Для конечных точек
				boolean last = endOffset < 0.0001;
				// Backward walk from the figure's last point. The type read is that of each
				// group's last point, and segm-1 ... segm-3 reach back to the previous group's
				// end. Coefficients are built with the segment reversed, so paramLast is measured
				// from the end of the segment.
				for (segm = endSegm; (start < segm) && !last;)
				{
					switch (ptTypes[segm] & 0xFF & (byte) 0x1F)
					{
						case (byte) 0x03:
						{
							if ((squaredDistance(ptPositions[cur - 1].copy(), ptPositions[segm - 1].copy()) > endLengthSq)
									|| (squaredDistance(ptPositions[cur - 1].copy(), ptPositions[segm - 2].copy()) > endLengthSq)
									|| (squaredDistance(ptPositions[cur - 1].copy(), ptPositions[segm - 3].copy()) > endLengthSq))
							{
								// Coordinates are taken relative to the figure's last point,
								// mirroring the start search.
								double cx1 = ptPositions[segm].getX() - lastx;
								double cy1 = ptPositions[segm].getY() - lasty;
								double cx2 = ptPositions[segm - 1].getX() - lastx;
								double cy2 = ptPositions[segm - 1].getY() - lasty;
								double cx3 = ptPositions[segm - 2].getX() - lastx;
								double cy3 = ptPositions[segm - 2].getY() - lasty;
								double cx4 = ptPositions[segm - 3].getX() - lastx;
								double cy4 = ptPositions[segm - 3].getY() - lasty;

								double A8 = cx4 - 3 * cx3 + 3 * cx2 - cx1;
								double B7 = 3 * (cx3 - 2 * cx2 + cx1);
								double C6 = 3 * (cx2 - cx1);
								double D5 = cy4 - 3 * cy3 + 3 * cy2 - cy1;
								double E4 = 3 * (cy3 - 2 * cy2 + cy1);
								double F3 = 3 * (cy2 - cy1);

								double[] К = {cx1 * cx1 + cy1 * cy1 - endLengthSq,
										2 * (cx1 * C6 + cy1 * F3),
										C6 * C6 + 2 * (cx1 * B7 + cy1 * E4) + F3 * F3,
										2 * (A8 * cx1 + C6 * B7 + D5 * cy1 + F3 * E4),
										B7 * B7 + 2 * (A8 * C6 + D5 * F3) + E4 * E4,
										2 * (A8 * B7 + D5 * E4), A8 * A8 + D5 * D5,
								};

								double[] res = PolynomialSolver.findRoots(К, 0.0, 1.0);
								if (res.length > 0)
								{
									paramLast = res[0];
									last = true;
									break;
								}
								else
								{
									segm -= 3;
									continue;
								}
							}
							segm -= 3;
						}
						break;
						case (byte) 0x02:
						{
							if ((squaredDistance(ptPositions[cur - 1].copy(), ptPositions[segm - 1].copy()) > endLengthSq)
									|| (squaredDistance(ptPositions[cur - 1].copy(), ptPositions[segm - 2].copy()) > endLengthSq))
							{
								double cx1 = ptPositions[segm].getX() - lastx;
								double cy1 = ptPositions[segm].getY() - lasty;
								double cx2 = ptPositions[segm - 1].getX() - lastx;
								double cy2 = ptPositions[segm - 1].getY() - lasty;
								double cx3 = ptPositions[segm - 2].getX() - lastx;
								double cy3 = ptPositions[segm - 2].getY() - lasty;

								double A5 = cx1 - 2 * cx2 + cx3;
								double B4 = 2 * (cx2 - cx1);
								double C3 = cy1 - 2 * cy2 + cy3;
								double D2 = 2 * (cy2 - cy1);

								double[] К = {cx1 * cx1 + cy1 * cy1 - endLengthSq,
										2 * (cx1 * B4 + cy1 * D2),
										B4 * B4 + 2 * (cx1 * A5 + cy1 * D2) + D2 * D2,
										2 * (A5 * B4 + C3 * D2),
										A5 * A5 + C3 * C3
								};

								double[] res = PolynomialSolver.findRoots(К, 0.0, 1.0);
								if (res.length > 0)
								{
									paramLast = res[0];
									last = true;
									break;
								}
								else
								{
									segm -= 2;
									continue;
								}
							}
							segm -= 2;
						}
						break;
						default:
						{
							if (squaredDistance(ptPositions[cur - 1].copy(), ptPositions[segm - 1].copy()) > endLengthSq)
							{
								double cx1 = ptPositions[segm].getX() - lastx;
								double cy1 = ptPositions[segm].getY() - lasty;
								double cx2 = ptPositions[segm - 1].getX() - lastx;
								double cy2 = ptPositions[segm - 1].getY() - lasty;

								double A, B, C;
								A = (cx2 - cx1) * (cx2 - cx1) + (cy2 - cy1) * (cy2 - cy1);
								B = 2 * ((cx2 - cx1) + (cy2 - cy1));
								C = cx1 * cx1 + cy1 * cy1 - endLengthSq;

								double d = MathExtensions.sqrt(B * B - 4 * A * C);
								paramLast = (-B - d) / (2 * A);
								if (!((paramLast >= 0) && (paramLast <= 1)))
									paramLast = (-B + d) / (2 * A);
								last = true;
							}
							else
								segm--;

						}
						break;
					}
				}

				if (segm >= startSegm) // Найден непрозрачный сегмент
				{
					// Copied range is startSegm-1..segm, plus one slot per positive offset for the
					// stub. Example: four line points with startSegm 1 and segm 3 give 3-1+2 = 4,
					// plus 2 = 6 slots.
					int newSize = segm - startSegm + 2;
					if (startOffset > 0)
						newSize++;
					if (endOffset > 0)
						newSize++;
					PointF[] positions = (PointF[]) ArrayExtensions.toJavaArray(ArrayExtensions.createInstance(TypeHelper.typeOf(PointF.class), newSize));
					byte[] types = new byte[newSize];

					// When a start cut exists, slot 0 is kept free for the stub point and the copy
					// begins at slot 1.
					for (int i = (paramFirst >= 0) ? 1 : 0, j = startSegm - 1; j <= segm; i++, j++)
					{
						types[i] = ptTypes[j];
						ptPositions[j].copyTo(positions[i]);
					}

					// The first slot always starts a figure, whatever type the copied point had.
					types[0] = (byte) 0x00;
					if (paramFirst >= 0)
					{
						// de Casteljau split keeping the part from paramFirst to 1. The new start
						// is the curve point, and the inner control points are the matching
						// interpolations of the old ones; the end point stays.
						switch (types[2] & 0xFF & 3)
						{
							case (byte) 0x03:
							{
								double u = 1 - paramFirst;
								double tt = paramFirst * paramFirst;
								double ttt = tt * paramFirst;
								double tu = paramFirst * u;
								double uu = u * u;
								double ttu = tt * u;
								double tuu = paramFirst * uu;
								double uuu = uu * u;

								PointF pt1 = new PointF((float) (uuu * positions[1].getX() + 3 * tuu * positions[2].getX() + 3 * ttu * positions[3].getX() + ttt * positions[4].getX()),
										(float) (uuu * positions[1].getY() + 3 * tuu * positions[2].getY() + 3 * ttu * positions[3].getY() + ttt * positions[4].getY()));
								PointF pt2 = new PointF((float) (uu * positions[2].getX() + 2 * tu * positions[3].getX() + tt * positions[4].getX()),
										(float) (uu * positions[2].getY() + 2 * tu * positions[3].getY() + tt * positions[4].getY()));
								PointF pt3 = new PointF((float) (u * positions[3].getX() + paramFirst * positions[4].getX()),
										(float) (u * positions[3].getY() + paramFirst * positions[4].getY()));
								pt1.copyTo(positions[1]);
								pt2.copyTo(positions[2]);
								pt3.copyTo(positions[3]);
							}
							break;
							case (byte) 0x02:
							{
								double u = 1 - paramFirst;
								double w1 = u * paramFirst;
								PointF pt1 = new PointF((float) (u * u * positions[1].getX() + 2 * w1 * positions[2].getX() + paramFirst * paramFirst * positions[3].getX()),
										(float) (u * u * positions[1].getY() + 2 * w1 * positions[2].getY() + paramFirst * paramFirst * positions[3].getY()));
								PointF pt2 = new PointF((float) (u * positions[2].getX() + paramFirst * positions[3].getX()),
										(float) (u * positions[2].getY() + paramFirst * positions[3].getY()));
								pt1.copyTo(positions[1]);
								pt2.copyTo(positions[2]);
							}
							break;
							default:
							{
								positions[1] = new PointF((float) ((1 - paramFirst) * positions[1].getX() + paramFirst * positions[2].getX()),
										(float) ((1 - paramFirst) * positions[1].getY() + paramFirst * positions[2].getY()));
							}
							break;
						}

						// Stub from the cut point, offsetThreshold long, pointing back toward the
						// figure's original first point, then joined to the cut by a line.
						double dx = ptPositions[start].getX() - positions[1].getX();
						double dy = ptPositions[start].getY() - positions[1].getY();
						double len = MathExtensions.sqrt(dx * dx + dy * dy);
						positions[0] = new PointF((float) (positions[1].getX() + dx / len * offsetThreshold), (float) (positions[1].getY() + dy / len * offsetThreshold));

						types[1] = (byte) 0x01;

					}
					if (paramLast >= 0)
					{
						// When both cuts fall in the same segment, that segment was already
						// shortened from its start. The reversed parameter is rescaled to the
						// shorter piece and nudged by 0.001, e.g. paramFirst 0.5 and paramLast 0.2
						// give 0.401.
						if (segm - startSegm < (ptTypes[segm] & 0xFF & 3))
							if (paramFirst >= 0)
								paramLast = paramLast / (1 - paramFirst) + 0.001;
						// Second-to-last slot holds the copied end point; the last slot is
						// reserved for the end stub.
						int endIdx = types.length - 2;
						switch (types[endIdx] & 0xFF & 0x1F)
						{
							// Same split, done with the segment read backwards from the end point:
							// the kept piece runs from the cut back toward the previous group's
							// end.
							case (byte) 0x03:
							{
								double u = 1 - paramLast;
								double tt = paramLast * paramLast;
								double ttt = tt * paramLast;
								double tu = paramLast * u;
								double uu = u * u;
								double ttu = tt * u;
								double tuu = paramLast * uu;
								double uuu = uu * u;

								PointF pt1 = new PointF((float) (uuu * positions[endIdx].getX() + 3 * tuu * positions[endIdx - 1].getX() + 3 * ttu * positions[endIdx - 2].getX() + ttt * positions[endIdx - 3].getX()),
										(float) (uuu * positions[endIdx].getY() + 3 * tuu * positions[endIdx - 1].getY() + 3 * ttu * positions[endIdx - 2].getY() + ttt * positions[endIdx - 3].getY()));
								PointF pt2 = new PointF((float) (uu * positions[endIdx - 1].getX() + 2 * tu * positions[endIdx - 2].getX() + tt * positions[endIdx - 3].getX()),
										(float) (uu * positions[endIdx - 1].getY() + 2 * tu * positions[endIdx - 2].getY() + tt * positions[endIdx - 3].getY()));
								PointF pt3 = new PointF((float) (u * positions[endIdx - 2].getX() + paramLast * positions[endIdx - 3].getX()),
										(float) (u * positions[endIdx - 2].getY() + paramLast * positions[endIdx - 3].getY()));
								pt1.copyTo(positions[endIdx]);
								pt2.copyTo(positions[endIdx - 1]);
								pt3.copyTo(positions[endIdx - 2]);
							}
							break;
							case (byte) 0x02:
							{
								double u = 1 - paramLast;
								double w1 = u * paramLast;
								PointF pt1 = new PointF((float) (u * u * positions[endIdx].getX() + 2 * w1 * positions[endIdx - 1].getX() + paramLast * paramLast * positions[endIdx - 2].getX()),
										(float) (u * u * positions[endIdx].getY() + 2 * w1 * positions[endIdx - 1].getY() + paramLast * paramLast * positions[endIdx - 2].getY()));
								PointF pt2 = new PointF((float) (u * positions[endIdx - 1].getX() + paramLast * positions[endIdx - 2].getX()),
										(float) (u * positions[endIdx - 1].getY() + paramLast * positions[endIdx - 2].getY()));
								pt1.copyTo(positions[endIdx]);
								pt2.copyTo(positions[endIdx - 1]);
							}
							break;
							default:
							{
								positions[endIdx] = new PointF((float) ((1 - paramLast) * positions[endIdx].getX() + paramLast * positions[endIdx - 1].getX()),
										(float) ((1 - paramLast) * positions[endIdx].getY() + paramLast * positions[endIdx - 1].getY()));
							}
							break;
						}

						// End stub, offsetThreshold long, pointing from the cut toward the
						// figure's original last point.
						double dx = ptPositions[endSegm].getX() - positions[endIdx].getX();
						double dy = ptPositions[endSegm].getY() - positions[endIdx].getY();
						double len = MathExtensions.sqrt(dx * dx + dy * dy);
						positions[endIdx + 1] = new PointF((float) (positions[endIdx].getX() + dx / len * offsetThreshold), (float) (positions[endIdx].getY() + dy / len * offsetThreshold));

						types[endIdx + 1] = (byte) 0x01;
					}
					part = buildPath(types, positions, 0, types.length);
				}
				else // Одна ручка привязана к start, другая -- к last
				{
					// The start cut was found in a later segment than the end cut. The figure
					// becomes a four-point polyline: stub, start cut point, end cut point, stub.
					byte[] ExtTypes = new byte[]{(byte) 0x00, (byte) 0x01, (byte) 0x01, (byte) 0x01};
					PointF[] ExtPositions = (PointF[]) ArrayExtensions.toJavaArray(ArrayExtensions.createInstance(TypeHelper.typeOf(PointF.class), 4));

					// Находим ручку, привязанную к старту
					if (paramFirst >= 0)
					{
						switch (ptTypes[endSegm] & 0xFF & 3)
						{
							case (byte) 0x03:
							{
								double u = 1 - paramFirst;
								double tt = paramFirst * paramFirst;
								double uu = u * u;
								double ttt = tt * paramFirst;
								double uuu = uu * u;

								ExtPositions[1] = new PointF((float) (uuu * ptPositions[startSegm - 1].getX() + 3 * paramFirst * uu * ptPositions[startSegm].getX() + 3 * tt * u * ptPositions[startSegm + 1].getX() + ttt * ptPositions[startSegm + 2].getX()),
										(float) (uuu * ptPositions[startSegm - 1].getY() + 3 * paramFirst * uu * ptPositions[startSegm].getY() + 3 * tt * u * ptPositions[startSegm + 1].getY() + ttt * ptPositions[startSegm + 2].getY()));
							}
							break;
							case (byte) 0x02:
							{
								double u = 1 - paramFirst;
								double w1 = u * paramFirst;
								ExtPositions[1] = new PointF((float) (u * u * ptPositions[startSegm - 1].getX() + 2 * w1 * ptPositions[startSegm].getX() + paramFirst * paramFirst * ptPositions[startSegm + 1].getX()),
										(float) (u * u * ptPositions[startSegm - 1].getY() + 2 * w1 * ptPositions[startSegm].getY() + paramFirst * paramFirst * ptPositions[startSegm + 1].getY()));
							}
							break;
							default:
							{
								ExtPositions[1] = new PointF((float) ((1 - paramFirst) * ptPositions[startSegm - 1].getX() + paramFirst * ptPositions[startSegm].getX()),
										(float) ((1 - paramFirst) * ptPositions[startSegm - 1].getY() + paramFirst * ptPositions[startSegm].getY()));
							}
							break;
						}
					}
					else
					{
						// Without a start parameter, the cut point lies on the straight line from
						// the first point toward the last, at the start radius.
						double dx = ptPositions[endSegm].getX() - ptPositions[start].getX();
						double dy = ptPositions[endSegm].getY() - ptPositions[start].getY();
						double len = MathExtensions.sqrt(dx * dx + dy * dy);
						double dist = MathExtensions.sqrt(startLengthSq);
						ExtPositions[1] = new PointF((float) (ptPositions[start].getX() + dx / len * dist), (float) (ptPositions[start].getY() + dy / len * dist));
					}

					// Для конечных
					if (paramLast >= 0)
					{
						switch (ptTypes[endSegm] & 0xFF & 3)
						{
							case (byte) 0x03:
							{
								double u = 1 - paramLast;
								double tt = paramLast * paramLast;
								double uu = u * u;
								double ttt = tt * paramLast;
								double uuu = uu * u;

								ExtPositions[2] = new PointF((float) (uuu * ptPositions[segm].getX() + 3 * paramLast * uu * ptPositions[segm - 1].getX() + 3 * tt * u * ptPositions[segm - 2].getX() + ttt * ptPositions[segm - 3].getX()),
										(float) (uuu * ptPositions[segm].getY() + 3 * paramLast * uu * ptPositions[segm - 1].getY() + 3 * tt * u * ptPositions[segm - 2].getY() + ttt * ptPositions[segm - 3].getY()));
							}
							break;
							case (byte) 0x02:
							{
								double u = 1 - paramLast;
								double w1 = u * paramLast;
								ExtPositions[2] = new PointF((float) (u * u * ptPositions[segm].getX() + 2 * w1 * ptPositions[segm - 1].getX() + paramLast * paramLast * ptPositions[segm - 2].getX()),
										(float) (u * u * ptPositions[segm].getY() + 2 * w1 * ptPositions[segm - 1].getY() + paramLast * paramLast * ptPositions[segm - 2].getY()));
							}
							break;
							default:
							{
								ExtPositions[2] = new PointF((float) ((1 - paramLast) * ptPositions[segm].getX() + paramLast * ptPositions[segm - 1].getX()),
										(float) ((1 - paramLast) * ptPositions[segm].getY() + paramLast * ptPositions[segm - 1].getY()));
							}
							break;
						}
					}
					else
					{
						double dx = ptPositions[start].getX() - ptPositions[endSegm].getX();
						double dy = ptPositions[start].getY() - ptPositions[endSegm].getY();
						double len = MathExtensions.sqrt(dx * dx + dy * dy);
						double dist = MathExtensions.sqrt(endLengthSq);
						ExtPositions[2] = new PointF((float) (ptPositions[endSegm].getX() + dx / len * dist), (float) (ptPositions[endSegm].getY() + dy / len * dist));
					}

					// Both stubs point from the cut points back toward the original first and last
					// points, as in the trimmed case above.
					double dx = ptPositions[start].getX() - ExtPositions[1].getX();
					double dy = ptPositions[start].getY() - ExtPositions[1].getY();
					double len = MathExtensions.sqrt(dx * dx + dy * dy);
					ExtPositions[0] = new PointF((float) (ExtPositions[1].getX() + dx / len * offsetThreshold), (float) (ExtPositions[1].getY() + dy / len * offsetThreshold));

					double dx2 = ptPositions[endSegm].getX() - ExtPositions[2].getX();
					double dy2 = ptPositions[endSegm].getY() - ExtPositions[2].getY();
					double len2 = MathExtensions.sqrt(dx2 * dx2 + dy2 * dy2);
					ExtPositions[3] = new PointF((float) (ExtPositions[2].getX() + dx2 / len2 * offsetThreshold), (float) (ExtPositions[2].getY() + dy2 / len2 * offsetThreshold));

					part = buildPath(ExtTypes, ExtPositions, 0, ExtTypes.length);
				}
			}
			// A null list silently drops the figures meant for it.
			if (close)
			{
				if (resClosed != null)
					resClosed.add((Object) part);
			}
			else
			{
				if (resOpened != null)
					resOpened.add((Object) part);
			}
		}
	}

	/**
	 * Turns points start..end-1 into a list of command strings, one per group, with every
	 * coordinate first rounded by roundToScale. oldx and oldy hold the current point for the
	 * relative form. For each group, the shorter of the absolute and relative strings is kept,
	 * with ties going to the absolute one, and lastCommand records the letter used.
	 */
	private ObjectList buildPath(byte[] types, PointF[] pos, int start, int end)
	{
		ObjectList res = new ObjectList();
		int i = start, pc = end;
		double oldx = 0, oldy = 0;
		// Reset so the first group of a figure never counts as repeating the previous command.
		lastCommand = '*';
		while (i < pc)
		{
			switch (types[i] & 0xFF & (byte) 0x1F)
			{
				case (byte) 0x00:
				{
					double x = roundToScale(pos[i].getX()), y = roundToScale(pos[i].getY());
					i++;
					String absString, relString;
					absString = StringExtensions.format("", new Object[]{});
					relString = StringExtensions.format("", new Object[]{});
					oldx = x;
					oldy = y;

					// A move is kept as 'm' only when its relative string is strictly shorter;
					// otherwise it is 'M'.
					if (absString.length() > relString.length())
					{
						res.add(relString);
						lastCommand = 'm';
					}
					else
					{
						res.add(absString);
						lastCommand = 'M';
					}
				}
				break;
				case (byte) 0x01:
				{
					double x = roundToScale(pos[i].getX()), y = roundToScale(pos[i].getY());
					i++;
					String absString, relString;
					// A line group builds a different string when the previous command was the
					// same letter, in the same case.
					absString = (lastCommand == 'L') ? StringExtensions.concat(new String[]{})
							: StringExtensions.format("", new Object[]{});

					relString = (lastCommand == 'l') ? StringExtensions.concat(new String[]{})
							: StringExtensions.format("", new Object[]{});
					oldx = x;
					oldy = y;

					if (absString.length() > relString.length())
					{
						res.add(relString);
						lastCommand = 'l';
					}
					else
					{
						res.add(absString);
						lastCommand = 'L';
					}
				}
				break;
				case (byte) 0x02:
				{
					double x = roundToScale(pos[i].getX()), y = roundToScale(pos[i].getY());
					i++;
					double x2 = roundToScale(pos[i].getX()), y2 = roundToScale(pos[i].getY());
					i++;
					String absString, relString;
					absString = (lastCommand == 'Q') ? StringExtensions.format("", new Object[]{})
							: StringExtensions.format("", new Object[]{});

					relString = (lastCommand == 'q') ? StringExtensions.format("", new Object[]{})
							: StringExtensions.format("", new Object[]{});
					oldx = x2;
					oldy = y2;

					if (absString.length() > relString.length())
					{
						res.add(relString);
						lastCommand = 'q';
					}
					else
					{
						res.add(absString);
						lastCommand = 'Q';
					}

					i += 2;
				}
				break;
				case (byte) 0x03:
				{
					double x = roundToScale(pos[i].getX()), y = roundToScale(pos[i].getY());
					i++;
					double x2 = roundToScale(pos[i].getX()), y2 = roundToScale(pos[i].getY());
					i++;
					double x3 = roundToScale(pos[i].getX()), y3 = roundToScale(pos[i].getY());
					i++;
					String absString, relString;
					absString = (lastCommand == 'C') ? StringExtensions.format("", new Object[]{})
							: StringExtensions.format("", new Object[]{});

					relString = (lastCommand == 'c') ? StringExtensions.format("", new Object[]{})
							: StringExtensions.format("", new Object[]{});
					oldx = x3;
					oldy = y3;

					if (absString.length() > relString.length())
					{
						res.add(relString);
						lastCommand = 'c';
					}
					else
					{
						res.add(absString);
						lastCommand = 'C';
					}
				}
				break;
			}
			// A group whose last point carries the 0x80 bit is followed by a close entry, and 'z'
			// becomes the last command.
			if (((types[i - 1] & 0xFF) & (byte) 0x80) != 0)
			{
				res.add("");
				lastCommand = 'z';
			}
		}
		return res;
	}

	/**
	 * Scales, rounds, then divides back: with scale 100, 12.3456 is scaled to 1234.56 and rounded
	 * to 1235 before the division by 100.
	 */
	private double roundToScale(double s)
	{
		return MathExtensions.round(s * scale) / scale;
	}

	/**
	 * Converts with the shared culture, so the output does not depend on the thread's current
	 * culture setting.
	 */
	private String formatNumber(double s)
	{
		return DoubleExtensions.toString(s, sharedHelper);
	}

	/**
	 * Negative values are converted with the shared culture; any other value gives the result of
	 * concat over an empty part list.
	 */
	private String formatNegativeOnly(double s)
	{
		return (s < 0) ? DoubleExtensions.toString(s, sharedHelper) : StringExtensions.concat(new String[]{});
	}

	/**
	 * Squared Euclidean distance in float. Callers compare it with the squared radii, so no square
	 * root is needed.
	 */
	private static float squaredDistance(PointF p0, PointF p1)
	{
		return (p0.getX() - p1.getX()) * (p0.getX() - p1.getX()) + (p0.getY() - p1.getY()) * (p0.getY() - p1.getY());
	}
}
