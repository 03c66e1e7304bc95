/*
 * Holds one brush's style, colours, hatch index and pattern bitmap, filled by one of the read
 * methods from a WmfRecordReader or RecordReader, and turns them into a drawing Brush on demand.
 * DeviceContext later adjusts the back colour through setBackColor and calls createBrush with a
 * transform. Each created brush is also kept in a field, so a later call whose style matches no
 * case returns the previous one.
 */
package com.aspose.slides.internal.metafile;

import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.graphics.ArrangeResult;
import com.aspose.slides.internal.graphics.Brush;
import com.aspose.slides.internal.graphics.HatchBrush;
import com.aspose.slides.internal.graphics.SolidBrush;
import com.aspose.slides.internal.graphics.TextureBrush;
import com.aspose.slides.internal.imaging.DibReader;

public class BrushObject implements GdiObject
{
	private int handle;
	private int brushStyle = 0; // 0 - solid, 1 - null(hollow), 2 - hatched, 240 - pattern
	private Color color = Color.WHITE;
	private Color backColor = Color.TRANSPARENT;
	private int hatch = 0;
	/**
	 * Last brush built by createBrush; stays null until a solid, hatch or pattern style has been
	 * built.
	 */
	private Brush brush;
	private byte[] patternData;
	private int patternUsage;

	/**
	 * Reads a 16-bit style, a colour and a 16-bit hatch; the handle is not part of this layout and
	 * must be assigned through setHandle.
	 */
	public final void readLegacyBrush(WmfRecordReader mr)
	{
		brushStyle = mr.readInt16();
		color = mr.readColor();
		hatch = mr.readInt16();
	}

	public final void readPatternBytes(WmfRecordReader mr)
	{
		brushStyle = 240;
		patternUsage = 0;
		patternData = mr.readByteArray((int)mr.getBaseStream().getLength());
	}

	public final void readPatternRemainder(WmfRecordReader mr)
	{
		brushStyle = 240;
		patternUsage = 0;
		patternData = DibReader.readBitmap(mr, (int)(mr.getBaseStream().getLength() - mr.getBaseStream().getPosition()));
	}

	public final void readBrushRecord(RecordReader br)
	{
		handle = br.readInt32();
		brushStyle = (int)br.readUInt32();
		color = br.readColor();
		hatch = br.readInt32();
	}

	public final void readPatternRecord(RecordReader br)
	{
		// Offsets inside the record count from its start, which lies 8 bytes before the current
		// position; with the position at 108 and an offset of 32, the bitmap is read from 100 + 32
		// = 132.
		int baseOffset = (int)br.getBaseStream().getPosition() - 8;
		handle = br.readInt32();
		brushStyle = 240;
		patternUsage = 0;
		br.readInt32();
		int offset = br.readInt32();
		int length = br.readInt32();
		br.readInt32();
		int type = br.readInt32();

		br.getBaseStream().setPosition(baseOffset + offset);
		patternData = DibReader.readDib(br, length, type);
	}

	public final Brush createBrush(ArrangeResult m)
	{
		switch (brushStyle)
		{
			case 0: // solid
				brush = new SolidBrush(color);
				break;
			case 1: // null
				return null;
			case 2: // hatch
				brush = new HatchBrush(hatch, color, backColor);
				break;
			case 240: // pattern
			{
				TextureBrush ret = new TextureBrush(patternData, patternUsage);
				ret.setTransform(m);
				brush = ret;
			}
			break;
		}
		return brush;
	}

	@Override public final int getObjectType()
	{
		return 1;
	}
	@Override public final int getHandle()
	{
		return handle;
	}
	@Override public final void setHandle(int value)
	{
		handle = value;
	}
	public final int getBrushStyle()
	{
		return brushStyle;
	}
	public final void setBrushStyle(int value)
	{
		brushStyle = value;
	}
	public final void setColor(Color value)
	{
		color = value;
	}
	public final void setBackColor(Color value)
	{
		backColor = value;
	}
}
