/*
 * A type-1001 record, version 1 and instance 0, with a fixed 40-byte body: three points, two time
 * values, a page count, a zoom level and four one-byte flags. Getters and setters change these
 * fields directly, and readBody and writeBody move them in the same fixed order, which both must
 * keep.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.ReferenceWriter;

public class SlideInfoRecord extends Record
{
	private int firstX;
	private int firstY;
	private int secondX;
	private int secondY;
	private int thirdX;
	private int thirdY;
	private long createdTime;
	private long modifiedTime;
	private int pageCount;
	private short zoomLevel;

	private boolean hidden;
	private boolean locked;
	private boolean visible;
	private boolean selected;

	public SlideInfoRecord() 
	{
		getHeader().setVersion((byte)0x1);
		getHeader().setInstance((short)0x0);
		getHeader().setType(1001);
	}

	@Override
	protected void readBody(ReferenceParser reader)
	{
		firstX = reader.readInt();
		firstY = reader.readInt();
		secondX = reader.readInt();
		secondY = reader.readInt();
		thirdX = reader.readInt();
		thirdY = reader.readInt();
		// On write only the low 32 bits of each time value are kept.
		createdTime = reader.readLong();
		modifiedTime = reader.readLong();
		pageCount = reader.readUInt();
		zoomLevel = reader.readShort();
		// A flag byte is true only when it equals 1; any other value, such as 2, reads as false.
		hidden = (int)(reader.readByte() & 0xFF) == 1;
		locked = (int)(reader.readByte() & 0xFF) == 1;
		visible = (int)(reader.readByte() & 0xFF) == 1;
		selected = (int)(reader.readByte() & 0xFF) == 1;
	}

	@Override
	public void writeBody(ReferenceWriter writer)
	{
		writer.writeInt(firstX);
		writer.writeInt(firstY);
		writer.writeInt(secondX);
		writer.writeInt(secondY);
		writer.writeInt(thirdX);
		writer.writeInt(thirdY);
		writer.writeUInt(createdTime & 0xFFFFFFFFL);
		writer.writeUInt(modifiedTime & 0xFFFFFFFFL);
		// The page count is written as 16 bits through MathUtil.toUnsignedShort.
		writer.writeShort(MathUtil.toUnsignedShort(pageCount));
		writer.writeShort(zoomLevel);
		writer.writeByte(hidden ? (byte)0x01 : (byte)0x00);
		writer.writeByte(locked ? (byte)0x01 : (byte)0x00);
		writer.writeByte(visible ? (byte)0x01 : (byte)0x00);
		writer.writeByte(selected ? (byte)0x01 : (byte)0x00);
	}

	@Override
	public int getBodySize()
	{
		// Six 4-byte coordinates, two 4-byte time values, two 2-byte fields and four flag bytes:
		// 24 + 8 + 4 + 4 = 40.
		return 40;
	}

	public final Point getFirstPoint()
	{
		// A new Point on every call, so changing it leaves this record unchanged; use the setter
		// instead.
		return new Point(firstX, firstY);
	}

	public final void setFirstPoint(Point value)
	{
		firstX = value.getX();
		firstY = value.getY();
	}

	public final Point getSecondPoint()
	{
		return new Point(secondX, secondY);
	}

	public final void setSecondPoint(Point value)
	{
		secondX = value.getX();
		secondY = value.getY();
	}

	public final Point getThirdPoint()
	{
		return new Point(thirdX, thirdY);
	}

	public final void setThirdPoint(Point value)
	{
		thirdX = value.getX();
		thirdY = value.getY();
	}

	public final long getCreatedTime()
	{
		return createdTime;
	}

	public final void setCreatedTime(long value)
	{
		createdTime = value;
	}

	public final long getModifiedTime()
	{
		return modifiedTime;
	}

	public final void setModifiedTime(long value)
	{
		modifiedTime = value;
	}

	public final int getPageCount()
	{
		return pageCount;
	}

	public final void setPageCount(int value)
	{
		pageCount = value;
	}

	public final int getZoomLevel()
	{
		return zoomLevel;
	}

	public final void setZoomLevel(int value)
	{
		// Values outside the short range are truncated; 70000 becomes 4464.
		zoomLevel = (short)value;
	}

	public final boolean isHidden()
	{
		return hidden;
	}

	public final void setHidden(boolean value)
	{
		hidden = value;
	}

	public final boolean isLocked()
	{
		return locked;
	}

	public final void setLocked(boolean value)
	{
		locked = value;
	}

	public final boolean isVisible()
	{
		return visible;
	}

	public final void setVisible(boolean value)
	{
		visible = value;
	}

	public final boolean isSelected()
	{
		return selected;
	}

	public final void setSelected(boolean value)
	{
		selected = value;
	}
}
