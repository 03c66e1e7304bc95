/*
 * Fixed-layout name entry: two 32-bit times, 16-bit attributes, a name length byte, a kind byte
 * and a 32-bit last-access value, followed by a two-byte-per-char name and a terminator. read
 * parses one from a stream, and writeTo lays one into a byte array at a given offset.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.binary.BinaryHelper;
import com.aspose.slides.internal.streams.InputStream;
import com.aspose.slides.internal.text.TextEncoding;
import com.aspose.slides.ms.System.StringHelper;

class NameRecord {
	public long createdTime;
	public long modifiedTime;
	public int attributes;
	public byte nameLength;
	public byte kind;
	public long lastAccess;
	public String name;

	// 16-byte fixed part followed by the two-byte-per-char name and a two-byte terminator
	int size() {
		return 16 + (name.length() * 2 + 2);
	}

	/**
	 * data needs at least size() bytes from start; nameLength is written as stored, not derived
	 * from name, so it must match the name for read to recover it.
	 */
	void writeTo(int start, byte[] data) {
		BinaryHelper.writeInt(data, start + 0, (int) (createdTime & 0xFFFFFFFFL));
		BinaryHelper.writeInt(data, start + 4, (int) (modifiedTime & 0xFFFFFFFFL));
		BinaryHelper.writeShort(data, start + 8, (short) (attributes & 0xFFFF));
		data[start + 10] = nameLength;
		data[start + 11] = kind;
		byte[] nameBytes = new TextEncoding().encode(StringHelper.stringToArray(name));
		int byteCount = nameBytes.length;
		System.arraycopy(nameBytes, 0, data, start + 16, byteCount);
		BinaryHelper.writeShort(data, start + 16 + byteCount, (short) 0);
	}

	public static NameRecord read(InputStream input) {
		NameRecord result = new NameRecord();
		result.createdTime = BinaryHelper.readUInt32(input);
		result.modifiedTime = BinaryHelper.readUInt32(input);
		result.attributes = BinaryHelper.readUInt16(input);
		result.nameLength = (byte) input.readByte();
		result.kind = (byte) input.readByte();
		result.lastAccess = BinaryHelper.readUInt32(input);
		// The length byte is unsigned. Example: nameLength 5 reads 12 bytes, the name plus
		// terminator, and keeps only the first 5 decoded chars.
		byte[] nameBytes = BinaryHelper.readBytes(input, (result.nameLength & 0xFF) * 2 + 2);
		char[] nameChars = new TextEncoding().decode(nameBytes, 0, (result.nameLength & 0xFF) * 2 + 2);
		result.name = StringHelper.arrayToString(nameChars, 0, result.nameLength & 0xFF);
		return result;
	}
}
