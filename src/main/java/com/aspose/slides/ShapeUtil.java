package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.ms.System.MathHelper;

/**Contains a set of utility methods for shapes.*/

public class ShapeUtil
{
	/**Converts the graphic path to the Aspose Geometry Path.
	 * @param graphicsPath The original graphic path.
	 * @return The Aspose Geometry Path created according to the original graphic.*/
	@Deprecated
	public static IGeometryPath graphicsPathToGeometryPath(java.awt.Shape graphicsPath)
	{
		return fromGraphicsPath(TextLine.fromShape((Object) graphicsPath));
	}


	static IGeometryPath fromGraphicsPath(TextLine graphicsPath)
	{
		// The result is created before the checks, but it is never returned for null or empty
		// input.
		IGeometryPath result = new GeometryPath();
		if (graphicsPath == null)
		{
			throw new ArgumentException("Parameter graphicsPath is null");
		}
		if (graphicsPath.getPointCount() == 0)
		{
			throw new ArgumentException("Graphics path is empty");
		}
		for (int i = 0; i < graphicsPath.getPathTypes().length; i++)
		{
			// The type byte is first made unsigned with 0xFF. The low three bits give the point
			// type (0 start, 1 line, 3 cubic Bezier), and bit 0x80 marks the end of a subpath. For
			// example, 0x81 is a line point that also closes the figure.
			int pathPointType = graphicsPath.getPathTypes()[i] & 0xFF & 0x07;
			// start point
			if (pathPointType == 0)
			{
				((GeometryPath)result).moveToPoint(graphicsPath.getPathPoints()[i].toPointF());
			}
			// line
			if (pathPointType == 1)
			{
				((GeometryPath)result).lineToPoint(graphicsPath.getPathPoints()[i].toPointF());
			}
			// cubic Bezier, uses this and the next two points
			if (pathPointType == 3)
			{
				((GeometryPath)result).cubicBezierToPoints(graphicsPath.getPathPoints()[i].toPointF(), graphicsPath.getPathPoints()[i + 1].toPointF(), graphicsPath.getPathPoints()[i + 2].toPointF());
				// Skips the two extra Bezier points, so the close flag below is read from the last
				// of the three.
				i += 2;
			}
			// close subpath flag
			if ((graphicsPath.getPathTypes()[i] & 0xFF & 0x80) != 0)
			{
				((GeometryPath)result).lineToPoint(graphicsPath.getPathPoints()[i].toPointF());
				result.closeFigure();
			}
		}
		return result;
	}


	/**Converts the Aspose Geometry Path to the graphic path.
	 * @param geometryPath The original Aspose Geometry Path.
	 * @return The graphic path built according to the original Aspose Geometry Path.*/
	@Deprecated
	public static java.awt.Shape geometryPathToGraphicsPath(IGeometryPath geometryPath)
	{
		return TextLine.toShape(toGraphicsPath(geometryPath));
	}


	static TextLine toGraphicsPath(IGeometryPath geometryPath)
	{
		TextLine result = new TextLine();
		// The pen starts at the origin, so a path that draws before any move-to starts at (0, 0).
		float lastX = 0;
		float lastY = 0;
		for(IPathSegment segment : geometryPath.getPathData())
		{

			switch (segment.getPathCommand())
			{
				case 0: // close
					result.closeFigure();
					break;
				case 1: // move to
					result.startFigure();
					lastX = segment.getSegmentData()[0];
					lastY = segment.getSegmentData()[1];
					break;
				case 2: // line to
				{
					float x2 = segment.getSegmentData()[0];
					float y2 = segment.getSegmentData()[1];
					result.addLine(lastX, lastY, x2, y2);
					lastX = x2;
					lastY = y2;
					break;
				}
				case 3: // arc to
				{
					float wR = segment.getSegmentData()[0];
					float hR = segment.getSegmentData()[1];
					float stAngle = segment.getSegmentData()[2];
					float swAngle = segment.getSegmentData()[3];
					if ((MathHelper.abs(wR)+MathHelper.abs(hR)) < 0.005) // Skip degenerate arcs.
					{
						break;
					}
					if (hR == 0f) // Avoid a zero radius.
					{
						hR = 0.00001f;
					}
					if (wR == 0f) // Avoid a zero radius.
					{
						wR = 0.00001f;
					}
					// Converts the start angle from degrees to radians. d is the ellipse radius at
					// that angle, so the box's top-left corner is the current point minus d along
					// the angle, minus the radii. For example, with wR = hR = 10 and stAngle 0, d
					// is 10 and the box x is lastX - 20.
					double theta = stAngle / 180f * Math.PI;
					double c = MathHelper.cos(theta);
					double s = MathHelper.sin(theta);
					double d = MathHelper.sqrt(1d / (c * c / wR / wR + s * s / hR / hR));
					float pointX = (float)(lastX - c * d) - wR;
					float pointY = (float)(lastY - s * d) - hR;
					float width = wR * 2;
					float height = hR * 2;
					result.addArc(pointX, pointY, width, height, stAngle, swAngle);
					// If fewer than two points exist, the pen is reset to the origin.
					if (result.getPointCount() < 2)
					{
						lastX = 0;
						lastY = 0;
						break;
					}
					PointF lastPoint = result.getPathPoints()[result.getPointCount() - 1].toPointF();
					lastX = lastPoint.getX();
					lastY = lastPoint.getY();
					break;
				}
				case 4: // quadratic Bezier, converted to a cubic one
				{
					float x2 = segment.getSegmentData()[0];
					float y2 = segment.getSegmentData()[1];
					float x3 = segment.getSegmentData()[2];
					float y3 = segment.getSegmentData()[3];
					// Each cubic control point lies two thirds of the way from an end point toward
					// the quadratic control point.
					float ctrlX1 = lastX + 2f * (x2 - lastX) / 3f;
					float ctrlY1 = lastY + 2f * (y2 - lastY) / 3f;
					float ctrlX2 = x3 + 2f * (x2 - x3) / 3f;
					float ctrlY2 = y3 + 2f * (y2 - y3) / 3f;
					result.addBezier(lastX, lastY, ctrlX1, ctrlY1, ctrlX2, ctrlY2, x3, y3);
					lastX = x3;
					lastY = y3;
					break;
				}
				case 5: // cubic Bezier
				{
					float x2 = segment.getSegmentData()[0];
					float y2 = segment.getSegmentData()[1];
					float x3 = segment.getSegmentData()[2];
					float y3 = segment.getSegmentData()[3];
					float x4 = segment.getSegmentData()[4];
					float y4 = segment.getSegmentData()[5];
					result.addBezier(lastX, lastY, x2, y2, x3, y3, x4, y4);
					lastX = x4;
					lastY = y4;
					break;
				}
			}

		}
		return result;
	}
}
