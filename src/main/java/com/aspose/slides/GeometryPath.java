package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.drawing.PointF;

/**
 Represents path data of geometry shape.
 */
public final class GeometryPath implements IGeometryPath {
    /**
     Creates an empty path.
     */
    public GeometryPath() {
    }

    /**
     Gets path data of PathSegments array.
     
     @return Path data of PathSegments array.
     */
    @Override
	public final IPathSegment[] getPathData() {
        if (pathSegments == null) {
            pathSegments = new List<PathSegment>();
        }

        return pathSegments.toArray(new PathSegment[0]);
    }
	
	/** Path data of PathSegments array.
     */
    private List<PathSegment> pathSegments;
	
    /**
     Removes PathSegment at specified index.
     
     @param index Index of the PathSegment to be removed.
     @throws com.aspose.slides.exceptions.InvalidOperationException 
     - Index out of bounds.
     */
    @Override
    public final void removeAt(int index) {
        if (pathSegments != null && index < pathSegments.size() && index >= 0) {
            pathSegments.removeAt(index);
        } else {
            throw new InvalidOperationException("Index out of bounds");
        }
    }
    

    /**
     Sets line between last point and specified point.
     
     @param point The ending point of the line.
     */
    @Override
    public final void lineTo(java.awt.geom.Point2D.Float point) {
        lineToPoint(PointF.fromPoint(point));
    }
    
    final void lineToPoint(PointF point)
    {
    	lineTo(point.getX(), point.getY());
    }
    
    /**
     Sets line between last point and point with specified coordinates.
     
     @param x The X coordinate of the line's ending point.
     @param y The Y coordinate of the line's ending point.
     */
    @Override
    public final void lineTo(float x, float y) {
        appendSegment((byte) 2, new float[] { x, y });
    }
    
    /**
     Sets line between last point and specified point in specified index.
     
     @param point The ending point of the line.
     @param index The index in which this line segment must be placed.
     @throws ArgumentOutOfRangeException Index of pathdata segment is out of PathData array bounds.
     
     */
    @Override
    public final void lineTo(java.awt.geom.Point2D.Float point, long index) {
    	lineToPointAt(PointF.fromPoint(point), index);
    }
    
    final void lineToPointAt(PointF point, long index)
    {
    	lineTo(point.getX(), point.getY(), index);
    }

    /**
     Sets line between last point and point with specified coordinates in specified index.
     
     @param x The X coordinate of the line's ending point.
     @param y The y coordinate of the line's ending point.
     @param index The index in which this line segment must be placed.
     @throws ArgumentOutOfRangeException Index of pathdata segment is out of PathData array bounds.
     
     */
    @Override
    public final void lineTo(float x, float y, long index) {
        insertSegment((byte) 2, new float[] { x, y }, index);
    }

    /**
     Sets cubic bezier curve between last point and specified three points.
     
     @param point1 Control point of the curve.
     @param point2 Control point of the curve.
     @param point3 Ending point of the curve.
     */
    @Override
    public final void cubicBezierTo(java.awt.geom.Point2D.Float point1, java.awt.geom.Point2D.Float point2, java.awt.geom.Point2D.Float point3) {
    	cubicBezierToPoints(PointF.fromPoint(point1), PointF.fromPoint(point2), PointF.fromPoint(point3));
    }

    final void cubicBezierToPoints(PointF pt1, PointF pt2, PointF pt3)
    {
    	cubicBezierTo(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY(), 
    			pt3.getX(), pt3.getY());
    }

