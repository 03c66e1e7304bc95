/*
 * Mutable value type holding a column and a row. It reads and writes them in that order, copies by
 * value, and compares and hashes by both fields.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.binary.StreamHelper;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.lang.ValueStruct;
import com.aspose.slides.internal.util.HashCombiner;
import com.aspose.slides.ms.System.ObjectHelper;

public class IntPoint extends ValueStruct {
    static IntPoint read(Stream reader) {
        IntPoint result = new IntPoint();
        // Column comes before row in the stream, matching the order in write.
        result.column = StreamHelper.readInt(reader);
        result.row = StreamHelper.readInt(reader);

        return result;
    }

    public int column;
    public int row;

    public void write(BinaryWriter writer) {
        writer.write(MathUtil.convertValue(column));
        writer.write(MathUtil.convertValue(row));
    }

    public void copyTo(IntPoint value) {
        value.column = column;
        value.row = row;
    }

    /**
     * Returns a fresh IntPoint, so changes to the copy never reach this one; clone and Clone both
     * use this method.
     */
    public IntPoint copy() {
        IntPoint tmp = new IntPoint();
        copyTo(tmp);
        return tmp;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object value) {
        // Throws ClassCastException when value is not an IntPoint.
        copyTo((IntPoint)value);
    }

    private boolean isEqualTo(IntPoint other) {
        return (other.column == column) && (other.row == row);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal points hash alike.
        return HashCombiner.combine(column, row);
    }

    @Override
    public boolean equals(Object value) {
        // Null gives false and the same instance gives true; any other type gives false, and
        // otherwise column and row decide.
        if (ObjectHelper.referenceEquals(null, value)) return false;
        if (ObjectHelper.referenceEquals(this, value)) return true;
        if ((value instanceof IntPoint) == false) return false;
        return isEqualTo((IntPoint)value);
    }
}
