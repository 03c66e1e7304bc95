package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.imaging.ColorPalette;
import com.aspose.slides.internal.imaging.PixelFormat;
import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.errors.ProcessingException;
import com.aspose.slides.internal.colors.ChannelConverter;
import com.aspose.slides.internal.colors.ColorTable;
import com.aspose.slides.internal.colors.IndexConverter;
import com.aspose.slides.internal.geometry.Rectangle2;

/**
 * Provides the base color conversion functionality.
 */
public abstract class ColorConverter {
    /**
     * Current source color space.
     */
    public Rectangle2 colorSpace = new Rectangle2();
    /**
     * Source format.
     */
    public PixelFormat srcFormat;
    /**
     * Destination line size in bytes.
     */
    public int destLineSize;
    /**
     * Destination format.
     */
    public PixelFormat destFormat;
    /**
     * Source format bits per pixel.
     */
    public int bitsPerPixel;
    /**
     * Bit offset of the first pixel of the color space.
     */
    public int srcBitsPerLine;
    /**
     * Destination bits per pixel.
     */
    public int destBitsPerPixel;
    /**
     * The bit depth of data destination (converted data).
     */
    public int destDepth;
    /**
     * Number of pixels per byte.
     */
    public int srcPixelsPerByte;
    /**
     * Index of the last bit in the source image.
     */
    public int lastBitIndex;
    /**
     * Index of the last byte in the source image.
     */
    public int lastByteIndex;
    /**
     * Index of the first byte of the color space in the source image line.
     */
    public int srcLineBytes;
    /**
     * The image destination height.
     */
    public int destHeight;
    /**
     * Number of the bytes in source line.
     */
    public int srcLineSize;
    /**
     * Index of the last byte in the destination image.
     */
    public int lastDestByte;
    /**
     * Original palette.
     */
    public ColorTable srcPalette;
    /**
     * New palette.
     */
    public ColorTable destPalette;
    /**
     * Number of palette entries.
     */
    public int colorCount;
    /**
     * Index converter.
     */
    public IndexConverter indexedConverter;
    /**
     * Padding - used for BitDepth less that 8 to fill the last bits pixels within a byte.
     */
    public int padding;
    /**
     * Channel converter.
     */
    public ChannelConverter channelConverter;
    /**
     * Index of the last byte in the destination image.
     */
    private int lastSrcPixelByte;
    /**
     * Whether the converter has been initialized.
     */
    private boolean initialized;

    /**
     * The user data.
     */
    protected Object userData;

    /**
     * Initializes all parameters for conversion.
     *
     * @param destinationDepth       - The bit depth of data destination (converted data).
     * @param destinationHeight      - The image destination height.
     * @param sourceLineSize         - The image source line size in bytes.
     * @param sourcePalette          - The source palette.
     * @param destinationPixelFormat - The pixel format of the image destination (converted data).
     * @param sourceColorSpace       - The source image and ROI color space.
     * @param destPalette            - The destination palette.
     * @param sourcePixelFormat      - The pixel format of the image source (original data).
     * @param destinationLineSize    - The image destination line size.
     * @param maxColorsCount         - The maximum colors count for data destination (converted data).
     * @param indexConverter         - The index converter.
     * @param channelConv            - The channel converter.
     * @param localPadding           - The padding to fill the last bits within a byte.
     * @param userData           - The user data.
     */
    public final void initialize(int destinationDepth, int destinationHeight, int sourceLineSize,
                                 ColorTable sourcePalette,
                                 PixelFormat destinationPixelFormat, Rectangle2 sourceColorSpace, ColorTable destPalette,
                                 PixelFormat sourcePixelFormat, int destinationLineSize, int maxColorsCount,
                                 IndexConverter indexConverter,
                                 ChannelConverter channelConv, int localPadding, Object userData) {
        destDepth = destinationDepth;
        destHeight = destinationHeight;
        srcLineSize = sourceLineSize;
        destFormat = destinationPixelFormat;
        sourceColorSpace.copyTo(colorSpace);
        destLineSize = destinationLineSize;
        srcFormat = sourcePixelFormat;
        bitsPerPixel = srcFormat.getBitDepthSum();
        // These are derived bit and byte bounds of the region within a source line. For example,
        // left 3, right 10 and 4 bits per pixel give bit 12 and last bit 39. That makes bytes 1 to
        // 4, so lineSize is 4.
        srcBitsPerLine = colorSpace.getLeft() * bitsPerPixel;
        lastBitIndex = (colorSpace.getRight() * bitsPerPixel) - 1;
        srcLineBytes = srcBitsPerLine / 8;
        lastByteIndex = lastBitIndex / 8;
        int lineSize = lastByteIndex - srcLineBytes + 1;
        
        this.userData = userData;
        
        // The destination line must hold at least every source byte the region spans. Otherwise it
        // throws before any state beyond the fields above is set.
        if (destinationLineSize < lineSize) {
            throw new ArgumentOutOfRangeException("destinationLineSize",
                    com.aspose.slides.ms.System.StringHelper.concat(new String[]{"Expected at least ",
                            com.aspose.slides.ms.System.Int32Helper.toString(lineSize),
                            " bytes for the line size, otherwise the destination data does not fit."}));
        }

        destBitsPerPixel = destFormat.getBitDepthSum();

        // This rounds up to whole bytes. For example, 24 bits times depth 5 is 120 bits, and (120
        // + 7) / 8 = 15 bytes.
        int lineSizeLocal = (destBitsPerPixel * destDepth + 7) / 8;
        if (sourceLineSize < lineSizeLocal) {
            throw new ArgumentOutOfRangeException("lineSize",
                    com.aspose.slides.ms.System.StringHelper.concat(new String[]{"Expected at least ",
                            com.aspose.slides.ms.System.Int32Helper.toString(lineSizeLocal),
                            " bytes for the line size, otherwise the source data does not fit."}));
        }
        // Note that this uses the source bits per pixel with the destination depth. For example,
        // depth 10 with 4 bits gives (40 - 1) / 8 = 4.
        lastDestByte = (destDepth * bitsPerPixel - 1) / 8;
        // This is the last byte holding region pixels, measured in destination bits.
        // computeByteSpan only trims a byte when the row does not end here.
        lastSrcPixelByte = (colorSpace.getRight() * destBitsPerPixel - 1) / 8;
        // Integer division gives 0 for source formats wider than 8 bits, and 8 / 1 = 8 for 1-bit
        // data.
        srcPixelsPerByte = 8 / bitsPerPixel;
        srcPalette = sourcePalette;
        this.destPalette = destPalette;
        colorCount = maxColorsCount;
        indexedConverter = indexConverter;
        padding = localPadding;
        channelConverter = channelConv;
        // The hook runs after every field is assigned, but before initialized is set, so convert
        // is still rejected while it runs.
        onInitialized();
        initialized = true;
    }

