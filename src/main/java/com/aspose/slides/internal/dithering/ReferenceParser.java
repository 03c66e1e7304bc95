/*
 * Compares a sample image with a reference image of equal size by converting both to one pixel
 * format, encoding them as in-memory BMP bytes and reading pixels straight from those bytes.
 * computeColors stores, for every pixel of each image, a weighted 3x3 average colour and a
 * per-channel tolerance shared by both images. searchMatch then accepts a pixel when some pixel of
 * the other image, within the mask radius, lies inside that average plus or minus the tolerance;
 * this must hold in both directions. Results go into an 8-bit paletted BMP built by writeHeader,
 * and depending on the mode all three images are written under the names given to setNames. All
 * working state lives in instance fields, so one dither call must finish before the next one
 * starts.
 */
package com.aspose.slides.internal.dithering;

import com.aspose.slides.exceptions.ApplicationException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Image;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.formats.ImageFormat;
import com.aspose.slides.internal.imaging.ImageResolution;
import com.aspose.slides.internal.streams.MemoryStream;
import com.aspose.slides.ms.System.BitConverter;
import com.aspose.slides.ms.System.QMath;
import com.aspose.slides.ms.System.StringExtensions;

/**
 *  Compares an image with a reference image pixel by pixel within a tolerance.
 */
public final class ReferenceParser {
    /**
     *  Set the file names the images are saved under.
     */
    public final void setNames(String targetName, String sourceName, String outputName) {
        // The names are read only when flushBuffers saves, so they can be changed between dither
        // calls.
        sourceBuffer.entryName = sourceName;
        targetBuffer.entryName = targetName;
        outputBuffer.entryName = outputName;
    }

    /**
     * Read by dither for every pixel; in mode 0 masked-out pixels are not written to the output
     * buffer either.
     */
    private int mode;
    
    /**
     *  Set the comparison mode: 0 stops at the first mismatch, 1 always saves the images,
     *  2 saves them only when a mismatch was found.
     */
    public final void setMode(int value) {
        mode = value;
    }

    /**
     * When true, dither leaves the neighbours of mismatches unmarked, and before saving,
     * remapColors replaces the output with graded difference indices.
     */
    private boolean skipSpread = false;
    
    /**
     * Search distance in pixels for searchMatch, taken from the mask and truncated to int; 0 tests
     * only the pixel itself.
     */
    private final int radius;
    /**
     * Scales both the spread multiplier and the fixed part of the tolerance in computeColors.
     */
    private final double strength;
    /**
     * Decides which pixels are compared; every other pixel is marked with index 255 in the output.
     */
    private final CompareMask mask;

    /**
     * Source holds the sample, target holds the reference and output holds the result map; each
     * holds complete BMP file bytes.
     */
    private final ImageBuffer sourceBuffer = new ImageBuffer();
    private final ImageBuffer targetBuffer = new ImageBuffer();
    private final ImageBuffer outputBuffer = new ImageBuffer();

    /**
     * Bytes per pixel of the format both images are converted to; the bit count is read as
     * unsigned before dividing by 8.
     */
    private long bytesPerPixel = (Image.getPixelFormatSize(137224) & 0xffffffffL) / 8L;

    /**
     * Uses mode 1, so every comparison saves its images.
     */
    public ReferenceParser(CompareMask m) {
        this(m, 1);
    }

    /**
     * Radius and strength are copied once here, while mask.contains is queried on every
     * comparison.
     */
    public ReferenceParser(CompareMask m, int mod) {
        radius = (int)(m.getRadius());
        strength = m.getStrength();
        mask = m;
        mode = mod;
    }

