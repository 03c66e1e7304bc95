/*
 * Collects a path as a list of points with a parallel list of type codes, and edits both in place.
 * Lines, cubic beziers and elliptical arcs are appended by addLine, addBezier and addArc.
 * addPointType gives the first point of a figure type 0 and later first points type 1, and
 * closeFigure sets the close flag on the last type. transform rewrites every point using the
 * stored offset, scale and flip. flatten replaces each bezier with line points from
 * BezierFlattener. Arcs are split into pieces of at most 90 degrees, and arcToBeziers turns each
 * piece into one cubic with the help of intersectTangents.
 */
package com.aspose.slides.internal.paths;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.collections.ListConverter;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.TextLine;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.MathUtils;

public class PathBuilder {
    /**
     * Reference point for transform, around which scale and flip are applied; resetState sets it
     * to the origin.
     */
    private PointF currentPoint = new PointF();
    private PointD offset = new PointD();
    private PointD scale = new PointD();
    private double rotationDegrees;
    private boolean flipX;
    private boolean flipY;
    /**
     * True while a figure is open, so that addPointType gives the next segment's first point type
     * 1 instead of 0.
     */
    private boolean figureOpen;
    /**
     * Stays the same length as pointTypes, because every append adds one type per point and
     * flatten pads its rebuilt types to match.
     */
    private List<PointF> points = null;
    // point types: 0 starts a figure, 1 is a line, 3 is a bezier point, 0x80 closes the figure
    private List<Integer> pointTypes = null;
    private boolean flattenCurves = true;

    public PathBuilder() {
        resetState();
        resetPaths();
    }

    public PathBuilder(int i) {
        resetState();
        resetPaths();
    }

    /**
     * Copies the text line's path only when its graphics path has a current point. Each point is
     * multiplied by f, and each type byte is masked with 0xff so that a type carrying the 0x80
     * close flag stays a positive int.
     */
    public PathBuilder(TextLine line, float f) {
        resetState();
        resetPaths();
        if (line.getGraphics().getPath().getCurrentPoint() != null) {
            PointF[] linePoints = line.getPathPoints();
            byte[] lineTypes = line.getPathTypes();
            for (int i = 0; i < linePoints.length; ++i) {
                PointF point = linePoints[i].copy();
                pointTypes.addItem(lineTypes[i] & 0xff);
                points.addItem(new PointF(point.getX() * f, point.getY() * f));
            }
        }
    }

    public final void clearPath() {
        resetPaths();
    }

    /**
     * Starts empty lists and marks no figure open, so the next segment begins a new figure.
     */
    public final void resetPaths() {
        points = new List<PointF>();
        pointTypes = new List<Integer>();
        figureOpen = false;
    }

    public final void resetState() {
        offset = new PointD(0, 0);
        scale = new PointD(1, 1);
        rotationDegrees = 0;
        setFlip(false, false);
        currentPoint = new PointF(0f, 0f);
    }

    public final void addLine(PointF point1, PointF point2) {
        addLine(point1.getX(), point1.getY(), point2.getX(), point2.getY());
    }

    /**
     * Both endpoints are stored, so lines added one after another repeat their shared point. The
     * first point gets 0 or 1 from addPointType, and the second is always 1.
     */
    public final void addLine(double x1, double y1, double x2, double y2) {
        points.addItem(new PointF((float) x1, (float) y1));
        points.addItem(new PointF((float) x2, (float) y2));
        addPointType();
        pointTypes.addItem(1);
    }

    public final void addBezier(PointF point1, PointF point2, PointF point3, PointF point4) {
        addBezier(point1.getX(), point1.getY(), point2.getX(), point2.getY(), point3.getX(), point3.getY(),
                point4.getX(), point4.getY());
    }

    /**
     * The first point starts or continues the figure, and the next three are marked 3, because
     * flatten reads bezier points in groups of three following their start point.
     */
    public final void addBezier(double x1, double y1, double x2, double y2, double x3, double y3, double x4,
            double y4) {
        points.addItem(new PointF((float) x1, (float) y1));
        points.addItem(new PointF((float) x2, (float) y2));
        points.addItem(new PointF((float) x3, (float) y3));
        points.addItem(new PointF((float) x4, (float) y4));
        addPointType();
        pointTypes.addItem(3);
        pointTypes.addItem(3);
        pointTypes.addItem(3);
    }

