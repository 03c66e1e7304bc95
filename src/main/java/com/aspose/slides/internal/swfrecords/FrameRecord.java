/*
 * Keeps one 32-bit value read from a record body and writes it back unchanged through the record
 * writer.
 */
package com.aspose.slides.internal.swfrecords;

import com.aspose.slides.internal.binary.ByteArrayReader;
import com.aspose.slides.internal.errors.RecordFormatException;
import com.aspose.slides.internal.generation.Generator;
import com.aspose.slides.internal.playback.RecordWriter;
import com.aspose.slides.internal.records.RecordBase;

import java.io.IOException;

public final class FrameRecord extends RecordBase {
	int value;

	@Override
	public void parseFields(byte[] data, int offset, int endOffset) throws RecordFormatException, IOException {
		// Only the four bytes at offset are read. The value stays in a package-private field so
		// writeRecord can replay it.
		this.value = ByteArrayReader.readInt32(data, offset);
	}

	@Override
	public int getRecordSize() {
		return 0x39;
	}

	@Override
	protected void writeRecord(RecordWriter writer, Generator generator, int headerOffset) throws RecordFormatException {
		writer.writeValue(this.value);
	}
}
