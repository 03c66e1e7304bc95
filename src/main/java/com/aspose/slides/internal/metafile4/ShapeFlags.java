/*
 * Wraps a long bit field from BitFieldBase and exposes single bits by position through has and set
 * methods; bits 30, 16 and 0 have only a setter. Each setter reads the current value, ORs in its
 * mask to set or ANDs with the mask's complement to clear, and stores the result with setValue.
 * Each has method masks the value and compares the result with the mask.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.types.TypeHelper;

// Single-bit flags over the base value; every step converts through type code 10.
public class ShapeFlags extends BitFieldBase
{
    /**
     * Starts from the given raw value, so any bits already set in it are reported by the has
     * methods straight away.
     */
    public ShapeFlags(long value)
    {
        super(255, false, value);
    }
    /**
     * Starts from 0, so every has method returns false until a setter turns its bit on.
     */
    public ShapeFlags()
    {
        super(255, false, 0L);
    }
    /**
     * The mask 1073741824 is 2 to the 30th; setting it on a value of 0 gives 1073741824, clearing
     * it gives back 0, and other bits are untouched.
     */
    public void setBit30(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(1073741824L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(1073741824L, 10), 10), 10));
    }
    /**
     * The comparison with the mask is true only when bit 28 (268435456) is set, whatever the other
     * bits hold.
     */
    public boolean hasBit28()
    {
        return TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(268435456L, 10), 10) == TypeHelper.convertToLong(268435456L, 10);
    }
    /**
     * The complement of the long mask has every other bit set, so the AND clears bit 28 alone.
     */
    public void setBit28(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(268435456L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(268435456L, 10), 10), 10));
    }
    /**
     * 67108864 is 2 to the 26th; for a value of 67108865, the masked result equals the mask, so
     * this returns true.
     */
    public boolean hasBit26()
    {
        return TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(67108864L, 10), 10) == TypeHelper.convertToLong(67108864L, 10);
    }
    public void setBit26(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(67108864L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(67108864L, 10), 10), 10));
    }
    /**
     * 2097152 is 2 to the 21st; bits 19, 20 and 21 sit next to each other but are tested
     * separately, not as one field.
     */
    public boolean hasBit21()
    {
        return TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(2097152L, 10), 10) == TypeHelper.convertToLong(2097152L, 10);
    }
    public void setBit21(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(2097152L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(2097152L, 10), 10), 10));
    }
    public boolean hasBit20()
    {
        return TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(1048576L, 10), 10) == TypeHelper.convertToLong(1048576L, 10);
    }
    public void setBit20(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(1048576L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(1048576L, 10), 10), 10));
    }
    public boolean hasBit19()
    {
        return TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(524288L, 10), 10) == TypeHelper.convertToLong(524288L, 10);
    }
    /**
     * Setting bit 19 on 1048576 (bit 20 alone) gives 1572864, and hasBit20 still returns true
     * afterwards.
     */
    public void setBit19(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(524288L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(524288L, 10), 10), 10));
    }
    /**
     * 65536 is 2 to the 16th, and no has method reads this bit back.
     */
    public void setBit16(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(65536L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(65536L, 10), 10), 10));
    }
    /**
     * 16384 is 2 to the 14th; calling the setter twice with the same argument leaves the value as
     * it was after one call.
     */
    public boolean hasBit14()
    {
        return TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(16384L, 10), 10) == TypeHelper.convertToLong(16384L, 10);
    }
    public void setBit14(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(16384L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(16384L, 10), 10), 10));
    }
    /**
     * Worked case: on 5120 (bits 12 and 10), masking with 4096 gives 4096, so this returns true;
     * setBit12(false) would leave 1024.
     */
    public boolean hasBit12()
    {
        return TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(4096L, 10), 10) == TypeHelper.convertToLong(4096L, 10);
    }
    public void setBit12(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(4096L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(4096L, 10), 10), 10));
    }
    public boolean hasBit10()
    {
        return TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(1024L, 10), 10) == TypeHelper.convertToLong(1024L, 10);
    }
    /**
     * setBit10(true) on 4096 gives 5120.
     */
    public void setBit10(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(1024L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(1024L, 10), 10), 10));
    }
    /**
     * The low bits 5, 4 and 3 use masks 32, 16 and 8; for a value of 40 (32 plus 8), hasBit5 and
     * hasBit3 are true and hasBit4 is false.
     */
    public boolean hasBit5()
    {
        return TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(32L, 10), 10) == TypeHelper.convertToLong(32L, 10);
    }
    public void setBit5(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(32L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(32L, 10), 10), 10));
    }
    public boolean hasBit4()
    {
        return TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(16L, 10), 10) == TypeHelper.convertToLong(16L, 10);
    }
    public void setBit4(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(16L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(16L, 10), 10), 10));
    }
    public boolean hasBit3()
    {
        return TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(8L, 10), 10) == TypeHelper.convertToLong(8L, 10);
    }
    public void setBit3(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(8L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(8L, 10), 10), 10));
    }
    /**
     * Mask 1 is the lowest bit; clearing it on 7 gives 6.
     */
    public void setBit0(boolean value)
    {
        setValue(value ? TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) | TypeHelper.convertToLong(1L, 10), 10) : TypeHelper.convertToLong(TypeHelper.convertToLong(getValue(), 10) & TypeHelper.convertToLong(~TypeHelper.convertToLong(1L, 10), 10), 10));
    }
}
