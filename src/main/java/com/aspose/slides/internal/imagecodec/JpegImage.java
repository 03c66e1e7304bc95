/*
 * Decodes the context's bytes through Image.fromStream into a cached bitmap and writes it as JPEG
 * when drawn. draw calls loadBitmap itself and writes nothing when decoding fails.
 */
package com.aspose.slides.internal.imagecodec;

import com.aspose.slides.internal.pdf.ContentStream;
import com.aspose.slides.internal.drawing.Image;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;

public class JpegImage extends RasterImage
{
    private TextRange image;
    private byte[] imageBytes;

    private static final ImageFormat colorProfile;

    static
    {
        colorProfile = ImageFormat.getJpeg();
    }

    public JpegImage(ContentStream context)
    {
        super(context, "jpg");
    }

    @Override
    public TextRange loadBitmap()
    {
        // A cached result is returned; a failed attempt leaves image null, so the next call
        // decodes again.
        if (image != null)
            return image;
        try
        {
            imageBytes = getContext().getBytes();
            // Empty data yields null before any decoder is created.
            if (imageBytes.length == 0)
                return null;
            MemoryStream imageStream = new MemoryStream(imageBytes);
            try
            {
                Image codec = Image.fromStream(imageStream);
                try
                {
                    if (codec != null)
                    {
                        MemoryStream bitmapStream = new MemoryStream();
                        try
                        {
                            // The codec is saved as JPEG into a scratch stream that is disposed
                            // straight afterwards; only the TextRange built from the codec is
                            // kept.
                            codec.save(bitmapStream, colorProfile);
                            image = new TextRange(codec);
                        }
                        finally
                        {
                            if (bitmapStream != null) bitmapStream.dispose();
                        }
                    }
                }
                finally
                {
                    // The codec is disposed after wrapping, and also when saving throws.
                    if (codec != null) codec.dispose();
                }
            }
            finally
            {
                if (imageStream != null) imageStream.dispose();
            }
        }
        catch (RuntimeException ex)
        {
            // A runtime failure anywhere in decoding gives null.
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
