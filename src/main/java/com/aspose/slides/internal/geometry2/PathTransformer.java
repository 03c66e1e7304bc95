/*
 * Rebuilds a Java 2D path segment by segment with its coordinates passed through a Rounder,
 * keeping the source winding rule and close segments. mapPath rounds every coordinate, control
 * points included. transformShape and transformPathWithError round only the segment end points and
 * shift the control points by the rounding error of the neighbouring end points, so curves keep
 * their shape while their ends snap. Both walks consume the source iterator.
 */
package com.aspose.slides.internal.geometry2;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

public class PathTransformer {
    /**
     * Uses the shape's untransformed iterator (null transform), so coordinates are rounded in the
     * shape's own space.
     */
    public static Shape transformShape(Shape shape, Rounder rounder) {
        final PathIterator pathIterator = shape.getPathIterator(null);
        return transformPathWithError(pathIterator, rounder);
    }
    
    /**
     * Example with a rounder that snaps to whole numbers: moveTo(0.4, 0) becomes (0, 0) with error
     * -0.4. A following cubic ending at (9.6, 0) becomes (10, 0) with error 0.4, so its first
     * control point shifts by -0.4 and its second by +0.4.
     */
    public static Shape transformPathWithError(PathIterator pathIterator, Rounder rounder) {
        final Path2D.Double result = new Path2D.Double();
        result.setWindingRule(pathIterator.getWindingRule());
        final double[] coords = new double[6];
        // rounding error of the previous end point, used to shift the following control points
        double prevErrorX = 0.0;
        double prevErrorY = 0.0;

        // The six-slot coords array is reused; currentSegment fills only the 2, 4 or 6 entries the
        // segment type needs.
        while (!pathIterator.isDone()) {
            final int type = pathIterator.currentSegment(coords);
            switch (type) {
                case PathIterator.SEG_MOVETO: {
                    final double x = coords[0];
                    final double y = coords[1];
                    final double rx = rounder.roundX(x);
                    final double ry = rounder.roundY(y);
                    final double ex = rx - x;
                    final double ey = ry - y;
                    final double curX = rx;
                    final double curY = ry;
                    // Move and line segments have no control points, so only the error is
                    // recorded, for the segment that follows.
                    prevErrorX = ex;
                    prevErrorY = ey;
                    result.moveTo(curX, curY);
                    break;
                }
                case PathIterator.SEG_LINETO: {
                    final double x = coords[0];
                    final double y = coords[1];
                    final double rx = rounder.roundX(x);
                    final double ry = rounder.roundY(y);
                    final double ex = rx - x;
                    final double ey = ry - y;
                    final double curX = rx;
                    final double curY = ry;
                    prevErrorX = ex;
                    prevErrorY = ey;
                    result.lineTo(curX, curY);
                    break;
                }
                case PathIterator.SEG_QUADTO: {
                    final double cx = coords[0];
                    final double cy = coords[1];
                    final double x = coords[2];
                    final double y = coords[3];
                    final double rx = rounder.roundX(x);
                    final double ry = rounder.roundY(y);
                    final double ex = rx - x;
                    final double ey = ry - y;
                    final double curX = rx;
                    final double curY = ry;
                    // A quadratic has one control point shared by both ends, so it is shifted by
                    // the mean of the start and end errors. Example: errors -0.4 and 0.4 leave it
                    // unchanged, while 0.2 and 0.4 move it by 0.3.
                    final double avgErrX = (prevErrorX + ex) / 2.0;
                    final double avgErrY = (prevErrorY + ey) / 2.0;
                    final double curCX = cx + avgErrX;
                    final double curCY = cy + avgErrY;
                    prevErrorX = ex;
                    prevErrorY = ey;
                    result.quadTo(curCX, curCY, curX, curY);
                    break;
                }
                case PathIterator.SEG_CUBICTO: {
                    final double c1x = coords[0];
                    final double c1y = coords[1];
                    final double c2x = coords[2];
                    final double c2y = coords[3];
                    final double x = coords[4];
                    final double y = coords[5];
                    final double rx = rounder.roundX(x);
                    final double ry = rounder.roundY(y);
                    final double ex = rx - x;
                    final double ey = ry - y;
                    final double curX = rx;
                    final double curY = ry;
                    // Each cubic control point follows the end point it is attached to: the first
                    // moves by the previous end's error and the second by this end's error.
                    final double curC1X = c1x + prevErrorX;
                    final double curC1Y = c1y + prevErrorY;
                    final double curC2X = c2x + ex;
                    final double curC2Y = c2y + ey;
                    prevErrorX = ex;
                    prevErrorY = ey;
                    result.curveTo(curC1X, curC1Y, curC2X, curC2Y, curX, curY);
                    break;
                }
                // A close adds no coordinates and leaves the stored error unchanged.
                case PathIterator.SEG_CLOSE:
                    result.closePath();
                    break;
                // Any other segment type is skipped without output.
                default:
                    break;
            }
            pathIterator.next();
        }
        return result;
    }

    /**
     * Unlike transformPathWithError, control points are rounded themselves rather than shifted, so
     * every output coordinate is a value returned by the rounder.
     */
    public static Shape mapPath(PathIterator pathIterator, Rounder rounder) {
        final Path2D.Double result = new Path2D.Double();
        result.setWindingRule(pathIterator.getWindingRule());

        final double[] coords = new double[6];
        while (!pathIterator.isDone()) {
            final int type = pathIterator.currentSegment(coords);
            switch (type) {
                case PathIterator.SEG_MOVETO: {
                    final double curX = rounder.roundX(coords[0]);
                    final double curY = rounder.roundY(coords[1]);
                    result.moveTo(curX, curY);
                    break;
                }
                case PathIterator.SEG_LINETO: {
                    final double curX = rounder.roundX(coords[0]);
                    final double curY = rounder.roundY(coords[1]);
                    result.lineTo(curX, curY);
                    break;
                }
                case PathIterator.SEG_QUADTO: {
                    final double curCX = rounder.roundX(coords[0]);
                    final double curCY = rounder.roundY(coords[1]);
                    final double curX = rounder.roundX(coords[2]);
                    final double curY = rounder.roundY(coords[3]);
                    result.quadTo(curCX, curCY, curX, curY);
                    break;
                }
                case PathIterator.SEG_CUBICTO: {
                    final double curC1X = rounder.roundX(coords[0]);
                    final double curC1Y = rounder.roundY(coords[1]);
                    final double curC2X = rounder.roundX(coords[2]);
                    final double curC2Y = rounder.roundY(coords[3]);
                    final double curX = rounder.roundX(coords[4]);
                    final double curY = rounder.roundY(coords[5]);
                    result.curveTo(curC1X, curC1Y, curC2X, curC2Y, curX, curY);
                    break;
                }
                case PathIterator.SEG_CLOSE:
                    result.closePath();
                    break;
                default:
                    break;
            }
            pathIterator.next();
        }
        return result;
    }
}
