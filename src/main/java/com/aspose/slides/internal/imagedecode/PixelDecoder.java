/*
 * Converts a bitmap's locked pixel bits into an int array of packed 32-bit values, one per pixel
 * in row-major order and width times height long. decode picks a per-format decoder from the
 * numeric pixel-format id. Each decoder locks the full rectangle and copies |stride| times height
 * bytes from the scan start into a Java array. It then walks rows and columns, computing each
 * source offset from the stride and the bytes per pixel, packs the channels, and unlocks the bits
 * before returning. Decoders that read separate channels place the first one read in the lowest
 * byte and the third in bits 16 to 23.
 */
package com.aspose.slides.internal.imagedecode;

import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.interop.Marshal;
import com.aspose.slides.ms.System.BitConverter;
import com.aspose.slides.ms.System.IntPtr;
import com.aspose.slides.ms.System.MathUtils;

/**
 * Decodes pixel data from a TextRange using its pixel format.
 */
public class PixelDecoder {

    /**
     * Returns the chosen decoder's own array. The source's width, height and pixel format must
     * agree with its bits, because each decoder sizes its buffers and offsets from them. Two ids,
     * 3424269 and 1851406, both go to decodeArgb64.
     */
    public static int[] decode(TextRange source) {
        int[] pixels = new int[source.getWidth() * source.getHeight()];

        // Pixel formats are matched by their numeric ids; unknown formats are read as 4 bytes per pixel.
        switch (source.getPixelFormat()) {
            case 139273:
                pixels = decodeRgbx32(source);
                break;
            case 137224:
                pixels = decodeRgb24(source);
                break;
            case 198659:
                pixels = decodePalette8(source);
                break;
            case 197634:
                pixels = decodePalette4(source);
                break;
            case 196865:
                pixels = decodePalette1(source);
                break;
            case 1052676:
                pixels = decodeGray16(source);
                break;
            case 135173:
                pixels = decodeRgb555(source);
                break;
            case 135174:
                pixels = decodeRgb565(source);
                break;
            case 397319:
                pixels = decodeRgb555Alpha(source);
                break;
            case 1060876:
                pixels = decodeRgb48(source);
                break;
            case 3424269:
                pixels = decodeArgb64(source);
                break;
            case 1851406:
                pixels = decodeArgb64(source);
                break;
            default:
                pixels = decodeArgb32(source);
                break;
        }

        return pixels;
    }

