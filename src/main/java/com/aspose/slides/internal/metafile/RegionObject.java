/*
 * Holds a region as an overall bounding rectangle plus a list of rectangles, read either from a
 * WmfRecordReader scan layout or from a RecordReader record. Each read clears the list first, so
 * reading again replaces its contents.
 */
package com.aspose.slides.internal.metafile;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.geometry.Bounds;

public class RegionObject implements GdiObject
{
	private int handle;
	private Bounds bounds;
	private final List<Bounds> rects = new List<Bounds>();

	public RegionObject()
	{
		bounds = Bounds.EMPTY.deepClone();
	}

	public final void readRegion(WmfRecordReader mr)
	{
		mr.readInt16();
		mr.readInt16();
		mr.readInt32();
		mr.readInt16();
		short rectCount = mr.readInt16();
		mr.readInt16();

		mr.readRectangle().copyTo(bounds);
		rects.clear();

		for (int key = 0; key < rectCount; key++)
		{
			int top = mr.readUInt16() & 0xffff;
			int left = mr.readUInt16() & 0xffff;
			int bottom = mr.readUInt16() & 0xffff;

			// The value read into top is the number of pairs that follow. Each pair adds
			// Bounds(right, left, val2 - right, bottom - left), so left 10, bottom 30 and pair (5,
			// 25) give Bounds(5, 10, 20, 20); a trailing 16-bit value closes each group.
			for (int j = 0; j < top; j++)
			{
				int right = mr.readUInt16() & 0xffff;
				int val2 = mr.readUInt16() & 0xffff;
				rects.addItem(new Bounds(right, left, val2 - right, bottom - left));
			}
			mr.readUInt16();
		}
	}

	public final void readRegionRecord(RecordReader br)
	{
		br.readInt32();
		br.readInt32();

		int rectCount = br.readInt32();
		br.readInt32();
		br.readRectangle().copyTo(bounds);

		rects.clear();
		for (int i = 0; i < rectCount; i++)
		{
			Bounds rect = br.readRectangle().deepClone();
			rects.addItem(rect);
		}
	}

	@Override public final int getObjectType()
	{
		return 4;
	}
	@Override public final int getHandle()
	{
		return handle;
	}
	@Override public final void setHandle(int value)
	{
		handle = value;
	}
	public final Bounds getBounds()
	{
		return bounds;
	}
	public final List<Bounds> getRects()
	{
		return rects;
	}
}
