/*
 * Decodes the context's raw bytes into a bitmap once, caches it, and re-encodes that cached bitmap
 * as JPEG when drawn. draw calls loadBitmap itself and writes nothing when decoding fails. A
 * failed decode leaves the cache empty, so the next call tries again.
 */
package com.aspose.slides.internal.imagecodec;

import com.aspose.slides.internal.pdf.ContentStream;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;

public class BitmapImage extends RasterImage
{
    private static final ImageFormat colorProfile;
    private TextRange image;

    static
    {
        colorProfile = ImageFormat.getJpeg();
    }

    public BitmapImage(ContentStream context)
    {
        super(context, "");
        image = null;
    }

    @Override
    public TextRange loadBitmap()
    {
        if (image != null)
            return image;
        try
        {
            byte[] imageBytes = getContext().getBytes();
            MemoryStream imageStream = new MemoryStream(imageBytes);
            try
            {
                image = new TextRange(imageStream);
            }
            finally
            {
                if (imageStream != null) imageStream.dispose();
            }
        }
        catch (RuntimeException ex)
        {
            // Any runtime failure while reading or decoding becomes a null result instead of
            // propagating to the caller.
            return null;
        }
        return image;
    }

    @Override
    public void draw(Stream stream)
    {
        loadBitmap();
        if (image != null)
            image.save(stream, colorProfile);
    }
}
