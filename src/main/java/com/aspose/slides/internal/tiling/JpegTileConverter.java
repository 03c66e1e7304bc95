/*
 * Decodes a JPEG region in horizontal strips of whole block rows and writes each strip through the
 * base class, which keeps the decode buffers bounded. processRegion clips the region to the frame
 * and sizes strips in block rows of 8 times the maximum sampling factor. For each strip it checks
 * a memory estimate against the limit, allocates one byte buffer per component and passes the
 * strip to the source through notifyTile. processTiles takes a source's buffers, block-transforms
 * each component, writes the result and drops the buffers. An OutOfMemoryError during a strip
 * halves its row count and retries the same strip, all while holding the input stream's lock.
 */
package com.aspose.slides.internal.tiling;

import com.aspose.slides.exceptions.OutOfMemoryException;
import com.aspose.slides.internal.imaging.MemoryLimit;
import com.aspose.slides.internal.imaging.LoadOptions;
import com.aspose.slides.internal.imaging.PixelFormat;
import com.aspose.slides.internal.imaging.ExportOptions;
import com.aspose.slides.internal.imaging.ColorProfile;
import com.aspose.slides.internal.rendering.PixelRowSink;
import com.aspose.slides.internal.rendering.RegionProcessor;
import com.aspose.slides.internal.jpegcodec.ConversionSettings;
import com.aspose.slides.internal.jpegcodec.JpegDecodeContext;
import com.aspose.slides.internal.jpegcodec.JpegRegionCalc;
import com.aspose.slides.internal.jpegcodec.JpegComponent;
import com.aspose.slides.internal.jpegtiles.JpegTileSource;
import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.math.BitMath;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.diagnostics.Assert;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.TraceLog;

import java.awt.image.BufferedImage;

public class JpegTileConverter extends TileConverter<JpegTileSource> implements RegionProcessor {
    public JpegTileConverter(JpegTileSource source, PixelRowSink writer, LoadOptions loadOptions,
                             ExportOptions options, ColorProfile profile, ConversionSettings imageData, BufferedImage bitmap) {
        super(source, writer, loadOptions, options, profile, imageData, bitmap);
    }

