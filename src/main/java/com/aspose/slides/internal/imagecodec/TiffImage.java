/*
 * Raster image whose stream bytes are decoded straight into a TextRange bitmap, cached after the
 * first success, and written out as PNG by draw.
 */
package com.aspose.slides.internal.imagecodec;

import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.pdf.ContentStream;

public class TiffImage extends RasterImage {
    /**
     * Holds the bitmap only after a successful decode; a failure leaves it null, so every later
     * loadBitmap call tries again.
     */
    private TextRange bitmap;
    private static final ImageFormat SAVE_FORMAT = ImageFormat.getPng();

    public TiffImage(ContentStream contentStream) {
        // Uses the name constructor, so getLoadOptions is null here and for any mask images this
        // object creates.
        super(contentStream, "tiff");
    }

    @Override
    public TextRange loadBitmap() {
        if (this.bitmap != null) {
            return this.bitmap;
        }
        // The catch covers getBytes as well as decoding, so a RuntimeException from either returns
        // null without caching.
        try {
            byte[] bytes = getContext().getBytes();
            MemoryStream memoryStream = new MemoryStream(bytes);
            try {
                this.bitmap = new TextRange(memoryStream);
                return this.bitmap;
            } finally {
                if (memoryStream != null) {
                    memoryStream.dispose();
                }
            }
        } catch (RuntimeException ignored) {
            // image data that cannot be decoded yields no bitmap
            return null;
        }
    }

    @Override
    public void draw(Stream stream) {
        // Relies on loadBitmap filling the field; when decoding failed nothing is written to
        // stream.
        loadBitmap();

        if (bitmap != null) {
            bitmap.save(stream, SAVE_FORMAT);
        }
    }
}
