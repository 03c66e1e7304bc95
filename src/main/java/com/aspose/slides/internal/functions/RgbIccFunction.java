/*
 * Implements rgb-icc(). Three 0..255 components, a profile name and any further arguments become a
 * color string passed to ColorProperty.getInstance. The profile name is resolved against the
 * declarations of the node's root. A declared entry supplies its source as the alternate color, a
 * pseudo profile gets an empty alternate, and an unknown name raises an exception carrying
 * context. When there are no declarations and the name isn't a pseudo profile, evaluation is
 * handed to RgbFunction with the first three arguments only.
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
import com.aspose.slides.internal.util.ColorUtil;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.StringHelper;

/**
 * rgb-icc() function.
 */
public class RgbIccFunction extends FunctionBase
{
    @Override
    public int getArgumentCount()
    {
        // The loop in evaluate copies every argument after index 3, so the number of arguments
        // varies; args[3] is always read, so at least four must be present.
        return -4;
    }

    @Override
    public PercentBase getPercentBase()
    {
        return new RgbArgumentInfo();
    }

    @Override
    public Property evaluate(Property[] args, EvaluationContext context)
    {

        // Extract the profile name
        String name = args[3].getString();

        String altColor;
        FontEntry fontEntry = null;
        // Declarations are null when the context has no node or when the root returns none.
        Declarations metaData = (context.getNode() != null) ? context.getNode().getRoot().getDeclarations() : null;

        if (metaData == null)
        {
            if (ColorUtil.isPseudoProfile(name))
            {
                altColor = StringHelper.EMPTY;
            }
            else
            {
                // Fall back to rgb() with the first three arguments only
                Property[] newArgs = new Property[3];
                // Copies args[0..2] into a new array so that RgbFunction sees exactly three
                // arguments.
                ArrayHelper.copy(ArrayHelper.wrap((Object) args), 0, ArrayHelper.wrap((Object) newArgs), 0, 3);
                FunctionBase func = new RgbFunction();
                // Returns early, so the range check and string building below are skipped on this
                // path.
                return func.evaluate(newArgs, context);
            }
        }
        else
        {

            // An undeclared name is only accepted for a pseudo profile
            fontEntry = metaData.getEntry(name);
            if (fontEntry == null)
            {
                if (ColorUtil.isPseudoProfile(name))
                {
                    altColor = StringHelper.EMPTY;
                }
                else
                {
                    FunctionException ex = new FunctionException(StringHelper.concat(new String[]{}));
                    // Adds context details from the node and maker to the message before throwing.
                    ex.applyContext(context);
                    throw ex;
                }
            }
            else
            {
                altColor = fontEntry.getSource();
            }
        }

        // Extract the values
        float r, g, b;
        r = g = b = 0;

        r = TypeHelper.cast(args[0].getNumber(), float.class).floatValue();
        g = TypeHelper.cast(args[1].getNumber(), float.class).floatValue();
        b = TypeHelper.cast(args[2].getNumber(), float.class).floatValue();
        // Uses the same inclusive 0..255 range as the other color functions, but the check runs
        // only after the profile name has been resolved.
        if (r < 0 || r > 255 || g < 0 || g > 255 || b < 0 || b > 255)
        {
            throw new FunctionException(StringHelper.concat(new String[]{}));
        }
        StringBuilder2 result = new StringBuilder2();
        result.append("");
        // Each component is divided by 255 to scale it to 0..1; for example, 51 becomes 0.2 and
        // 255 becomes 1.0.
        result.append(r / 255.0f).append(',').append(g / 255.0f).append(',').append(b / 255.0f);
        // At index 3 the loop writes the profile name followed by its alternate color; later
        // arguments are appended in their string form. Example: five arguments give
        // r,g,b,name,alt,arg4 before the closing parenthesis.
        for (int i = 3; i < args.length; i++)
        {
            if (i == 3)
            {
                result.append(',').append(name);
                result.append(',').append(altColor);
            }
            else
            {
                result.append(',').append(args[i]);
            }
        }
        result.append(")");

        // Uses the style node's user agent, which may be null, rather than the node fixed in the
        // context.
        return ColorProperty.getInstance(context.getContainerType(), result.toString());
    }

    /**
     * Percent base for rgb-icc() arguments: dimension 0 and base value 255, which matches the
     * 0..255 component range.
     */
    private static class RgbArgumentInfo implements PercentBase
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
