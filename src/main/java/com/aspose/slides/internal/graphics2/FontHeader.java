/*
 * Reads a font header record: a LogFont followed by fixed-width UTF-16 name fields and, in the
 * shorter layout, metrics and a 10-byte panose block. readFrom returns the number of bytes
 * consumed.
 */
package com.aspose.slides.internal.graphics2;

import com.aspose.slides.internal.io.ByteReader;

public final class FontHeader
{
	LogFont header;

	String faceName;
	String fullName;
	String styleName;

	int weight;

	int flags;
	int ascent, descent, lineGap;

	byte[] panose;

	/**
	 * Reads size UTF-16 chars (2 bytes each) and cuts the string at the first NUL, so "Arial"
	 * padded with zeros becomes "Arial". A field with no NUL keeps all size chars.
	 */
	private String readString(byte[] buf, int off, int size)
	{
		char[] chars = new char[size];
		for (int i = 0; i < size; i++, off += 2)
			chars[i] = ByteReader.readChar(buf, off);
		int sz = 0;
		while ((sz < size) && (chars[sz] != 0))
			++sz;
		if (sz < size)
		{
			char[] ch = new char[sz];
			System.arraycopy(chars, 0, ch, 0, sz);
			chars = ch;
		}
		return new String(chars);
	}

	public int readFrom(byte[] buf, int pos)
	{
		int pos0 = pos;
		this.header = new LogFont();
		pos += this.header.read(buf, pos);
		this.panose = new byte[10];
		// The layout is chosen by how many bytes remain in buf from the record start. Up to 320
		// bytes reads face, full name, weight, flags, metrics and panose. More reads face, full
		// and style names.
		if (buf.length - pos0 <= 320)
		{
			this.faceName = readString(buf, pos, 64); pos += 128;
			this.fullName = readString(buf, pos, 32); pos += 64;
			this.weight = ByteReader.readInt32(buf, pos); pos += 4;
			this.flags = ByteReader.readInt32(buf, pos); pos += 4;
			// Advances 8 bytes, so 4 bytes after ascent are skipped before descent is read.
			this.ascent = ByteReader.readInt32(buf, pos); pos += 8;
			this.descent = ByteReader.readInt32(buf, pos); pos += 4;
			this.lineGap = ByteReader.readInt32(buf, pos); pos += 4;
			for (int i = 0; i < 10; i++)
				this.panose[i] = buf[pos++];
			pos += 2; // pad
		}
		else
		{
			this.faceName = readString(buf, pos, 64); pos += 128;
			this.fullName = readString(buf, pos, 32); pos += 64;
			this.styleName = readString(buf, pos, 32); pos += 64;
		}
		
		return pos - pos0;
	}
}