    /**
     *  Compares the sample image with the reference image.
     *  
     *  @param sample Image to check.
     *  @param reference Correct reference image.
     */
    public final boolean dither(TextRange sample, TextRange reference) {
        // Both images must share one size, because pixelColors and the output header are sized and
        // indexed with the sample's width and height only.
        if (sample.getWidth() != reference.getWidth() || sample.getHeight() != reference.getHeight()) {
            throw new ApplicationException(StringExtensions.format("Wrong image size ({0}x{1} / {2}x{3})",
                    new Object[]{sample.getWidth(), sample.getHeight(),
                    reference.getWidth(), reference.getHeight()}));
        }
        if (sample.getWidth() < 1 || sample.getHeight() < 1) {
            throw new ApplicationException(StringExtensions.format("Wrong image size ({0}x{1} / {2}x{3})",
                    new Object[]{sample.getWidth(), sample.getHeight(),
                    reference.getWidth(), reference.getHeight()}));
        }

        // Order matters: loadImages fills the width and height that writeHeader and computeColors
        // read. The source pass must run first, because it allocates pixelColors and the target
        // pass only raises the tolerance slot.
        loadImages(sample, reference);
        writeHeader(sourceBuffer.width, sourceBuffer.height);
        computeColors(sourceBuffer, 0);
        computeColors(targetBuffer, 1);

        boolean allMatched = true;

        for (int y = 0; y < sourceBuffer.height; y++) {
            for (int x = 0; x < sourceBuffer.width; x++) {
                // Masked-out pixels get index 255, the blue end of the palette. Mode 0 never
                // saves, and the write is skipped there.
                if (!mask.contains(x, y)) {
                    if (mode != 0) {
                        writeOutputByte(x, y, (byte)255);
                    }
                    continue;
                }
                // A match found in only one direction is not enough: each image's pixel needs a
                // close pixel in the other image.
                if (searchMatch(x, y, 0, targetBuffer) && searchMatch(x, y, 1, sourceBuffer)) {
                    continue;
                }
                // Mode 0 only needs a yes or no answer, so it stops at the first mismatch without
                // saving anything.
                if (mode == 0) {
                    return false;
                }
                allMatched = false;
                // Index 127 is the strongest red in the palette. Matching pixels keep index 0 from
                // the zero-filled buffer, which is white.
                writeOutputByte(x, y, (byte)127);

                // Unmarked neighbours get index 63, a lighter red (255, 129, 129). The nonzero
                // check keeps existing 127 and 255 marks, and row 0 and column 0 never receive
                // this mark. A neighbour not yet visited can later be overwritten with 127 or 255.
                if (!skipSpread) {
                    for (int nx = QMath.max(0, x - 1); nx <= QMath.min(x + 1, sourceBuffer.width - 1); nx++) {
                        for (int ny = QMath.max(0, y - 1); ny <= QMath.min(y + 1, sourceBuffer.height - 1); ny++) {
                            if (nx == x && ny == y || nx <= 0 || ny <= 0 || (readOutputByte(nx, ny) & 0xFF) != 0) {
                                continue;
                            }
                            writeOutputByte(nx, ny, (byte)63);
                        }
                    }
                }
            }
        }

        // Parsed as mode 1, or mode 2 with a mismatch: mode 1 saves every time, and mode 2 saves
        // only on failure.
        if (mode == 1 || mode == 2 && !allMatched) {
            if (skipSpread) {
                // Replaces the 127 and 255 map with graded difference indices before saving.
                remapColors();
            }
            flushBuffers();
        }
        // Drops the BMP byte arrays; pixelColors keeps its contents until the next source pass
        // reallocates it.
        releaseBuffers();
        // True only if every masked-in pixel matched in both directions.
        return allMatched;
    }

    private void prepareBuffer(ImageBuffer b) {
        // Reads width, height and pixel-data offset from the standard BMP header fields at 0x12,
        // 0x16 and 0x0A.
        b.width = BitConverter.toUInt32(b.data, 0x12);
        b.height = BitConverter.toUInt32(b.data, 0x16);
        // BMP rows are padded to a multiple of 4 bytes: a 10-byte row gets a stride of 12, while a
        // 12-byte row stays at 12.
        b.stride = b.width * bytesPerPixel;
        if (b.stride % 4L > 0) {
            b.stride += 4L - b.stride % 4L;
        }
        // Rows are treated as stored bottom-up, so dataOffset points at the last stored row, which
        // is image row 0. getPixel subtracts stride * y from that offset.
        b.dataOffset = BitConverter.toUInt32(b.data, 0x0A) + (b.height - 1L) * b.stride;
    }

