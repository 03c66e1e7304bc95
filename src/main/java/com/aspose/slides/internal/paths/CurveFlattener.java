/*
 * Approximates a cubic Bézier with a polyline. flatten seeds a list with the start point and lets
 * subdivideCurve append interior points by recursive halving until each piece passes a distance,
 * angle or depth limit; it then appends the end point. When balanced, refineSegment trims points
 * near the start and near the end using circles whose radii scale with the ratio of the two
 * control arm lengths, and circleIntersection supplies the point where the polyline crosses each
 * circle. Lists travel in one-element arrays so callees can share and update them, and all
 * tolerances are instance fields set at construction.
 */
package com.aspose.slides.internal.paths;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.ms.System.MathHelper;

/**
 * Flattens a Bézier curve approximating to a polyline.
 */
class CurveFlattener {

    private double angleTolerance = 0.08726646259971647; // 5 degrees in radians
    private double angleLimit = 2.8797932657906435; // 165 degrees in radians
    /**
     * While angleTolerance stays below this value, subdivideCurve ends every piece that passes a
     * distance test with its midpoint, before any angle check runs.
     */
    private double minSmoothAngle = 0.1d;
    /**
     * Cross products d and d1 at or below this count as zero, meaning that control point lies on
     * the chord line.
     */
    private double collinearityEpsilon = 1e-30;
    private boolean balanced;
    /**
     * Deepest level that still subdivides. A piece that reaches level 33 is dropped without adding
     * any point.
     */
    private long maxDepth = 32;
    /**
     * Square of the distance tolerance, 4762.5 squared, set in the constructor. It is compared
     * with squared distances and squared cross products, so no square root is taken per piece.
     */
    private double toleranceSquared;

    /**
     * Balancing is on by default; setBalanced can switch off the end-point refinement in flatten.
     */
    CurveFlattener() {
        balanced = true;
        toleranceSquared = MathHelper.pow(4762.5, 2.0);
    }

    /**
     * Method to flatten a cubic bezier path into linear segments.
     *
     * @param b1       Point 1 of bezier.
     * @param control1 First control point.
     * @param control2 Second control point.
     * @param b2       Point 4 of bezier.
     * @param points   Store for all the resultant points, including the start and end points.
     */
    public void flatten(PointF b1, PointF control1, PointF control2, PointF b2, List<PointF>[] points) {
        // The list starts with a copy of b1, because subdivideCurve only adds interior points and
        // never the curve's own end points.
        List<PointF> tempPoints = new List<PointF>();
        tempPoints.addItem(new PointF(b1.getX(), b1.getY()));

        // A one-element array carries the list into subdivideCurve and refineSegment, and the
        // result is read back from temp[0] afterwards.
        List<PointF>[] temp = new List[1];
        temp[0] = tempPoints;

        subdivideCurve(b1.getX(), b1.getY(), control1.getX(), control1.getY(), control2.getX(), control2.getY(), b2.getX(), b2.getY(), 0, temp);
        tempPoints = temp[0];

        // Appending b2 last keeps the points in curve order, from start to end.
        tempPoints.addItem(new PointF(b2.getX(), b2.getY()));

        if (balanced) {
            // These are the lengths of the two control arms, b1 to control1 and b2 to control2.
            double lengthStart = MathHelper.sqrt(
                    MathHelper.pow(b1.getX() - control1.getX(), 2) + MathHelper.pow(
                            b1.getY() - control1.getY(), 2));
            double lengthEnd = MathHelper.sqrt(
                    MathHelper.pow(b2.getX() - control2.getX(), 2) + MathHelper.pow(
                            b2.getY() - control2.getY(), 2));
            // If either arm has zero length, both ratios become 0: one through the guard and the
            // other because its numerator is 0. refineSegment then skips both passes. With arms of
            // 10 and 20, ratio1 is 0.5 and ratio2 is 2, so the start circle has radius 27200 and
            // the end circle 108800.
            double ratio1 = lengthEnd > 0 ? lengthStart / lengthEnd : 0;
            double ratio2 = lengthStart > 0 ? lengthEnd / lengthStart : 0;

            temp[0] = tempPoints;
            //Create a circle around the start point
            refineSegment(temp,
                    com.aspose.slides.internal.runtime.Operators.castToFloat(54400.0f * ratio1, 14),
                    false);

            //Create a circle around the end point
            temp[0] = temp[0];
            // Runs on the list already changed by the start pass, so it sees any crossing point
            // that pass inserted.
            refineSegment(temp,
                    com.aspose.slides.internal.runtime.Operators.castToFloat(54400.0f * ratio2, 14),
                    true);
            // Without balancing, the result is the start point, the subdivision points and the end
            // point. Either way, the list is appended to points[0], which must already hold a
            // list; the items already in it are kept.
            tempPoints = temp[0];
        }

        //Add the new points to the points list
        points[0].addRange(tempPoints);
    }

