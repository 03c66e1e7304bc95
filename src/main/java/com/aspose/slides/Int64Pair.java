package com.aspose.slides;

import com.aspose.slides.internal.util.HashHelper;
import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.ms.System.ObjectHelper;

/**
 * Value-style pair of longs. Copying, equality and hashing all use both first and second.
 */
class Int64Pair extends Struct {
    long first;

    /**
     * Initializes a new instance of the {@link Int64Pair} struct.
     */
    public Int64Pair() {
    }

    /**
     * Both fields of target are overwritten, and target must not be null.
     */
    public void copyTo(Int64Pair target) {
        target.first = this.first;
        target.second = this.second;
    }

    public Int64Pair copy() {
        Int64Pair target = new Int64Pair();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Determines whether the specified struct are equal.
     */
    private boolean equalsFields(Int64Pair struct) {
        return struct.first == this.first && struct.second == this.second;
    }

    /**
     * Returns the hash code for this struct.
     */
    @Override
    public int hashCode() {
        return HashHelper.combine(this.first, this.second);
    }

    /**
     * Determines whether the specified object is equal to this struct.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof Int64Pair)) {
            return false;
        }
        return equalsFields((Int64Pair) obj);
    }

    /**
     * second is declared here but is used with first in every copy, equality check and hash.
     */
    long second;
    @Override
    public Object Clone(){
        return copy();
    }

    @Override
    public void CloneTo(Object target){
        // A target that is not an Int64Pair throws ClassCastException.
        copyTo((Int64Pair) target);
    }

}
