package com.aspose.slides;

import com.aspose.slides.internal.graphics.TextLine;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;

/** Represents a pie slice path whose inner edge lies at an offset from the center. */
class ArcGradientPath extends PieSlice {
    private float angleOffset;

    /** Returns the offset by angle. */
    public final float getAngleOffset() {
        return angleOffset;
    }

    /**
     * @param dp The associated data point.
     * @param boundsSize The bounds size.
     * @param startAngle The start angle.
     * @param sweepAngle The sweep angle.
     * @param offsetAngle The offset by angle.
     */
    public ArcGradientPath(DataPoint dp, double boundsSize, double startAngle, double sweepAngle, double offsetAngle) {
        super(dp, boundsSize, startAngle, sweepAngle, offsetAngle);
    }

    /**
     * @param parent The parent box.
     * @param boundsSize The bounds size.
     * @param startAngle The start angle.
     * @param sweepAngle The sweep angle.
     * @param offsetAngle The offset by angle.
     */
    public ArcGradientPath(ShapeGroup parent, double boundsSize, double startAngle, double sweepAngle, double offsetAngle) {
        super(parent, boundsSize, startAngle, sweepAngle, offsetAngle);
    }

    /**
     * Returns the point halfway between the offset and the radius.
     * 
     * @return {@link PointF} midpoint
     */
    public final PointF getMidpoint() {
        // Treats the angle offset as an inner radius and takes the point halfway between it and
        // the outer radius.
        return getPointAtRadius(getAngleOffset() + (getRadius() - getAngleOffset()) / 2.0);
    }

    /** Loads the offset and the angles from the given state. */
    @Override
    protected void loadState(RenderContext o) {
        ArcSegmentState s = (ArcSegmentState) o;
        angleOffset = s.getAngleOffset();
        setStartAngle(s.getStartAngle());
        setSweepAngle(s.getSweepAngle());
    }

    /** Builds arc-gradient path. */
    @Override
    protected TextLine buildPath() {
        // With no inner offset the shape is an ordinary pie slice.
        if (angleOffset == 0)
            return super.buildPath();
        TextLine path = new TextLine();

        // Calculate the inner and outer points at the start angle
        PointF rc = getCenter().copy();
        PointF pt1 = com.aspose.slides.PolarMath.pointOnCircle(getStartAngle(), angleOffset, rc.copy()).copy();
        PointF pt2 = com.aspose.slides.PolarMath.pointOnCircle(getStartAngle(), getRadius(), rc.copy()).copy();

        // Create the first line
        path.addLine(pt1.copy(), pt2.copy());
        // Make the first arc
        closeFullCircle(path, getSweepAngle());
        // Angles go to the arc call in the same units as the polar math, cast to float.
        path.addArc(getOuterBounds().toRectangleF(), (float) getStartAngle(), (float) getSweepAngle());
        // Close full circle
        closeFullCircle(path, getSweepAngle());

        com.aspose.slides.PolarMath.pointOnCircle(getStartAngle() + getSweepAngle(), getRadius(), rc.copy()).copyTo(pt1);
        com.aspose.slides.PolarMath.pointOnCircle(getStartAngle() + getSweepAngle(), angleOffset, rc.copy()).copyTo(pt2);
        // Create the line at end
        path.addLine(pt1.copy(), pt2.copy());
        // Close full circle
        closeFullCircle(path, getSweepAngle());
        // Make the second arc
        path.addArc(new Bounds(rc.getX() - angleOffset, rc.getY() - angleOffset, angleOffset * 2, angleOffset * 2).toRectangleF(),
                (float) (getStartAngle() + getSweepAngle()), (float) (-getSweepAngle()));

        return path;
    }

    /**
     * Closes full circle path.
     *
     * @param path Path to close.
     * @param sweepAngle The sweep angle.
     */
    private void closeFullCircle(TextLine path, double sweepAngle) {
        // A full 360 sweep has no real edges, so figures are closed and restarted to keep the
        // joining lines from cutting across the ring.
        if (sweepAngle == 360) {
            path.closeFigure();
            path.startFigure();
        }
    }

    /** Renders the path. */
    @Override
    protected void render() {
        TextLine path = buildPath();
        if (shape != null) {
            // The shape's path and bounds are replaced only when the geometry has changed.
            if (!shape.isSamePath(path)) {
                shape.setPath(path);
                shape.updateBounds(path);
            }
        }
        if (shapeGroup != null) {
            ShapeRenderer.drawShape(ArgbColor.getBlack().copy(), ArgbColor.Empty.copy(),
                    shapeGroup.getCanvas(), path, (LineFormat) shapeGroup.getOwner().getFormat().getLine(),
                    (FillFormat) shapeGroup.getOwner().getFormat().getFill(), shapeGroup.getOwner().getFormat().getEffect(), 1);
            ShapeRenderer.drawBackground(ArgbColor.Empty.copy(),
                    shapeGroup.getCanvas(), path, shapeGroup.getOwner().getFillPattern(), 1, shapeGroup.getOwner().getFillMode());
            ShapeRenderer.drawOutline(ArgbColor.getBlack().copy(),
                    shapeGroup.getCanvas(), path, (LineFormat) shapeGroup.getOwner().getFormat().getLine(),
                    shapeGroup.getOwner().getFormat().getEffect());
        }
    }
}