    /**
     * Sets a flag indicating whether refining is balanced or not.
     *
     * @param value whether refining is balanced
     */
    public void setBalanced(boolean value) {
        // Takes effect on the next flatten call.
        balanced = value;
    }

    /**
     * Drops the points inside a circle of radius tolerance around the first point (atEnd false) or
     * the last point (atEnd true), walking outward until a point falls outside. The segment that
     * crosses the circle is cut where it meets it, and that crossing point replaces the dropped
     * points. The first and last points are always kept; if every point lies inside, the closing
     * removeRange leaves only those two.
     */
    private void refineSegment(List<PointF>[] points, float tolerance, boolean atEnd) {
        int pointCount = points[0].size();

        //Need at least two points to refine
        if (pointCount < 2) {
            return;
        }

        //Nothing to refine without a positive tolerance
        if (tolerance <= 0f) {
            return;
        }

        // This local toleranceSquared hides the field of the same name. Here it is the squared
        // radius, compared with squared distances so no square root is needed.
        double toleranceSquared = tolerance * tolerance;
        int index;
        PointF a = new PointF();
        PointF b;
        b = new PointF();
        PointF c = new PointF();

        //Collapse any sections within the tolerance
        if (atEnd) {
            // c is the circle centre, the last point, and b steps back one point per iteration
            // toward the start.
            index = pointCount - 1;
            points[0].get_Item(index).copyTo(c);

            while (index > 0) {
                index -= 1;
                points[0].get_Item(index).copyTo(b);

                //Squared distance
                double length = MathHelper.pow(b.getX() - c.getX(), 2.0)
                        + MathHelper.pow(b.getY() - c.getY(), 2);

                //If this point lies outside the tolerance circle
                if (length > toleranceSquared) {
                    // The crossing is taken on the segment from b, which is outside the circle, to
                    // the point after it, which is inside. That point is still in the list because
                    // nothing has been removed yet.
                    circleIntersection(b.copy(),
                            points[0].get_Item(index + 1).copy(),
                            c.copy(), tolerance).copyTo(a);

                    //Remove unwanted points
                    if (index + 2 < points[0].size()) {
                        // Example: with points p0..p4, where p2 and p3 lie inside the circle
                        // around p4 and p1 lies outside, index is 1. removeRange(2, 2) drops p2
                        // and p3, and the insert then yields p0, p1, the crossing point, p4. The
                        // guard skips removal when b is already next to the last point.
                        points[0].removeRange(index + 1, points[0].size()
                                - 2 - index);
                    }

                    //Insert the point so that the line follows the circle
                    points[0].insertItem(points[0].size() - 1, a.copy());
                    return;
                }

                //Stop if this point lies on the tolerance circle
                if (MathHelper.abs(MathHelper.abs(length) - MathHelper.abs(toleranceSquared)) < 1e-10) {
                    //Remove unwanted points
                    if (index + 2 < points[0].size()) {
                        // When b lies on the circle (within 1e-10 of the squared radius), b itself
                        // marks the boundary, so only the points between it and the centre are
                        // dropped and nothing is inserted.
                        points[0].removeRange(index + 1, points[0].size()
                                - 2 - index);
                    }

                    return;
                }
            }
        } else {
            // Mirror of the end pass: c is the first point, and b moves forward up to the last
            // point at most.
            index = 0;
            points[0].get_Item(index).copyTo(c);

            while (index < pointCount - 1) {
                index += 1;
                points[0].get_Item(index).copyTo(b);

                //Squared distance
                double length = MathHelper.pow(b.getX() - c.getX(), 2)
                        + MathHelper.pow(b.getY() - c.getY(), 2);

                //If this point lies outside the tolerance circle
                if (length > toleranceSquared) {
                    circleIntersection(b.copy(),
                            points[0].get_Item(index - 1).copy(),
                            c.copy(), tolerance).copyTo(a);

                    //Remove unwanted points
                    if (index > 1) {
                        // Example: with p1 and p2 inside the circle around p0 and p3 outside,
                        // index is 3. removeRange(1, 2) drops p1 and p2, and the crossing on the
                        // segment from p3 to p2 is inserted at index 1, giving p0, the crossing
                        // point, p3.
                        points[0].removeRange(1, index - 1);
                    }

                    //Insert the point so that the line follows the circle
                    points[0].insertItem(1, a.copy());
                    return;
                }

                //Stop if this point lies on the tolerance circle
                if (MathHelper.abs(MathHelper.abs(length) - MathHelper.abs(toleranceSquared)) < 1e-10) {
                    //Remove unwanted points
                    if (index > 1) {
                        points[0].removeRange(1, index - 1);
                    }

                    return;
                }
            }
        }

        //Remove unwanted points currently in the segment
        points[0].removeRange(1, points[0].size() - 2);
    }

