/*
 * Registers a byte-backed enumeration of ten named part categories, numbered 0 to 9, with the
 * EnumBase registry in a static initializer.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.EnumBase;

final class PartKind extends EnumBase {
    static {
        EnumBase.register(new EnumBase.Descriptor(PartKind.class, Byte.class) {
            {
                addConstant("Ignore", 0L);
                addConstant("Slide", 1L);
                addConstant("Diagram", 2L);
                addConstant("Master", 3L);
                addConstant("Layout", 4L);
                addConstant("Notes", 5L);
                addConstant("Charts", 6L);
                addConstant("DocProps", 7L);
                addConstant("Comments", 8L);
                addConstant("ModernComments", 9L);
            }
        });
    }

    /**
     * The private constructor stops instances being created; the registered constants are the
     * type's only content.
     */
    private PartKind()
    {
    }
}
