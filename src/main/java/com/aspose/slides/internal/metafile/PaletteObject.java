/*
 * Holds a palette read from one record: its object-table handle and one PaletteEntry per 32-bit
 * value.
 */
package com.aspose.slides.internal.metafile;

public class PaletteObject implements GdiObject
{
	private PaletteEntry[] entries;
	private int handle;

	public PaletteObject()
	{
	}

	public final void readPalette(RecordReader br)
	{
		handle = br.readInt32();
		br.readInt16();
		// The count is masked to unsigned, so 0xFFFF gives 65535 entries rather than -1.
		int count = br.readInt16() & 0xFFFF;
		entries = new PaletteEntry[count];
		for (int i = 0; i < count; i++)
		{
			entries[i] = new PaletteEntry(br.readInt32());
		}
	}

	@Override public final int getHandle()
	{
		return handle;
	}
	@Override public final void setHandle(int value)
	{
		handle = value;
	}
	@Override public final int getObjectType()
	{
		return 10;
	}
}