    /**
     Sets cubic bezier curve between last point and specified three points.
     
     @param x1 X coordinate of first control point of the curve.
     @param y1 Y coordinate of first control point of the curve.
     @param x2 X coordinate of second control point of the curve.
     @param y2 Y coordinate of second control point of the curve.
     @param x3 X coordinate of ending point of the curve.
     @param y3 Y coordinate of ending point of the curve.
     */
    @Override
    public final void cubicBezierTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        appendSegment((byte) 5,
            new float[] { x1, y1, x2, y2, x3, y3 });
    }

    /**
     Sets cubic bezier curve between last point and specified three points in specified index.
     
     @param point1 Control point of the curve.
     @param point2 Control point of the curve.
     @param point3 Ending point of the curve.
     @param index The index in which this segment must be placed.
     @throws ArgumentOutOfRangeException Index of pathdata segment is out of PathData array bounds.
     
     */
    @Override
    public final void cubicBezierTo(java.awt.geom.Point2D.Float point1, java.awt.geom.Point2D.Float point2, java.awt.geom.Point2D.Float point3, long index) {
    	cubicBezierToPointsAt(PointF.fromPoint(point1), PointF.fromPoint(point2), PointF.fromPoint(point3), index);
    }

    final void cubicBezierToPointsAt(PointF pt1, PointF pt2, PointF pt3, long index)
    {
    	cubicBezierTo(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY(), 
    			pt3.getX(), pt3.getY(), index);
    }
    
    /**
     Sets cubic bezier curve between last point and specified three points in specified index.
     
     @param x1 X coordinate of first control point of the curve.
     @param y1 Y coordinate of first control point of the curve.
     @param x2 X coordinate of second control point of the curve.
     @param y2 Y coordinate of second control point of the curve.
     @param x3 X coordinate of ending point of the curve.
     @param y3 Y coordinate of ending point of the curve.
     @param index The index in which this segment must be placed.
     @throws ArgumentOutOfRangeException Index of pathdata segment is out of PathData array bounds.
     */
    @Override
    public final void cubicBezierTo(float x1, float y1, float x2, float y2, float x3, float y3, long index) {
        insertSegment(
            (byte) 5,
            new float[] { x1, y1, x2, y2, x3, y3 },
            index);
    }

    /**
     Sets quadratic bezier curve between last point and specified two points.
     
     @param point1 Control point of the curve.
     @param point2 Ending point of the curve.
     */
    @Override
    public final void quadraticBezierTo(java.awt.geom.Point2D.Float point1, java.awt.geom.Point2D.Float point2) {
    	quadraticBezierToPoints(PointF.fromPoint(point1), PointF.fromPoint(point2));
    }

    final void quadraticBezierToPoints(PointF pt1, PointF pt2)
    {
    	quadraticBezierTo(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }
    
    /**
     Sets quadratic bezier curve between last point and specified two points.
     
     @param x1 X coordinate of control point of the curve.
     @param y1 Y coordinate of control point of the curve.
     @param x2 X coordinate of ending point of the curve.
     @param y2 Y coordinate of ending point of the curve.
     */
    @Override
    public final void quadraticBezierTo(float x1, float y1, float x2, float y2) {
        appendSegment((byte) 4, new float[] { x1, y1, x2, y2 });
    }

    /**
     Sets quadratic bezier curve between last point and specified two points in specified index.
     
     @param point1 Control point of the curve.
     @param point2 Ending point of the curve.
     @param index The index in which this segment must be placed.
     @throws ArgumentOutOfRangeException Index of pathdata segment is out of PathData array bounds.
     
     */
    @Override
    public final void quadraticBezierTo(java.awt.geom.Point2D.Float point1, java.awt.geom.Point2D.Float point2, long index) {
    	quadraticBezierToPointsAt(PointF.fromPoint(point1), PointF.fromPoint(point2), index);
    }

    final void quadraticBezierToPointsAt(PointF pt1, PointF pt2, long index)
    {
    	quadraticBezierTo(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY(), index);
    }

    /**
     Sets quadratic bezier curve between last point and specified two points in specified index.
     
     @param x1 X coordinate of control point of the curve.
     @param y1 Y coordinate of control point of the curve.
     @param x2 X coordinate of ending point of the curve.
     @param y2 Y coordinate of ending point of the curve.
     @param index The index in which this segment must be placed.
     @throws ArgumentOutOfRangeException Index of pathdata segment is out of PathData array bounds.
     
     */
    @Override
    public final void quadraticBezierTo(float x1, float y1, float x2, float y2, long index) {
        insertSegment(
            (byte) 4,
            new float[] { x1, y1, x2, y2 },
            index);
    }

    /**
     Closes current figure.
     */
    @Override
    public final void closeFigure() {
        appendSegment((byte) 0, new float[]{ });
    }
    
    /**
     Sets the figure begin points.
     
     @param point The point in which figure begins.
     */
    @Override
    public final void moveTo(java.awt.geom.Point2D.Float point) {
    	moveToPoint(PointF.fromPoint(point));
    }
    
    final void moveToPoint(PointF point)
    {
    	moveTo(point.getX(), point.getY());
    }
    
    /**
     Sets the figure begin points.
     
     @param x The X coordinate of the point in which figure begins.
     @param y The Y coordinate of the point in which figure begins.
     */
    @Override
    public final void moveTo(float x, float y) {
        appendSegment((byte) 1, new float[] { x, y });
    }

    /**
     Sets arc of ellipse segment.
     
     @param width Width of ellipse to which arc segment belongs.
     @param heigth Height of ellipse to which arc segment belongs.
     @param startAngle Start angle of the arc segment.
     @param sweepAngle Sweep angle of the arc segment.
     */
    @Override
    public final void arcTo(float width, float heigth, float startAngle, float sweepAngle) {
        appendSegment((byte) 3, new float[] { width, heigth, startAngle, sweepAngle,
        });
    }
    
    private byte fillMode = 1;

    /**
     Gets the fill mode of the path.
     
     @return The fill mode of the path.
     */
    @Override
    public final byte getFillMode() {
        return fillMode;
    }

    /**
     Sets the fill mode of the path.
     
     @param value The fill mode of the path.
     */
    @Override
    public final void setFillMode(byte value) {
        fillMode = value;
    }
    
    private boolean stroke = true;
    
    @Override
    public final boolean getStroke()
    {
    	return stroke;
    }
    
    @Override
    public final void setStroke(boolean value)
    {
    	stroke = value;
    }

    GeometryPath(byte fillMode, boolean stroke) {
        this.fillMode = fillMode;
        this.stroke = stroke;
    }

    private void validateValues(float[] values) {
        for (float value : values) {
            if (com.aspose.slides.ms.System.FloatHelper.isNaN(value)) {
                throw new ArgumentException("Path data can't be NaN");
            }
        }
    }

    private PathSegment appendSegment(byte type, float[] values) {
        validateValues(values);

        if (pathSegments == null) {
            pathSegments = new List<PathSegment>();
        }

        PathSegment seg = new PathSegment(type, values);
        pathSegments.addItem(seg);

        return seg;
    }

	private PathSegment insertSegment(byte type, float[] values, long index) {
		validateValues(values);
		if (pathSegments == null || (index & 0xFFFFFFFFL) >= pathSegments.size()) {
			throw new ArgumentOutOfRangeException("Segment index is out of PathData range");
		}

		PathSegment seg = new PathSegment(type, values);
		pathSegments.insertItem((int) index, seg);

		return seg;
	}
}