    /**
     * Intersects the infinite line through the two linear points with the circle and returns
     * whichever of the two intersections has the smaller summed squared distance to both linear
     * points. When the line misses the circle, circleCenter itself is returned; a tangent line
     * returns its single touching point.
     */
    private PointF circleIntersection(PointF linearPointA, PointF linearPointB, PointF circleCenter, float circleRadius) {
        PointF i1;
        PointF i2;
        PointF[] res = new PointF[2];

        //Coefficients for reducing a line to the equation y=ax+b
        double a, b;

        //Half chord length, or the square root of the discriminator
        double distCenter;

        //Test for a vertical line
        if (MathHelper.abs(linearPointA.getX() - linearPointB.getX()) < 1e-10) {
            //If the line misses the circle return the center
            if (MathHelper.abs(linearPointA.getX() - circleCenter.getX()) > circleRadius) {
                // A vertical line, with x values within 1e-10, has no slope form, so the
                // intersections are found directly. For centre (0,0), radius 5 and x = 3, the half
                // chord is 4, giving (3,-4) and (3,4).
                return circleCenter;
            }

            //Determine the depth of the intersection
            distCenter = MathHelper.sqrt(circleRadius * circleRadius
                    - (linearPointA.getX() - circleCenter.getX())
                    * (linearPointA.getX() - circleCenter.getX()));

            //Find the position of the intersection
            i1 = new PointF(linearPointA.getX(),
                    com.aspose.slides.internal.runtime.Operators.castToFloat(
                            circleCenter.getY() - distCenter, 14));
            i2 = new PointF(linearPointA.getX(),
                    com.aspose.slides.internal.runtime.Operators.castToFloat(
                            circleCenter.getY() + distCenter, 14));
        } else {
            //There is a line
            //The gradient of the intersecting line
            a = (linearPointA.getY() - linearPointB.getY())
                    / (linearPointA.getX() - linearPointB.getX());

            //The offset of the line
            //The y value if 0 is passed to the x parameter
            b = linearPointA.getY() - a * linearPointA.getX();

            //The discriminator of the quadratic equation
            double discriminator = MathHelper.pow((2 * a * b) - (2 * circleCenter.getX()) - (2 * circleCenter.getY() * a), 2.0) - (4 + (4 * a * a)) * (b * b - circleRadius * circleRadius + circleCenter.getX() * circleCenter.getX() + circleCenter.getY() * circleCenter.getY() - (2 * circleCenter.getY() * b));

            //If the line does not interset the circle return the center of the circle
            if (discriminator < 0) {
                return circleCenter;
            }

            //The square root of the discriminator
            distCenter = MathHelper.sqrt(discriminator);

            //Solve the quadratic equation for x
            double i1x = (-((2 * a * b) - (2 * circleCenter.getX()) - (2 * circleCenter.getY() * a)) + distCenter) / (2 + (2 * a * a));

            //Find the y value of the intersection
            double i1y = a * i1x + b;

            //if the distance to the solution is 0 then this point must also be the tangent
            if (MathHelper.abs(distCenter) < 1e-10) {
                //This is the only point of intersection so return
                return new PointF(com.aspose.slides.internal.runtime.Operators.castToFloat(i1x, 14),
                        com.aspose.slides.internal.runtime.Operators.castToFloat(i1y, 14));
            }

            // Substituting y = ax + b into the circle equation gives (1+a²)x² + (2ab − 2cx −
            // 2a·cy)x + (b² − r² + cx² + cy² − 2b·cy) = 0, where (cx, cy) is the centre. i1x and
            // i2x are its two roots, 2+2a² is twice the leading coefficient, and the discriminator
            // is B² − 4AC.
            i1 = new PointF(com.aspose.slides.internal.runtime.Operators.castToFloat(i1x, 14),
                    com.aspose.slides.internal.runtime.Operators.castToFloat(i1y, 14));

            //Solve the second quadratic equation
            double i2x = (-((2 * a * b) - (2 * circleCenter.getX()) - (2 * circleCenter.getY() * a)) - distCenter) / (2 + (2 * a * a));

            i2 = new PointF(com.aspose.slides.internal.runtime.Operators.castToFloat(i2x, 14),
                    com.aspose.slides.internal.runtime.Operators.castToFloat(a * i2x + b, 14));
        }

        //Pick the intersection closer to both linear points
        res[0] = i1;
        res[1] = i2;
        // If both sums are equal, res[1] is returned.
        return MathHelper.pow(res[0].getX() - linearPointA.getX(), 2.0)
                + MathHelper.pow(res[0].getY() - linearPointA.getY(), 2.0)
                + MathHelper.pow(res[0].getX() - linearPointB.getX(), 2.0)
                + MathHelper.pow(res[0].getY() - linearPointB.getY(), 2.0) < MathHelper.pow(res[1]
                .getX() - linearPointA.getX(), 2.0)
                + MathHelper.pow(res[1].getY() - linearPointA.getY(), 2.0)
                + MathHelper.pow(res[1].getX() - linearPointB.getX(), 2.0)
                + MathHelper.pow(res[1].getY() - linearPointB.getY(), 2.0) ? res[0] : res[1];
    }

