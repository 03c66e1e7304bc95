package com.aspose.slides;

/**
 Defines an object that describes the format of an image file.
 */
public final class ImageFormat extends com.aspose.slides.ms.System.Enum {
    /**
     Memory bitmap format.
     */
    public static final int MemoryBmp = 0;
    /**
     Bitmap image file format (bmp).
     */
    public static final int Bmp = 1;
    /**
     Enhanced metafile format (emf).
     */
    public static final int Emf = 2;
    /**
     Windows metafile format (wmf).
     */
    public static final int Wmf = 3;
    /**
     Graphics interchange format (gif).
     */
    public static final int Gif = 4;
    /**
     Joint photographic experts group (jpeg).
     */
    public static final int Jpeg = 5;
    /**
     Portable network graphics format (png).
     */
    public static final int Png = 6;
    /**
     Tagged image file format (tiff).
     */
    public static final int Tiff = 7;
    /**
     Exchangeable image File (exif).
     */
    public static final int Exif = 8;
    /**
     Windows icon file format (ico).
     */
    public static final int Icon = 9;

    static {
        com.aspose.slides.ms.System.Enum.register(new com.aspose.slides.ms.System.Enum.EnumDefinition(ImageFormat.class, Integer.class) {
            {
                addConstant("MemoryBmp", 0L);
                addConstant("Bmp", 1L);
                addConstant("Emf", 2L);
                addConstant("Wmf", 3L);
                addConstant("Gif", 4L);
                addConstant("Jpeg", 5L);
                addConstant("Png", 6L);
                addConstant("Tiff", 7L);
                addConstant("Exif", 8L);
                addConstant("Icon", 9L);
            }
        });
    }

    private ImageFormat() {
    }
}
