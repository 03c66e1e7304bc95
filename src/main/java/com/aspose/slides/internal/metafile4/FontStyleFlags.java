/*
 * Registers an Integer-backed flags enumeration of font style bits with EnumBase, so its values
 * can be combined with bitwise OR. The static block runs once when the class loads, and the
 * private constructor stops the class from being instantiated.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.ms.System.EnumBase;

public final class FontStyleFlags extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.FlagsEnum(FontStyleFlags.class, Integer.class)
        {
            {
                addConstant("None", 0L);
                addConstant("ABold", 1L);
                addConstant("BItalic", 2L);
                addConstant("CUnderline", 4L);
                addConstant("DUnused1", 8L);
                addConstant("EShadow", 16L);
                addConstant("FFehint", 32L);
                addConstant("GUnused2", 64L);
                addConstant("HKumi", 128L);
                addConstant("IUnused3", 256L);
                addConstant("JEmboss", 512L);
                // 15360 spans bits 10 through 13 and 49152 spans bits 14 and 15, so these two are
                // multi-bit masks, not single flags.
                addConstant("Pp9rt", 15360L);
                addConstant("KUnused4", 49152L);
            }
        });
    }

    private FontStyleFlags()
    {
    }
}
