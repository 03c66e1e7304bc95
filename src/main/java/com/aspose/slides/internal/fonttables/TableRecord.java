/*
 * Holds a table offset and length as a struct-style value with copy, clone and field-wise
 * equality.
 */
package com.aspose.slides.internal.fonttables;

import com.aspose.slides.internal.fontio.FontReader;
import com.aspose.slides.ms.System.ObjectExtensions;

public class TableRecord extends com.aspose.slides.internal.runtime.Struct {
    public int offset;

    public short length;

    public TableRecord() {
    }

    public TableRecord(int offset, short length) {
        this.offset = offset;
        this.length = length;
    }

    /**
     * Reads the offset as unsigned 16 bits and then the length as signed 16 bits, in that order.
     */
    public TableRecord(FontReader reader) {
        this.offset = reader.readUInt16();
        this.length = reader.readInt16();
    }

    /**
     * Writes both fields into the record passed in, so a caller that supplies a record gets it
     * filled in place.
     */
    public void copyTo(TableRecord copy) {
        if (copy == null) {
            copy = new TableRecord();
        }

        copy.offset = this.offset;
        copy.length = this.length;
    }

    /**
     * Builds a new record and fills it through copyTo; clone and Clone both return this new
     * record, so the result is never the same object as the source.
     */
    public TableRecord copy() {
        TableRecord copy = new TableRecord();
        copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;
        if (ObjectExtensions.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof TableRecord))
            return false;

        // Two records are equal when offset and length both match; null and other types give
        // false.
        return sameAs((TableRecord) obj);
    }

    private boolean sameAs(TableRecord other) {
        if (!(other.offset == this.offset))
            return false;
        if (!(other.length == this.length))
            return false;

        return true;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object clone) {
        this.copyTo((TableRecord) clone);
    }
}
