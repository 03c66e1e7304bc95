/*
 * Reads a base LogFont, then a 256-byte block holding three fixed-width UTF-16 strings: full name
 * in bytes 0-127, style in 128-191 and script in 192-255, each cut at its first null character.
 */
package com.aspose.slides.internal.emfreaders;

import com.aspose.slides.internal.emfio.EmfBinaryReader;
import com.aspose.slides.internal.emfobjects.EmfObject;
import com.aspose.slides.internal.emfobjects.LogFont;
import com.aspose.slides.internal.emfobjects.LogFontEx;
import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.ms.System.MathFunctions;

public class LogFontExReader extends ObjectReader {
    @Override
    public EmfObject read(EmfBinaryReader stream) {
        LogFont fontAttribute = (LogFont) new LogFontReader().read(stream);

        LogFontEx header = new LogFontEx(fontAttribute);
        byte[] buffer = stream.readBytes(256);

        header.setData(buffer);
        header.setFullName(readUtf16String(header.getData(), 0, 128));
        header.setStyle(readUtf16String(header.getData(), 128, 64));
        header.setScript(readUtf16String(header.getData(), 192, 64));

        return header;
    }

    /**
     * Stops at the first zero byte pair at an even step from index within maxLength bytes, or
     * keeps all maxLength bytes when none is found; bytes 41 00 00 00 at index 0 give length 2 and
     * one character. The bound bbuf.length - 1 keeps k + 1 inside the array.
     */
    public static String readUtf16String(byte[] bbuf, int index, int maxLength) {
        int len = index + maxLength;
        for (int k = index; k < MathFunctions.min(bbuf.length - 1, index + maxLength); k += 2) {
            if ((bbuf[k] & 0xff) == 0 && (bbuf[k + 1] & 0xff) == 0) {
                len = k;
                break;
            }
        }

        CharsetInfo encoding = CharsetInfo.getUnicode();
        return encoding.getString(bbuf, index, len - index);
    }
}
