/*
 * Extends BinaryReader with the compound values that metafile records use: colours, rectangles,
 * matrices, point lists, counted integer arrays and fixed-size UTF-16 strings. Every array reader
 * first checks its element count against the bytes left in the base stream. A count too large for
 * the data therefore throws InvalidOperationException before any allocation or read.
 */
package com.aspose.slides.internal.metafile;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.geometry.PointF;
import com.aspose.slides.internal.geometry.SizeF;
import com.aspose.slides.internal.graphics.ArrangeResult;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.reflection.Types;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.ms.System.SystemArray;

public class RecordReader extends BinaryReader
{
	public RecordReader(Stream strm)
	{
		super(strm);
	}

	// Reads a counted list of 32 bit values.
	public final int[] readIntArrayCounted()
	{
		int count = readInt32();
		return readIntArray(count);
	}

	// Ensures that count elements of the given size fit into the remaining data.
	private void checkCount(int count, int elementSize)
	{
		long remaining = getBaseStream().getLength() - getBaseStream().getPosition();
		// Multiplies in long so a huge count times the element size cannot wrap. For example, 1000
		// points of 8 bytes with 4000 bytes left are refused, as is any negative count.
		if (count < 0 || (long)count * elementSize > remaining)
			throw new InvalidOperationException("Record count exceeds available data.");
	}

	public final int[] readIntArray(int count)
	{
		checkCount(count, 4);
		int[] v = new int[count];
		for (int i = 0; i < count; i++)
			v[i] = readInt32();
		return v;
	}

	// Reads a list of 16 bit values.
	public final int[] readShortArray(int count)
	{
		checkCount(count, 2);
		int[] v = new int[count];
		for (int i = 0; i < count; i++)
			v[i] = readInt16();
		return v;
	}

	/**
	 * Size is in UTF-16 units. All size * 2 bytes are consumed, but only the bytes before the
	 * first aligned pair of zero bytes are decoded, so trailing zero padding is dropped.
	 */
	public final String readUnicodeString(int size)
	{
		checkCount(size, 2);
		int s = size * 2;
		byte[] buf = readByteArray(s);
		// Contains a UTF-16LE string '\0' terminated.
		s = 0;
		while (s < size * 2 && !((buf[s] & 0xFF) == 0 && (buf[s + 1] & 0xFF) == 0))
		{
			s += 2;
		}
		return Encoding.getUnicode().getString(buf, 0, s);
	}

	public final PointF readSize()
	{
		int x = readInt32();
		int y = readInt32();
		return new PointF((x), (y));
	}

	public final SizeF readPoint()
	{
		int x = readInt32();
		int y = readInt32();
		return new SizeF((x), (y));
	}

	public final Bounds readRectangle()
	{
		// Java evaluates arguments left to right, so the four integers are read as left, top,
		// right, bottom.
		return Bounds.fromLTRB(readInt32(), readInt32(), readInt32(), readInt32());
	}

	public final Color readColor()
	{
		int r = readByte() & 0xFF;
		int g = readByte() & 0xFF;
		int b = readByte() & 0xFF;
		readByte(); // Reserved byte.
		return new Color(r, g, b);
	}

	public final PointF[] readPointArrayCounted()
	{
		int count = readInt32();
		return readPointArray(count);
	}

	public final PointF[] readPointArray(int count)
	{
		checkCount(count, 8);
		PointF[] points = (PointF[])SystemArray.unwrap(SystemArray.createInstance(Types.typeOf(PointF.class), count));
		for (int i = 0; i < count; i++)
		{
			int x = readInt32();
			int y = readInt32();
			points[i] = new PointF((x), (y));
		}
		return points;
	}

	public final PointF[] readShortPointArrayCounted()
	{
		int count = readInt32();
		return readShortPointArray(count);
	}

	/**
	 * Each point takes two signed 16-bit values, 4 bytes in all, widened to float.
	 */
	public final PointF[] readShortPointArray(int count)
	{
		checkCount(count, 4);
		PointF[] points = (PointF[])SystemArray.unwrap(SystemArray.createInstance(Types.typeOf(PointF.class), count));
		for (int i = 0; i < count; i++)
		{
			short x = readInt16();
			short y = readInt16();
			points[i] = new PointF(x, y);
		}
		return points;
	}
	/**
	 * The layout is polygon count, total point count, one count per polygon, then the points; each
	 * polygon's count is checked separately against what remains.
	 */
	public final PointF[][] readPolyPolyPoints()
	{
		int numPoly = readInt32();
		readInt32(); // Total point count, not used.
		int[] polyCount = readIntArray(numPoly);
		PointF[][] points = new PointF[numPoly][];
		for (int i = 0; i < numPoly; i++)
		{
			points[i] = readPointArray(polyCount[i]);
		}
		return points;
	}

	public final PointF[][] readShortPolyPolyPoints()
	{
		int numPoly = readInt32();
		readInt32(); // Total point count, not used.
		int[] polyCount = readIntArray(numPoly);
		PointF[][] points = new PointF[numPoly][];
		for (int i = 0; i < numPoly; i++)
		{
			points[i] = readShortPointArray(polyCount[i]);
		}
		return points;
	}

	public final ArrangeResult readMatrix()
	{
		float m11 = readSingle();
		float m12 = readSingle();
		float m21 = readSingle();
		float m22 = readSingle();
		float dx = readSingle();
		float dy = readSingle();
		return new ArrangeResult(m11, m12, m21, m22, dx, dy);
	}

	/**
	 * Bytes are masked to 0 to 255 before being stored as ints.
	 */
	public final int[] readBytes(int count)
	{
		checkCount(count, 1);
		int[] val = new int[count];
		for (int i = 0; i < val.length; i++)
			val[i] = readByte() & 0xff;
		return val;
	}
}