    /**
     *  Creates the 8-bit paletted BMP that receives the comparison result.
     */
    private void writeHeader(long width, long height) {
        // Despite its name, this local holds the total file size rather than a row length.
        long stride;
        outputBuffer.width = width;
        outputBuffer.height = height;
        // One palette-index byte per pixel, padded to 4 bytes: a width of 5 gives a stride of 8.
        outputBuffer.stride = width;
        // Pixel data follows the 14-byte file header, the 40-byte info header and 256 four-byte
        // palette entries: 0x36 + 1024 = 1078.
        outputBuffer.dataOffset = 0x36 + palette.length * 4L;

        if (outputBuffer.stride % 4L > 0) {
            outputBuffer.stride += 4L - outputBuffer.stride % 4L;
        }
        // Example: a width of 5 and a height of 2 give 1078 + 2 * 8 = 1094 bytes.
        stride = outputBuffer.dataOffset + height * outputBuffer.stride;

        // The array starts zero-filled, so every pixel begins at palette index 0 and every header
        // field not written below stays zero.
        outputBuffer.data = new byte[(int)stride];
        int i;
        byte[] bytes;

        // The signature is written as four bytes, and the file size written next overlaps its two
        // upper zero bytes, so this order must be kept.
        bytes = BitConverter.getInt32Bytes(0x4D42);
        for (i = 0; i < bytes.length; i++) {
            outputBuffer.data[0x00 + i] = bytes[i];
        }
        bytes = BitConverter.getUInt32Bytes(stride);
        for (i = 0; i < bytes.length; i++) {
            outputBuffer.data[0x02 + i] = bytes[i];
        }

        bytes = BitConverter.getUInt32Bytes(outputBuffer.dataOffset);
        for (i = 0; i < bytes.length; i++) {
            outputBuffer.data[0x0A + i] = bytes[i];
        }

        // The info header size is 40; one byte is enough because the array is zero-filled.
        outputBuffer.data[0x0E] = 0x28;

        bytes = BitConverter.getUInt32Bytes(outputBuffer.width);
        for (i = 0; i < bytes.length; i++) {
            outputBuffer.data[0x12 + i] = bytes[i];
        }
        bytes = BitConverter.getUInt32Bytes(outputBuffer.height);
        for (i = 0; i < bytes.length; i++) {
            outputBuffer.data[0x16 + i] = bytes[i];
        }

        // One colour plane and 8 bits per pixel.
        outputBuffer.data[0x1A] = 0x01;
        outputBuffer.data[0x1C] = 0x08;

        // Horizontal and vertical resolution fields, which the BMP format gives in pixels per
        // metre.
        bytes = BitConverter.getInt32Bytes(3780);
        for (i = 0; i < bytes.length; i++) {
            outputBuffer.data[0x26 + i] = bytes[i];
        }
        bytes = BitConverter.getInt32Bytes(3780);
        for (i = 0; i < bytes.length; i++) {
            outputBuffer.data[0x2A + i] = bytes[i];
        }

        // The colours-used and colours-important fields both hold the 256 palette entries.
        bytes = BitConverter.getUInt32Bytes(palette.length);
        for (i = 0; i < bytes.length; i++) {
            outputBuffer.data[0x2E + i] = bytes[i];
        }
        bytes = BitConverter.getUInt32Bytes(palette.length);
        for (i = 0; i < bytes.length; i++) {
            outputBuffer.data[0x32 + i] = bytes[i];
        }

        int c;
        for (c = 0; c < palette.length; c++) {
            // Each palette entry is copied as a 4-byte word right after the info header at 0x36.
            bytes = BitConverter.getInt32Bytes(palette[c]);
            for (i = 0; i < bytes.length; i++) {
                outputBuffer.data[0x36 + c * 4 + i] = bytes[i];
            }
        }

        // Points at the last stored row, which is image row 0, as prepareBuffer does for the
        // inputs; in the example, 1094 - 8 = 1086.
        outputBuffer.dataOffset = stride - outputBuffer.stride;
    }

    /**
     * A shared 256-entry palette built when the class loads; writeHeader copies it into every
     * output file.
     */
    private static final int[] palette = buildPalette();

    static {
        buildPalette();
    }

    /**
     *  First half fades from white to red, second half from white to blue.
     */
    private static int[] buildPalette() {
        // Index c in 0..127 goes from white at c = 0 to (255, 1, 1) at c = 127. Index c + 128 does
        // the same towards blue, ending at (1, 1, 255) for index 255.
        final int[] palette = new int[256];
        for (int c = 0; c < 128; c++) {
            palette[c] = ArgbColor.fromRgb(255, 255 - c * 2, 255 - c * 2).toArgb();
            palette[c + 128] = ArgbColor.fromRgb(255 - c * 2, 255 - c * 2, 255).toArgb();
        }

        return palette;
    }

    /**
     * image is a one-element array used as an in-out parameter. On conversion, the passed image is
     * disposed and replaced by a copy drawn in the requested format with the same size and
     * resolution. A null element or a matching format leaves it untouched and returns false.
     */
    private static boolean convertPixelFormat(TextRange[] image, int format) {
        if (image[0] != null && image[0].getPixelFormat() != format) {
            final TextRange tmp = new TextRange(image[0].getWidth(), image[0].getHeight(), format);

            tmp.setResolution(ImageResolution.getHorizontal(image[0]), ImageResolution.getVertical(image[0]));

            final Graphics g = Graphics.fromImage(tmp);
            try {
                g.drawImage(image[0], 0, 0);
            }
            finally {
                if (g != null) {
                    g.dispose();
                }
            }

            image[0].dispose();
            image[0] = tmp;
            return true;
        }
        return false;
    }