    /**
     * Performs a pixel format conversion from source to destination depending on the color converter.
     *
     * @param sourceColorSpace  - The source image and ROI color space.
     * @param inputData         - The input data.
     * @param inputDataOffset   - The input data offset at which data begins.
     * @param outputData        - The output data.
     * @param outputDataOffset  - The output data offset at which data begins.
     * @return the number of converted bytes.
     */
    public final int convert(Rectangle2 sourceColorSpace, byte[] inputData, int inputDataOffset, byte[] outputData,
                             int outputDataOffset) {
        // convert must not run until initialize has finished, because all the geometry fields are
        // derived there.
        if (!initialized) {
            throw new ProcessingException("The color converter is not initialized.");
        }
        if (inputData == null) {
            throw new ArgumentNullException("data");
        }
        // This requires at least one input byte after the offset. The second condition catches a
        // negative offset, which would make the remainder exceed the length.
        if ((inputData.length - inputDataOffset <= 0)
                || (inputData.length - inputDataOffset > inputData.length)) {
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
        }
        if (outputData == null) {
            throw new ArgumentNullException("outputData");
        }
        // Unlike the input, the output may have zero bytes free. The real size requirement is
        // checked once the result is known.
        if ((outputData.length - outputDataOffset < 0)
                || (outputData.length - outputDataOffset > outputData.length)) {
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
        }
        int result = 0;
        
        // Only the overlap of the initialized region and the requested region is converted. If
        // there is no overlap, nothing is written and 0 is returned.
        Rectangle2 destColorSpace =
                Rectangle2.intersect(colorSpace.copy(), sourceColorSpace.copy()).copy();
        int rowLength = destColorSpace.getWidth();
        int rowCount = destColorSpace.getHeight();
        int startPixel = destColorSpace.getLeft();
        int srcStartPixel = sourceColorSpace.getLeft();
        if ((rowLength > 0) && (rowCount > 0)) {
            int startBit = (startPixel * destBitsPerPixel);
            // This skips the rows that lie between the top of the supplied data and the top of the
            // overlap.
            int srcLineOffset = (destColorSpace.getTop() - sourceColorSpace.getTop()) * srcLineSize;
            // The byte offset is taken relative to the left edge of the supplied data, not of the
            // whole image, and is then shifted by the caller's offset.
            int dataStart = (startBit / 8) - (srcStartPixel * destBitsPerPixel) / 8 + srcLineOffset + inputDataOffset;
            int lineBytesCount = computeByteSpan(startBit, rowLength, rowCount);
            // The returned count is the per-row span multiplied by the number of rows.
            result = lineBytesCount * rowCount;
            // This check comes before any writing, so a short buffer leaves outputData untouched.
            if (outputData.length - outputDataOffset < result) {
                String err = com.aspose.slides.ms.System.StringHelper.format(
                        "Not enough data to convert to, expected {0} bytes but got only {1} free bytes",
                        new Object[]{result, outputData.length - outputDataOffset});
                throw new ArgumentOutOfRangeException("outputData", err);
            }
            convertRow(inputData, dataStart, startBit, rowLength, rowCount, outputData, outputDataOffset,
                    lineBytesCount);
        }

        return result;
    }

