/*
 * Holds one record id and an EntryPayload and moves both through a ReferenceParser and
 * ReferenceWriter: the id first, then the payload's own bytes.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.ReferenceWriter;

public class AtomEntry
{
	private long recordId;

	public long getRecordId()
	{
		return recordId;
	}

	public void setRecordId(long value)
	{
		recordId = value;
	}

	private EntryPayload payload = new EntryPayload();

	public EntryPayload getPayload()
	{
		return payload;
	}

	public void setPayload(EntryPayload value)
	{
		payload = value;
	}

	void read(ReferenceParser reader)
	{
		recordId = reader.readLong();
		payload = new EntryPayload();
		payload.read(reader);
	}

	void write(ReferenceWriter writer)
	{
		writer.writeUInt(recordId);

		payload.write(writer);
	}

	int getSize()
	{
		// The 4 covers the id written by writeUInt; the rest is whatever the payload reports.
		return 4 + payload.getSize();
	}

	boolean isSamePayload(AtomEntry other)
	{
		// Only the payloads are compared; the record ids play no part.
		return payload.isEqual(other.payload);
	}
}