    /**
     * Takes ownership of both images: they, or their converted copies, are disposed once encoded,
     * so callers must not use them after dither.
     */
    private void loadImages(TextRange sample, TextRange reference) {
        TextRange[] tmpsample = new TextRange[]{sample};
        convertPixelFormat(tmpsample, 137224);
        sample = tmpsample[0];
        TextRange[] tmpreference = new TextRange[]{reference};
        convertPixelFormat(tmpreference, 137224);
        reference = tmpreference[0];

        final MemoryStream s = new MemoryStream();
        try {
            // Encoding as BMP lets the comparison read raw pixels straight from the byte array at
            // known header offsets.
            sample.save(s, ImageFormat.getBmp());
            sourceBuffer.data = s.toArray();
            s.close();
        }
        finally {
            if (s != null) {
                s.dispose();
            }
            if (sample != null) {
                sample.dispose();
            }
        }

        final MemoryStream r = new MemoryStream();
        try {
            reference.save(r, ImageFormat.getBmp());
            targetBuffer.data = r.toArray();
            r.close();
        }
        finally {
            if (r != null) {
                r.dispose();
            }
            if (reference != null) {
                reference.dispose();
            }
        }

        // Must follow both saves, because it parses the headers of the bytes just stored.
        prepareBuffer(sourceBuffer);
        prepareBuffer(targetBuffer);
    }

    /**
     * Row y is found by stepping back stride * y bytes from row 0. Only three bytes are read,
     * returned with the byte at offset + 2 first and the byte at offset last.
     */
    private byte[] getPixel(ImageBuffer b, int x, int y) {
        long of = b.dataOffset - b.stride * y + x * bytesPerPixel;
        return new byte[] {b.data[(int)(of + 2)], b.data[(int)(of + 1)], b.data[(int)of]};
    }

    /**
     * Offsets past the end return the last byte instead of throwing, while writeOutputByte drops
     * such writes.
     */
    private byte readOutputByte(int x, int y) {
        long of = outputBuffer.dataOffset - outputBuffer.stride * y + x;

        if (of > outputBuffer.data.length - 1) {
            return outputBuffer.data[outputBuffer.data.length - 1];
        }
        return outputBuffer.data[(int)of];
    }

    private void writeOutputByte(int x, int y, byte b) {
        long of = outputBuffer.dataOffset - outputBuffer.stride * y + x;

        if (of < outputBuffer.data.length) {
            outputBuffer.data[(int)(of)] = b;
        }
    }

    /**
     *  Saves all buffers under their file names.
     */
    private void flushBuffers() {
        // Each save decodes the BMP bytes back into an image and writes it to its entryName.
        outputBuffer.save();
        sourceBuffer.save();
        targetBuffer.save();
    }

    private void releaseBuffers() {
        outputBuffer.clear();
        sourceBuffer.clear();
        targetBuffer.clear();
    }

    /**
     * Grades each compared pixel by how much the two images differ and by which of them is
     * lighter.
     */
    private void remapColors() {
        byte[] s;
        byte[] t;
        for (int y = 0; y < sourceBuffer.height; y++) {
            for (int x = 0; x < sourceBuffer.width; x++) {
                if (!mask.contains(x, y)) {
                    writeOutputByte(x, y, (byte)255);
                    continue;
                }
                s = getPixel(sourceBuffer, x, y);
                t = getPixel(targetBuffer, x, y);
                // The sum of the three absolute byte differences divided by 6 lies in 0..127 (765
                // / 6 = 127); differences of 30, 60 and 90 give 30.
                byte d0 = (byte)((QMath.abs(((s[0] & 0xFF) - (t[0] & 0xFF))) + QMath.abs(((s[1] & 0xFF) - (t[1] & 0xFF))) + QMath.abs(((
                        s[2] & 0xFF) - (t[2] & 0xFF)))) / 6);
                // A lighter sample takes the red half (index 30 in the example), otherwise the
                // blue half (158); equal lightness counts as not lighter.
                if (luminance(s) > luminance(t)) {
                    writeOutputByte(x, y, (byte)(d0));
                    continue;
                }
                writeOutputByte(x, y, (byte)(d0 + 0x80));
            }
        }
    }

    /**
     * HSL lightness, (max + min) / 510, ranging over 0..1; (255, 0, 0) gives 0.5.
     */
    private float luminance(byte[] p) {
        byte min = (byte)Math.min(p[0] & 0xFF, Math.min(p[1] & 0xFF, p[2] & 0xFF));
        byte max = (byte)Math.max(p[0] & 0xFF, Math.max(p[1] & 0xFF, p[2] & 0xFF));
        return ((max & 0xFF) + (min & 0xFF)) / 510.0f;
    }