    @Override
    public final void processRegion(Rectangle2 region) {
        JpegDecodeContext scan = null;
        try {
            scan = source.getContext();

            // Reset, input setup and every strip are done under the input stream's lock object, so
            // another holder of that lock cannot move the stream mid-region.
            synchronized (scan.getInputStream().getLockObject()) {
                scan.getInputStream().reset();
                // Ownership taken here is released in the finally block, even when decoding
                // throws.
                source.setOwner(this);
                source.setInput(scan.getInputStream(), region.getBounds(), -1, -1, -1, false);
                source.releaseBuffers();

                // The frame size fields are masked with 0xFFFF so they read as unsigned 16-bit
                // values. The request is clipped to the frame and copied back into region, so
                // every later step uses the clipped bounds. Example: a 100x80 region at (50,40) on
                // a 120x100 frame becomes 70x60.
                Rectangle2 clipped = Rectangle2.intersect(
                        new Rectangle2(0, 0, scan.getFrameHeader().getWidth() & 0xFFFF,
                                scan.getFrameHeader().getHeight() & 0xFFFF), region.getBounds());
                clipped.copyTo(region);

                final int alignedWidth = BitMath.alignUp(scan.getFrameHeader().getWidth() & 0xFFFF,
                        8 * scan.getFrameHeader().getComponentCount());
                // One block row is 8 pixels times the largest sampling factor, e.g. a factor of 2
                // gives 16-pixel rows.
                final int blockHeight = 8 * scan.getFrameHeader().getMaxSampling();

                // Index of the frame's last block row; e.g. height 100 with 16-pixel rows gives
                // ceilDiv(100,16)-1 = 6.
                final int lastBlockRow = BitMath.ceilDiv(scan.getFrameHeader().getHeight() & 0xFFFF, blockHeight) - 1;

                int top = region.getTop();
                int bottom = region.getBottom();
                // The first strip starts with every block row the region touches. Example: top 40,
                // bottom 100 and blockHeight 16 give rows 2 to 6, which is five rows. maxRow keeps
                // that upper bound after rowCount shrinks.
                int firstRow = region.getTop() / blockHeight;
                int lastRow = BitMath.ceilDiv(region.getBottom(), blockHeight) - 1;
                final int maxRow = lastRow;
                int rowCount = lastRow - firstRow + 1;

                Rectangle2 strip = new Rectangle2();

                // Each pass handles the strip from top to bottom. top advances only after a strip
                // succeeds, so a retry repeats the same top with a smaller bottom.
                while (top < region.getBottom()) {
                    try {
                        strip.setX(region.getX());
                        strip.setY(top);
                        strip.setWidth(region.getWidth());
                        strip.setHeight(bottom - top);

                        // When the estimate exceeds a positive limit, a strip of several block
                        // rows fails with OutOfMemoryException. A single-row strip only logs a
                        // warning and goes on, since it cannot be split further.
                        if (MemoryLimit.getLimit() > 0) {
                            long required = estimateMemory(firstRow, lastRow, lastBlockRow, alignedWidth, blockHeight, strip.getBounds());
                            if (required > MemoryLimit.getLimit()) {
                                if (firstRow != lastRow)
                                    throw new OutOfMemoryException();
                                else
                                    TraceLog.write(
                                            "WARNING: The memory limit {0} bytes is not enough to allocate a JPEG DCT processing buffer {1}x{2} and related structures which require {3} bytes.",
                                            MemoryLimit.getLimit(), alignedWidth, blockHeight, required);
                            }

                        }

                        // bounds covers the aligned width and whole block rows from firstRow,
                        // which is the buffer layout, while outputRect holds the exact strip.
                        // transformTiles and writeTiles both read these.
                        bounds = new Rectangle2(0, firstRow * blockHeight, alignedWidth, rowCount * blockHeight);
                        strip.copyTo(outputRect);

                        // Buffers must exist before notifyTile hands the strip to the source. An
                        // OutOfMemoryError in either call lands in the catch below.
                        allocateBuffers(rowCount, alignedWidth, blockHeight);
                        source.notifyTile(firstRow, lastRow, lastBlockRow, strip.getBounds());
                    } catch (OutOfMemoryError err) {
                        // Dropping every component buffer releases the failed strip's memory
                        // before the retry.
                        if (source.getBuffers() != null) {
                            for (int i1 = 0; i1 < scan.getFrameHeader().getComponents().length; i1++)
                                if (source.getBuffers()[i1] != null) {
                                    source.getBuffers()[i1] = null;
                                }
                        }

                        // Retry the same strip with half as many block rows.
                        if (rowCount > 1) {
                            // Example: firstRow 2 with 5 rows halves to 2 rows, so lastRow becomes
                            // 3 and bottom becomes min(4*16, 100) = 64. A one-row strip that still
                            // fails rethrows the error.
                            rowCount >>= 1;
                            lastRow = firstRow + rowCount - 1;
                            Assert.isTrue(lastRow <= maxRow);
                            bottom = MathUtils.min((lastRow + 1) * blockHeight, region.getBottom());
                        } else
                            throw err;
                        // Skipping the advance below keeps top where it was, so the smaller strip
                        // starts at the same place.
                        continue;
                    }

                    // The next strip starts at this strip's bottom and keeps the current rowCount,
                    // trimmed so lastRow never passes maxRow. Continuing the example, top 64 gives
                    // rows 4 to 5 and bottom 96. Top 96 then gives row 6 only and bottom 100.
                    top = bottom;
                    if (top < region.getBottom()) {
                        firstRow = top / blockHeight;
                        lastRow = firstRow + rowCount - 1;

                        if (lastRow > maxRow) {
                            lastRow = maxRow;
                            rowCount = maxRow - firstRow + 1;
                        }

                        bottom = MathUtils.min((lastRow + 1) * blockHeight, region.getBottom());
                    }
                }
            }
        } finally {
            source.clearOwner(this);
        }
    }