    /**
     * Anchor 2 places the arc's start exactly at (x, y); the returned point is where the arc ends.
     */
    public final PointF addArc(double x, double y, double w, double h, double startAngle, double sweepAngle) {
        return arcTo(x, y, w, h, startAngle, sweepAngle, (byte) 2);
    }

    /**
     * Clearing figureOpen makes the next segment begin with type 0. The 0x80 bit is ORed onto the
     * last type, so 1 becomes 0x81 and 3 becomes 0x83. With no points, only the flag is cleared.
     */
    public final void closeFigure() {
        figureOpen = false;
        if (pointTypes.size() > 0)
            pointTypes.set_Item(pointTypes.size() - 1, (pointTypes.get_Item(pointTypes.size() - 1).intValue() | 0x80));
    }

    /**
     * Each point is scaled, and mirrored per flip flag, around currentPoint, then moved by offset
     * plus the shift of currentPoint under the scale. With currentPoint at the origin, scale (2,
     * 1), a horizontal flip and offset (10, 0), the point (3, 4) becomes (3 * 2 * -1 + 10, 4) =
     * (4, 4). Points are overwritten, so a second call applies the change again.
     */
    public final void transform() {
        PointF scaledCurrent = new PointF((float) (currentPoint.getX() * scale.getX()),
                (float) (currentPoint.getY() * scale.getY()));
        byte signX = (byte) (flipX ? -1 : 1);
        byte signY = (byte) (flipY ? -1 : 1);
        double cos = MathUtils.cos(rotationDegrees * StrictMath.PI / 180);
        double sin = MathUtils.sin(rotationDegrees * StrictMath.PI / 180);
        PointF point = new PointF();
        for (int i = 0; i < points.size(); i++) {
            points.get_Item(i).copyTo(point);
            point.setX((float) (currentPoint.getX() + (point.getX() - currentPoint.getX()) * scale.getX() * signX));
            point.setY((float) (currentPoint.getY() + (point.getY() - currentPoint.getY()) * scale.getY() * signY));
            if (MathUtils.abs(rotationDegrees) > 1e-006) {
                float dx = point.getX() - currentPoint.getX();
                float dy = point.getY() - currentPoint.getY();
                point.setX((float) (currentPoint.getX() + dx * cos - dy * sin));
                point.setY((float) (currentPoint.getY() + dx * sin + dy * cos));
            }
            point.setX(point.getX() + (float) (offset.getX() + (scaledCurrent.getX() - currentPoint.getX())));
            point.setY(point.getY() + (float) (offset.getY() + (scaledCurrent.getY() - currentPoint.getY())));
            // A copy is stored because point is the single scratch object reused on every pass.
            points.set_Item(i, point.copy());
        }
    }

    public final void finish() {

    }

    /**
     * Rebuilds the path with every bezier replaced by line points; when no bezier point is found,
     * the lists are left as they were.
     */
    public final void flatten() {

        int count = points.size();
        if (count < 1)
            return;
        List<PointF> flattenedPoints = new List<PointF>();
        List<Integer> flattenedTypes = new List<Integer>();
        PointF current = new PointF(0f, 0f);
        boolean hasChanges = false;

        int i = 0;
        while (i < count) {
            // The low two bits separate bezier points (3) from start (0) and line (1) points.
            // Start and line points are copied with their flags, and current keeps the last copied
            // point or curve end as the next curve's start.
            if ((pointTypes.get_Item(i) & 3) < 3) {
                flattenedPoints.addItem(points.get_Item(i).copy());
                flattenedTypes.addItem(pointTypes.get_Item(i));
                points.get_Item(i).copyTo(current);
                i++;
            } else {
                hasChanges = true;
                // A bezier needs three stored points after its start. A trailing group shorter
                // than that is skipped, and because hasChanges is already set, it is left out of
                // the rebuilt path.
                if (i + 2 < count) {
                    BezierFlattener flattener = new BezierFlattener();
                    flattener.setFlattenCurves(flattenCurves);
                    // The flattener appends through this one-element array, and the list is read
                    // back from it afterwards.
                    List<PointF>[] holder = new List[] {flattenedPoints};
                    flattener.flatten(current.copy(), points.get_Item(i).copy(), points.get_Item(i + 1).copy(),
                            points.get_Item(i + 2).copy(), holder);
                    flattenedPoints = holder[0];
                    points.get_Item(i + 2).copyTo(current);
                    while (flattenedTypes.size() < flattenedPoints.size())
                        flattenedTypes.addItem(1);
                    // A close flag on the curve's last point moves to the last flattened point as
                    // 129, which is line type 1 with 0x80 set.
                    if ((pointTypes.get_Item(i + 2) & 0x80) == 0x80) {
                        flattenedTypes.set_Item(flattenedTypes.size() - 1, (129));
                    }
                }
                i += 3;
            }
        }
        if (hasChanges) {
            points.clear();
            pointTypes.clear();
            points = flattenedPoints;
            pointTypes = flattenedTypes;
        }
    }

