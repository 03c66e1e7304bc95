/*
 * Reads a file-type header record from a byte array into a FileTypeHeader. On write, it emits one
 * of two fixed codes to the generator, chosen by the parsed file type.
 */
package com.aspose.slides.internal.swfrecords;

import com.aspose.slides.internal.binary.ByteArrayReader;
import com.aspose.slides.internal.errors.RecordFormatException;
import com.aspose.slides.internal.generation.Generator;
import com.aspose.slides.internal.headers.FileTypeHeader;
import com.aspose.slides.internal.playback.RecordWriter;
import com.aspose.slides.internal.records.RecordBase;

import java.io.IOException;

public class FileTypeRecord extends RecordBase {
	private FileTypeHeader header = new FileTypeHeader();

	@Override
	public void parseFields(byte[] data, int offset, int endOffset) throws RecordFormatException, IOException {
		// The fields are read back to back from offset: two 16-bit versions, a 32-bit length and
		// one type byte, nine bytes in all. The offset advances are local only.
		header.majorVersion = ByteArrayReader.readInt16(data, offset);
		offset += 2;
		header.minorVersion = ByteArrayReader.readInt16(data, offset);
		offset += 2;
		header.dataLength = ByteArrayReader.readInt32(data, offset);
		offset += 4;
		header.fileType = ByteArrayReader.readByte(data, offset);
		offset++;
	}

	@Override
	public int getRecordSize() {
		return 104;
	}

	@Override
	public void writeRecord(RecordWriter writer, Generator generator, int headerOffset) throws RecordFormatException {
		// A file type matching neither constant emits nothing at all.
		if (header.fileType == FileTypeHeader.SECONDARY_TYPE) {
			generator.emit(198659);
		} else if (header.fileType == FileTypeHeader.PRIMARY_TYPE) {
			generator.emit(2498570);
		}
	}
}
