/*
 * Describes one segment of a drawing path as a type code plus up to two indices into a shared
 * point list, and turns a sequence of such segments into a TextLine path. buildPath walks the
 * segments in order, keeping the current point and the last curve control point between steps, so
 * each segment draws from where the previous one ended. The two private helpers convert points and
 * forward them to addLine or addBezier.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class PathSegment2
{
	public final int type;
	/**
	 * Indices left unset by the constructor used are -1. buildPath reads pointIndex for types 0,
	 * 1, 2, 3, 5 and 6, and reads pointIndex2 only for type 1.
	 */
	public int pointIndex;
	public int pointIndex2;

	public PathSegment2(int type)
	{
		this.type = type;
		this.pointIndex = -1;
		this.pointIndex2 = -1;
	}

	public PathSegment2(int type, int pointIndex)
	{
		this.type = type;
		this.pointIndex = pointIndex;
		this.pointIndex2 = -1;
	}

	public PathSegment2(int type, int pointIndex, int pointIndex2)
	{
		this.type = type;
		this.pointIndex = pointIndex;
		this.pointIndex2 = pointIndex2;
	}

	public static com.aspose.slides.internal.drawing2d.TextLine buildPath(IGenericEnumerable<PathSegment2> segments,
			IGenericList<ColorSpaceUtil> points)
	{
		com.aspose.slides.internal.drawing2d.TextLine path = new com.aspose.slides.internal.drawing2d.TextLine();
		// lastPoint is the current pen position and addPoint the control point of the last curve.
		// Both start as copies of Empty, so a path that draws before any type 0 segment starts
		// from that point.
		ColorSpaceUtil lastPoint = ColorSpaceUtil.Empty.duplicate();
		ColorSpaceUtil addPoint = ColorSpaceUtil.Empty.duplicate();

		Iterator iterator = segments.iterator();
		try
		{
			while (iterator.hasNext())
			{
				PathSegment2 seg = (PathSegment2) iterator.next();
				switch (seg.type)
				{
				case 0:
					// Type 0 only moves the current point; nothing is added to the path.
					points.get_Item(seg.pointIndex).copyTo(lastPoint);
					break;
				case 1:
				{
					ColorSpaceUtil p1 = points.get_Item(seg.pointIndex).duplicate();
					ColorSpaceUtil p2 = points.get_Item(seg.pointIndex2).duplicate();
					// single-element arrays stand in for by-reference arguments
					ColorSpaceUtil[] p0Ref = { lastPoint };
					ColorSpaceUtil[] p1Ref = { p1 };
					ColorSpaceUtil[] p2Ref = { p2 };
					// The end point is passed as both the second control point and the end, so the
					// curve runs from lastPoint, pulled by p1, to p2.
					addCurvePoints(path, p0Ref, p1Ref, p2Ref, p2Ref);
					p0Ref[0].copyTo(lastPoint);
					p1Ref[0].copyTo(p1);
					p2Ref[0].copyTo(p2);
					// After the curve, the end point becomes the current point and p1 is kept so
					// that a following type 3 segment can mirror it.
					p2.copyTo(lastPoint);
					p1.copyTo(addPoint);
					break;
				}
				case 2:
				case 5:
				case 6:
				{
					ColorSpaceUtil p1 = points.get_Item(seg.pointIndex).duplicate();
					ColorSpaceUtil[] p0Ref = { lastPoint };
					ColorSpaceUtil[] p1Ref = { p1 };
					// Types 2, 5 and 6 all draw a straight line from the current point to the
					// indexed point, which then becomes the current point.
					addLinePoints(path, p0Ref, p1Ref);
					p0Ref[0].copyTo(lastPoint);
					p1Ref[0].copyTo(p1);
					p1.copyTo(lastPoint);
					break;
				}
				case 3:
				{
					// control point mirrors the previous one around the current point
					ColorSpaceUtil p1 = addPoint.duplicate();
					// Mirroring gives 2*lastPoint - addPoint. With addPoint (1, 1) and lastPoint
					// (3, 2), p1 becomes (5, 3). If no curve came before, addPoint is still the
					// starting Empty copy.
					p1.x += 2.0F * (lastPoint.x - p1.x);
					p1.y += 2.0F * (lastPoint.y - p1.y);
					ColorSpaceUtil p2 = points.get_Item(seg.pointIndex).duplicate();
					ColorSpaceUtil[] p0Ref = { lastPoint };
					ColorSpaceUtil[] p1Ref = { p1 };
					ColorSpaceUtil[] p2Ref = { p2 };
					addCurvePoints(path, p0Ref, p1Ref, p2Ref, p2Ref);
					p0Ref[0].copyTo(lastPoint);
					p1Ref[0].copyTo(p1);
					p2Ref[0].copyTo(p2);
					p2.copyTo(lastPoint);
					p1.copyTo(addPoint);
					break;
				}
				case 4:
					path.closeFigure();
					break;
				default:
					// A type outside 0 to 6 stops the build with NotImplementedException.
					throw new NotImplementedException();
				}
			}
		}
		finally
		{
			// The iterator is disposed if it supports it, even when a segment throws.
			if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		return path;
	}

	private static void addLinePoints(com.aspose.slides.internal.drawing2d.TextLine path, ColorSpaceUtil[] p1,
			ColorSpaceUtil[] p2)
	{
		path.addLine(new com.aspose.slides.internal.drawing.PointF(p1[0].x, p1[0].y),
				new com.aspose.slides.internal.drawing.PointF(p2[0].x, p2[0].y));
	}

	private static void addCurvePoints(com.aspose.slides.internal.drawing2d.TextLine path, ColorSpaceUtil[] p1, ColorSpaceUtil[] p2,
			ColorSpaceUtil[] p3, ColorSpaceUtil[] p4)
	{
		path.addBezier(new com.aspose.slides.internal.drawing.PointF(p1[0].x, p1[0].y),
				new com.aspose.slides.internal.drawing.PointF(p2[0].x, p2[0].y),
				new com.aspose.slides.internal.drawing.PointF(p3[0].x, p3[0].y),
				new com.aspose.slides.internal.drawing.PointF(p4[0].x, p4[0].y));
	}
}
