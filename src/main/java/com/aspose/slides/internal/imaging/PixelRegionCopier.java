/*
 * Assembles the pixels of one target rectangle from the pixel blocks a partial loader hands to
 * process. The overlapping rows of each block are copied into a buffer allocated for the first
 * block that overlaps. A block exactly equal to the target is adopted as the buffer without
 * copying.
 */
package com.aspose.slides.internal.imaging;

public class PixelRegionCopier implements com.aspose.slides.internal.imagecore.PartialPixelLoader {
    com.aspose.slides.internal.drawing.Rectangle2 targetRect = new com.aspose.slides.internal.drawing.Rectangle2();
    private int[] pixels;

    public final int[] getPixels() {
        return pixels;
    }

    public PixelRegionCopier(com.aspose.slides.internal.drawing.Rectangle2 targetRect) {
        // pixels not set so will be determined in the callback
        targetRect.copyTo(this.targetRect);
    }

    @Override
    public final void process(com.aspose.slides.internal.drawing.Rectangle2 rectangle, int[] rectPixels, com.aspose.slides.internal.drawing.Point srcPoint, com.aspose.slides.internal.drawing.Point dstPoint) {
        if (rectangle.equals(targetRect.clone())) {
            pixels = rectPixels;
            return;
        }

        com.aspose.slides.internal.drawing.Rectangle2 intersection = com.aspose.slides.internal.drawing.Rectangle2.intersect(targetRect.clone(), rectangle.clone()).clone();
        // Blocks that miss the target are ignored; getPixels stays null if none overlap.
        if (intersection.getWidth() <= 0 || intersection.getHeight() <= 0)
            return;

        if (pixels == null)
        {
            try
            {
                // The buffer covers the whole target, width times height, computed as a long;
                // allocation failure is reported as a ProcessingException.
                pixels = new int[(int) (((long)targetRect.getWidth()) * targetRect.getHeight())]; //throws OutOfMemoryError
            }
            catch(OutOfMemoryError ex)
            {
                throw new com.aspose.slides.internal.errors.ProcessingException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
            }
            catch(com.aspose.slides.exceptions.OverflowException ex)
            {
                throw new com.aspose.slides.internal.errors.ProcessingException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
            }

        }

        int srcPtr = (intersection.getTop() - rectangle.getTop()) * rectangle.getWidth();
        int dstPtr = (intersection.getTop() - targetRect.getTop()) * targetRect.getWidth();
        // When left and right edges match, rows have the same width and start column in both
        // arrays, so the whole overlap is one contiguous run.
        if (rectangle.getLeft() == targetRect.getLeft() && rectangle.getRight() == targetRect.getRight()) {
            System.arraycopy(rectPixels, srcPtr, pixels, dstPtr, intersection.getWidth() * intersection.getHeight());
        } else {
            // Example: target left 0, top 0, width 100; block left 20, top 10, width 30, height 5.
            // srcPtr is 0 and dstPtr is 1000, so copying starts at 0 and 1020. Each of the 5 rows
            // of 30 pixels then advances 30 in the block and 100 in the target.
            int srcLineIdx = srcPtr + (intersection.getLeft() - rectangle.getLeft());
            int dstLineIdx = dstPtr + (intersection.getLeft() - targetRect.getLeft());
            int srcLineSize = rectangle.getWidth();
            int dstLineSize = targetRect.getWidth();

            for (int i = 0; i < intersection.getHeight(); ++i) {
                System.arraycopy(rectPixels, srcLineIdx, pixels, dstLineIdx, intersection.getWidth());
                srcLineIdx += srcLineSize;
                dstLineIdx += dstLineSize;
            }
        }
    }
}
