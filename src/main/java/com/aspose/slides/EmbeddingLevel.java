package com.aspose.slides;

/**

Embedding level for font data subsetting
*/
public final class EmbeddingLevel extends com.aspose.slides.ms.System.EnumBase
{
    /**
     Font is installed. No need to embed.
    */
    public static final int Installable = 0;
    /**
     Font is limited not editable
    */
    public static final int Restricted = 2;
    /**
     Font is limited only to print and to preview documents
    */
    public static final int PreviewPrint = 4;
    /**
     Font is fully editable
    */
    public static final int Editable = 8;
    /**
     Font subsetting is disabled. Whole font is embedded
    */
    public static final int NoSubsetting = 256;
    /**
     Subsetting is disabled and no vector fonts are embedded.
     Instead bitmap is embedded
    */
    public static final int BitmapOnly = 512;

    static
    {
        // Registered as flags, so values may be combined with bitwise OR, for example Editable |
        // NoSubsetting = 264.
        register(new FlagsEnumInfo(EmbeddingLevel.class, Integer.class)
        {
            {
                addConstant("Installable", 0);
                addConstant("Restricted", 2);
                addConstant("PreviewPrint", 4);
                addConstant("Editable", 8);
                addConstant("NoSubsetting", 256);
                addConstant("BitmapOnly", 512);
            }
        });
    }

    private EmbeddingLevel()
    {
    }
}
