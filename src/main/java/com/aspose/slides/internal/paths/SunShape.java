/*
 * Builds two arcs that start on the left edge, one at the top and one at the height minus an inset
 * taken from adj as a fraction of the height. copy and cloneT return a new instance carrying adj.
 */
package com.aspose.slides.internal.paths;

/**
 * Sun shape.
 */
public class SunShape extends GeometryShape {
    @Override
    public int getSideCount() {
        return 20;
    }

    @Override
    public Geometry copy() {
        SunShape res = new SunShape();
        res.getAdjustments().setValue("adj", getAdjustments().getValue("adj"));
        return res;
    }

    @Override
    protected void applyDefaults(Adjustments.Values items) {
        items.addValue("adj", 14286.0);
    }

    @Override
    public GeometryPath buildPath() {
        // adj is held to 0..33333. The default 14286 on a height of 100 gives an inset of about
        // 14.29 and y4 of about 85.71; x1r, the sweep of both arcs, is x1 negated.
        double adj = pin(0.0f, getAdjustments().getValue("adj"), 33333.0);

        double inset = mulDiv(adj, getShape().getSize().getHeight(), 100000.0f);
        addSub(0.0f, inset, 0.0f);
        double y4 = addSub(getShape().getSize().getHeight(), 0.0f, inset);

        double x1 = 1.08E07;
        double x1r = mulDiv(x1, -1.0d, 1.0d);

        GeometryPath path = new GeometryPath(getShape().getSize().getWidth(), getShape().getSize().getHeight(), 0, false, true);

        path.newFigure();
        path.moveTo(0.0f, 0.0f);
        path.arcTo(inset, getShape().getSize().getWidth() / 2, x1, x1r);

        path.newFigure();
        path.moveTo(0.0f, y4);
        path.arcTo(inset, getShape().getSize().getWidth() / 2, x1, x1r);

        return path;
    }

    @Override
    public Object cloneT() {
        return copy();
    }
}