    public final void moveOffset(double x, double y, boolean isRelative) {
        if (isRelative) {
            PointD.add(offset, new PointD(x, y)).copyTo(offset);
        } else
            offset = new PointD(x, y);
    }

    /**
     * In relative mode the current ratios are multiplied, so after a reset, calling setScale(2, 2,
     * true) twice gives (4, 4).
     */
    public final void setScale(double hRatio, double vRatio, boolean isRelative) {
        if (isRelative) {
            scale = new PointD(scale.getX() * hRatio, scale.getY() * vRatio);
        } else
            scale = new PointD(hRatio, vRatio);
    }

    public final void setFlip(boolean isHorizontal, boolean isVertical) {
        flipX = isHorizontal;
        flipY = isVertical;
    }

    /**
     * Intersects the line through startTangentPoint in direction (startTangentDx, startTangentDy)
     * with the line through endTangentPoint in direction (endTangentDx, endTangentDy). Each branch
     * solves one coordinate using the cross-product denominator. It gets the other coordinate from
     * the line whose divisor component is strictly larger than the matching one, so that divisor
     * is nonzero. When no branch applies, as when both directions are (1, 1), the midpoint of the
     * two points is returned.
     */
    private PointF intersectTangents(PointF startTangentPoint, double startTangentDx, double startTangentDy,
            PointF endTangentPoint, double endTangentDx, double endTangentDy) {
        double intersectionX = 0;
        double intersectionY = 0;
        if (MathUtils.abs(startTangentDy) <= MathUtils.abs(startTangentDx)
                && MathUtils.abs(startTangentDy) < MathUtils.abs(endTangentDy)) {
            intersectionY = (startTangentDx * endTangentDy * startTangentPoint.getY()
                    - endTangentDx * startTangentDy * endTangentPoint.getY()
                    + startTangentDy * endTangentDy * (endTangentPoint.getX() - startTangentPoint.getX()))
                    / (startTangentDx * endTangentDy - endTangentDx * startTangentDy);
            intersectionX = endTangentPoint.getX() + endTangentDx * (intersectionY - endTangentPoint.getY()) / endTangentDy;
        } else if (MathUtils.abs(endTangentDy) <= MathUtils.abs(endTangentDx)
                && MathUtils.abs(endTangentDy) < MathUtils.abs(startTangentDy)) {
            intersectionY = (startTangentDx * endTangentDy * startTangentPoint.getY()
                    - endTangentDx * startTangentDy * endTangentPoint.getY()
                    + startTangentDy * endTangentDy * (endTangentPoint.getX() - startTangentPoint.getX()))
                    / (startTangentDx * endTangentDy - endTangentDx * startTangentDy);
            intersectionX = startTangentPoint.getX()
                    + startTangentDx * (intersectionY - startTangentPoint.getY()) / startTangentDy;
        } else if (MathUtils.abs(startTangentDx) <= MathUtils.abs(startTangentDy)
                && MathUtils.abs(startTangentDx) < MathUtils.abs(endTangentDx)) {
            intersectionX = (startTangentDx * endTangentDy * endTangentPoint.getX()
                    - endTangentDx * startTangentDy * startTangentPoint.getX()
                    + endTangentDx * startTangentDx * (startTangentPoint.getY() - endTangentPoint.getY()))
                    / (startTangentDx * endTangentDy - endTangentDx * startTangentDy);
            intersectionY = endTangentPoint.getY() + endTangentDy * (intersectionX - endTangentPoint.getX()) / endTangentDx;
        } else if (MathUtils.abs(endTangentDx) <= MathUtils.abs(endTangentDy)
                && MathUtils.abs(endTangentDx) < MathUtils.abs(startTangentDx)) {
            intersectionX = (startTangentDx * endTangentDy * endTangentPoint.getX()
                    - endTangentDx * startTangentDy * startTangentPoint.getX()
                    + endTangentDx * startTangentDx * (startTangentPoint.getY() - endTangentPoint.getY()))
                    / (startTangentDx * endTangentDy - endTangentDx * startTangentDy);
            intersectionY = startTangentPoint.getY()
                    + startTangentDy * (intersectionX - startTangentPoint.getX()) / startTangentDx;
        } else {
            return new PointF((startTangentPoint.getX() + endTangentPoint.getX()) / 2,
                    (startTangentPoint.getY() + endTangentPoint.getY()) / 2);
        }
        return new PointF((float) intersectionX, (float) intersectionY);
    }

