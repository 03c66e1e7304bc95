/*
 * Turns a slide shape into a XAML Rectangle element. The constructor reads the shape once through
 * applyShape, scaling its position, size and stroke width with ScaleHelper, rounding each to two
 * decimals, and copying solid fill and line colors. toString then assembles the element from
 * attribute fragments, each either empty or starting with a space. The values are set only through
 * private setters, so the element reflects the shape as it was at construction.
 */
package com.aspose.slides;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.ms.System.ByteHelper;
import com.aspose.slides.ms.System.ConvertHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

class XamarinRectangle implements IWpfObject
{

        @Override
        public String toString()
        {
            return toXaml();
        }

        public float getX()
        {
            return m_x;
        }

        private void setX(float value)
        {
            m_x = value;
        }

        public float getY()
        {
            return m_y;
        }

        private void setY(float value)
        {
            m_y = value;
        }

        public float getWidth()
        {
            return m_width;
        }

        private void setWidth(float value)
        {
            m_width = value;
        }

        public float getHeight()
        {
            return m_height;
        }

        private void setHeight(float value)
        {
            m_height = value;
        }

        public float getStrokeThickness()
        {
            return m_strokeThickness;
        }

        private void setStrokeThickness(float value)
        {
            m_strokeThickness = value;
        }

        public com.aspose.slides.internal.drawing.ArgbColor getFill()
        {
            return m_fill.cloneColor();
        }

        private void setFill(com.aspose.slides.internal.drawing.ArgbColor value)
        {
            m_fill = value.cloneColor();
        }

        public com.aspose.slides.internal.drawing.ArgbColor getStroke()
        {
            return m_stroke.cloneColor();
        }

        private void setStroke(com.aspose.slides.internal.drawing.ArgbColor value)
        {
            m_stroke = value.cloneColor();
        }

        /**
         * Scaled values rounded to two decimals; the stroke thickness stays 0 unless the line is
         * defined and solid.
         */
        private float
        m_x,
        m_y,
        m_width,
        m_height,
        m_strokeThickness;

        /**
         * A color left EMPTY produces no attribute in the output.
         */
        private com.aspose.slides.internal.drawing.ArgbColor
                m_fill = new com.aspose.slides.internal.drawing.ArgbColor(),
                m_stroke = new com.aspose.slides.internal.drawing.ArgbColor();

        private final XamlOptions m_options;

