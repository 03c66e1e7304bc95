/*
 * Represents a region as a list of rectangles plus a bounding box, filled from an array or from
 * two binary layouts. It serves as an AWT Shape: point and area hit tests check the bounding box
 * first and then each rectangle. Its outline is drawn by RegionPathIterator, which walks the
 * rectangles in order.
 */
package com.aspose.slides.internal.graphics2;

import com.aspose.slides.internal.exceptions.ReadException;
import com.aspose.slides.internal.io.ByteReader;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class RectRegion implements Shape, Cloneable
{
	public Rectangle[] rects;
	public Rectangle bounds;

	/**
	Internal self-reference.
	*/
	public RectRegion self = null;

	public RectRegion()
	{
	}

	/**
	 * The array must hold at least one rectangle, because rects[0] seeds the bounds, which then
	 * grow by union over the rest. The array is kept, not copied.
	 */
	public RectRegion(Rectangle[] rects)
	{
		this.bounds = (Rectangle)rects[0].clone();
		this.rects = rects;
		for (int i = 1; i < rects.length; i++)
			this.bounds = this.bounds.union(rects[i]);
		this.self = this;
	}

	/**
	 * Reads a 32-byte header (size, type, count, 4 skipped bytes, 16-byte bounds) followed by
	 * 16-byte rectangles. It returns the bytes consumed from pos.
	 */
	public int readBinaryHeader(byte[] buf, int pos)
	{
		int pc;
		int pos0;
		int rgnSize;
		int type;
		int rectCount;

		pos0 = pos;
		rgnSize = ByteReader.readInt32(buf, pos); pos += 4;
		type = ByteReader.readInt32(buf, pos); pos += 4;
		rectCount = ByteReader.readInt32(buf, pos); pos += 4;
		pos += 4;

		this.bounds = ByteReader.readRectangle(buf, pos); pos += 16; // region bbox

		// A positive size places the rectangle data at pos0 + size. Zero or a negative size leaves
		// it right after the header.
		if (rgnSize > 0)
			pos = pos0 + rgnSize;

		// The count must fit in the bytes left. For example, 100 remaining bytes allow at most 6
		// rectangles. Anything else throws before the array is allocated.
		if (rectCount < 0 || rectCount > Math.max(0, buf.length - pos) / 16)
			throw new IllegalArgumentException("Error reading region");

		this.rects = new Rectangle[rectCount];
		for (pc = 0; pc < rectCount; pc++)
		{
			rects[pc] = ByteReader.readRectangle(buf, pos); pos += 16;
		}
		return pos - pos0;
	}

	/**
	 * Reads a scan-line region: each scan has a count, top and bottom, count/2 left-right pairs,
	 * and the count repeated. A first pass checks the structure and sizes the array, and a second
	 * pass builds the rectangles.
	 */
	public int readWmfRegions(byte[] buf, int pos) throws ReadException
	{
		int pc;
		int pos0;
		int rgnSize;
		int rgnCount;
		int pos1;
		int rectCount;
		int pointCount;
		int j;
		int left;
		int top;
		int right;
		int bottom;

		pos0 = pos;
		pos += 8;

		rgnSize = ByteReader.readUInt16(buf, pos); pos += 2;
		rgnCount = ByteReader.readUInt16(buf, pos); pos += 2;

		int totalSize = ByteReader.readUInt16(buf, pos);
		pos += 2;
		int totalPoints = totalSize / 2;
		
		this.bounds = ByteReader.readShortRectangle(buf, pos); pos += 8; // bbox

		pos1 = pos;

		rectCount = 0;
		// Validation pass: each count must be even and match its trailing copy. The rectangle
		// total grows by count/2 per scan.
		for (pc = 0; pc < rgnCount; pc++)
		{
			pointCount = ByteReader.readUInt16(buf, pos1); pos1 += 2;
			if ((pointCount & 1) == 1) // must be even
				throw new ReadException("Error reading WMF region");

			rectCount += pointCount / 2;
			pos1 += 4 + pointCount + pointCount;

			if (pointCount != ByteReader.readUInt16(buf, pos1)) // count mismatch
				throw new ReadException("Error reading WMF region");
			pos1 += 2;
		}

		// The scans must fit within the declared region size, measured from pos0.
		if (pos1 - pos0 > rgnSize)
			throw new ReadException("Error reading WMF region");

		this.rects = new Rectangle[rectCount];
		rectCount = 0;
		// Each x pair becomes a rectangle spanning the scan's top to bottom. For example, top 10,
		// bottom 20 and x values 0, 5, 8, 12 give (0,10,5,10) and (8,10,4,10).
		for (pc = 0; pc < rgnCount; pc++)
		{
			pointCount = ByteReader.readUInt16(buf, pos); pos += 2;
			pointCount /= 2;
			top = ByteReader.readInt16(buf, pos); pos += 2;
			bottom = ByteReader.readInt16(buf, pos); pos += 2;

			for (j = 0; j < pointCount; j++)
			{
				left = ByteReader.readInt16(buf, pos); pos += 2;
				right = ByteReader.readInt16(buf, pos); pos += 2;

				rects[rectCount++] = new Rectangle(left, top, right - left, bottom - top);
			}
			pos += 2; // skip trailing count
		}

		this.self = this;

		// take notice of both 'self-sized' regions and those
		// which just have valid returned size
		// use maximum size found
		return Math.max(pos - pos0, rgnSize);
	}

	//#region Shape Members

	public Rectangle getBounds()
	{
		return (Rectangle)this.bounds.clone();
	}

	public Rectangle2D getBounds2D()
	{
		return (Rectangle)this.bounds.clone();
	}

	public boolean contains(double x, double y)
	{
		// The bounding-box test rejects far points cheaply before each rectangle is tried.
		if (!this.bounds.contains(x, y))
			return false;

		for (int i = 0; i < this.rects.length; i++)
			if (this.rects[i].contains(x, y))
				return true;

		return false;
	}

	public boolean contains(Point2D p)
	{
		return this.contains(p.getX(), p.getY());
	}

	public boolean intersects(double x, double y, double w, double h)
	{
		if (!this.bounds.intersects(x, y, w, h))
			return false;

		for (int i = 0; i < this.rects.length; i++)
			if (this.rects[i].intersects(x, y, w, h))
				return true;

		return false;
	}

	public boolean intersects(Rectangle2D r)
	{
		return this.intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	public boolean contains(double x, double y, double w, double h)
	{
		return false;
	}

	public boolean contains(Rectangle2D r)
	{
		return this.contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	public PathIterator getPathIterator(AffineTransform at)
	{
		return new RegionPathIterator(this, at);
	}

	public PathIterator getPathIterator(AffineTransform at, double flatness)
	{
		return new RegionPathIterator(this, at);
	}

	//#endregion

	//#region Cloneable Members

	public Object clone()
	{
		RectRegion rgn = null;
		try
		{
			// Bounds and every rectangle are cloned, so changes to the copy do not reach this
			// region's rectangles.
			rgn = (RectRegion)super.clone();
			rgn.bounds = (Rectangle)this.bounds.clone();
			rgn.rects = new Rectangle[rgn.rects.length];
			for (int i = 0; i < rgn.rects.length; i++)
				rgn.rects[i] = (Rectangle)this.rects[i].clone();
		}
		catch (CloneNotSupportedException E)
		{
		}

		return rgn;
	}

	//#endregion
}
