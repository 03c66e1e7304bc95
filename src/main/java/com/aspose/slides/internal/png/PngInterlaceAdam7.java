/*
 * Splits a whole image into the seven Adam7 passes and encodes each pass as its own small image,
 * in pass order, into one shared chunk writer. For each pass it takes the start offsets and steps
 * from the pass helpers, derives the pass size from the header's width and height, and copies the
 * chosen pixels in row-major order into a pass buffer. It then builds a scanline writer sized to
 * that pass and sends the buffer through bit packing when the depth is below 8, or straight to the
 * writer otherwise. Only pixels is read from the writeData arguments, and it must hold the full
 * image.
 */
package com.aspose.slides.internal.png;

import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.pngcore.PngHeader;
import com.aspose.slides.internal.rawdata.RawDataWriter;

/**
 * Writer/encoder for Adam 7 Png interlaced images
 *
 */
class PngInterlaceAdam7 implements RawDataWriter {

    private final com.aspose.slides.internal.pngchunks.ImageDataChunkWriter output;
    private final PngHeader header;


    /**
     * @param header Png file header
     */
    public PngInterlaceAdam7(final com.aspose.slides.internal.pngchunks.ImageDataChunkWriter output, final PngHeader header) {
        this.output = output;
        this.header = header;

    }

    /**
     * Writes the image in seven interlace passes
     */
    @Override
    public void writeData(final Rectangle sourceRectangle, final byte[] pixels, final Point palette, final Point ntransparent) {

        for (int i = 0; i < 7; i++) {
            // The header width and height are read as unsigned 32-bit values and then narrowed to
            // int.
            int passWidth = passBlockWidth((int) (header.getWidth() & 0xFFFFFFFFL), i);
            int passHeight = passBlockHeight((int) (header.getHeight() & 0xFFFFFFFFL), i);

            int passStepY = passStepY(i);
            int passStepX = passStepX(i);

            // The pass dimensions are computed from the same starts and steps as the copy loops
            // below, so index fills this buffer exactly.
            byte[] pass = new byte[passWidth * passHeight * header.getPixelStride()];

            int index = 0;
            for (int y = passStartY(i); y < (header.getHeight() & 0xFFFFFFFFL); y += passStepY) {
                for (int x = passStartX(i); x < (header.getWidth() & 0xFFFFFFFFL); x += passStepX) {
                    // The source offset follows row-major order: y rows of the full image width,
                    // then x pixels, each pixel being one stride long.
                    System.arraycopy(pixels, (y * (int) (header.getWidth() & 0xFFFFFFFFL) + x) * header.getPixelStride(), pass, index, header.getPixelStride());
                    index += header.getPixelStride();
                }
            }

            // Each pass gets a new writer sized to the pass's row stride and height, while all
            // passes share the same chunk writer.
            com.aspose.slides.internal.pngencoding.PngScanlineWriter encoder = new com.aspose.slides.internal.pngencoding.PngScanlineWriter(output, header.getRowStride(passWidth), passHeight, header.getBytesPerPixel(), header.getFilterMethod());

            if ((header.getBitDepth() & 0xff) < 8) {
                new PngBitPackingWriter(header, encoder).writeData(new Rectangle(new Point(), new Size(passWidth, passHeight)), pass, new Point(), new Point(passWidth, passHeight));
            } else {
                encoder.writeData(new Rectangle(new Point(), new Size(passWidth, passHeight)), pass, new Point(), new Point(passWidth, passHeight));
            }
        }
    }

    /**
     * Column step for each pass: 8, 8, 4, 4, 2, 2, 1.
     */
    private static int passStepX(final int pass) {
        return 1 << ((7 - pass) >> 1);
    }

    /**
     * Base-2 logarithm of the column step (3, 3, 2, 2, 1, 1, 0), used to divide by shifting.
     */
    private static int passShiftX(final int pass) {
        return pass > 1 ? (7 - pass) >> 1 : 3;
    }

    private static int passBlockWidth(final int width, final int pass) {
        // Computes the ceiling of (width - start) / step; with width 10 in pass 1 (start 4, step
        // 8) it gives (10 + 7 - 4) >> 3 = 1, and with width 3 it gives 0, an empty pass.
        return (width + ((1 << passShiftX(pass)) - 1) - passStartX(pass)) >> passShiftX(pass);
    }

    /**
     * Row step for each pass: 8, 8, 8, 4, 4, 2, 2.
     */
    private static int passStepY(final int pass) {
        return pass > 2 ? 8 >> ((pass - 1) >> 1) : 8;
    }

    /**
     * Base-2 logarithm of the row step: 3, 3, 3, 2, 2, 1, 1.
     */
    private static int passShiftY(final int pass) {
        return pass > 2 ? (8 - pass) >> 1 : 3;
    }

    private static int passBlockHeight(final int height, final int pass) {
        return (height + ((1 << passShiftY(pass)) - 1) - passStartY(pass)) >> passShiftY(pass);
    }

    /**
     * The shift binds more loosely than the subtraction, giving column starts of 0, 4, 0, 2, 0, 1,
     * 0.
     */
    private static int passStartX(final int pass) {
        return ((1 & pass) << 3 - ((pass + 1) >> 1)) & 7;
    }

    private static int passStartY(final int pass) {
        // Gives row starts of 0, 0, 4, 0, 2, 0, 1; for pass 0 the shift yields 8, which & 7 turns
        // into 0.
        return ((1 & ~pass) << 3 - (pass >> 1)) & 7;
    }
}