    /**
     * Performs a pixel format conversion from source presented in separate color channels to destination.
     *
     * @param sourceColorSpace  - The source image and ROI color space.
     * @param inputData         - The input data.
     * @param inputDataOffset   - The input data offset at which data begins.
     * @param outputData        - The output data.
     * @param outputDataOffset  - The output data offset at which data begins.
     * @param lineSize          - The single color channel line size.
     * @return the number of converted bytes.
     */
    public final int convert(Rectangle2 sourceColorSpace, byte[][] inputData, int inputDataOffset, byte[] outputData,
                             int outputDataOffset, int lineSize) {
        if (!initialized) {
            throw new ProcessingException("The color converter is not initialized.");
        }
        if (inputData == null) {
            // The checks below mirror the single-buffer overload. Here, though, the offset is
            // tested against the number of planes, not the bytes in a plane.
            throw new ArgumentNullException("data");
        }
        if ((inputData.length - inputDataOffset <= 0)
                || (inputData.length - inputDataOffset > inputData.length)) {
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");
        }
        if (outputData == null) {
            throw new ArgumentNullException("outputData");
        }
        if ((outputData.length - outputDataOffset < 0)
                || (outputData.length - outputDataOffset > outputData.length)) {
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");
        }
        int result = 0;
       
        Rectangle2 destColorSpace =
                Rectangle2.intersect(colorSpace.copy(), sourceColorSpace.copy()).copy();
        
        int rowLength = destColorSpace.getWidth();
        int rowCount = destColorSpace.getHeight();
        int startPixel = destColorSpace.getLeft();
        
        int srcStartPixel = sourceColorSpace.getLeft();
        if ((rowLength > 0) && (rowCount > 0)) {
            int startBit = startPixel * destBitsPerPixel;
            int srcLineOffset = (destColorSpace.getTop() - sourceColorSpace.getTop()) * srcLineSize;
            int dataStart = (startBit / 8) - (srcStartPixel * destBitsPerPixel) / 8 + srcLineOffset + inputDataOffset;
            int lineBytesCount = computeByteSpan(startBit, rowLength, rowCount);
            result = lineBytesCount * rowCount;
            // The planes are interleaved first and then passed to the same convertRow as packed
            // data.
            gatherPlanarRows(destColorSpace.copy(), inputData, dataStart, startBit, rowLength,
                    rowCount, outputData, outputDataOffset, lineBytesCount, lineSize);
        }
        return result;
    }

    /**
     * This grows a palette to 2^destinationDepth entries, for example 16 for depth 4. The extra
     * entries are zero because Java zero-fills new int arrays. A palette that is already large
     * enough is returned unchanged.
     */
    protected static ColorTable expandPalette(ColorTable palette, int destinationDepth) {
        int paletteSize = TypeHelper.changeType(
                Double.valueOf(com.aspose.slides.ms.System.MathHelper.pow(2.0, destinationDepth)), 14);
        if (palette.getEntryCount() < paletteSize) {
            int[] entries = palette.getEntries();
            int[] newEntries = new int[paletteSize];
            System.arraycopy(entries, 0, newEntries, 0, entries.length);
            return new ColorPalette(newEntries);
        }
        return palette;
    }

    /**
     * Converts the indices according to the given index converter and pixel format.
     *
     * @param converter   - The index converter.
     * @param sourceFormat the source pixel format.
     * @param destinationFormat the destination pixel format.
     * @param colorCount  Total color count.
     * @param totalColors the total colors count.
     * @return byte array with converted indices.
     */
    protected final byte[] convertIndexed(IndexConverter converter,
                                          PixelFormat sourceFormat, PixelFormat destinationFormat, int colorCount,
                                          int totalColors) {
        // The converter fills this map with one entry per source color.
        byte[] indexedBytes = new byte[colorCount];
        if (converter == null) {
            throw new ArgumentNullException("indexedConverter");
        }
        converter.convertIndices(indexedBytes, sourceFormat, destinationFormat);
        for (int index = 0; index < indexedBytes.length; index++) {
            // The & 0xff compares each byte as unsigned, so 200 is checked as 200 and not -56.
            // Every mapped index must fall inside the destination palette.
            if ((indexedBytes[index] & 0xff) >= totalColors) {
                throw new ArgumentOutOfRangeException("indexedConverter",
                        com.aspose.slides.ms.System.StringHelper.concat(new String[]{
                                "The converted value at map index ", com.aspose.slides.ms.System.Int32Helper.toString(index),
                                " is not valid since it goes out of destination entries range."}));
            }
        }
        return indexedBytes;
    }

