/*
 * Converts an elliptical arc, given by its ellipse axes and two direction vectors, into a
 * SegmentPath of point, quadratic and cubic segments. The constructor gets start and end angles
 * relative to the ellipse rotation and puts them in ascending order. It then builds a RotatedArc
 * centred at the origin and walks its Java2D path iterator into the segment list. The swapped flag
 * records whether the angles had to be exchanged, so callers can tell that the path runs opposite
 * to the requested direction.
 */
package com.aspose.slides.internal.geometry;

import com.aspose.slides.internal.geom2d.RotatedArc;
import com.aspose.slides.internal.geom2d.VectorMath;
import com.aspose.slides.internal.pathmodel.PathSegment;
import com.aspose.slides.internal.paths.PathWalker;

import java.awt.geom.PathIterator;

public class ArcShape
{
    private com.aspose.slides.internal.pathmodel.SegmentPath path;
    private final boolean swapped;

    public ArcShape(EllipseAxes axes, float startX, float startY, float endX, float endY, boolean clockwise) {
        double[] angles = computeAngles(axes, startX, startY, endX, endY, clockwise);
        double start = angles[0];
        double end = angles[1];

        // The arc is always built from the smaller angle to the larger. When computeAngles returns
        // them in descending order, which its clockwise branch aims for, they are exchanged here
        // and swapped remembers it.
        swapped = start > end;
        if (swapped) {
            double temp = start;
            start = end;
            end = temp;
        }

        path = toPath(new RotatedArc(0.0, 0.0, axes.semiMinor, axes.semiMajor,
                axes.rotation, start, end,
                false));
    }

    public com.aspose.slides.internal.pathmodel.SegmentPath getPath() { return path; }

    public boolean isSwapped() { return swapped; }

    /**
     * Both vectors are measured against the positive x axis, passed through mirrorAngle and made
     * relative to the ellipse rotation. Then 2π is taken off one end so the sweep runs the
     * requested way: counterclockwise aims at start below end, clockwise at end below start.
     * Example: start 1.0 and end 0.5, counterclockwise, give start 1.0 − 2π ≈ −5.28 and end 0.5.
     */
    public double[] computeAngles(EllipseAxes axes, float startX, float startY, float endX, float endY, boolean clockwise) {
        double startAngle = axes.mirrorAngle(VectorMath.angleBetween(startX, startY, 1.0F, 0.0F));
        double endAngle = axes.mirrorAngle(VectorMath.angleBetween(endX, endY, 1.0F, 0.0F));

        double start = startAngle - axes.rotation;
        double end = endAngle - axes.rotation;
        if (!clockwise) {
            if (start >= end)
                start -= 2 * Math.PI;
        } else {
            if (end >= start)
                end -= 2 * Math.PI;
        }

        return new double[]{start, end};
    }

    /**
     * moveTo and lineTo both become point segments, and closePath and finish add nothing, so the
     * result keeps no record of where subpaths start or close.
     */
    private com.aspose.slides.internal.pathmodel.SegmentPath toPath(RotatedArc shape) {
        PathIterator pathIterator = shape.getPathIterator(null);
        final com.aspose.slides.internal.pathmodel.SegmentPath result = new com.aspose.slides.internal.pathmodel.SegmentPath();
        PathWalker.walk(pathIterator, new com.aspose.slides.internal.paths.PathVisitor() {
            @Override
            public void moveTo(float x, float y) {
                result.add(PathSegment.toPoint(x, y));
            }

            @Override
            public void lineTo(float x, float y) {
                result.add(PathSegment.toPoint(x, y));
            }

            @Override
            public void quadTo(float x1, float y1, float x2, float y2) {
                result.add(PathSegment.quadratic(x1, y1, x2, y2));
            }

            @Override
            public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
                result.add(PathSegment.cubic(x1, y1, x2, y2, x3, y3));
            }

            @Override
            public void closePath() {
            }

            @Override
            public void finish() {

            }
        });
        return result;
    }
}
