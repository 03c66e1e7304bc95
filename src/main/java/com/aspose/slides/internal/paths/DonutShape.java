package com.aspose.slides.internal.paths;

/**
 * Shape outlined by two horizontal edges joined by half-ellipse ends.
 */
public class DonutShape extends PathShape {
    /**
     * Initializes a new instance of the {@link DonutShape} class.
     *
     * @param shape the shape object
     */
    public DonutShape(ShapeData shape) {
        super(shape);
    }

    @Override
    protected void applyAdjustments(Adjustments.Values items) {
    }

    @Override
    public ShapePath buildPath() {
        // The text box is inset by fixed fractions of the 21600 grid; a width of 216 gives xi1 =
        // 10.18 and xi2 = 205.82.
        double xi1 = mulDiv(getShape().getSize().getWidth(), 1018.0, 21600.0);
        double xi2 = mulDiv(getShape().getSize().getWidth(), 20582.0, 21600.0);
        double yi1 = mulDiv(getShape().getSize().getHeight(), 3163.0, 21600.0);
        double yi2 = mulDiv(getShape().getSize().getHeight(), 18437.0, 21600.0);

        ShapePath path = new ShapePath(getShape());
        path.startPath(21600.0, 21600.0, 0, false, true);

        path.moveTo(3475.0, 0.0);
        path.lineTo(18125.0, 0.0);
        // Each end is a half-ellipse with radius 3475 across and 10800 down. Starting at 270
        // degrees and sweeping 180 lands it on the opposite edge.
        path.arcTo(10800.0, 3475.0, 1.62E07, 1.08E07);
        path.lineTo(3475.0, 21600.0);
        path.arcTo(10800.0, 3475.0, 5.4E06, 1.08E07);
        path.close();

        path.setRect(new Rect(xi1, yi1, xi2, yi2));

        return path;
    }
}
