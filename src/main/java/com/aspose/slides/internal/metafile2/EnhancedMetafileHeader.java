/*
 * Parses the fixed 34-byte header of an enhanced metafile escape comment and keeps the bytes that
 * follow it as data. isEnhancedMetafile is a quick check on the first four bytes; isValid then
 * compares the parsed fields with fixed values and with the data length.
 */
package com.aspose.slides.internal.metafile2;

import com.aspose.slides.internal.binary.ByteReader;
import com.aspose.slides.internal.imageio.ImageFormatException;

public class EnhancedMetafileHeader {
	private final long signature;
	private final long version;
	private final long revision;
	public final int flags;
	private final long reserved;
	public final long offset;
	public final long dataSize;
	public final long length;
	public final long checksum;
	public final byte[] data;

	public EnhancedMetafileHeader(byte[] bytes) {
		// Fewer than 34 bytes cannot hold the nine header fields, which are eight 4-byte values
		// plus one 2-byte flags value, so parsing stops with ImageFormatException.
		if (bytes.length < 34) {
			throw new ImageFormatException("META_ESCAPE_ENHANCED_METAFILE record is too short.");
		}
		int pos = 0;
		signature = ByteReader.readUInt32(bytes, pos);
		pos += 4;
		version = ByteReader.readUInt32(bytes, pos);
		pos += 4;
		revision = ByteReader.readUInt32(bytes, pos);
		pos += 4;
		flags = ByteReader.readUInt16(bytes, pos);
		pos += 2;
		reserved = ByteReader.readUInt32(bytes, pos);
		pos += 4;
		offset = ByteReader.readUInt32(bytes, pos);
		pos += 4;
		dataSize = ByteReader.readUInt32(bytes, pos);
		pos += 4;
		length = ByteReader.readUInt32(bytes, pos);
		pos += 4;
		checksum = ByteReader.readUInt32(bytes, pos);
		pos += 4;
		assert (pos == 34);

		// Everything after the header becomes data: a 50-byte input gives 16 data bytes, and an
		// input of exactly 34 bytes gives an empty array.
		int dataLength = bytes.length - pos;
		data = new byte[dataLength];
		System.arraycopy(bytes, pos, data, 0, dataLength);
	}

	/**
	 * Checks whether something looks like an EnhancedMetafile header.
	 */
	public static boolean isEnhancedMetafile(byte[] bytes) {
		// 0x43464D57, the identifier of an enhanced metafile escape comment
		return bytes.length > 4 && ByteReader.readUInt32(bytes, 0) == 1128680791L;
	}

	public boolean isValid() {
		if (signature != 1128680791L)
			return false;
		if (version != 1)
			return false;
		if (revision != 0x00010000)
			return false;
		if (reserved != 0)
			return false;
		// dataSize is read as an unsigned 32-bit value; it must be at most 8192 and must equal the
		// number of bytes actually copied into data.
		if (dataSize > 8192)
			return false;
		if (dataSize != data.length)
			return false;

		return true;
	}
}
