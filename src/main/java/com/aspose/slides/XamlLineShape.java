package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.ms.System.ByteExtensions;
import com.aspose.slides.ms.System.FloatExtensions;
import com.aspose.slides.ms.System.MathExtensions;
import com.aspose.slides.ms.System.Platform;
import com.aspose.slides.ms.System.StringExtensions;

/**
 * Represents Xamarin line object.
 */
class XamlLineShape implements IWpfObject {
    @Override
    public String toString() {
        return toXamlString();
    }

    /**
     * Gets the X coordinate of the line start.
     *
     * @return The X coordinate of the line start.
     */
    public final float getLeft() {
        return left;
    }

    /**
     * Sets the X coordinate of the line start.
     *
     * @param value The X coordinate of the line start.
     */
    private void setLeft(float value) {
        left = value;
    }

    private float left;

    /**
     * Gets the Y coordinate of the line start.
     *
     * @return The Y coordinate of the line start.
     */
    public final float getTop() {
        return top;
    }

    /**
     * Sets the Y coordinate of the line start.
     *
     * @param value The Y coordinate of the line start.
     */
    private void setTop(float value) {
        top = value;
    }

    private float top;

    /**
     * Gets width of the shape.
     *
     * @return Width of the shape.
     */
    public final float getWidth() {
        return width;
    }

    /**
     * Sets width of the shape.
     *
     * @param value Width of the shape.
     */
    private void setWidth(float value) {
        width = value;
    }

    private float width;

    /**
     * Gets height of the shape.
     *
     * @return Height of the shape.
     */
    public final float getHeight() {
        return height;
    }

    /**
     * Sets height of the shape.
     *
     * @param value Height of the shape.
     */
    private void setHeight(float value) {
        height = value;
    }

    private float height;

    /**
     * Gets width of stroke.
     *
     * @return Width of stroke.
     */
    public final float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Sets width of stroke.
     *
     * @param value Width of stroke.
     */
    private void setStrokeWidth(float value) {
        strokeWidth = value;
    }

    private float strokeWidth;

    /**
     * Gets the stroke color of the shape.
     *
     * @return The stroke color of the shape.
     */
    public final ArgbColor getStroke() {
        return stroke.copy();
    }

    /**
     * Sets the stroke color of the shape.
     *
     * @param value The stroke color of the shape.
     */
    private void setStroke(ArgbColor value) {
        stroke = value.copy();
    }

    private ArgbColor stroke = new ArgbColor();

    /**
     * Converter options.
     */
    private XamlOptions options;

    /**
     * Initializes a new instance of the class.
     *
     * @param shape IShape object.
     * @param options Converter options.
     * */
    public XamlLineShape(IShape shape, XamlOptions options) {

        if (shape == null) {
            String errorMessage = StringExtensions.format(
                    "In the '{0}' class was put a parameter '{1}' equal 'null'.", "XamarinLineObject",
                    "shape");
            throw new BinaryConversionException(errorMessage);
        }
        if (options == null) {
            String errorMessage = StringExtensions.format(
                    "In the '{0}' class was put a parameter '{1}' equal 'null'.", "XamarinLineObject",
                    "options");
            throw new BinaryConversionException(errorMessage);
        }

        setLeft(0);
        setTop(0);
        setWidth(0);
        setHeight(0);
        setStroke(ArgbColor.Empty.copy());

        this.options = options;
        loadFromShape(shape);
    }

    /**
     * Every measure is scaled against the output width relative to the slide width, then rounded
     * to 2 decimals.
     */
    private void loadFromShape(IShape shape) {
        setLeft(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getWidth(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().getWidth(), shape.getX()));
        // Rounding keeps the emitted XAML numbers short and stable.
        setLeft((float) MathExtensions.round((double) getLeft(), 2));
        setTop(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getWidth(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().getWidth(), shape.getY()));
        setTop((float) MathExtensions.round((double) getTop(), 2));
        setHeight(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getWidth(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().getWidth(), shape.getHeight()));
        setHeight((float) MathExtensions.round((double) getHeight(), 2));
        setWidth(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getWidth(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().getWidth(), shape.getWidth()));
        setWidth((float) MathExtensions.round((double) getWidth(), 2));

        ILineFormatEffectiveData lfed = shape.getLineFormat().getEffective();
        float lineWidth = Platform.toFloat(Double.valueOf(lfed.getWidth()));
        setStrokeWidth(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getWidth(),
                ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().getWidth(), lineWidth));
        setStrokeWidth((float) MathExtensions.round((double) getStrokeWidth(), 2));

        // 1 is the solid fill type
        if (lfed.getFillFormat().getFillType() == 1) {
            setStroke(((EffectiveLineFillData) lfed.getFillFormat()).getArgbColor().copy());
        }
    }

    private String toXamlString() {
        String coords = buildCoordinates();
        String stroke = buildStroke(getStroke().copy(), "Stroke");
        String strokeThickness = buildStrokeThickness();
        return StringExtensions.format("<Line{0}{1}{2}/>", coords, stroke, strokeThickness);
    }

    private String buildCoordinates() {
        // If any coordinate is NaN, all coordinates are omitted, so the line falls back to XAML
        // defaults.
        if (FloatExtensions.isNaN(getLeft()) || FloatExtensions.isNaN(getTop()) || FloatExtensions.isNaN(getWidth())
                || FloatExtensions.isNaN(getHeight()))
            return StringExtensions.Empty;

        return StringExtensions.format(" X1=\"{0}\" Y1=\"{1}\" X2=\"{2}\" Y2=\"{3}\"",
                FloatExtensions.toString(getLeft(), CultureInfo.getInvariantCulture()),
                FloatExtensions.toString(getTop(), CultureInfo.getInvariantCulture()),
                getWidth() != 0 ? FloatExtensions.toString(getLeft() + getWidth(), CultureInfo.getInvariantCulture())
                        : FloatExtensions.toString(getLeft(), CultureInfo.getInvariantCulture()),
                getHeight() != 0 ? FloatExtensions.toString(getTop() + getHeight(), CultureInfo.getInvariantCulture())
                        : FloatExtensions.toString(getTop(), CultureInfo.getInvariantCulture()));
    }

    private String buildStroke(ArgbColor color, String type) {
        // The empty color stands for "no stroke" and emits no attribute.
        if (color == null || ArgbColor.areEqual(color, ArgbColor.Empty))
            return StringExtensions.Empty;

        // Writes #AARRGGBB with two uppercase hex digits per channel.
        return StringExtensions.format((" {0}=\"#{1}{2}{3}{4}\""), type, ByteExtensions.format(color.getA(), "X2"),
                ByteExtensions.format(color.getR(), "X2"), ByteExtensions.format(color.getG(), "X2"),
                ByteExtensions.format(color.getB(), "X2"));
    }

    private String buildStrokeThickness() {
        if (FloatExtensions.isNaN(getStrokeWidth()))
            return StringExtensions.Empty;

        // The invariant culture keeps the decimal point as '.' regardless of locale.
        return StringExtensions.format(" StrokeThickness=\"{0}\"",
                FloatExtensions.toString(getStrokeWidth(), CultureInfo.getInvariantCulture()));
    }
}