    /**
     * Performs a conversion for a row of source color pixel data to destination depending on the color converter.
     *
     * @param inputData       - The input data.
     * @param inputDataOffset - The input data offset at which data begins.
     * @param startBit        - The bit index at which the data begins.
     * @param scanLength      - Number of pixels in the input row.
     * @param rowCount        - The number of rows to convert.
     * @param outputData       - The output data.
     * @param outputDataOffset - The index in the output data for the conversion result.
     * @param byteSpan       - Number of bytes in the output row.
     */
     protected abstract void convertRow(byte[] inputData, int inputDataOffset, int startBit, int scanLength, int rowCount,
                                       byte[] outputData, int outputDataOffset, int byteSpan);

    /**
     * Interleaves the separate channel planes into a single buffer and converts it.
     */
    protected void gatherPlanarRows(Rectangle2 startColorSpace, byte[][] inputData, int dataOffset,
                                   int startBit, int scanLength, int rowCount, byte[] outputData,
                                   int outputDataOffset, int byteSpan, int localLineSize) {
        // One byte is read from each plane per pixel, in plane order, so channel order follows the
        // plane order in inputData.
        int channelCount = destFormat.getChannelCount();
        // The buffer uses the packed source stride, so convertRow can read it exactly like
        // single-buffer input starting at dataOffset.
        byte[] interleavedData = new byte[dataOffset + srcLineSize * rowCount];
        int interleavedIndex;
        // Plane reads advance by the plane line size, while interleaved writes advance by
        // srcLineSize. The two strides are independent.
        int chanelStartY = dataOffset + (startColorSpace.getTop() * localLineSize);
        interleavedIndex = dataOffset;
        for (int scan = 0; scan < rowCount; scan++) {
            int channelDataIndex = interleavedIndex;
            for (int pixel = 0; pixel < scanLength; pixel++) {
                for (int component = 0; component < channelCount; component++) {
                    interleavedData[(channelDataIndex++)] = inputData[component][(chanelStartY + pixel)];
                }
            }
            chanelStartY += localLineSize;
            interleavedIndex += srcLineSize;
        }
        // The same offset and start bit as packed input are passed, because the interleaved rows
        // were written at the position packed data would have.
        convertRow(interleavedData, dataOffset, startBit, scanLength, rowCount, outputData, outputDataOffset,
                byteSpan);
    }

    protected void onInitialized() {
    }

    /**
     * Calculates number of bytes in the output line.
     *
     * @param startBit  - The start bit index of the line in the source image.
     * @param lineWidth - The length of the line in pixels.
     * @param scanCount	- The number of lines to convert.
     * @return The number of the bytes in the line.
     */
    protected final int computeByteSpan(int startBit, int lineWidth, int scanCount) {

        // startBit is counted in destination bits, so it is turned back into a pixel index and
        // then into source bits. For example, startBit 48 with 24 destination bits per pixel is
        // pixel 2, and with 8 source bits that is bit 16, so startByte is 2.
        int lineInputStartBit = (startBit / destBitsPerPixel) * bitsPerPixel;
        int startByte = lineInputStartBit / 8;
        // This is the inclusive index of the last source byte the row touches, so the span counts
        // partially used bytes too.
        int endByte = (lineInputStartBit + lineWidth * bitsPerPixel - 1) / 8;
        int result = (endByte - startByte + 1);

        // A row that starts at byte 0, ends on lastDestByte and is part of a multi-row run takes
        // the full destLineSize. That keeps each row's stride, including trailing padding,
        // consistent across rows.
        if ((startByte == 0) && (endByte == lastDestByte) && (scanCount > 1)) {
            result = destLineSize;
        } else {
            // When the destination holds a whole multiple of the source bits, e.g. 32 over 8 gives
            // 4, the byte count may be reduced by one. This happens only when the end byte is not
            // the last byte of its group and is not the final pixel byte of the region.
            int depthProportion = (destBitsPerPixel / bitsPerPixel);
            if (depthProportion > 1) {
                int srcEndByteIdx = (startBit + lineWidth * destBitsPerPixel - 1) / 8;
                if (srcEndByteIdx % depthProportion < depthProportion - 1) {
                    if (srcEndByteIdx != lastSrcPixelByte) {
                        result--;
                    }
                }
            }
        }
        return result;
    }

}