        /**
         * Both arguments must be non-null or NullParameterException is thrown. The zero and EMPTY
         * defaults stay for anything applyShape does not set, and m_options is assigned before
         * applyShape because every scaling call reads it.
         */
        public XamarinRectangle(IShape shape, XamlOptions options)
        {
            if (shape == null)
                throw new NullParameterException(StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[] { "XamarinRectangleObject", "shape" }));
            if (options == null)
                throw new NullParameterException(StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[] { "XamarinRectangleObject", "options" }));
            setX(0);
            setY(0);
            setWidth(0);
            setHeight(0);
            setFill(com.aspose.slides.internal.drawing.ArgbColor.EMPTY.cloneColor());
            setStroke(com.aspose.slides.internal.drawing.ArgbColor.EMPTY.cloneColor());
            m_options = options;
            applyShape(shape);
        }

        private void applyShape(IShape shape)
        {
            // Every value, vertical ones included, goes to calculateScaledSize with the same
            // options, resource width and slide width, so both axes use the same scaling inputs;
            // each result is then rounded to two places, e.g. 12.3456 becomes 12.35.
            setX(ScaleHelper.calculateScaledSize(m_options, m_options.getResourceOptions().getWidth(), ((SlideSize)shape.getPresentation().getSlideSize()).getInternalSize().getWidth(), shape.getX()));
            setX((float)MathHelper.round(getX(), 2));

            setY(ScaleHelper.calculateScaledSize(m_options, m_options.getResourceOptions().getWidth(), ((SlideSize)shape.getPresentation().getSlideSize()).getInternalSize().getWidth(), shape.getY()));
            setY((float)MathHelper.round(getY(), 2));

            setWidth(ScaleHelper.calculateScaledSize(m_options, m_options.getResourceOptions().getWidth(), ((SlideSize)shape.getPresentation().getSlideSize()).getInternalSize().getWidth(), shape.getWidth()));
            setWidth((float)MathHelper.round(getWidth(), 2));

            setHeight(ScaleHelper.calculateScaledSize(m_options, m_options.getResourceOptions().getWidth(), ((SlideSize)shape.getPresentation().getSlideSize()).getInternalSize().getWidth(), shape.getHeight()));
            setHeight((float)MathHelper.round(getHeight(), 2));

            com.aspose.slides.IFillFormatEffectiveData fill = shape.getFillFormat().getEffective();
            com.aspose.slides.ILineFormatEffectiveData line = shape.getLineFormat().getEffective();

            // Only a solid fill sets a color; any other fill type leaves Fill EMPTY, so the
            // attribute is omitted.
            if (fill.getFillType() == 1/*solid*/)
            {
                com.aspose.slides.SolidFillFormat solidFill = (com.aspose.slides.SolidFillFormat)fill;
                setFill(solidFill.getFillColor().cloneColor());
            }
            // Stroke color and thickness are taken only when the line style is defined and its
            // fill is solid; otherwise the stroke stays EMPTY and the thickness 0.
            if (line.getStyle() != -1/*not defined*/
                    && line.getFillFormat().getFillType() == 1/*solid*/)
            {
                com.aspose.slides.EffectiveLineFillData solidFormatOfLine = (com.aspose.slides.EffectiveLineFillData)line.getFillFormat();
                setStroke(solidFormatOfLine.getSolidColor().cloneColor());
                // The line width is scaled with the same inputs as the geometry, then rounded to
                // two places.
                float strokeThickness = ConvertHelper.toSingle(line.getWidth());
                setStrokeThickness(ScaleHelper.calculateScaledSize(m_options, m_options.getResourceOptions().getWidth(), ((SlideSize)shape.getPresentation().getSlideSize()).getInternalSize().getWidth(), strokeThickness));
                setStrokeThickness((float)MathHelper.round(getStrokeThickness(), 2));
            }
        }

        private String toXaml()
        {
            String position = formatLayoutBounds();
            String fill = formatFill(getFill().cloneColor(), "Fill");
            String stroke = formatFill(getStroke().cloneColor(), "Stroke");
            String size = formatSize();
            String strokeThickness = formatStroke();

            // The fragment order fixes the attribute order: position, fill, stroke, size,
            // thickness.
            return StringHelper.format("<Rectangle{0}{1}{2}{3}{4}/>", new Object[] { position, fill, stroke, size, strokeThickness });
        }

        private String formatFill(com.aspose.slides.internal.drawing.ArgbColor color, String attributeName)
        {
            // Writes the color as #AARRGGBB with two uppercase hex digits per channel, e.g. alpha
            // 255, red 0, green 128, blue 255 give #FF0080FF; a null or EMPTY color yields no
            // attribute.
            if (color != null && !com.aspose.slides.internal.drawing.ArgbColor.isEqual(color, com.aspose.slides.internal.drawing.ArgbColor.EMPTY))
                return StringHelper.format(" {0}=\"#{1}{2}{3}{4}\"", new Object [] { attributeName, ByteHelper.toString(color.getA(), "X2"), ByteHelper.toString(color.getR(), "X2")
                , ByteHelper.toString(color.getG(), "X2"), ByteHelper.toString(color.getB(), "X2")});
            else
                return StringHelper.EMPTY;
        }

        private String formatLayoutBounds()
        {
            // A NaN in any of the four values drops the position. Only X and Y are written, using
            // the invariant culture, so the decimal separator is a period whatever the locale.
            if (FloatHelper.isNaN(getX()) || FloatHelper.isNaN(getY()) || FloatHelper.isNaN(getWidth())
                    || FloatHelper.isNaN(getHeight()))
                return StringHelper.EMPTY;
            else
                return StringHelper.format(" AbsoluteLayout.LayoutBounds=\"{0}, {1}\"", new Object[] { FloatHelper.toString(getX(), (CultureInfo.getInvariantCulture())), FloatHelper.toString(getY(), (CultureInfo.getInvariantCulture())) });
        }

        private String formatSize()
        {
            // Uses the same NaN test as the position, so position and size are emitted or omitted
            // together.
            if (FloatHelper.isNaN(getX()) || FloatHelper.isNaN(getY()) || FloatHelper.isNaN(getWidth())
                    || FloatHelper.isNaN(getHeight()))
                return StringHelper.EMPTY;
            else
                return StringHelper.format(" WidthRequest=\"{0}\" HeightRequest=\"{1}\"", new Object[] { FloatHelper.toString(getWidth(), (CultureInfo.getInvariantCulture())), FloatHelper.toString(getHeight(), (CultureInfo.getInvariantCulture())) });
        }

        private String formatStroke()
        {
            // Only NaN suppresses the attribute, so a thickness left at 0 is still written.
            if ((FloatHelper.isNaN(getStrokeThickness())))
                return StringHelper.EMPTY;
            else
                return StringHelper.format(" StrokeThickness=\"{0}\"", new Object[] { FloatHelper.toString(getStrokeThickness(), (CultureInfo.getInvariantCulture())) });
        }
}
