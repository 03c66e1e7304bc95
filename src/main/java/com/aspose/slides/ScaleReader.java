/*
 * Reads a scaling algorithm's parameters from an AlgorithmDefinition. It starts from type 2, value
 * 2 and scale 0, then overrides them from argument kinds 1, 21 and 54; other kinds are ignored,
 * and a repeated kind keeps its last value.
 */
package com.aspose.slides;

import com.aspose.slides.internal.ooxml.AlgorithmArgument;
import com.aspose.slides.internal.ooxml.AlgorithmDefinition;
import com.aspose.slides.ms.System.MathHelper;

class ScaleReader extends AlgorithmParameter
{
    private double scale = 0d;

    public final double getScale()
    {
        return scale;
    }

    public ScaleReader(AlgorithmDefinition definition)
    {
        scale = 0d;
        setAlgorithmType(2);
        setAlgorithmValue(2);
        for (AlgorithmArgument arg : definition.getArguments())
        {
            if (arg.getKind() == 1)
            {
                // The scale is stored as an absolute value, so -1.5 becomes 1.5, with 0 as the
                // fallback value.
                scale = MathHelper.abs(parseDoubleOrDefault(arg.getValue(), 0d));
            }
            else if (arg.getKind() == 21)
            {
                setAlgorithmType(parseDirectionA(arg.getValue()));
            }
            else if (arg.getKind() == 54)
            {
                setAlgorithmValue(parseDirectionB(arg.getValue()));
            }
        }
    }
}
