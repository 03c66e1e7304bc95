/*
 * Chooses the TIFF tag builder for an export from the options, the image and the scale of the
 * given rectangle. A DefaultTiffTagBuilder is the fallback. Only when the options mode is 0 does
 * the PixelFormatResolver result pick a specialised builder.
 */
package com.aspose.slides.internal.reader;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.export.TiffOptions;
import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.imaging.RasterImage;
import com.aspose.slides.internal.pixelformat.PixelFormatResolver;
import com.aspose.slides.internal.tiff3.DefaultTiffTagBuilder;
import com.aspose.slides.internal.tiff3.TiffBaselineTagBuilder;
import com.aspose.slides.internal.tiff3.TiffBitsPerSampleEntry;
import com.aspose.slides.internal.tiff3.TiffPhotometricEntry;
import com.aspose.slides.internal.tiff3.TiffTagBuilder;
import com.aspose.slides.internal.tiff3.TiffTagEntry;

public class ReaderFactory
{
    public static TiffTagBuilder create(TiffOptions options, RasterImage image, Rectangle2 rect)
    {
        // options is checked first; rect must also be non-null, since rect.getScale() is called
        // unconditionally.
        if (options == null)
            throw new ArgumentNullException("options");

        // The default builder is constructed on every call, even when the switch below replaces
        // it.
        TiffTagBuilder tagBuilder = new DefaultTiffTagBuilder(image, options, rect.getScale());
        if (options.getMode() == 0)
        {
            // Only results 1 through 4 change the builder. For example, mode 0 with a result of 3
            // yields TiffPhotometricEntry, while any other result, or any non-zero mode, keeps the
            // default.
            switch (PixelFormatResolver.resolve(options))
            {
                case 1:
                    tagBuilder = new TiffBaselineTagBuilder(image, options, rect.getScale());
                    break;
                case 2:
                    tagBuilder = new TiffTagEntry(image, options, rect.getScale());
                    break;
                case 3:
                    tagBuilder = new TiffPhotometricEntry(image, options, rect.getScale());
                    break;
                case 4:
                    tagBuilder = new TiffBitsPerSampleEntry(image, options, rect.getScale());
                    break;
            }
        }
        return tagBuilder;
    }
}
