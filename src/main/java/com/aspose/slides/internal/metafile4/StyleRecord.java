/*
 * A type-1045 record with a 20-byte body: two ColorRef values, then one byte each for fill mode,
 * line mode and shadow, and one byte holding the bold and italic bits. The constructor sets the
 * scalar defaults but leaves both colours as new ColorRef instances; resetDefaults also assigns
 * two fixed colours.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.ReferenceWriter;

public class StyleRecord extends Record
{
	private ColorRef primaryColor = new ColorRef();
	private ColorRef secondaryColor = new ColorRef();
	private int fillMode;
	private int lineMode;
	private boolean shadowed;
	private boolean bold;
	private boolean italic;

	StyleRecord() 
	{
		fillMode = 0x1;
		lineMode = 0x1;
		shadowed = false;
		bold = false;
		italic = false;

		getHeader().setType(1045);
	}

	public final ColorRef getPrimaryColor()
	{
		return primaryColor;
	}

	public final ColorRef getSecondaryColor()
	{
		return secondaryColor;
	}

	public final int getFillMode()
	{
		return fillMode;
	}

	public final void setFillMode(int value)
	{
		fillMode = value;
	}

	public final int getLineMode()
	{
		return lineMode;
	}

	public final void setLineMode(int value)
	{
		lineMode = value;
	}

	public final boolean isShadowed()
	{
		return shadowed;
	}

	public final void setShadowed(boolean value)
	{
		shadowed = value;
	}

	public final boolean isBold()
	{
		return bold;
	}

	public final void setBold(boolean value)
	{
		bold = value;
	}

	public final boolean isItalic()
	{
		return italic;
	}

	public final void setItalic(boolean value)
	{
		italic = value;
	}

	final void resetDefaults()
	{
		// Replaces the colour objects rather than changing them, so references taken earlier from
		// getPrimaryColor or getSecondaryColor keep the old values.
		primaryColor = new ColorRef(-156200006, 1000000000);

		secondaryColor = new ColorRef(-946600019, 1000000000);

		fillMode = 0x1;
		lineMode = 0x1;
		shadowed = false;
		bold = false;
		italic = false;
	}

	@Override
	protected void readBody(ReferenceParser reader)
	{
		primaryColor.read(reader);
		secondaryColor.read(reader);

		fillMode = (int)(reader.readByte() & 0xFF);
		lineMode = (int)(reader.readByte() & 0xFF);
		// Any non-zero byte counts as shadowed.
		shadowed = (reader.readByte() & 0xFF) != 0;

		// bit 0: bold, bit 1: italic
		byte flag = reader.readByte();
		bold = ((flag & 0xFF) & 0x01) != 0;
		italic = ((flag & 0xFF) & 0x02) != 0;
	}

	@Override
	public void writeBody(ReferenceWriter writer)
	{
		primaryColor.write(writer);
		secondaryColor.write(writer);

		// Only the low 8 bits of each mode are written, so 0x101 is written as 1.
		writer.writeByte((byte)fillMode);
		writer.writeByte((byte)lineMode);
		writer.writeByte((byte)(shadowed ? 1 : 0));
		// Bold adds 1 and italic adds 2, so both together give 3.
		writer.writeByte((byte)((bold ? 1 : 0) + (italic ? 0x02 : 0)));
	}

	@Override
	public int getBodySize()
	{
		return 20;
	}
}
