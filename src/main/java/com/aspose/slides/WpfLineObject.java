package com.aspose.slides;

/**
 * Turns a shape into a XAML Line element. The constructor checks its arguments and resets the
 * geometry. loadShape then scales the shape's position, size and line width to the output size
 * through ScaleHelper and reads a solid stroke color. toString builds the element text from these
 * values, leaving out attributes whose values are NaN, zero or an empty color.
 */
class WpfLineObject implements IWpfObject {
    private float x;

    /**
     Gets the x.

     @return The x.
    */
    public final float getX() {
        return x;
    }

    private void setX(float value) {
        x = value;
    }

    private float y;

    /**
     Gets the y.

     @return The y.
    */
    public final float getY() {
        return y;
    }

    private void setY(float value) {
        y = value;
    }

    private float width;

    /**
     Gets the width.

     @return The width.
    */
    public final float getWidth() {
        return width;
    }

    private void setWidth(float value) {
        width = value;
    }

    private float height;

    /**
     Gets the height.

     @return The height.
    */
    public final float getHeight() {
        return height;
    }

    private void setHeight(float value) {
        height = value;
    }

    private float strokeThickness;

    /**
     Gets the strokeThickness.

     @return The strokeThickness.
    */
    public final float getStrokeThickness() {
        return strokeThickness;
    }

    private void setStrokeThickness(float value) {
        strokeThickness = value;
    }

    /**
     * Holds the stroke color; the getter and setter copy it through clone.
     */
    private com.aspose.slides.internal.drawing.ArgbColor tempVar = new com.aspose.slides.internal.drawing.ArgbColor();

    /**
     Gets the stroke.<br>

     @return The stroke.
    */
    public final com.aspose.slides.internal.drawing.ArgbColor getStroke() {
        // Returns a copy, so callers cannot change the stored color.
        return tempVar.clone();
    }

    private void setStroke(com.aspose.slides.internal.drawing.ArgbColor value) {
        tempVar = value.clone();
    }

    private XamlOptions options;

    /**
     Returns a string that represents the current object.

     @return A string that represents the current object.
    */
    @Override
    public String toString() {
        return buildXaml();
    }

    /**
     Initializes a new instance of the WpfLineObject class.<br>

     @param shape The shape.
     @param options The options.<br>
    */
    public WpfLineObject(IShape shape, XamlOptions options) {
        // Both arguments are required; a null causes BinaryConversionException, not
        // NullPointerException.
        if (shape == null) {
            String errorMessage = com.aspose.slides.ms.System.StringHelper
                    .format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                            new Object[]{"WpfLineObject", "shape"});
            throw new BinaryConversionException(errorMessage);
        }

