/*
 * Registers a simple, non-flag, Integer-backed enumeration of formula kinds with EnumBase,
 * numbered consecutively from 0 to 16; the private constructor prevents instances.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.ms.System.EnumBase;

public final class FormulaKind extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.SimpleEnum(FormulaKind.class, Integer.class)
        {
            {
                // Each name is given an explicit number, so reordering these lines leaves the
                // values unchanged, while renumbering one changes what that name maps to.
                addConstant("Sum", 0L);
                addConstant("Product", 1L);
                addConstant("Mid", 2L);
                addConstant("Absolute", 3L);
                addConstant("Min", 4L);
                addConstant("Max", 5L);
                addConstant("If", 6L);
                addConstant("Mod", 7L);
                addConstant("ATan2", 8L);
                addConstant("Sin", 9L);
                addConstant("Cos", 10L);
                addConstant("CosATan2", 11L);
                addConstant("SinATan2", 12L);
                addConstant("Sqrt", 13L);
                addConstant("SumAngle", 14L);
                addConstant("Ellipse", 15L);
                addConstant("Tan", 16L);
            }
        });
    }

    private FormulaKind()
    {
    }
}