    /**
     *  Looks for a pixel within tolerance on square rings of growing size around the given pixel.
     */
    private boolean searchMatch(int px, int py, int cache, ImageBuffer b) {
        // cache selects whose averaged colour is the target: with 0, pixels of b are tested
        // against the sample's average at (px, py), and with 1 against the reference's. The centre
        // is tried first, then rings at distances 1 to radius, nearest first, stopping at the
        // first hit.
        if (matchesColor(cache, b, px, py, px, py)) {
            return true;
        }
        int width = (int)(b.width);
        int height = (int)(b.height);
        int q1;
        int last;
        int p1;
        // Each ring cell is tested once. The top and bottom rows take columns px - i to px + i -
        // 1, the left column takes the rows strictly between them, and column px + i takes the
        // full height. For i = 1 at (5, 5), that is (4,4), (5,4), (4,6), (5,6), (4,5), (6,4),
        // (6,5) and (6,6).
        for (int i = 1; i <= radius; i++) {
            last = px + i;
            // Clamps the exclusive end of the row scans to the image width.
            if (last > width) {
                last = width;
            }

            if (py - i >= 0) {
                p1 = py - i;
                for (q1 = px - i >= 0 ? px - i : 0; q1 < last; q1++) {
                    if (matchesColor(cache, b, px, py, q1, p1)) {
                        return true;
                    }
                }
            }

            if (py + i < height) {
                p1 = py + i;
                for (q1 = px - i >= 0 ? px - i : 0; q1 < last; q1++) {
                    if (matchesColor(cache, b, px, py, q1, p1)) {
                        return true;
                    }
                }
            }

            if (px - i >= 0) {
                p1 = px - i;
                // The left column skips the corners already tested by the two rows and is clipped
                // to rows 0..height - 1.
                q1 = py + i - 1 < height ? py + i - 1 : height - 1;
                p1 = p1 >= 0 ? p1 : 0;
                for (int q3 = py - i + 1 >= 0 ? py - i + 1 : 0; q3 <= q1; q3++) {
                    if (matchesColor(cache, b, px, py, p1, q3)) {
                        return true;
                    }
                }
            }

            if (px + i < width) {
                p1 = px + i;
                // Exclusive bound, so the right column runs from py - i to py + i, clipped to the
                // image.
                q1 = py + i + 1 < height ? py + i + 1 : height;

                for (int q3 = py - i >= 0 ? py - i : 0; q3 < q1; q3++) {
                    if (matchesColor(cache, b, px, py, p1, q3)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Three ints per pixel at index (y * width + x) * 3: slot 0 is the sample's averaged colour,
     * slot 1 the reference's and slot 2 the tolerance. Each packs the first getPixel byte in bits
     * 0-7, the second in bits 8-15 and the third in bits 16-23.
     */
    private int[] pixelColors;

    /**
     *  Stores for every pixel the weighted 3x3 average color and widens the shared tolerance
     *  by the color spread of the neighbourhood.
     */
    private void computeColors(ImageBuffer b, int cache) {
        // Allocated anew on the source pass, sized from that buffer, so slot 2 keeps the largest
        // tolerance seen in the current comparison only.
        if (cache == 0) {
            pixelColors = new int[(int)(b.width * b.height) * 3];
        }

        // Multiplier for the neighbourhood spread: a strength of 0.3 gives 2.2.
        float ki = (float)strength * 4.0f + 1.0f;
        
        int MAX_THRESHOLD = 255;
        // Fixed part of the tolerance; this local shadows the search-radius field. A strength of
        // 0.3 gives (int) 25.5 = 25.
        int radius = (int)(255.0 * strength / 3.0);
        int sumr;
        int sumg;
        int sumb;
        int mincolr;
        int maxcolr;
        int mincolg;
        int maxcolg;
        int mincolb;
        int maxcolb;
        for (int x = 0; x < b.width; x++) {
            for (int y = 0; y < b.height; y++) {
                byte[] p = getPixel(b, x, y);
                // The centre weighs 12, the four edge neighbours 2 each and the four diagonals 1
                // each, 24 in total; min and max start at the centre value.
                mincolb = maxcolb = sumb = p[0] & 0xFF;
                mincolg = maxcolg = sumg = p[1] & 0xFF;
                mincolr = maxcolr = sumr = p[2] & 0xFF;
                sumb *= 12;
                sumg *= 12;
                sumr *= 12;
                byte[] q;
                if (x > 0) {
                    q = getPixel(b, x - 1, y);
                    sumb += (q[0] & 0xFF) * 2;
                    sumg += (q[1] & 0xFF) * 2;
                    sumr += (q[2] & 0xFF) * 2;
                    if (mincolb > (q[0] & 0xFF)) {
                        mincolb = (q[0] & 0xFF);
                    }
                    if (maxcolb < (q[0] & 0xFF)) {
                        maxcolb = (q[0] & 0xFF);
                    }
                    if (mincolg > (q[1] & 0xFF)) {
                        mincolg = (q[1] & 0xFF);
                    }
                    if (maxcolg < (q[1] & 0xFF)) {
                        maxcolg = (q[1] & 0xFF);
                    }
                    if (mincolr > (q[2] & 0xFF)) {
                        mincolr = (q[2] & 0xFF);
                    }
                    if (maxcolr < (q[2] & 0xFF)) {
                        maxcolr = (q[2] & 0xFF);
                    }
                }
                else {
                    // A neighbour outside the image is replaced by the centre pixel with the same
                    // weight, so the divisor stays 24 and the min/max range is not widened.
                    sumb += (p[0] & 0xFF) * 2;
                    sumg += (p[1] & 0xFF) * 2;
                    sumr += (p[2] & 0xFF) * 2;
                }
                if (y > 0) {
                    q = getPixel(b, x, y - 1);
                    sumb += (q[0] & 0xFF) * 2;
                    sumg += (q[1] & 0xFF) * 2;
                    sumr += (q[2] & 0xFF) * 2;
                    if (mincolb > (q[0] & 0xFF)) {
                        mincolb = (q[0] & 0xFF);
                    }
                    if (maxcolb < (q[0] & 0xFF)) {
                        maxcolb = (q[0] & 0xFF);
                    }
                    if (mincolg > (q[1] & 0xFF)) {
                        mincolg = (q[1] & 0xFF);
                    }
                    if (maxcolg < (q[1] & 0xFF)) {
                        maxcolg = (q[1] & 0xFF);
                    }
                    if (mincolr > (q[2] & 0xFF)) {
                        mincolr = (q[2] & 0xFF);
                    }
                    if (maxcolr < (q[2] & 0xFF)) {
                        maxcolr = (q[2] & 0xFF);
                    }
                }
                else {
                    sumb += (p[0] & 0xFF) * 2;
                    sumg += (p[1] & 0xFF) * 2;
                    sumr += (p[2] & 0xFF) * 2;
                }
                if (x < b.width - 1) {
                    q = getPixel(b, x + 1, y);
                    sumb += (q[0] & 0xFF) * 2;
                    sumg += (q[1] & 0xFF) * 2;
                    sumr += (q[2] & 0xFF) * 2;
                    if (mincolb > (q[0] & 0xFF)) {
                        mincolb = (q[0] & 0xFF);
                    }
                    if (maxcolb < (q[0] & 0xFF)) {
                        maxcolb = (q[0] & 0xFF);
                    }
                    if (mincolg > (q[1] & 0xFF)) {
                        mincolg = (q[1] & 0xFF);
                    }
                    if (maxcolg < (q[1] & 0xFF)) {
                        maxcolg = (q[1] & 0xFF);
                    }
                    if (mincolr > (q[2] & 0xFF)) {
                        mincolr = (q[2] & 0xFF);
                    }
                    if (maxcolr < (q[2] & 0xFF)) {
                        maxcolr = (q[2] & 0xFF);
                    }
                }
                else {
                    sumb += (p[0] & 0xFF) * 2;
                    sumg += (p[1] & 0xFF) * 2;
                    sumr += (p[2] & 0xFF) * 2;
                }
                if (y < b.height - 1) {
                    q = getPixel(b, x, y + 1);
                    sumb += (q[0] & 0xFF) * 2;
                    sumg += (q[1] & 0xFF) * 2;
                    sumr += (q[2] & 0xFF) * 2;
                    if (mincolb > (q[0] & 0xFF)) {
                        mincolb = (q[0] & 0xFF);
                    }
                    if (maxcolb < (q[0] & 0xFF)) {
                        maxcolb = (q[0] & 0xFF);
                    }
                    if (mincolg > (q[1] & 0xFF)) {
                        mincolg = (q[1] & 0xFF);
                    }
                    if (maxcolg < (q[1] & 0xFF)) {
                        maxcolg = (q[1] & 0xFF);
                    }
                    if (mincolr > (q[2] & 0xFF)) {
                        mincolr = (q[2] & 0xFF);
                    }
                    if (maxcolr < (q[2] & 0xFF)) {
                        maxcolr = (q[2] & 0xFF);
                    }
                }
                else {
                    sumb += (p[0] & 0xFF) * 2;
                    sumg += (p[1] & 0xFF) * 2;
                    sumr += (p[2] & 0xFF) * 2;
                }
                if (x > 0 && y > 0) {
                    q = getPixel(b, x - 1, y - 1);
                    sumb += (q[0] & 0xFF) * 1;
                    sumg += (q[1] & 0xFF) * 1;
                    sumr += (q[2] & 0xFF) * 1;
                    if (mincolb > (q[0] & 0xFF)) {
                        mincolb = (q[0] & 0xFF);
                    }
                    if (maxcolb < (q[0] & 0xFF)) {
                        maxcolb = (q[0] & 0xFF);
                    }
                    if (mincolg > (q[1] & 0xFF)) {
                        mincolg = (q[1] & 0xFF);
                    }
                    if (maxcolg < (q[1] & 0xFF)) {
                        maxcolg = (q[1] & 0xFF);
                    }
                    if (mincolr > (q[2] & 0xFF)) {
                        mincolr = (q[2] & 0xFF);
                    }
                    if (maxcolr < (q[2] & 0xFF)) {
                        maxcolr = (q[2] & 0xFF);
                    }
                }
                else {
                    sumb += p[0] & 0xFF;
                    sumg += p[1] & 0xFF;
                    sumr += p[2] & 0xFF;
                }
                if (x < b.width - 1 && y > 0) {
                    q = getPixel(b, x + 1, y - 1);
                    sumb += (q[0] & 0xFF) * 1;
                    sumg += (q[1] & 0xFF) * 1;
                    sumr += (q[2] & 0xFF) * 1;
                    if (mincolb > (q[0] & 0xFF)) {
                        mincolb = (q[0] & 0xFF);
                    }
                    if (maxcolb < (q[0] & 0xFF)) {
                        maxcolb = (q[0] & 0xFF);
                    }
                    if (mincolg > (q[1] & 0xFF)) {
                        mincolg = (q[1] & 0xFF);
                    }
                    if (maxcolg < (q[1] & 0xFF)) {
                        maxcolg = (q[1] & 0xFF);
                    }
                    if (mincolr > (q[2] & 0xFF)) {
                        mincolr = (q[2] & 0xFF);
                    }
                    if (maxcolr < (q[2] & 0xFF)) {
                        maxcolr = (q[2] & 0xFF);
                    }
                }
                else {
                    sumb += p[0] & 0xFF;
                    sumg += p[1] & 0xFF;
                    sumr += p[2] & 0xFF;
                }
                if (x > 0 && y < b.height - 1) {
                    q = getPixel(b, x - 1, y + 1);
                    sumb += (q[0] & 0xFF) * 1;
                    sumg += (q[1] & 0xFF) * 1;
                    sumr += (q[2] & 0xFF) * 1;
                    if (mincolb > (q[0] & 0xFF)) {
                        mincolb = (q[0] & 0xFF);
                    }
                    if (maxcolb < (q[0] & 0xFF)) {
                        maxcolb = (q[0] & 0xFF);
                    }
                    if (mincolg > (q[1] & 0xFF)) {
                        mincolg = (q[1] & 0xFF);
                    }
                    if (maxcolg < (q[1] & 0xFF)) {
                        maxcolg = (q[1] & 0xFF);
                    }
                    if (mincolr > (q[2] & 0xFF)) {
                        mincolr = (q[2] & 0xFF);
                    }
                    if (maxcolr < (q[2] & 0xFF)) {
                        maxcolr = (q[2] & 0xFF);
                    }
                }
                else {
                    sumb += p[0] & 0xFF;
                    sumg += p[1] & 0xFF;
                    sumr += p[2] & 0xFF;
                }
                if (x < b.width - 1 && y < b.height - 1) {
                    q = getPixel(b, x + 1, y + 1);
                    sumb += q[0] & 0xFF;
                    sumg += q[1] & 0xFF;
                    sumr += q[2] & 0xFF;
                    if (mincolb > (q[0] & 0xFF)) {
                        mincolb = (q[0] & 0xFF);
                    }
                    if (maxcolb < (q[0] & 0xFF)) {
                        maxcolb = (q[0] & 0xFF);
                    }
                    if (mincolg > (q[1] & 0xFF)) {
                        mincolg = (q[1] & 0xFF);
                    }
                    if (maxcolg < (q[1] & 0xFF)) {
                        maxcolg = (q[1] & 0xFF);
                    }
                    if (mincolr > (q[2] & 0xFF)) {
                        mincolr = (q[2] & 0xFF);
                    }
                    if (maxcolr < (q[2] & 0xFF)) {
                        maxcolr = (q[2] & 0xFF);
                    }
                }
                else {
                    sumb += p[0] & 0xFF;
                    sumg += p[1] & 0xFF;
                    sumr += p[2] & 0xFF;
                }
                // Integer division by the total weight of 24 yields the averaged byte, still
                // within 0..255.
                sumb /= 6 * 4;
                sumg /= 6 * 4;
                sumr /= 6 * 4;
                // The tolerance is half the channel's 3x3 range times ki, plus the fixed part,
                // capped at 255. With a strength of 0.3 and a range of 20, (int)(2.2 * 20 / 2) =
                // 22, plus 25 gives 47.
                int setarb = (int)(ki * (maxcolb - mincolb) / 2);
                int setarg = (int)(ki * (maxcolg - mincolg) / 2);
                int setarr = (int)(ki * (maxcolr - mincolr) / 2);
                setarb = setarb + radius;
                setarg = setarg + radius;
                setarr = setarr + radius;
                if (setarb > MAX_THRESHOLD) {
                    setarb = MAX_THRESHOLD;
                }
                if (setarg > MAX_THRESHOLD) {
                    setarg = MAX_THRESHOLD;
                }
                if (setarr > MAX_THRESHOLD) {
                    setarr = MAX_THRESHOLD;
                }
                // Stores this image's average in its own slot, then raises slot 2 per channel to
                // the larger of the stored and new tolerance. After both passes, each pixel uses
                // the looser tolerance of the two images.
                setChannel(x, y, cache, ((sumb)) | ((sumg) << 8) | ((sumr) << 16));
                int tmp = getColor(x, y);
                setColor(x, y, ((QMath.max(tmp & 0xFF, setarb))) | (QMath.max((tmp & 0xFF00) >> 8, setarg) << 8) | (QMath
                    .max(((tmp & 0xFF0000) >> 16), setarr) << 16));
            }
        }
    }

    /**
     * Slot 2, the tolerance. All four accessors index with the sample's width, which is valid
     * because dither requires equal sizes.
     */
    private int getColor(int x, int y) {
        return pixelColors[(int)((y * sourceBuffer.width + x) * 3 + 2)];
    }

    private void setColor(int x, int y, int c) {
        pixelColors[(int)((y * sourceBuffer.width + x) * 3 + 2)] = c;
    }

    /**
     * cache 0 or 1 selects the sample's or the reference's averaged colour.
     */
    private int getChannel(int x, int y, int cache) {
        return pixelColors[(int)((y * sourceBuffer.width + x) * 3 + cache)];
    }

    private void setChannel(int x, int y, int cache, int v) {
        pixelColors[(int)((y * sourceBuffer.width + x) * 3 + cache)] = v;
    }

    /**
     * True when each of the three bytes of b's pixel at (px, py) lies within the average of (cx,
     * cy) plus or minus the tolerance stored for (cx, cy). An average of 100 with a tolerance of
     * 47 accepts 53..147; bounds below 0 or above 255 simply never reject.
     */
    private boolean matchesColor(int cache, ImageBuffer b, int cx, int cy, int px, int py) {
        byte[] p = getPixel(b, px, py);
        int ch = getChannel(cx, cy, cache);
        int c = getColor(cx, cy);
        return (p[0] & 0xFF) >= (ch & 0xFF) - (c & 0xFF) && (p[0] & 0xFF) <= (ch & 0xFF) + (c & 0xFF) &&
            (p[1] & 0xFF) >= ((ch & 0xFF00) >> 8) - ((c & 0xFF00) >> 8) &&
            (p[1] & 0xFF) <= ((ch & 0xFF00) >> 8) + ((c & 0xFF00) >> 8) &&
            (p[2] & 0xFF) >= ((ch & 0xFF0000) >> 16) - ((c & 0xFF0000) >> 16) &&
            (p[2] & 0xFF) <= ((ch & 0xFF0000) >> 16) + ((c & 0xFF0000) >> 16);
    }

    /**
     * A BMP file held in memory, plus the values prepareBuffer or writeHeader derive from its
     * header.
     */
    private static class ImageBuffer {
        public long width;
        public long height;
        /**
         * Bytes per row, including the padding to a multiple of 4.
         */
        public long stride;
        /**
         * Byte index of image row 0, which is the last row stored in the file.
         */
        public long dataOffset;
        /**
         * The complete BMP file, header included; null after clear.
         */
        public byte[] data;

        /**
         * File path used by save; assigned only through setNames.
         */
        public String entryName;

        public final void save() {
            // Decodes the stored BMP bytes and writes them to entryName in the format
            // ImageFormat.getOutputFormat returns; the stream and the image are disposed even if
            // saving fails.
            final MemoryStream s = new MemoryStream(data);
            try {
                final Image zf = Image.fromStream(s);
                try {
                    zf.saveToFile(entryName, ImageFormat.getOutputFormat());
                }
                finally {
                    if (zf != null) {
                        zf.dispose();
                    }
                }
            }
            finally {
                if (s != null) {
                    s.dispose();
                }
            }
        }

        public final void clear() {
            // Only the bytes are released; width, height and offsets keep their old values until
            // the next load.
            data = null;
        }
    }
}