        if (options == null) {
            String errorMessage = com.aspose.slides.ms.System.StringHelper
                    .format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                            new Object[]{"WpfLineObject", "options"});
            throw new BinaryConversionException(errorMessage);
        }

        setX(0);
        setY(0);
        setWidth(0);
        setHeight(0);
        // The stroke starts as Empty, so buildStroke leaves out the Stroke attribute unless
        // loadShape finds a solid fill.
        setStroke(com.aspose.slides.internal.drawing.ArgbColor.Empty.clone());

        // Options must be stored before loadShape, which reads them for every scaled value.
        this.options = options;

        loadShape(shape);
    }

    private void loadShape(IShape shape) {
        // Shape X coordinate
        setX(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().clone(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().clone(), shape.getX()));
        // Each scaled value is rounded to two decimals, for example 12.3456 becomes 12.35.
        setX((float) com.aspose.slides.ms.System.MathHelper.round(getX(), 2));

        // Shape Y coordinate
        setY(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().clone(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().clone(), shape.getY()));
        setY((float) com.aspose.slides.ms.System.MathHelper.round(getY(), 2));

        // Shape height
        setHeight(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().clone(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().clone(), shape.getHeight()));
        setHeight((float) com.aspose.slides.ms.System.MathHelper.round(getHeight(), 2));

        // Shape width
        setWidth(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().clone(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().clone(), shape.getWidth()));
        setWidth((float) com.aspose.slides.ms.System.MathHelper.round(getWidth(), 2));

        // Set stroke color and thickness
        ILineFormatEffectiveData effectiveLineFormat = shape.getLineFormat().getEffective();
        float lineWidth = (float) 0;
        // A NaN line width is treated as 0, which later leaves out StrokeThickness.
        if (!com.aspose.slides.ms.System.DoubleHelper.isNaN(effectiveLineFormat.getWidth())) {
            lineWidth = com.aspose.slides.ms.System.ConvertHelper.toSingle(Double.valueOf(effectiveLineFormat.getWidth()));
        }

        setStrokeThickness(ScaleHelper.calculateScaledSize(options,
                options.getResourceOptions().clone(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().clone(), lineWidth));
        setStrokeThickness((float) com.aspose.slides.ms.System.MathHelper
                .round(getStrokeThickness(), 2));

        // Only a solid line fill gives a stroke color; any other fill type keeps Empty.
        if (effectiveLineFormat.getFillFormat().getFillType() == FillType.Solid) {
            setStroke(((EffectiveLineFillData) effectiveLineFormat.getFillFormat())
                    .getSolidFillColor()
                    .clone());
        }
    }

    private String buildXaml() {
        // The attribute builders return empty strings for missing values, so the element may
        // contain only some attributes, or just "<Line/>".
        String coordinates = buildCoordinates();
        String stroke = buildStroke(getStroke().clone(), "Stroke");
        String strokeThickness = buildStrokeThickness();

        return com.aspose.slides.ms.System.StringHelper.format("<Line{0}{1}{2}/>",
                new Object[]{coordinates, stroke, strokeThickness});
    }

    private String buildCoordinates() {
        // If any of the four values is NaN, all coordinate attributes are left out rather than
        // written as partial points.
        if (com.aspose.slides.ms.System.FloatHelper.isNaN(getX())
                || com.aspose.slides.ms.System.FloatHelper.isNaN(getY())
                || com.aspose.slides.ms.System.FloatHelper.isNaN(getWidth())
                || com.aspose.slides.ms.System.FloatHelper.isNaN(getHeight())) {
            return com.aspose.slides.ms.System.StringHelper.Empty;
        }

        // A zero width or height falls back to the start coordinate
        float wx =
                getWidth() != 0 ? getX() + getWidth() : getX();
        // The end point is the start plus width and height. For example, X 10 and width 50 give X2
        // 60, and a height of 0 keeps Y2 equal to Y for a horizontal line.
        float hy = getHeight() != 0
                ? getY() + getHeight()
                : getY();

        // Invariant culture keeps a dot as the decimal separator whatever the system locale.
        return com.aspose.slides.ms.System.StringHelper.format(" X1=\"{0}\" Y1=\"{1}\" X2=\"{2}\" "
                        + "Y2=\"{3}\"",
                new Object[]{
                        com.aspose.slides.ms.System.FloatHelper.toString(getX(),
                                com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture()),
                        com.aspose.slides.ms.System.FloatHelper.toString(getY(),
                                com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture()),
                        com.aspose.slides.ms.System.FloatHelper.toString(wx,
                                com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture()),
                        com.aspose.slides.ms.System.FloatHelper.toString(hy,
                                com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture())});
    }

    private String buildStroke(com.aspose.slides.internal.drawing.ArgbColor stroke, String name) {
        // A null or Empty color produces no attribute.
        if (stroke == null || com.aspose.slides.internal.drawing.ArgbColor
                .areEqual(stroke, com.aspose.slides.internal.drawing.ArgbColor.Empty)) {
            return com.aspose.slides.ms.System.StringHelper.Empty;
        }

        // Writes #AARRGGBB with two hex digits for each channel. For example, alpha 255, red 0,
        // green 128 and blue 0 become #FF008000.
        return com.aspose.slides.ms.System.StringHelper.format(" {0}=\"#{1}{2}{3}{4}\"",
                new Object[]{name, com.aspose.slides.ms.System.IntHelper
                        .toString(stroke.getA(), "X2"), com.aspose.slides.ms.System.IntHelper
                        .toString(stroke.getR(), "X2"), com.aspose.slides.ms.System.IntHelper
                        .toString(stroke.getG(), "X2"), com.aspose.slides.ms.System.IntHelper
                        .toString(stroke.getB(), "X2")});
    }

    private String buildStrokeThickness() {
        // A thickness of zero or NaN leaves out the attribute entirely.
        if (com.aspose.slides.ms.System.FloatHelper.isNaN(getStrokeThickness())
                || getStrokeThickness() == 0) {
            return com.aspose.slides.ms.System.StringHelper.Empty;
        }

        return com.aspose.slides.ms.System.StringHelper.format(" StrokeThickness=\"{0}\"",
                new Object[]{com.aspose.slides.ms.System.FloatHelper
                        .toString(getStrokeThickness(), com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture())});
    }
}
