/*
 * Turns byte arrays into strings with a given encoding or code page, dropping trailing NUL
 * characters so that zero-padded fields decode to their text.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.util2.CodePageEncodings;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.ms.System.StringHelper;

class StringDecoder {

    public static String decode(byte[] byteArray, Encoding textEncoding) {
        if (byteArray == null) {
            throw new ArgumentNullException("byteArray");
        }
        if (textEncoding == null) {
            throw new ArgumentNullException("encoding");
        }

        // Returns null only when the encoding yields no char array.
        char[] charArray = textEncoding.getChars(byteArray);
        if (charArray != null) {
            String str = StringHelper.fromChars(charArray);
            // Only trailing NULs are removed: bytes decoding to "a\0b\0\0" give "a\0b".
            return StringHelper.trimEnd(str, new char[]{'\0'});
        }
        return null;
    }

    public static String decode(byte[] byteArray, int codePageId) {
        if (byteArray == null) {
            throw new ArgumentNullException("byteArray");
        }
        // The code page lookup can throw for code pages it cannot map; CompositeRecord.read
        // catches UnsupportedOperationException and ArgumentException from this same lookup and
        // falls back to the default.
        return decode(byteArray, CodePageEncodings.fromCodePage(codePageId));
    }

}