    /**
     * Each pixel spans 8 bytes holding four 16-bit samples, read at offsets 0, 2, 4 and 6 as r, g,
     * b and a. Each sample is shifted right by 5 and cast to a byte, which keeps the low eight
     * bits. A sample of 8160 (0x1FE0) becomes 255, and 4096 becomes 128.
     */
    private static int[] decodeArgb64(TextRange source) {
        int[] srcData = new int[source.getWidth() * source.getHeight()];
        BitmapData bmpData = source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, source.getPixelFormat());
        final int stride = bmpData.getStride();
        IntPtr scan0 = bmpData.getScan0();
        final byte[] data = new byte[MathUtils.abs(stride) * source.getHeight()];
        // Copying every row at once lets the loops read a Java array instead of native memory.
        Marshal.copy(scan0, data, 0, MathUtils.abs(stride) * source.getHeight());

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                // The destination has no padding, so the index is just row times width plus
                // column.
                final int offset = y * source.getWidth() + x;
                // Source rows are |stride| bytes apart. This can exceed width times the pixel size
                // when rows are padded, so the width alone cannot locate a row.
                final int srcOffset = y * MathUtils.abs(stride) + x * 8;
                final byte a = (byte) ((BitConverter.toUInt16(data, srcOffset + 6) & 0xFFFF) >> 5);
                final byte r = (byte) ((BitConverter.toUInt16(data, srcOffset + 0) & 0xFFFF) >> 5);
                final byte g = (byte) ((BitConverter.toUInt16(data, srcOffset + 2) & 0xFFFF) >> 5);
                final byte b = (byte) ((BitConverter.toUInt16(data, srcOffset + 4) & 0xFFFF) >> 5);
                // Alpha goes to bits 24 to 31, and r, read from offset 0, goes to the lowest byte.
                srcData[offset] = (a & 0xFF) << 24 | (b & 0xFF) << 16 | (g & 0xFF) << 8 | r & 0xFF;
            }
        }

        // The loops read only the Java copy, so the lock is needed only for the Marshal.copy
        // above.
        source.unlockBits(bmpData);
        return srcData;
    }

    /**
     * Works like decodeArgb64 but with 6 bytes per pixel and no alpha sample, so the top byte of
     * every packed value stays 0.
     */
    private static int[] decodeRgb48(TextRange source) {
        int[] srcData = new int[source.getWidth() * source.getHeight()];
        BitmapData bmpData = source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, source.getPixelFormat());
        final int stride = bmpData.getStride();
        IntPtr scan0 = bmpData.getScan0();
        final byte[] data = new byte[MathUtils.abs(stride) * source.getHeight()];
        Marshal.copy(scan0, data, 0, MathUtils.abs(stride) * source.getHeight());

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                final int offset = y * source.getWidth() + x;
                final int srcOffset = y * MathUtils.abs(stride) + x * 6;
                final byte r = (byte) ((BitConverter.toUInt16(data, srcOffset + 0) & 0xFFFF) >> 5);
                final byte g = (byte) ((BitConverter.toUInt16(data, srcOffset + 2) & 0xFFFF) >> 5);
                final byte b = (byte) ((BitConverter.toUInt16(data, srcOffset + 4) & 0xFFFF) >> 5);
                srcData[offset] = (b & 0xFF) << 16 | (g & 0xFF) << 8 | r & 0xFF;
            }
        }

        source.unlockBits(bmpData);
        return srcData;
    }

    /**
     * Reads four bytes per pixel. Byte 0 goes to the lowest byte, bytes 1 and 2 to the next two,
     * and byte 3 to the top. For example, bytes 10, 20, 30 and 255 give 0xFF1E140A.
     */
    private static int[] decodeArgb32(TextRange source) {
        int[] srcData = new int[source.getWidth() * source.getHeight()];
        BitmapData bmpData = source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, source.getPixelFormat());
        final int stride = bmpData.getStride();
        IntPtr scan0 = bmpData.getScan0();
        final byte[] data = new byte[MathUtils.abs(stride) * source.getHeight()];
        Marshal.copy(scan0, data, 0, MathUtils.abs(stride) * source.getHeight());

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                final int offset = y * source.getWidth() + x;
                final int srcOffset = y * MathUtils.abs(stride) + x * 4;
                final byte r = data[srcOffset + 0];
                final byte g = data[srcOffset + 1];
                final byte b = data[srcOffset + 2];
                final byte a = data[srcOffset + 3];
                srcData[offset] = (a & 0xFF) << 24 | (b & 0xFF) << 16 | (g & 0xFF) << 8 | r & 0xFF;
            }
        }

        source.unlockBits(bmpData);
        return srcData;
    }

    /**
     * Uses byte-for-byte the same packing as decodeArgb32, so the fourth byte of each pixel lands
     * in the top byte whatever it holds.
     */
    private static int[] decodeRgbx32(TextRange source) {
        int[] srcData = new int[source.getWidth() * source.getHeight()];
        BitmapData bmpData = source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, source.getPixelFormat());
        final int stride = bmpData.getStride();
        IntPtr scan0 = bmpData.getScan0();
        final byte[] data = new byte[MathUtils.abs(stride) * source.getHeight()];
        Marshal.copy(scan0, data, 0, MathUtils.abs(stride) * source.getHeight());

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                final int offset = y * source.getWidth() + x;
                final int srcOffset = y * MathUtils.abs(stride) + x * 4;
                final byte r = data[srcOffset + 0];
                final byte g = data[srcOffset + 1];
                final byte b = data[srcOffset + 2];
                final byte a = data[srcOffset + 3];
                srcData[offset] = (a & 0xFF) << 24 | (b & 0xFF) << 16 | (g & 0xFF) << 8 | r & 0xFF;
            }
        }

        source.unlockBits(bmpData);
        return srcData;
    }

    /**
     * Reads three bytes per pixel with no alpha, so the top byte of each result stays 0. Rows
     * still advance by |stride|, which covers any padding after width times 3 bytes.
     */
    private static int[] decodeRgb24(TextRange source) {
        int[] srcData = new int[source.getWidth() * source.getHeight()];
        BitmapData bmpData = source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, source.getPixelFormat());
        final int stride = bmpData.getStride();
        IntPtr scan0 = bmpData.getScan0();
        final byte[] data = new byte[MathUtils.abs(stride) * source.getHeight()];
        Marshal.copy(scan0, data, 0, MathUtils.abs(stride) * source.getHeight());

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                final int offset = y * source.getWidth() + x;
                final int srcOffset = y * MathUtils.abs(stride) + x * 3;
                final byte r = data[srcOffset + 0];
                final byte g = data[srcOffset + 1];
                final byte b = data[srcOffset + 2];
                srcData[offset] = (b & 0xFF) << 16 | (g & 0xFF) << 8 | r & 0xFF;
            }
        }

        source.unlockBits(bmpData);
        return srcData;
    }

    /**
     * Splits two bytes into three 5-bit fields and a 1-bit flag. r is the top five bits of byte 0.
     * g joins the low three bits of byte 0 with the top two bits of byte 1. b is bits 1 to 5 of
     * byte 1, and bit 0 of byte 1 is the flag. Channel values stay in the range 0 to 31 and are
     * not scaled to 0 to 255.
     */
    private static int[] decodeRgb555Alpha(TextRange source) {
        int[] srcData = new int[source.getWidth() * source.getHeight()];
        BitmapData bmpData = source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, source.getPixelFormat());
        final int stride = bmpData.getStride();
        IntPtr scan0 = bmpData.getScan0();
        final byte[] data = new byte[MathUtils.abs(stride) * source.getHeight()];
        Marshal.copy(scan0, data, 0, MathUtils.abs(stride) * source.getHeight());

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                final int offset = y * source.getWidth() + x;
                final int srcOffset = y * MathUtils.abs(stride) + x * 2;
                final byte r = (byte) ((data[srcOffset + 0] & 0xFF) >> 3);
                final byte g = (byte) (((data[srcOffset + 0] & 0xFF) & 0b00111) << 2 | (data[srcOffset + 1] & 0xFF) >> 6);
                final byte b = (byte) (((data[srcOffset + 1] & 0xFF) >> 1) & 0b11111);
                final byte a = (byte) (data[srcOffset + 1] & 0xFF & 0b00000000001);
                final int pixel = (b & 0xFF) << 16 | (g & 0xFF) << 8 | r & 0xFF;
                // A set flag forces the top byte to 0xFF, and the long mask keeps the value within
                // 32 bits before the int cast. For example, bytes 0xF8 and 0x01 give r = 31, g =
                // 0, b = 0 with the flag set, so the result is 0xFF00001F. With byte 1 equal to
                // 0x00, the result is 0x0000001F.
                srcData[offset] = (int) ((a & 0xFF) == 0 ? pixel : ((0xff000000L | pixel) & 0xffffffffL));
            }
        }

        source.unlockBits(bmpData);
        return srcData;
    }

    /**
     * r is the top five bits of byte 0 (0 to 31). g is the low three bits of byte 0 followed by
     * the top three bits of byte 1 (0 to 63). b is the low five bits of byte 1 (0 to 31), and no
     * alpha is set. For example, bytes 0x07 and 0xE0 give r = 0, g = 63 and b = 0, packed as
     * 0x00003F00.
     */
    private static int[] decodeRgb565(TextRange source) {
        int[] srcData = new int[source.getWidth() * source.getHeight()];
        BitmapData bmpData = source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, source.getPixelFormat());
        final int stride = bmpData.getStride();
        IntPtr scan0 = bmpData.getScan0();
        final byte[] data = new byte[MathUtils.abs(stride) * source.getHeight()];
        Marshal.copy(scan0, data, 0, MathUtils.abs(stride) * source.getHeight());

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                final int offset = y * source.getWidth() + x;
                final int srcOffset = y * MathUtils.abs(stride) + x * 2;
                final byte r = (byte) ((data[srcOffset + 0] & 0xFF) >> 3);
                final byte g = (byte) (((data[srcOffset + 0] & 0xFF) & 0b00111) << 3 | (data[srcOffset + 1] & 0xFF) >> 5);
                final byte b = (byte) (data[srcOffset + 1] & 0xFF & 0b11111);
                srcData[offset] = (b & 0xFF) << 16 | (g & 0xFF) << 8 | r & 0xFF;
            }
        }

        source.unlockBits(bmpData);
        return srcData;
    }

    /**
     * Uses the same bit split as decodeRgb555Alpha, but bit 0 of byte 1 is ignored and the top
     * byte stays 0.
     */
    private static int[] decodeRgb555(TextRange source) {
        int[] srcData = new int[source.getWidth() * source.getHeight()];
        BitmapData bmpData = source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, source.getPixelFormat());
        final int stride = bmpData.getStride();
        IntPtr scan0 = bmpData.getScan0();
        final byte[] data = new byte[MathUtils.abs(stride) * source.getHeight()];
        Marshal.copy(scan0, data, 0, MathUtils.abs(stride) * source.getHeight());

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                final int offset = y * source.getWidth() + x;
                final int srcOffset = y * MathUtils.abs(stride) + x * 2;
                final byte r = (byte) ((data[srcOffset + 0] & 0xFF) >> 3);
                final byte g = (byte) (((data[srcOffset + 0] & 0xFF) & 0b00111) << 2 | (data[srcOffset + 1] & 0xFF) >> 6);
                final byte b = (byte) (((data[srcOffset + 1] & 0xFF) >> 1) & 0b11111);
                srcData[offset] = (b & 0xFF) << 16 | (g & 0xFF) << 8 | r & 0xFF;
            }
        }

        source.unlockBits(bmpData);
        return srcData;
    }

    /**
     * Reads one 16-bit sample per pixel at twice x within the row and writes the same value into
     * the three low bytes, leaving the top byte 0.
     */
    private static int[] decodeGray16(TextRange source) {
        int[] srcData = new int[source.getWidth() * source.getHeight()];
        BitmapData bmpData = source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, source.getPixelFormat());
        final int stride = bmpData.getStride();
        IntPtr scan0 = bmpData.getScan0();
        final byte[] data = new byte[MathUtils.abs(stride) * source.getHeight()];
        Marshal.copy(scan0, data, 0, MathUtils.abs(stride) * source.getHeight());

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                final int offset = y * source.getWidth() + x;
                final int v = (BitConverter.toUInt16(data, y * MathUtils.abs(stride) + x * 2) & 0xFFFF) >> 8;
                // v is the high byte of the 16-bit sample, so it stays in the 0 to 255 range and
                // gives a clean grey. For example, a sample of 0x8000 gives 0x808080.
                srcData[offset] = (v & 0xFFFF) << 16 | (v & 0xFFFF) << 8 | v & 0xFFFF;
            }
        }

        source.unlockBits(bmpData);
        return srcData;
    }

    /**
     * Each byte is an index into the source palette. The & 0xFF turns the signed byte into 0 to
     * 255, so byte 0x80 reads entry 128 instead of a negative slot. The palette needs an entry for
     * every index that occurs, and the colour is returned exactly as toArgb gives it.
     */
    private static int[] decodePalette8(TextRange source) {
        int[] srcData = new int[source.getWidth() * source.getHeight()];
        BitmapData bmpData = source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, source.getPixelFormat());
        final int stride = bmpData.getStride();
        IntPtr scan0 = bmpData.getScan0();
        final byte[] data = new byte[MathUtils.abs(stride) * source.getHeight()];
        Marshal.copy(scan0, data, 0, MathUtils.abs(stride) * source.getHeight());

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                final int offset = y * source.getWidth() + x;
                final byte idx = data[y * MathUtils.abs(stride) + x];
                srcData[offset] = source.getPalette().getEntries()[idx & 0xFF].toArgb();
            }
        }

        source.unlockBits(bmpData);
        return srcData;
    }

    /**
     * Two pixels share each byte. An even x reads the high nibble (shift 4), and an odd x reads
     * the low nibble (shift 0). For example, x = 5 reads byte 2 of the row and, because 5 % 2 is
     * 1, takes its low nibble.
     */
    private static int[] decodePalette4(TextRange source) {
        int[] srcData = new int[source.getWidth() * source.getHeight()];
        BitmapData bmpData = source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, source.getPixelFormat());
        final int stride = bmpData.getStride();
        IntPtr scan0 = bmpData.getScan0();
        final byte[] data = new byte[MathUtils.abs(stride) * source.getHeight()];
        Marshal.copy(scan0, data, 0, MathUtils.abs(stride) * source.getHeight());

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                final int offset = y * source.getWidth() + x;

                final int idx0 = x / 2;
                final int idx1 = x % 2;

                final byte idx = data[y * MathUtils.abs(stride) + idx0];
                srcData[offset] = source.getPalette().getEntries()[(idx & 0xFF) >> (4 * (1 - idx1)) & 0xF].toArgb();
            }
        }

        source.unlockBits(bmpData);
        return srcData;
    }

    /**
     * Eight pixels share each byte, most significant bit first. The mask-then-shift yields only 0
     * or 1, so just palette entries 0 and 1 are used. For example, x = 10 reads byte 1 of the row
     * and bit 7 - 2 = 5, so byte 0x20 selects entry 1 and any byte with bit 5 clear selects entry
     * 0.
     */
    private static int[] decodePalette1(TextRange source) {
        int[] srcData = new int[source.getWidth() * source.getHeight()];
        BitmapData bmpData = source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, source.getPixelFormat());
        final int stride = bmpData.getStride();
        IntPtr scan0 = bmpData.getScan0();
        final byte[] data = new byte[MathUtils.abs(stride) * source.getHeight()];
        Marshal.copy(scan0, data, 0, MathUtils.abs(stride) * source.getHeight());

        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                final int offset = y * source.getWidth() + x;

                final int idx0 = x / 8;
                final int idx1 = x % 8;

                final byte idx = data[y * MathUtils.abs(stride) + idx0];
                srcData[offset] = source.getPalette().getEntries()[(idx & 0xFF & 0b1 << (7 - idx1)) >> (7 - idx1)].toArgb();
            }
        }

        source.unlockBits(bmpData);
        return srcData;
    }
}
