/*
 * Packs PNG samples into runs of bitDepth bits per sample, row by row, and passes the packed rows
 * to a scanline writer; both callers shown here use it only for bit depths below 8. writeData
 * starts a new byte stream and clears the bit state. packRows then scales each one-byte sample and
 * pushes it through writeBits, and flushes at the end of each row so every row starts on a byte
 * boundary. The resulting bytes go to the encoder. The stream and the bitBuffer/bitCount pair are
 * shared by writeBits, flushBits and packRows, so writeByte only works once writeData has created
 * the stream.
 */
package com.aspose.slides.internal.png;

import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle;
import com.aspose.slides.internal.pngcore.PngHeader;
import com.aspose.slides.internal.rawdata.RawDataWriter;
import com.aspose.slides.internal.streams.MemoryStream;
import com.aspose.slides.ms.System.MathHelper;

/**
 * Writer for converting samples to png bit-packing format
 *
 */
class PngBitPackingWriter implements RawDataWriter {

    private final PngHeader header;
    private final com.aspose.slides.internal.pngencoding.PngScanlineWriter encoder;
    /**
     * Largest input sample value: the palette entry count minus one for indexed images, otherwise
     * 255.
     */
    private final int maxIndex;
    /**
     * Largest value that fits in bitDepth bits, used as the top of the scaled range.
     */
    private final double maxSample;
    private int bitBuffer;
    /**
     * Number of pending bits not yet emitted; it is below 8 after each writeBits call.
     */
    private int bitCount;
    private MemoryStream bytes;

    public PngBitPackingWriter(final PngHeader header, final com.aspose.slides.internal.pngencoding.PngScanlineWriter encoder) {
        this.header = header;
        this.encoder = encoder;
        this.bitCount = 0;
        this.bitBuffer = 0;

        // The bit depth is read as an unsigned byte; depth 4 gives (1 << 4) - 1 = 15.
        maxSample = (1 << (header.getBitDepth() & 0xff)) - 1;

        // color type 3 is an indexed (palette) image
        if (header.getColorType() == 3) {
            maxIndex = header.getPalette().getEntryCount() - 1;
        } else {
            maxIndex = 255;
        }
    }

    /**
     * The stream is only set in writeData, so this must not be called before it.
     */
    public void writeByte(byte value) {
        bytes.writeByte(value);
    }

    /**
     * Packs the samples into bits and passes them to the encoder
     */
    @Override
    public void writeData(final Rectangle sourceRectangle, final byte[] pixels, final Point palette, final Point ntransparent) {
        bytes = new MemoryStream();
        bitCount = 0;
        bitBuffer = 0;

        // The rectangle's width is replaced by the row stride because the encoder receives packed
        // bytes rather than samples; packRows runs before the encoder is called.
        encoder.writeData(new Rectangle(sourceRectangle.getX(), sourceRectangle.getY(), header.getRowStride(sourceRectangle.getWidth()), sourceRectangle.getHeight()), packRows(sourceRectangle.copy(), pixels), palette.copy(), ntransparent.copy());
    }

    /**
     * Rounds sample * maxSample / maxIndex to the nearest integer; at depth 1 without a palette,
     * 200 gives 0.78 + 0.5, floored to 1, and 100 gives 0.39 + 0.5, floored to 0.
     */
    private int scaleSample(final int sample) {
        return (int) MathHelper.floor(((sample * maxSample) / maxIndex) + 0.5);
    }

    /**
     * Keeps the pending bits at the top of a 24-bit window and emits whole bytes from bits 16 to
     * 23; for example, four 2-bit writes of 3 fill bits 23 down to 16 and emit one byte 0xFF. A
     * length of 0 is rejected.
     */
    private void writeBits(final int value, final int length) {

        if (length == 0) {
            throw new com.aspose.slides.exceptions.Exception("Attempt to write 0 bits");
        }

        // The mask keeps only the low length bits, so a scaled value too wide for the depth cannot
        // spill into neighbouring samples.
        int maskedValue = value & ((1 << length) - 1);

        int newBits = bitCount + length;

        // pending bits are kept left-aligned in the low 24 bits of the buffer
        bitBuffer |= maskedValue << (24 - newBits);

        while (newBits >= 8) {
            // The & 0xff drops bits that earlier left shifts pushed above bit 23.
            writeByte((byte) ((bitBuffer >> 16) & 0xff));
            bitBuffer <<= 8;
            newBits -= 8;
        }
        bitCount = newBits;
    }

    private void flushBits() {
        // Seven zero bits pad any 1 to 7 pending bits out to a full byte; with 3 pending, newBits
        // becomes 10, one byte is emitted and 2 zero bits remain. With none pending, no byte is
        // written.
        writeBits(0, 7);

        // The leftover padding bits are discarded so they do not carry into the next row.
        bitBuffer = 0;
        bitCount = 0;
    }

    private byte[] packRows(final Rectangle rectangle, final byte[] pixels) {
        for (int y = 0; y < rectangle.getHeight(); y++) {
            // The pixels hold one byte per sample in row-major order, with the rectangle's width
            // samples per row.
            int offset = (y * rectangle.getWidth());
            for (int x = 0; x < rectangle.getWidth(); x++) {

                writeBits(scaleSample(pixels[offset + x] & 0xff), header.getBitDepth() & 0xff);
            }
            flushBits();
        }

        return bytes.toArray();
    }
}
