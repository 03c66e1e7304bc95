/*
 * Gathers an image that arrives in blocks of rows into one whole-image buffer and then passes it
 * to the wrapped writer. A block with the size of the whole image goes straight through. Smaller
 * blocks are copied to their place in a buffer that is allocated on first use, and a byte counter
 * tracks how much has arrived. When the counter reaches exactly the buffer length, the buffer is
 * forwarded with the full-image region. The buffer and the counter are never reset.
 */
package com.aspose.slides.internal.png;

import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.pngcore.PngHeader;
import com.aspose.slides.internal.rawdata.RawDataWriter;

/**
 * A png data writer that collects partial blocks of rows into a buffer for
 *         the whole image and passes it on once the buffer is full.
 * 
 */
public class PngRowBufferingWriter implements RawDataWriter {
    private final PngHeader header;
    
    private final RawDataWriter writer;
    
    /**
     * The full-image rectangle at the origin; the constructor replaces this initial value with the
     * header's size.
     */
    private Rectangle region = new Rectangle();
    
    private byte[] buffer;
    
    /**
     * Sum of the lengths of the partial blocks received; forwarding happens only when it equals
     * the buffer length, so the blocks must add up to it exactly.
     */
    private int bytesWritten;

    public PngRowBufferingWriter(final PngHeader header, final RawDataWriter writer) {
        this.header = header;
        this.writer = writer;
        region = new Rectangle(new Point(), new Size(TypeHelper.toInt32(Long.valueOf(header.getWidth()), 10), TypeHelper.toInt32(Long.valueOf(header.getHeight()), 10)));
    }

    @Override
    public void writeData(Rectangle rectangle, byte[] newData, Point palette,
            Point offset) {
        // Only the sizes are compared, so a full-size block is forwarded as it is, whatever its
        // position.
        if (rectangle.getWidth() == region.getWidth() && rectangle.getHeight() == region.getHeight()) {
            writer.writeData(rectangle.copy(), newData, palette.copy(), offset.copy());
        } else {
            if (buffer == null) {
                try {
                    buffer = new byte[region.getHeight() * header.getBytesPerPixel() * region.getWidth()];
                } catch (final OutOfMemoryError e) {
                    throw new com.aspose.slides.internal.imageerrors.ImageException("Not enough memory to process image.", e);
                }
            }

            for (int y = 0; y < rectangle.getHeight(); y++) {
                // Each source row is assumed to be a full image row wide; with a 300-byte row
                // stride, row 0 of a block whose top is 20 and left is 0 lands at offset 6000.
                System.arraycopy(newData, y * header.getRowStride(region.getWidth()),
                        buffer, (rectangle.getTop() + y) * header.getRowStride(region.getWidth()) + header.getRowStride(rectangle.getLeft()), header.getRowStride(region.getWidth()));
            }

            // The counter adds the block's array length, not the number of bytes copied.
            bytesWritten += newData.length;

            if (bytesWritten == buffer.length) {
                writer.writeData(region.copy(), buffer, new Point(), new Point(TypeHelper.toInt32(Long.valueOf(header.getWidth()), 10), TypeHelper.toInt32(Long.valueOf(header.getHeight()), 10)));
            }
        }
    }
}
