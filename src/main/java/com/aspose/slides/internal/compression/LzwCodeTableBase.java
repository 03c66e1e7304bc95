/*
 * Holds the code-width state shared by LZW tables: the current code size in bits, the mask that
 * extracts a code of that size, maxCode, and the clear, end and first codes derived from the table
 * bit size. Subclasses reset the size to tableBits + 1 and grow it one bit at a time up to 12.
 * Each change recomputes the mask and maxCode, and subclasses may clamp maxCode through
 * limitMaxCode.
 */
package com.aspose.slides.internal.compression;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Base for LZW code tables: keeps the code size, the code mask and the special codes.
 */
abstract class LzwCodeTableBase {
    private int tableBits;
    private final int clearCode;
    private final int endCode;
    private final int firstCode;
    private final int initialValue;
    private int codeSize;
    private int maxCode;
    private int codeMask;

    /**
     * The checks together accept only tableBitsSize 2 to 8. With 8, the code size starts at 9 bits
     * with mask 511, clear code 256, end code 257 and first free code 258.
     */
    protected LzwCodeTableBase(int tableBitsSize, int initialValue) {
        if (tableBitsSize > 8) {
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too big code size. The maximal allowed is 8 bits.");
        }

        if (tableBitsSize < 1) {
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 1 bit.");
        }

        tableBits = tableBitsSize;
        if (tableBits == 1) {
            tableBits = 2;
        }

        final int maxCodeSize = 12;
        if (tableBitsSize + 1 > maxCodeSize) {
            throw new ArgumentOutOfRangeException("tableBitsSize", StringHelper.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", new Object[]{maxCodeSize}));
        }

        if (tableBitsSize < 2) {
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 2 bits.");
        }

        codeSize = tableBitsSize + 1;
        codeMask = (1 << codeSize) - 1;

        clearCode = 1 << tableBitsSize;
        endCode = clearCode + 1;
        firstCode = endCode + 1;

        this.initialValue = initialValue;
    }

    public final int getInitialValue() {
        return initialValue;
    }

    public final int getEndCode() {
        return endCode;
    }

    public final int getClearCode() {
        return clearCode;
    }

    public final int getFirstCode() {
        return firstCode;
    }

    public final int getTableBits() {
        return tableBits;
    }

    protected final int getCodeSize() {
        return codeSize;
    }

    /**
     * Rejects sizes outside 2 to 12 and rebuilds the mask only when the size actually changes.
     */
    protected final void setCodeSize(int value) {
        final int maxCodeSize = 12;
        if (value > maxCodeSize) {
            throw new ArgumentOutOfRangeException("value", StringHelper.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", new Object[]{maxCodeSize}));
        }
        if (value < 2) {
            throw new ArgumentOutOfRangeException("value", "Too small code size. The minimal allowed is 2 bits.");
        }

        if (codeSize != value) {
            codeSize = value;
            codeMask = (1 << codeSize) - 1;
        }
    }

    protected final int getCodeMask() {
        return codeMask;
    }

    protected final int getMaxCode() {
        return maxCode;
    }

    /**
     * Counts the codes from firstCode up to the top of the current size; at 9 bits with first code
     * 258, this is 512 - 258 = 254.
     */
    protected final void resetMaxCode() {
        maxCode = limitMaxCode((1 << getCodeSize()) - getFirstCode());
    }

    protected final void resetCodeSize() {
        int value = tableBits + 1;
        final int maxCodeSize = 12;
        if (value > maxCodeSize) {
            value = maxCodeSize;
        }
        setCodeSize(value);
        maxCode = limitMaxCode((1 << getCodeSize()) - getFirstCode());
    }

    /**
     * Hook that lets subclasses clamp maxCode; the base version returns the value unchanged.
     */
    protected int limitMaxCode(int value) {
        return value;
    }

    /**
     * Adds one bit up to the 12-bit cap; at 12 the size stays the same and only maxCode is
     * recomputed.
     */
    protected final void growCodeSize() {
        int value = codeSize + 1;
        final int maxCodeSize = 12;
        if (value > maxCodeSize) {
            value = maxCodeSize;
        }
        setCodeSize(value);
        maxCode = limitMaxCode((1 << getCodeSize()) - getFirstCode());
    }
}