    /**
     * Sums four estimates for the block rows firstRow to lastRow: the component decode buffers,
     * coefficient storage from each component's sampling factors and the scan precision, and
     * sample storage sized from the span JpegRegionCalc reports across the strip. When
     * colorSpaceDiffers, it adds a conversion buffer scaled by sourceProfile's component count
     * over the source's own.
     */
    private long estimateMemory(int firstRow, int lastRow, int lastBlockRow, int alignedWidth, int blockHeight, Rectangle2 region) {
        JpegDecodeContext scan = source.getContext();
        final long reserved = 0;
        int rowCount = lastRow - firstRow + 1;
        final int componentCount = scan.getFrameHeader().getComponents().length;
        // Example: 2 rows, aligned width 120, 16-pixel rows and 3 components give 2*120*16*3 =
        // 11520 bytes.
        long bufferBytes = rowCount * alignedWidth * blockHeight * componentCount;
        long coefficientBytes = 0;

        int intBits = 8 * TypeHelper.getSize(7);

        for (int i1 = 0; i1 < scan.getFrameHeader().getComponents().length; i1++) {
            JpegComponent component = scan.getFrameHeader().getComponents()[i1];
            coefficientBytes += ((component.getHorizontalFactor() & 0xFF) * rowCount) * ((component.getVerticalFactor() & 0xFF) *
                    scan.getPrecision()) * intBits;
        }

        Rectangle2 firstRegion = JpegRegionCalc.computeRegion(firstRow, lastBlockRow, scan.getFrameHeader().getMaxSampling(),
                region.getBounds()).getBounds();

        Rectangle2 lastRegion = JpegRegionCalc.computeRegion(lastRow, lastBlockRow, scan.getFrameHeader().getMaxSampling(),
                region.getBounds()).getBounds();

        // Joins the two results: the first row's origin, the last row's width, and a height
        // reaching down to the last row's bottom, so the rectangle spans the whole strip.
        lastRegion = new Rectangle2(firstRegion.getLeft(), firstRegion.getY(), lastRegion.getWidth(),
                lastRegion.getBottom() - firstRegion.getTop());

        long sampleBytes = 0;

        sampleBytes = lastRegion.getWidth() * lastRegion.getHeight() * componentCount *
                TypeHelper.getSize(6);

        long conversionBytes = 0;

        if (colorSpaceDiffers) {
            PixelFormat p = source.getLoadOptions().getPixelFormat();
            conversionBytes = sourceProfile.getPixelFormat().getComponentCount() *
                    sampleBytes / p.getComponentCount();
        }

        long total = bufferBytes + coefficientBytes + sampleBytes + conversionBytes;
        return total;
    }

    /**
     * Does nothing; tile notifications sent to this converter have no effect.
     */
    public final void notifyTile(Object sender, int blockNum, Rectangle2 region) {
    }

    // Transforms and writes the decoded component buffers, then releases them.
    public final void processTiles(Object id, int threadIdx) {
        JpegTileSource tileSource = TypeHelper.cast(id, JpegTileSource.class);
        // When the cast yields null, the call returns without touching any buffer.
        if (tileSource == null)
            return;

        try {
            transformTiles(tileSource.getBuffers());
            writeTiles(tileSource.getBuffers());
        } finally {
            // The finally block clears each component's buffer even if the transform or the write
            // throws, so every strip's memory is released after use.
            for (int i = 0; i < tileSource.getContext().getFrameHeader().getComponents().length; i++)
                tileSource.getBuffers()[i] = null;
        }
    }

    /**
     * Replaces each component buffer with its block transform's output, sized by the width and
     * height of bounds set for the current strip.
     */
    private void transformTiles(byte[][] buffers) {
        JpegDecodeContext scan = source.getContext();
        for (int i = 0; i < scan.getFrameHeader().getComponents().length; i++) {
            int componentIndex = i;
            buffers[componentIndex] = scan.getFrameHeader().getComponents()[i]
                    .getBlockTransform()
                    .transform(buffers[componentIndex], bounds.getWidth(), bounds.getHeight());
        }
    }

    /**
     * Installs a fresh 10-slot array on the source and fills one slot per component with
     * alignedWidth*blockHeight*blockNum bytes, e.g. 120*16*2 = 3840. Slots past the component
     * count stay null. Each component's predictor is reset to 0 for the new strip.
     */
    private void allocateBuffers(int blockNum, int alignedWidth, int blockHeight) {
        JpegDecodeContext scan = source.getContext();
        int size = alignedWidth * blockHeight * blockNum;

        source.setBuffers(new byte[10][]);
        for (int i1 = 0; i1 < scan.getFrameHeader().getComponents().length; i1++) {
            source.getBuffers()[i1] = new byte[size];
            scan.getFrameHeader().getComponents()[i1].setPredictor(0);
        }
    }
}