    /**
     * Builds one cubic for the arc of an origin-centred ellipse with semi-axes width and height,
     * running from startAngle through sweepAngle degrees. result[0] and result[3] are the arc's
     * ends. result[1] and result[2] are where the end tangents cross a line through control that
     * is parallel to the chord. Width and height must be nonzero, since both are used as divisors.
     */
    private PointF[] arcToBeziers(double width, double height, double startAngle, double sweepAngle) {
        PointF[] result = (PointF[]) ArrayHelper.toJavaArray(
                ArrayHelper.createInstance(TypeHelper.getType(PointF.class), 4));
        double startAngleRad = startAngle * StrictMath.PI / 180;
        double endAngleRad = (startAngle + sweepAngle) * StrictMath.PI / 180;
        double a2 = width * width;
        double b2 = height * height;
        double eccentricitySq = 1 - b2 / a2;

        // polar radius of the ellipse at the given angle
        double cosStart = MathUtils.cos(startAngleRad);
        double r = MathUtils.sqrt(b2 / (1 - eccentricitySq * cosStart * cosStart));
        result[0] = new PointF((float) (r * cosStart), (float) (r * MathUtils.sin(startAngleRad)));

        double cosEnd = MathUtils.cos(endAngleRad);
        r = MathUtils.sqrt(b2 / (1 - eccentricitySq * cosEnd * cosEnd));
        result[3] = new PointF((float) (r * cosEnd), (float) (r * MathUtils.sin(endAngleRad)));

        PointF midPoint = new PointF((result[0].getX() + result[3].getX()) / 2,
                (result[0].getY() + result[3].getY()) / 2);

        // Places control on the ray from the centre through the chord midpoint, pushed out by four
        // thirds of the gap between the midpoint and that point rescaled by height over distance.
        // A half-turn sweep puts the midpoint at the centre, which the 1e-10 check turns into the
        // origin.
        double distance = MathUtils
                .sqrt(MathUtils.pow((height * midPoint.getX()) / width, 2F) + midPoint.getY() * midPoint.getY());
        PointF control;
        if (MathUtils.abs(distance) < 1e-10)
            control = new PointF(0f, 0f);
        else
            control = new PointF(
                    (float) (midPoint.getX() + 4 * ((height * midPoint.getX()) / distance - midPoint.getX()) / 3),
                    (float) (midPoint.getY() + 4 * ((height * midPoint.getY()) / distance - midPoint.getY()) / 3));

        // start and end are offsets along the ellipse tangent at each end, (-width*y/height,
        // height*x/width) or its negation, and supply the tangent directions for
        // intersectTangents.
        PointF start = new PointF(
                (float) (result[0].getX() - (width * result[0].getY()) / height),
                (float) (result[0].getY() + (height * result[0].getX()) / width));
        PointF end = new PointF(
                (float) (result[3].getX() + (width * result[3].getY()) / height),
                (float) (result[3].getY() - (height * result[3].getX()) / width));

        PointF intersection = intersectTangents(result[0].copy(), start.getX() - result[0].getX(),
                start.getY() - result[0].getY(), control.copy(), result[3].getX() - (result[0]).getX(),
                result[3].getY() - result[0].getY());
        intersection.copyTo(result[1]);

        intersection = intersectTangents(result[3].copy(), end.getX() - result[3].getX(), end.getY() - result[3].getY(),
                control.copy(), result[3].getX() - (result[0]).getX(), result[3].getY() - result[0].getY());
        intersection.copyTo(result[2]);
        return result;
    }

