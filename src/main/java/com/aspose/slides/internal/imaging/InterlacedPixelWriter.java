/*
 * Forwards pixel row chunks to another PixelRowSink after shifting each rectangle by the
 * difference between the image bounds origin and the frame bounds origin. Interlacing is used only
 * when the image bounds differ from the frame bounds and it was requested. In that case chunks go
 * through a padding path: skipped rows are emitted as zero-filled blank rows, narrow chunks are
 * widened to the full frame width, and rowsWritten tracks the next expected row, so chunks must
 * arrive top to bottom. Disposal releases the sink if it is a ReleasableSink.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.errors.ProcessingException;
import com.aspose.slides.internal.imagingapi.PixelRowSink;
import com.aspose.slides.internal.typeutils.TypeHelper;

public class InterlacedPixelWriter extends DisposableBase implements PixelRowSink
{
    public InterlacedPixelWriter(RasterImage image, LoadOptions options, Rectangle2 frameBounds, PixelRowSink sink, boolean isInterlaceRequired) {
        final Rectangle2 bounds = image.getBounds().copy();
        // This offset is added to every incoming rectangle. An image at (5, 3) in a frame at (0,
        // 0) shifts each chunk by (5, 3).
        final int offsetX = bounds.getX() - frameBounds.getX();
        final int offsetY = bounds.getY() - frameBounds.getY();
        this.offset = new Point(offsetX, offsetY);
        frameBounds.copyTo(this.frameBounds);
        // Equal bounds never use the padding path, even when isInterlaceRequired is true.
        this.interlaced = !bounds.equals(frameBounds.copy()) && isInterlaceRequired;
        setSink(image, frameBounds.copy(), sink, options);
    }

    public InterlacedPixelWriter(RasterImage image, LoadOptions options, Rectangle2 frameBounds, PixelRowSink sink) {
        this(image, options, frameBounds.copy(), sink, false);
    }

    @Override
    public final void writeBytes(Rectangle2 rect, byte[] buffer, Point spt, Point ept) {
        // The caller's rectangle is shifted in place, so its coordinates have changed once this
        // call returns.
        rect.setX(rect.getX() + this.offset.getX());
        rect.setY(rect.getY() + this.offset.getY());

        if (this.interlaced) {
            // Bytes per pixel are inferred from each chunk: a 10 by 2 rectangle with an 80-byte
            // buffer gives 4.
            this.bytesPerPixel = buffer.length / (rect.getWidth() * rect.getHeight());
            this.flushRows(rect.copy());
            this.writeRows(rect.copy(), buffer, spt.copy(), ept.copy());
        }
        else {
            this.sink.writeBytes(rect.copy(), buffer, spt.copy(), ept.copy());
        }
    }

    @Override
    protected void disposeCore() {
        if(TypeHelper.isInstance(this.sink,ReleasableSink.class))
        {
            ((ReleasableSink)this.sink).release();
            this.sink = null;
        }

        super.disposeCore();
    }

    private void flushRows(Rectangle2 rect) {
        // passHeight is set from the width of the first chunk. Any later chunk with another width
        // fails, so all padded chunks must share one width.
        if (this.passHeight < 0) {
            this.passHeight = rect.getWidth();
        }
        else if (this.passHeight != rect.getWidth()) {
            throw new ProcessingException("Support only interlaced processing.");
        }

        // A gap between the rows already emitted and this chunk's top is filled with blank rows
        // first, which keeps the position check in writeRows satisfied.
        if (this.rowsWritten < rect.getY()) {
            this.writeBlankRows(new Rectangle2(0, 0, frameBounds.getWidth(), rect.getY() - this.rowsWritten).copy());
        }
    }

    private void writeRows(Rectangle2 rect, byte[] buffer, Point spt, Point ept) {
        // Fails if the chunk starts above the rows already written, as with a repeated or
        // out-of-order chunk.
        if (this.rowsWritten != rect.getY()) {
            throw new ProcessingException("Incorrect current bottom.");
        }

        if (rect.getWidth() < this.frameBounds.getWidth()) {
            final Rectangle2 newRect = new Rectangle2(0, this.rowsWritten, this.frameBounds.getWidth(), rect.getHeight());
            byte[] newBuffer = new byte[newRect.getWidth() * newRect.getHeight() * this.bytesPerPixel];
            int sourceIndex = 0;
            int destinationOffset = rect.getX() * this.bytesPerPixel;
            int destinationIndex = 0;
            int rectStep = rect.getWidth() * this.bytesPerPixel;
            // Take a frame at x 0 of width 10, zero offset, a chunk at x 3 of width 4 and 4 bytes
            // per pixel. Each row skips 12 bytes, copies 16 and skips 12 more, a 40-byte stride
            // that matches the full-width buffer.
            int additionalDestinationStep = (this.frameBounds.getRight() - (rect.getRight() - this.offset.getX())) * this.bytesPerPixel;
            // each source row is placed at its horizontal offset inside a full-width row
            for (int rowIndex = 0; rowIndex < rect.getHeight(); ++rowIndex) {

                destinationIndex += destinationOffset;
                System.arraycopy(buffer, sourceIndex, newBuffer, destinationIndex, rectStep);
                destinationIndex += (rectStep + additionalDestinationStep);
                sourceIndex += rectStep;
            }

            this.sink.writeBytes(newRect.copy(), newBuffer,
                    newRect.getLocation().copy(),
                    new Point(newRect.getRight(), newRect.getBottom()));
        }
        else {
            this.sink.writeBytes(rect.copy(), buffer, spt.copy(), ept.copy());
        }

        // Advancing by the chunk height makes the next chunk's expected top equal to this chunk's
        // bottom.
        this.rowsWritten += rect.getHeight();
    }

    private void writeBlankRows(Rectangle2 rect) {
        // A new byte array is zero-filled, so blank rows are all-zero pixels at the current
        // bytes-per-pixel.
        byte[] buffer = new byte[rect.getWidth() * rect.getHeight() * this.bytesPerPixel];
        this.sink.writeBytes(rect.copy(), buffer, rect.getLocation().copy(),
                new Point(rect.getRight(), rect.getBottom()));
        this.rowsWritten += rect.getHeight();
    }

    /**
     * Only stores the sink; the image, clip and options are not used here.
     */
    private void setSink(RasterImage image, Rectangle2 oldClip, PixelRowSink sink, LoadOptions options) {
        this.sink = sink;
    }

    private final Rectangle2 frameBounds = new Rectangle2();
    private Point offset = new Point();
    private boolean interlaced = false;
    private int bytesPerPixel = 0;
    private int rowsWritten = 0;
    private int passHeight = -1;
    private PixelRowSink sink;
}
