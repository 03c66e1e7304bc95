/*
 * Enum-style class with a static initializer that registers named constants with numeric values 0
 * through 9 in EnumBase, backed by Integer. The private constructor means the registered numbers
 * are the values used, not instances.
 */
package com.aspose.slides;

final class ImportanceLevel extends com.aspose.slides.ms.System.EnumBase
{
    private ImportanceLevel()
    {
    }

    static
    {
        com.aspose.slides.ms.System.EnumBase.register(new com.aspose.slides.ms.System.EnumBase.SimpleEnumInfo(ImportanceLevel.class, Integer.class)
        {
            {
                addConstant("Any", 0L);
                addConstant("", 1L);
                addConstant("None", 2L);
                addConstant("", 3L);
                addConstant("", 4L);
                addConstant("MediumLow", 5L);
                addConstant("Medium", 6L);
                addConstant("MediumHigh", 7L);
                addConstant("High", 8L);
                addConstant("VeryHigh", 9L);
            }
        });
    }
}
