/*
 * Registers nine named constants, 0 to 8, for slide view kinds with the Enum framework, backed by
 * Integer. The class holds no data, and its private constructor means it is never instantiated.
 */
package com.aspose.slides.internal.markup;

public final class SlideViewType extends com.aspose.slides.ms.System.Enum
{
    private SlideViewType()
    {
    }

    static
    {
        com.aspose.slides.ms.System.Enum.register(new com.aspose.slides.ms.System.Enum.EnumDefinition(SlideViewType.class, Integer.class)
        {
            {
                // 0 is NotDefined; the named views follow in the order they are registered.
                addConstant("NotDefined", 0L);
                addConstant("vtSldView", 1L);
                addConstant("vtSldMasterView", 2L);
                addConstant("vtNotesView", 3L);
                addConstant("vtHandoutView", 4L);
                addConstant("vtNotesMasterView", 5L);
                addConstant("vtOutlineView", 6L);
                addConstant("vtSldSorterView", 7L);
                addConstant("vtSldThumbnailView", 8L);
            }

        });
    }
}
