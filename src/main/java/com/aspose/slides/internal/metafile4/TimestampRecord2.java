/*
 * A type-4051 record whose 4-byte body is a single timestamp.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.ReferenceWriter;

public class TimestampRecord2 extends Record
{
	private long timestamp;

	public TimestampRecord2() 
	{
		getHeader().setType(4051);
	}

	@Override
	protected void readBody(ReferenceParser reader)
	{
		timestamp = reader.readLong();
	}

	@Override
	public void writeBody(ReferenceWriter writer)
	{
		// Only the low 32 bits are written, so 0x100000005 is written as 5.
		writer.writeUInt(timestamp & 0xFFFFFFFFL);
	}

	@Override
	public int getBodySize()
	{
		return 4;
	}

	public final long getTimestamp()
	{
		return timestamp;
	}

	public final void setTimestamp(long value)
	{
		timestamp = value;
	}
}