    /**
     * Recursively splits the cubic from (x1,y1) to (x2,y2) at its parameter midpoint. Once a piece
     * passes the flatness tests, it appends one or two points for that piece to points[0]. level
     * counts the recursion depth; level 0 always splits without testing, so at least two halves
     * are examined.
     */
    private void subdivideCurve(double x1, double y1, double c1x, double c1y, double c2x, double c2y, double x2, double y2, long level, List<PointF>[] points) {
        // Levels 0 to 32 do work, which bounds the recursion depth.
        if (level > maxDepth) {
            return;
        }

        // Calculate all the mid-points of the line segments
        double x12 = (x1 + c1x) / 2.0f;
        double y12 = (y1 + c1y) / 2.0f;
        double x23 = (c1x + c2x) / 2.0f;
        double y23 = (c1y + c2y) / 2.0f;
        double x34 = (c2x + x2) / 2.0f;
        double y34 = (c2y + y2) / 2.0f;
        double x123 = (x12 + x23) / 2.0f;
        double y123 = (y12 + y23) / 2.0f;
        double x234 = (x23 + x34) / 2.0f;
        double y234 = (y23 + y34) / 2.0f;
        double x1234 = (x123 + x234) / 2.0f;
        double y1234 = (y123 + y234) / 2.0f;

        // Try to approximate the full cubic curve by a single straight line
        if (level > 0) {
            double dx = x2 - x1;
            double dy = y2 - y1;

            double d;
            // d and d1 are the absolute cross products of the chord (dx, dy) with the vectors from
            // the end point to each control point. Each equals that control point's distance from
            // the chord line times the chord length. When the start and end points coincide, both
            // are 0, so the all-collinear branch is taken whatever the controls are.
            d = MathHelper.abs((c1x - x2) * dy - (c1y - y2) * dx);

            double d1;
            d1 = MathHelper.abs((c2x - x2) * dy - (c2y - y2) * dx);

            if (d > collinearityEpsilon) {
                // Dividing the regular-case test by the squared chord length, it asks whether the
                // two control points' distances from the chord add up to at most 4762.5. Example:
                // a chord from (0,0) to (100000,0) with controls at height 2000 gives d = d1 =
                // 2e8, and (d+d1)² = 1.6e17 ≤ 22681406.25·1e10 ≈ 2.27e17, so the piece counts as
                // flat.
                if (d1 > collinearityEpsilon) {
                    // Regular case
                    //-----------------
                    if ((d + d1) * (d + d1) <= toleranceSquared * (dx * dx + dy * dy)) {
                        // If the curvature doesn't exceed the distance_tolerance value
                        // we tend to finish subdivisions.
                        //----------------------
                        if (angleTolerance < minSmoothAngle) {
                            // With angleTolerance (about 0.087) below minSmoothAngle (0.1), as the
                            // fields are set, a piece that passes the distance test is closed here
                            // with its on-curve midpoint.
                            points[0].addItem(
                                    new PointF(
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    x1234, 14),
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    y1234, 14)));

                            return;
                        }

                        double a1, a2;

                        // Angle & Cusp Condition
                        //----------------------
                        double angle = MathHelper.atan2(c2y - c1y, c2x - c1x);

                        // a1 is the turn from the first arm (start to c1) into the middle leg (c1
                        // to c2), and a2 is the turn from the middle leg into the last arm (c2 to
                        // end).
                        a1 = MathHelper.abs(angle - MathHelper.atan2(c1y - y1, c1x - x1));

                        a2 = MathHelper.abs(
                                MathHelper.atan2(y2 - c2y, x2 - c2x)
                                        - angle);

                        // Differences of atan2 values span up to 2π, so values of π or more are
                        // folded to 2π minus the value, keeping each turn in [0, π].
                        if (a1 >= Math.PI)
                            a1 = 2.0d * Math.PI - a1;

                        if (a2 >= Math.PI)
                            a2 = 2.0d * Math.PI - a2;

                        if (a1 + a2 < angleTolerance) {
                            // Finally we can stop the recursion
                            //----------------------
                            points[0].addItem(
                                    new PointF(
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    x1234, 14),
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    y1234, 14)));

                            return;
                        }

                        // A turn sharper than angleLimit is treated as a cusp: the control point
                        // at that turn is emitted instead of the midpoint, so the sharp corner is
                        // kept.
                        if (MathHelper.abs(angleLimit) > 1e-10) {
                            if (a1 > angleLimit) {
                                points[0].addItem(
                                        new PointF(
                                                com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                        c1x, 14),
                                                com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                        c1y, 14)));

                                return;
                            }

