/*
 * A mutable label and index pair with value semantics. A copy is a new object holding the same
 * label reference and index, and both equality and hashing read only these two fields.
 */
package com.aspose.slides;

class StringIntPair extends com.aspose.slides.internal.runtime.Struct {
    public String label;
    public int index;

    public StringIntPair() {
    }

    public void copyTo(StringIntPair dest) {
        dest.label = label;
        dest.index = index;
    }

    public StringIntPair copy() {
        StringIntPair dest = new StringIntPair();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsFields(StringIntPair other) {
        return com.aspose.slides.ms.System.ObjectHelper.areEqual(other.label, label)
                && other.index == index;
    }

    @Override
    public int hashCode() {
        return com.aspose.slides.internal.util.HashHelper.combine(label
                , index);
    }

    /**
     * A null argument or an object that is not a StringIntPair is unequal; the same reference is
     * equal without comparing fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof StringIntPair)) {
            return false;
        }
        return equalsFields((StringIntPair) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Copies into an existing pair; passing any other type throws ClassCastException.
     */
    @Override
    public void CloneTo(Object obj) {
        copyTo((StringIntPair) obj);
    }
}
