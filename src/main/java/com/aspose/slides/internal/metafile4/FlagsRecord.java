/*
 * Record with a one-byte flags body, read and written as is; bits 0, 1 and 3 are exposed as
 * read-only, hidden and locked queries.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.streams.ReferenceParser;
import com.aspose.slides.internal.streams.StreamWriter;

public class FlagsRecord extends Record {
	private byte flags;

	FlagsRecord() {
		getHeader().setSignature(0x424);
	}

	@Override
	protected void readBody(ReferenceParser input) {
		flags = input.readByte();
	}

	@Override
	public void writeBody(StreamWriter output) {
		output.writeByte(flags);
	}

	@Override
	public int getBodySize() {
		return 1;
	}

	/**
	 * Example: flags 0x0B sets bits 0, 1 and 3, so all three tests return true.
	 */
	public final boolean isReadOnly() {
		return (flags & 0xFF & (1)) == 1;
	}

	public final boolean isHiddenFlag() {
		return (flags & 0xFF & (2)) == 2;
	}

	public final boolean isLocked() {
		return (flags & 0xFF & (8)) == 8;
	}
}
