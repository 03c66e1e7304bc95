/*
 * Record of type 4063 whose body is two signed 32-bit integers, read and written in the same
 * order. The constructor passes its ColorSchemeRecord argument to the EscherListRecord
 * constructor.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.binaryio.BinaryDataReader;
import com.aspose.slides.internal.binaryio.BinaryDataWriter;

public class ValuePairRecord extends EscherListRecord
{
    private int firstValue;
    public final int getFirstValue()
    {
        return firstValue;
    }
    public final void setFirstValue(int value)
    {
        firstValue = value;
    }
    private int secondValue;
    public final int getSecondValue()
    {
        return secondValue;
    }
    public final void setSecondValue(int value)
    {
        secondValue = value;
    }
    public ValuePairRecord(ColorSchemeRecord nestingRecord)
    {
        super(nestingRecord);
        getHeader().setRecordType(4063);
    }

    @Override
    protected void readBody(BinaryDataReader reader)
    {
        firstValue = reader.readInt32();
        secondValue = reader.readInt32();
    }

    @Override
    public void writeBody(BinaryDataWriter writer)
    {
        writer.writeInt32(firstValue);
        writer.writeInt32(secondValue);
    }

    /**
     * 4 + 4 bytes, one for each int written by writeBody; adding a field means changing this size
     * and both body methods together.
     */
    @Override
    public int getBodySize()
    {
        return 4 + 4;
    }
}
