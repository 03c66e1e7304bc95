/*
 * Registers an enum-like type whose values are the integers 0 to 12, with 0 named NotDefined and 1
 * to 12 naming field kinds from fText to fChart.
 */
package com.aspose.slides.internal.markup;

/**
 * Specifies field types.
 */
public final class FieldType extends com.aspose.slides.ms.System.Enum {
    static {
        // The descriptor ties the names to FieldType with Integer as the underlying type;
        // registration runs once, when the class is initialized.
        register(new EnumDescriptor(FieldType.class, Integer.class) {
            {
                addConstant("NotDefined", 0L);
                addConstant("fText", 1L);
                addConstant("fParagraph", 2L);
                addConstant("fSection", 3L);
                addConstant("fRuby", 4L);
                addConstant("fTable", 5L);
                addConstant("fTableColumn", 6L);
                addConstant("fTableRow", 7L);
                addConstant("fTableCell", 8L);
                addConstant("fGraphic", 9L);
                addConstant("fPresentation", 10L);
                addConstant("fDrawingPage", 11L);
                addConstant("fChart", 12L);
            }
        });
    }

    /**
     * The private constructor keeps the type from being instantiated, so its values exist only as
     * the registered constants.
     */
    private FieldType() {
    }
}
