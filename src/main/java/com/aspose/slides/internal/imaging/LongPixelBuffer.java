/*
 * Collects 64-bit ARGB pixels for a fixed rectangle. A write covering exactly the bounds adopts
 * the caller's array as the pixel store. Any other write is clipped to the bounds and copied row
 * by row into an array of width times height longs, allocated on the first partial write.
 * getPixels returns null until some write has touched the bounds, and only the long[] overload is
 * supported.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.OverflowException;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.errors.ProcessingException;
import com.aspose.slides.internal.imagingapi.PixelBufferSink;
import com.aspose.slides.ms.System.StringHelper;

class LongPixelBuffer implements PixelBufferSink {
        private long[] pixels;
private final Rectangle2 bounds = new Rectangle2();

    public LongPixelBuffer(
    Rectangle2 bounds) {
        bounds.copyTo(this.bounds);
    }

    public final Rectangle2 getBounds() {
        return bounds;
    }

    public final long[] getPixels() {
        return pixels;
    }

    @Override
    public final void writeRegion(
    Rectangle2 rectangle, int[] argb32Pixels, Point startPoint, Point endPoint) {
        throw new NotSupportedException(StringHelper.concat(new String[]{}));
    }

    @Override
    public final void writeRegion(
    Rectangle2 rectangle, long[] argb64Pixels, Point startPoint, Point endPoint) {
        // The exact-match case stores the caller's array without copying. Later changes by the
        // caller show through, and any earlier partial data is replaced.
        if (rectangle.equals(getBounds().copy()))
        {
            pixels = argb64Pixels;
        }
        else
        {
            Rectangle2 overlap = Rectangle2.intersect(getBounds().copy(), rectangle.copy()).copy();
            // Writes that miss the bounds, or whose overlap is empty, change nothing.
            if ((overlap.getWidth() > 0) && (overlap.getHeight() > 0))
            {
                if (pixels == null)
                {
                    try
                    {
                        // The size is computed in long before narrowing to int. An allocation
                        // failure is reported as a ProcessingException instead of escaping as
                        // OutOfMemoryError.
                        pixels = new long[(int)((long)getBounds().getWidth() * getBounds().getHeight())];
                    }
                    catch (OutOfMemoryError ex)
                    {
                        throw new ProcessingException(
                            "Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    } catch (OverflowException e) {
                        throw new ProcessingException(
                                "Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                    }
                }

                // Both indexes start at the first overlapping row, measured in the source and
                // destination row widths respectively.
                int sourceIndex = (overlap.getTop() - rectangle.getTop()) * rectangle.getWidth();
                int destinationIndex = (overlap.getTop() - getBounds().getTop()) * getBounds().getWidth();
                // When the source spans the same columns as the bounds, the overlap rows are
                // contiguous in both arrays. For bounds (0, 0, 100, 50) and a rectangle (0, 10,
                // 100, 5), 500 longs are copied from source index 0 to destination index 1000.
                if ((rectangle.getLeft() == getBounds().getLeft()) && (rectangle.getRight() == getBounds().getRight()))
                {
                    System.arraycopy(argb64Pixels, sourceIndex, pixels, destinationIndex,
                            overlap.getWidth() * overlap.getHeight());
                }
                else
                {
                    // Otherwise each row is copied separately. For a rectangle (20, 10, 30, 5) in
                    // the same bounds, copying starts at destination 1020, with strides of 30 in
                    // the source and 100 in the destination.
                    sourceIndex += (overlap.getLeft() - rectangle.getLeft());
                    destinationIndex += (overlap.getLeft() - getBounds().getLeft());
                    int sourceStep = rectangle.getWidth();
                    int destinationStep = getBounds().getWidth();
                    for(int rowNumber = 0; rowNumber < overlap.getHeight(); ++rowNumber)
                    {
                        System.arraycopy(argb64Pixels, sourceIndex, pixels, destinationIndex, overlap.getWidth());
                        sourceIndex += sourceStep;
                        destinationIndex += destinationStep;
                    }
                }
            }
        }
    }
}
