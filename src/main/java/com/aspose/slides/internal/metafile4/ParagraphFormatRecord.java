/*
 * Paragraph format record in which each of three optional values is paired with a mask bit. The
 * setters store the value and set or clear the bit, and the getters return the value only while
 * its bit is set, otherwise an empty Nullable, -1 or null.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.text.CharBuffer;

public class ParagraphFormatRecord extends MaskedFormatBase {
    public final com.aspose.slides.ms.System.Nullable<Short> getShortValue() {
        if (isMaskSet(8388608)) {
            return new com.aspose.slides.ms.System.Nullable<Short>((short)shortValue);
        }
        return new com.aspose.slides.ms.System.Nullable<Short>();
    }
    public final void setShortValue(com.aspose.slides.ms.System.Nullable<Short> value) {
        // Without a value, the old shortValue is kept but the bit is cleared, so the getter
        // reports empty.
        if (value.hasValue()) {
            shortValue = value.getValue();
        }
        setMask(8388608, value.hasValue());
    }
    public final byte getFlagValue() {
        if (isMaskSet(33554432)) {
            return (byte)((flagValue) ? 1 : 0);
        }
        return (byte)-1;
    }
    public final void setFlagValue(byte value) {
        // Any value but 1 stores false, and any value but -1 sets the bit, so 5 reads back as 0.
        flagValue = (value == 1);
        setMask(33554432, value != (byte)-1);
    }

    public final FormatObject getObjectValue() {
        if (isMaskSet(16777216)) {
            return objectValue;
        }
        return null;
    }
    public final void setObjectValue(FormatObject value) {
        objectValue = value;
        setMask(16777216, value != null);
    }

    @Override
    public String toString() {
        CharBuffer b = new CharBuffer();
        b.appendLine("TextPFException9");
        b.append(super.toString());
        return b.toString();
    }

}
