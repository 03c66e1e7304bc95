/*
 * Builds two arcs that start on the left edge, with a vertical radius equal to half an inset taken
 * from adj as a fraction of the height. copy and cloneT return a new instance carrying adj.
 */
package com.aspose.slides.internal.paths;

/**
 * Octagon shape.
 */
public class OctagonShape extends GeometryShape {
    @Override
    public int getSideCount() {
        return 8;
    }

    @Override
    public Geometry copy() {
        OctagonShape res = new OctagonShape();
        res.getAdjustments().setValue("adj", getAdjustments().getValue("adj"));
        return res;
    }

    @Override
    protected void applyDefaults(Adjustments.Values items) {
        items.addValue("adj", 60000.0);
    }

    @Override
    public GeometryPath buildPath() {
        // adj is held to 50000..99000. With the default 60000 and a height of 100, inset is 60 and
        // x1 is 30, so the figures start at y 30 and y 70.
        double adj = pin(50000.0, getAdjustments().getValue("adj"), 99000.0);

        double inset = mulDiv(adj, getShape().getSize().getHeight(), 100000.0);
        addSub(0.0, inset, 0.0);

        double x1 = mulDiv(inset, 1.0, 2.0);
        double y1 = addSub(0.0, x1, 0.0);

        double y4 = addSub(getShape().getSize().getHeight(), 0.0, x1);

        GeometryPath path = new GeometryPath(getShape().getSize().getWidth(), getShape().getSize().getHeight(), 0, false, true);

        path.newFigure();
        path.moveTo(0.0, y1);
        path.arcTo(x1, getShape().getSize().getWidth() / 2.0d, 1.08E07, -2.1599999E07);

        path.newFigure();
        path.moveTo(0.0, y4);
        path.arcTo(x1, getShape().getSize().getWidth() / 2.0d, 1.08E07, -2.1599999E07);

        return path;
    }

    @Override
    public Object cloneT() {
        return copy();
    }
}
