/*
 * Mutable holder for one LZW table entry: a prefix byte, a suffix byte, a prefix code and a code
 * value, with the copy and clone methods of the Struct base and equality by field.
 */
package com.aspose.slides.internal.compression;

import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.ms.System.ObjectHelper;

class LzwTableEntry extends Struct {
    public byte prefixByte;
    public byte suffixByte;
    public int prefixCode;
    public int codeValue;

    public LzwTableEntry() {
    }

    /**
     * Overwrites all four fields of the given entry with this entry's values.
     */
    public void copyInto(LzwTableEntry copy) {
        LzwTableEntry typedTarget = copy != null ? copy : null;
        if (typedTarget == null) {
            typedTarget = new LzwTableEntry();
        }

        typedTarget.prefixByte = this.prefixByte;
        typedTarget.suffixByte = this.suffixByte;
        typedTarget.prefixCode = this.prefixCode;
        typedTarget.codeValue = this.codeValue;
    }

    public LzwTableEntry copy() {
        LzwTableEntry copy = new LzwTableEntry();
        copyInto(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * True only when all four fields match.
     */
    private boolean sameAs(LzwTableEntry other) {
        if (other.prefixByte != this.prefixByte) {
            return false;
        }

        if (other.suffixByte != this.suffixByte) {
            return false;
        }

        if (other.prefixCode != this.prefixCode) {
            return false;
        }

        if (other.codeValue != this.codeValue) {
            return false;
        }

        return true;
    }

    /**
     * Null is never equal; the same reference is equal without a field check; any object that is
     * not an LzwTableEntry is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        // Check for null likeness
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        // Check for reference likeness
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        // Check for type likeness and sameness
        if (!(obj instanceof LzwTableEntry)) {
            return false;
        } else {
            return this.sameAs((LzwTableEntry) obj);
        }
    }

    /**
     * Both clone and Clone return a new entry filled by copy.
     */
    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyInto((LzwTableEntry) target);
    }
}
