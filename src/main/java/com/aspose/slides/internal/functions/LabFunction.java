/*
 * Implements lab(). It takes six numbers: three components in 0..255 followed by L*, a* and b*. It
 * checks their ranges and returns a ColorProperty built from a color string for the node's user
 * agent. Its percent base, LabArgumentInfo, has dimension 0 and base value 1.0, and
 * EvaluationContext.resolveValue returns it while this function is the top frame.
 */
package com.aspose.slides.internal.functions;

import com.aspose.slides.internal.datatypes.PercentBase;
import com.aspose.slides.internal.datatypes.PercentBaseContext;
import com.aspose.slides.internal.properties.ColorProperty;
import com.aspose.slides.internal.properties.Property;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.StringBuilder2;
import com.aspose.slides.ms.System.StringHelper;

/**
 * lab() function.
 */
public class LabFunction extends FunctionBase
{
    @Override
    public int getArgumentCount()
    {
        return 6;
    }

    @Override
    public PercentBase getPercentBase()
    {
        return new LabArgumentInfo();
    }

    @Override
    public Property evaluate(Property[] args, EvaluationContext context)
    {
        float l, a, b;

        // Each argument's number object is cast to float, so fractional values are kept; for
        // example, 12.5 passes the 0..255 check.
        float r = TypeHelper.cast(args[0].getNumber(), float.class).floatValue();
        float g = TypeHelper.cast(args[1].getNumber(), float.class).floatValue();
        float bl = TypeHelper.cast(args[2].getNumber(), float.class).floatValue();
        // The bounds are inclusive: 0 and 255 pass, while -0.5 or 255.5 raise the exception.
        if ((r < 0 || r > 255) ||
                (g < 0 || g > 255) ||
                (bl < 0 || bl > 255))
        {
            throw new FunctionException(StringHelper.concat(new String[]{}));
        }

        l = TypeHelper.cast(args[3].getNumber(), float.class).floatValue();
        a = TypeHelper.cast(args[4].getNumber(), float.class).floatValue();
        b = TypeHelper.cast(args[5].getNumber(), float.class).floatValue();
        // L* is checked before a* and b*, so an input with all of them out of range reports only
        // the L* error.
        if (l < 0 || l > 100)
        {
            throw new FunctionException("L* value out of range. Valid range: [0..100]");
        }
        else if (a < -127 || a > 127 || b < -127 || b > 127)
        {
            throw new FunctionException("a* and b* values out of range. Valid range: [-127..+127]");
        }

        StringBuilder2 result = new StringBuilder2();
        result.append(StringHelper.concat(new String[]{}));

        // Unlike the other color functions, this one tolerates a null context or a context without
        // a node; ColorProperty.getInstance then receives a null user agent.
        return ColorProperty.getInstance(context == null ? null : context.getNode() == null ? null : context.getNode().getUserAgent(), result.toString());
    }

    /**
     * Percent base reported for lab() arguments: dimension 0, base value 1.0, and base length 0
     * for any context.
     */
    private static class LabArgumentInfo implements PercentBase
    {
        @Override
        public final int getDimension()
        {
            return 0;
        }

        @Override
        public final double getBaseValue()
        {
            return 1.0;
        }

        @Override
        public final int getBaseLength(PercentBaseContext h)
        {
            return 0;
        }
    }
}