                            if (a2 > angleLimit) {
                                points[0].addItem(
                                        new PointF(
                                                com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                        c2x, 14),
                                                com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                        c2y, 14)));

                                return;
                            }
                        }
                    }
                } else {
                    // p1,p3,p4 are collinear, p2 is considerable
                    //----------------------
                    if (d * d <= toleranceSquared * (dx * dx + dy * dy)) {
                        // Only c1 is off the chord here, so only d is tested and only the turn at
                        // c1 is measured.
                        if (angleTolerance < minSmoothAngle) {
                            points[0].addItem(
                                    new PointF(
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    x1234, 14),
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    y1234, 14)));

                            return;
                        }

                        double a1 = MathHelper.abs(MathHelper.atan2(c2y - c1y, c2x - c1x) - MathHelper.atan2(c1y - y1, c1x - x1));

                        if (a1 >= Math.PI) {
                            a1 = 2.0d * Math.PI - a1;
                        }

                        // When that turn is below angleTolerance, both control points are emitted
                        // in order.
                        if (a1 < angleTolerance) {
                            points[0].addItem(
                                    new PointF(
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    c1x, 14),
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    c1y, 14)));

                            points[0].addItem(
                                    new PointF(
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    c2x, 14),
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    c2y, 14)));

                            return;
                        }

                        if (MathHelper.abs(angleLimit) > 1e-10) {
                            if (a1 > angleLimit) {
                                points[0].addItem(
                                        new PointF(
                                                com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                        c1x, 14),
                                                com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                        c1y, 14)));

                                return;
                            }
                        }
                    }
                }
            } else {
                // Mirror of the previous case with only c2 off the chord: the turn measured is the
                // one at c2, and a cusp emits c2.
                if (d1 > collinearityEpsilon) {
                    // p1,p2,p4 are collinear, p3 is considerable
                    //----------------------
                    if (d1 * d1 <= toleranceSquared * (dx * dx + dy * dy)) {
                        if (angleTolerance < minSmoothAngle) {
                            points[0].addItem(
                                    new PointF(
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    x1234, 14),
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    y1234, 14)));

                            return;
                        }

                        double a1 = MathHelper.abs(
                                MathHelper.atan2(y2 - c2y, x2 - c2x)
                                        - MathHelper.atan2(c2y - c1y, c2x - c1x));

                        if (a1 >= Math.PI) {
                            a1 = 2.0d * Math.PI - a1;
                        }

                        if (a1 < angleTolerance) {
                            points[0].addItem(
                                    new PointF(
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    c1x, 14),
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    c1y, 14)));

                            points[0].addItem(
                                    new PointF(
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    c2x, 14),
                                            com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                    c2y, 14)));

                            return;
                        }

                        if (MathHelper.abs(angleLimit) > 1e-10) {
                            if (a1 > angleLimit) {
                                points[0].addItem(
                                        new PointF(
                                                com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                        c2x, 14),
                                                com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                        c2y, 14)));

                                return;
                            }
                        }

                    }
                } else {
                    // All points are collinear
                    double dx1234 = x1234 - (x1 + x2) / 2.0f;
                    double dy1234 = y1234 - (y1 + y2) / 2.0f;
                    // With every point on the chord line, the test is absolute: the on-curve
                    // midpoint's squared offset from the chord midpoint must be within
                    // toleranceSquared, so an offset of 3000 passes and one of 5000 does not.
                    if (dx1234 * dx1234 + dy1234 * dy1234 <= toleranceSquared) {
                        points[0].addItem(
                                new PointF(
                                        com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                x1234, 14),
                                        com.aspose.slides.internal.runtime.Operators.castToFloat(
                                                y1234, 14)));

                        return;
                    }
                }
            }
        }

        // Continue subdivision
        //----------------------
        subdivideCurve(x1, y1, x12, y12, x123, y123, x1234, y1234, level + 1,
                points);

        // The first half is recursed before the second, so points are appended in the curve's own
        // order from start to end.
        subdivideCurve(x1234, y1234, x234, y234, x34, y34, x2, y2, level + 1,
                points);
    }
}
