/*
 * Wraps a 32-bit flag word kept in a long, with set and test helpers for the masks 0x4, 0x8 and
 * 0x10, and reads the word from a stream as an unsigned value.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.colorparser.BinaryUtil;
import com.aspose.slides.internal.io.Stream;

public class BitFlags
{
	private long bits;

	public final void setFourthBit(boolean value)
	{
		// Sets or clears mask 0x4 only; for bits 0x1, true gives 0x5 and false leaves 0x1.
		this.setBits(value ? ((this.getBits() & 0xFFFFFFFFL) | 0x00000004) & 0xFFFFFFFFL : ((this.getBits() & 0xFFFFFFFBl) & 0xFFFFFFFFL));
	}

	public final boolean isEighthBit()
	{
		return (0 != ((this.getBits() & 0xFFFFFFFFL) & 0x00000008 & 0xFFFFFFFFL));
	}

	public final void setEighthBit(boolean value)
	{
		this.setBits(value ? ((this.getBits() & 0xFFFFFFFFL) | 0x00000008) & 0xFFFFFFFFL : ((this.getBits() & 0xFFFFFFF7l) & 0xFFFFFFFFL));
	}

	public final boolean isSixteenthBit()
	{
		return (0 != ((this.getBits() & 0xFFFFFFFFL) & 0x00000010 & 0xFFFFFFFFL));
	}

	public final long getBits()
	{
		return bits;
	}

	public final void setBits(long value)
	{
		bits = value;
	}

	public static BitFlags read(Stream stream)
	{
		BitFlags flags = new BitFlags();

		// Masking keeps the value unsigned, so an int read as -1 is stored as 0xFFFFFFFF.
		flags.setBits(BinaryUtil.readInt(stream) & 0xFFFFFFFFL);

		return flags;
	}
}
