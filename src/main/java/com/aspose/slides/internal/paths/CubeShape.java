/*
 * Builds two elliptical arcs that share one start angle and one sweep: an outer arc on the ellipse
 * of half the shape's width and height, and an inner arc on that ellipse scaled by adj2. buildPath
 * reads adj1 for the angles and adj2 for the scale from the adjustments seeded by applyDefaults,
 * and takes every length from getShape().getSize(). copy and cloneT return a new instance that
 * carries both adjustments.
 */
package com.aspose.slides.internal.paths;

/**
 * Cube shape.
 */
public class CubeShape extends GeometryShape {
    @Override
    public int getSideCount() {
        return 13;
    }

    @Override
    public Geometry copy() {
        CubeShape res = new CubeShape();
        res.getAdjustments().setValue("adj1", getAdjustments().getValue("adj1"));
        res.getAdjustments().setValue("adj2", getAdjustments().getValue("adj2"));
        return res;
    }

    @Override
    protected void applyDefaults(Adjustments.Values items) {
        items.addValue("adj1", 1.08E07);
        items.addValue("adj2", 5e4d);
    }

    @Override
    public GeometryPath buildPath() {
        // Start angle and sweep angle of the arcs
        double startAngle = pin(0.0, getAdjustments().getValue("adj1"), 2.1599999E07);
        // These differences of startAngle from 1.08E07, 5.4E06 and 1.62E07 drive the ifElse
        // choices below. sweep is endAngle minus startAngle, and sweepWrapped is 2.16E07 minus
        // sweep.
        double sweepToHalf = addSub(1.08E07, 0.0, startAngle);
        double endAngle = ifElse(sweepToHalf, sweepToHalf, addSub(3.24E07, 0.0, startAngle));
        double sweepToQuarter = addSub(5.4E06, 0.0, startAngle);
        double sweepToThreeQuarters = addSub(1.62E07, 0.0, startAngle);
        double sweep = addSub(endAngle, 0.0, startAngle);
        double sweepWrapped = addSub(2.16E07, sweep, 0.0);
        double sweepAngle = ifElse(sweepToQuarter, sweep,
                ifElse(sweepToHalf, sweepWrapped, ifElse(sweepToThreeQuarters, sweep, sweepWrapped)));

        // Start point of the outer arc
        double outerCos = cosine(getShape().getSize().getWidth() / 2.0, startAngle);
        double outerSin = sine(getShape().getSize().getHeight() / 2.0, startAngle);
        double outerDx = cosArcTan(getShape().getSize().getWidth() / 2.0, outerSin, outerCos);
        double outerDy = sinArcTan(getShape().getSize().getHeight() / 2.0, outerSin, outerCos);
        double outerX = addSub(getShape().getSize().getWidth() / 2.0, outerDx, 0.0);
        double outerY = addSub(getShape().getSize().getHeight() / 2.0, outerDy, 0.0);

        // Radii and start point of the inner arc
        double adj2 = mulDiv(pin(0.0, getAdjustments().getValue("adj2"), 99000.0), 1.0, 100000.0);
        double innerWidth = mulDiv(getShape().getSize().getWidth() / 2.0, adj2, 1.0);
        double innerHeight = mulDiv(getShape().getSize().getHeight() / 2.0, adj2, 1.0);
        double innerCos = cosine(innerWidth, startAngle);
        double innerSin = sine(innerHeight, startAngle);
        double innerDx = cosArcTan(innerWidth, innerSin, innerCos);
        double innerDy = sinArcTan(innerHeight, innerSin, innerCos);
        double innerX = addSub(getShape().getSize().getWidth() / 2.0, innerDx, 0.0);
        double innerY = addSub(getShape().getSize().getHeight() / 2.0, innerDy, 0.0);

        GeometryPath path = new GeometryPath(getShape().getSize().getWidth(), getShape().getSize().getHeight(), 0, false, true);

        path.newFigure();
        path.moveTo(outerX, outerY);
        // Both arcTo calls pass the height-derived radius before the width-derived one and reuse
        // startAngle and sweepAngle, which keeps the inner arc aligned with the outer one.
        path.arcTo(getShape().getSize().getHeight() / 2.0, getShape().getSize().getWidth() / 2.0, startAngle, sweepAngle);

        path.newFigure();
        path.moveTo(innerX, innerY);
        path.arcTo(innerHeight, innerWidth, startAngle, sweepAngle);

        return path;
    }

    @Override
    public Object cloneT() {
        return copy();
    }
}
