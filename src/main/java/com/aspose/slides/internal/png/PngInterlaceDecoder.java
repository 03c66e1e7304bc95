/*
 * Writes PNG image data through one chunk writer, created from the output stream at the header's
 * compression level. writeData chooses a path by the header's interlace method: 0 writes the whole
 * image as scanlines (bit-packed first when the depth is below 8), 1 hands the pixels to the Adam7
 * writer, and any other value throws. The same chunk writer is then finished by release.
 */
package com.aspose.slides.internal.png;

import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle;
import com.aspose.slides.internal.pngcore.PngHeader;
import com.aspose.slides.internal.pngcore.PngOutputStream;
import com.aspose.slides.internal.rawdata.RawDataWriter;

/**
 * Writes png image data according to the interlace method of the header
 *
 */
public class PngInterlaceDecoder implements RawDataWriter {

    private final PngHeader header;
    /**
     * Created once in the constructor, so whichever path writeData takes and release all refer to
     * the same chunk writer.
     */
    private final com.aspose.slides.internal.pngchunks.ImageDataChunkWriter decoder;

    /**
     * @param header Png file header
     */
    public PngInterlaceDecoder(final PngOutputStream input, final PngHeader header) {
        this.header = header;
        this.decoder = new com.aspose.slides.internal.pngchunks.ImageDataChunkWriter(input, header.getCompressionLevel());
    }

    /**
     * Writes the png image data
     */
    @Override
    public void writeData(final Rectangle sourceRectangle, final byte[] pixels, final Point palette, final Point ntransparent) {
        switch (header.getInterlaceMethod()) {
            case 0:
                // For a non-interlaced image, a single writer covers the full header width and
                // height.
                com.aspose.slides.internal.pngencoding.PngScanlineWriter encoder = new com.aspose.slides.internal.pngencoding.PngScanlineWriter(decoder, header.getRowStride(TypeHelper.toInt32(Long.valueOf(header.getWidth()), 10)), TypeHelper.toInt32(Long.valueOf(header.getHeight()), 10), header.getBytesPerPixel(), header.getFilterMethod());

                // Sub-byte depths need their samples packed into bytes before the rows are
                // filtered and written.
                if (TypeHelper.toInt32(Byte.valueOf(header.getBitDepth()), 6) < 8) {
                    new PngBitPackingWriter(header, encoder).writeData(sourceRectangle.copy(), pixels, palette.copy(), ntransparent.copy());
                } else {
                    encoder.writeData(sourceRectangle.copy(), pixels, palette.copy(), ntransparent.copy());
                }
                break;

            case 1:
                // The Adam7 path takes its pass sizes from the header, so pixels must cover the
                // whole image.
                new PngInterlaceAdam7(decoder, header).writeData(sourceRectangle.copy(), pixels, palette.copy(), ntransparent.copy());
                break;
            default:
                // Interlace methods other than 0 and 1 raise an ImageException that wraps a
                // NotSupportedException.
                throw new com.aspose.slides.internal.imageerrors.ImageException("Unsupported png interlace mode.", new NotSupportedException());
        }
    }

    public void release() {
        // Finishes the shared chunk writer; call it once writing is done.
        decoder.finish();
    }
}
