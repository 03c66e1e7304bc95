/*
 * Registers the CSS length unit codes 0 to 9 with the EnumBase registry under an Integer backing
 * type, so EnumHelper can map a code such as 4 back to the name Px.
 */
package com.aspose.slides.internal.html3;

import com.aspose.slides.ms.System.EnumBase;

public final class CssUnit extends EnumBase {

    static {
        register(new EnumBase.EnumDescriptor(CssUnit.class, Integer.class) {
            {
                addConstant("Pt", 0L);
                addConstant("Em", 1L);
                addConstant("Ex", 2L);
                addConstant("Percents", 3L);
                addConstant("Px", 4L);
                addConstant("In", 5L);
                addConstant("Cm", 6L);
                addConstant("Mm", 7L);
                addConstant("Pc", 8L);
                addConstant("None", 9L);
            }
        });
    }

    /**
     * Private and never called here, so no instance exists; the class serves only through its
     * registered constants.
     */
    private CssUnit() {
    }
}
