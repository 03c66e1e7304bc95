package com.aspose.slides.internal.paths;

/**
 * Shape drawn as a unit square with two vertical lines at one eighth from each side.
 */
public class FrameShape extends PathShape {

    /**
     * Initializes a new instance of the {@link FrameShape} class.
     *
     * @param shape the shape object
     */
    public FrameShape(ShapeData shape) {
        super(shape);
    }

    @Override
    protected void applyAdjustments(Adjustments.Values items) {
    }

    @Override
    public ShapePath buildPath() {
        // This is the right edge of the text box. With the left edge at width/8 the box spans the
        // middle three quarters; a width of 800 gives 100 to 700.
        double adj = mulDiv(getShape().getSize().getWidth(), 7.0, 8.0);

        ShapePath path = new ShapePath(getShape());
        path.startPath(1.0, 1.0, 0, false, false);

        path.moveTo(0.0, 0.0);
        path.lineTo(1.0, 0.0);
        path.lineTo(1.0, 1.0);
        path.lineTo(0.0, 1.0);
        path.close();

        // On an 8 by 8 grid, the lines at 1 and 7 sit one eighth in from each side.
        path.startPath(8.0, 8.0, 5, false, true);

        path.moveTo(1.0, 0.0);
        path.lineTo(1.0, 8.0);

        path.moveTo(7.0, 0.0);
        path.lineTo(7.0, 8.0);

        // The outer square is drawn again, with the same third argument as the two lines.
        path.startPath(1.0, 1.0, 5, false, true);

        path.moveTo(0.0, 0.0);
        path.lineTo(1.0, 0.0);
        path.lineTo(1.0, 1.0);
        path.lineTo(0.0, 1.0);
        path.close();

        path.setRect(new Rect(getShape().getSize().getWidth() / 8.0, 0.0, adj, getShape().getSize().getHeight()));

        return path;
    }
}
