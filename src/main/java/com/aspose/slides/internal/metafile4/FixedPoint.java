/*
 * Splits a 32-bit fixed-point value into a signed 16-bit integer part and an unsigned 16-bit
 * fraction, and keeps their sum as a float.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.runtime.TypeHelper;

public class FixedPoint {
    public FixedPoint(long value) {
        byte[] b = com.aspose.slides.ms.System.BitConverter.getBytes(value);
        // bytes 0-1 hold the fraction, bytes 2-3 the integer part
        fractionRaw = TypeHelper.castToUInt16(Integer.valueOf((TypeHelper.castFromByte(Byte.valueOf(b[1]),
            6) << 8) + TypeHelper.castFromByte(Byte.valueOf(b[0]), 6)), 9);
        integerPart = TypeHelper.castToInt16(Integer.valueOf((TypeHelper.castFromByte(Byte.valueOf(b[3]),
            6) << 8) + TypeHelper.castFromByte(Byte.valueOf(b[2]), 6)), 9);
        // The fraction counts 65536ths. 0x00018000 gives integer 1 and fraction 32768, so 1.5;
        // 0xFFFF8000 gives -1 + 0.5 = -0.5.
        fixedValue = integerPart + TypeHelper.castFromUInt16(fractionRaw, 8) / 65536.0F;
    }

    private final float fixedValue;
    public float getFixedValue() {
        return fixedValue;
    }

    private final short integerPart;
    private final int fractionRaw;
}
