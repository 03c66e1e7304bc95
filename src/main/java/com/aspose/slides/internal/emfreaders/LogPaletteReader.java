/*
 * Reads a palette record: a 16-bit version, a 16-bit entry count, then that many 32-bit colour
 * entries turned into opaque ARGB integers.
 */
package com.aspose.slides.internal.emfreaders;

import com.aspose.slides.internal.emfio.EmfBinaryReader;
import com.aspose.slides.internal.emfobjects.EmfObject;
import com.aspose.slides.internal.emfobjects.LogPalette;

public class LogPaletteReader extends ObjectReader {
    @Override
    public EmfObject read(EmfBinaryReader stream) {
        LogPalette fontAttribute = new LogPalette();

        fontAttribute.setVersion(stream.readUInt16());
        int count = stream.readUInt16();
        fontAttribute.setEntryCount(count);
        fontAttribute.setEntries(readArgbColors(stream, count & 0xffffL));
        return fontAttribute;
    }

    /**
     * Each entry holds red in its low byte, green in the next and blue in the third; the fourth is
     * dropped and alpha is set to 255, so 0x00332211 becomes 0xFF112233.
     */
    public static int[] readArgbColors(EmfBinaryReader stream, long count) {

        int[] colors = new int[(int) (count & 0xffffffffL)];

        for (int i = 0; i < (count & 0xffffffffl); i++) {
            int value = stream.readInt32();
            colors[i] = (255 /* A */ << 24) | (((value & 255) /* R */ << 16) | ((value & 65280) /* G */ ) | ((value >> 16 & 255) /* B */));
        }

        return colors;
    }
}
