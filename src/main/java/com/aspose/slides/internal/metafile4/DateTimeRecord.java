/*
 * Stores one date-time as an 8-byte file-time body, using CommonHelper to convert when reading and
 * when writing.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.streams.RecordReader;
import com.aspose.slides.internal.streams.RecordWriter;
import com.aspose.slides.internal.util.CommonHelper;
import com.aspose.slides.ms.System.DateTimeValue;

public class DateTimeRecord extends Record
{
    private DateTimeValue dateTime = new DateTimeValue();

    public DateTimeRecord()
    {
        getHeader().setType(12011);

        // A new record defaults to the current time.
        DateTimeValue.now().copyTo(dateTime);
    }

    @Override
    protected void readBody(RecordReader reader)
    {
        try
        {
            long ft = reader.readInt64();
            CommonHelper.fromFileTime(ft).copyTo(dateTime);
        }
        catch (RuntimeException ex)
        {
            // A value that cannot be read or converted is reported and replaced by
            // DateTimeValue.create(0L), so a bad value does not abort the read.
            CommonHelper.handleException(ex);

            DateTimeValue.create(0L).copyTo(dateTime);
        }
    }

    @Override
    public void writeBody(RecordWriter writer)
    {
        writer.writeInt64(CommonHelper.toFileTime(dateTime.copy()));
    }

    @Override
    public int getBodySize()
    {
        // Matches the single writeInt64 in writeBody.
        return 8;
    }
}
