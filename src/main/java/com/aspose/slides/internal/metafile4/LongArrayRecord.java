/*
 * Record of type 1042 whose body is a run of unsigned 32-bit values, held as longs so that values
 * above 0x7fffffff stay positive.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.ReferenceParser;

class LongArrayRecord extends Record {
    LongArrayRecord() {
        getHeader().setType(1042);
        getHeader().setInstance((short)0);
    }

    @Override
    public int getBodySize() {
        return values.length * 4;
    }

    long[] values;

    @Override
    protected void readBody(ReferenceParser reader) {
        // The count is the body length divided by 4, rounded down: a length of 10 gives 2 values
        // and leaves 2 bytes unread.
        values = new long[getHeader().getLength() / 4];
        for (int i = 0; i < values.length; i++) {
            values[i] = reader.readUInt32();
        }
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        for (int i = 0; i < values.length; i++) {
            writer.write(values[i] & 0xffffffffL);
        }
    }
}