    /**
     * Gives 0 to the first point of a new figure and marks the figure open; later calls give 1, so
     * segments added back to back form one figure.
     */
    private void addPointType() {
        if (figureOpen)
            pointTypes.addItem(1);
        else {
            figureOpen = true;
            pointTypes.addItem(0);
        }
    }

    /**
     * Returns 3 * steps + 1 points. The first segment supplies all four of its points, and each
     * later segment only its last three, because its start equals the previous segment's end.
     * start is only folded into the range -360 to 360.
     */
    private PointF[] arcSegmentPoints(double w, double h, double startAngle, double sweepAngle) {
        double start = startAngle;
        while (start > 360)
            start -= 360;
        while (start < -360)
            start += 360;
        List<PointF> points = new List<PointF>();
        boolean first = true;
        // one bezier segment per started quarter turn
        int steps = TypeHelper.toInt32(MathUtils.abs(sweepAngle), 14) / 90;
        // For a sweep of 200 the integer quotient is 2, and 180 is below 200, so steps becomes 3
        // and each piece spans about 66.67 degrees.
        if (steps * 90 < MathUtils.abs(sweepAngle))
            steps++;
        double angle = sweepAngle / steps;
        for (int i = 0; i < steps; i++) {
            PointF[] segment = arcToBeziers(w, h, start + i * angle, angle);
            if (first) {
                points.addItem(segment[0].copy());
                first = false;
            }
            for (byte j = 1; (j & 0xff) < 4; j++)
                points.addItem(segment[j & 0xff].copy());
        }
        return points.toArray(new PointF[0]);
    }

    /**
     * arcSegmentPoints works around an ellipse centred at the origin, and translateX and
     * translateY move its points onto the path. Anchor 1 puts the arc's end at (x, y) and returns
     * the moved start. Anchor 2 puts the start there and returns the moved end. Any other anchor
     * moves the centre to (x + w, y + h) and returns (x, y).
     */
    private PointF arcTo(double x, double y, double w, double h, double startAngle, double sweepAngle,
            byte anchor) {
        PointF resultCurrent = new PointF((float) x, (float) y);
        PointF[] points = arcSegmentPoints(MathUtils.abs(w), MathUtils.abs(h), startAngle, sweepAngle);
        // Fewer than four points means no segment was built, as with a zero sweep, so nothing is
        // added.
        if (points.length < 4)
            return resultCurrent;
        PointF startPoint = new PointF(points[0].getX(), points[0].getY());
        PointF endPoint = new PointF(points[points.length - 1].getX(),
                points[points.length - 1].getY());
        double translateX = x + w;
        double translateY = y + h;
        switch (anchor) {
        case 1:
            translateX = x - endPoint.getX();
            translateY = y - endPoint.getY();
            resultCurrent = new PointF((float) (startPoint.getX() + translateX),
                    (float) (startPoint.getY() + translateY));
            break;
        case 2:
            translateX = x - startPoint.getX();
            translateY = y - startPoint.getY();
            resultCurrent = new PointF((float) (endPoint.getX() + translateX),
                    (float) (endPoint.getY() + translateY));
            break;
        }
        this.points.addItem(new PointF((float) (startPoint.getX() + translateX),
                (float) (startPoint.getY() + translateY)));
        addPointType();
        for (int i = 1; i + 1 < points.length; i++) {
            this.points.addItem(new PointF((float) (points[i].getX() + translateX),
                    (float) (points[i].getY() + translateY)));
            pointTypes.addItem(3);
        }
        this.points.addItem(new PointF((float) (endPoint.getX() + translateX), (float) (endPoint.getY() + translateY)));
        // A sweep of a full turn or more ends with 0x83, a bezier point that also closes the
        // figure.
        if (MathUtils.abs(sweepAngle) >= 360)
            pointTypes.addItem(0x83);
        else
            pointTypes.addItem(3);
        return resultCurrent;
    }

    public final PointF[] getPoints() {
        return points.toArray(new PointF[0]);
    }

    /**
     * The values keep the 0x80 close flag on top of the base types 0, 1 and 3.
     */
    public final int[] getPointTypes() {
        return ListConverter.toIntArray(pointTypes);
    }

    public final int getPointCount() {
        return points.size();
    }
}
