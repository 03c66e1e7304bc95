/*
 * Implements rgb-named-color(). Five arguments, namely three 0..255 components, a color name and
 * an alternative color string, produce a fop-rgb-named-color(...) string for
 * ColorProperty.getInstance. Unlike rgb-icc(), this function requires the name to be declared in
 * the root's declarations. With no node, no declarations or no matching entry, it throws after
 * attaching context. The declared entry's source is written between the name and the quoted
 * alternative.
 */
package com.aspose.slides.internal.functions;

import com.aspose.slides.internal.datatypes.PercentBase;
import com.aspose.slides.internal.datatypes.PercentBaseContext;
import com.aspose.slides.internal.declarations.Declarations;
import com.aspose.slides.internal.declarations.FontEntry;
import com.aspose.slides.internal.properties.ColorProperty;
import com.aspose.slides.internal.properties.Property;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.StringBuilder2;
import com.aspose.slides.ms.System.StringHelper;

/**
 * rgb-named-color() function.
 */
public class RgbNamedColorFunction extends FunctionBase
{
    @Override
    public int getArgumentCount()
    {
        return 5;
    }

    @Override
    public PercentBase getPercentBase()
    {
        return new RgbNamedArgumentInfo();
    }

    @Override
    public Property evaluate(Property[] args, EvaluationContext context)
    {

        // Extract the color name and the alternative color
        String colorName = args[3].getString();
        String altColor = args[4].getString();

        FontEntry fontEntry = null;
        Declarations metaData = (context.getNode() != null) ? context.getNode().getRoot().getDeclarations() : null;

        if (metaData != null)
        {
            fontEntry = metaData.getEntry(colorName);
        }

        // The color name must be declared
        if (fontEntry == null)
        {
            // Unlike rgb-icc(), there is no pseudo profile or RgbFunction fallback, so a missing
            // entry always ends evaluation here.
            FunctionException ex = new FunctionException(StringHelper.concat(new String[]{}));
            ex.applyContext(context);
            throw ex;
        }

        float r, g, b;
        r = g = b = 0;

        // The components are read only after the name check, so an undeclared name is reported
        // even when the components are also out of range.
        r = TypeHelper.cast(args[0].getNumber(), float.class).floatValue();
        g = TypeHelper.cast(args[1].getNumber(), float.class).floatValue();
        b = TypeHelper.cast(args[2].getNumber(), float.class).floatValue();
        if (r < 0 || r > 255 || g < 0 || g > 255 || b < 0 || b > 255)
        {
            throw new FunctionException(StringHelper.concat(new String[]{}));
        }

        StringBuilder2 result = new StringBuilder2();
        result.append("fop-rgb-named-color(");
        // Each component is divided by 255, giving values from 0 to 1, and a trailing comma
        // separates them from the name.
        result.append(r / 255.0f).append(',').append(g / 255.0f).append(',').append(b / 255.0f).append(',');
        result.append(colorName).append(',');
        result.append(fontEntry.getSource());
        // The alternative color is written after a comma and a space and is wrapped in single
        // quotes.
        result.append(", '").append(altColor).append('\'');
        result.append(")");

        return ColorProperty.getInstance(context.getContainerType(), result.toString());
    }

    /**
     * Percent base for rgb-named-color() arguments: dimension 0 and base value 255, the same as
     * for rgb-icc().
     */
    private static class RgbNamedArgumentInfo implements PercentBase
    {
        @Override
        public final int getBaseLength(PercentBaseContext h)
        {
            return 0;
        }

        @Override
        public final double getBaseValue()
        {
            return 255.0;
        }

        @Override
        public final int getDimension()
        {
            return 0;
        }
    }
}
