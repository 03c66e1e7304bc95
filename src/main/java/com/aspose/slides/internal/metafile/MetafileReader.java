/*
 * Reads a whole metafile into memory, tells EMF from placeable or standard WMF by its header, and
 * keeps only the picture's width and height in pixels for toImage. load is the only way to build
 * an instance, so every reader holds a size taken from a header that passed isMetafile. All header
 * fields are read little-endian.
 */
package com.aspose.slides.internal.metafile;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.drawing.NativeImage;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.io.Stream;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the pixel size of an EMF or WMF picture from its header. Stand-in for the metafile
 * renderer, which is not in the build: the drawing records are not played, so
 * {@link #toImage()} gives a blank (transparent) bitmap of the picture's size.
 */
public final class MetafileReader
{
	private final int width;
	private final int height;

	private MetafileReader(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	/**
	 * Tells EMF data (" EMF" signature at 0x28) or WMF data (placeable key or standard header).
	 */
	public static boolean isMetafile(byte[] data)
	{
		// EMF is tried first; data under 4 bytes, including an empty array, is never a metafile.
		return isEmf(data) || data.length >= 4 && (readInt(data, 0) == 0x9AC6CDD7 || readInt(data, 0) == 0x00090001);
	}

	private static boolean isEmf(byte[] data)
	{
		// The length test must come first so that the fixed offsets up to 0x2f stay inside the
		// array.
		return data.length >= 48 && data[0x28] == 0x20 && data[0x29] == 0x45 && data[0x2a] == 0x4d && data[0x2b] == 0x46
			&& data[0x2c] == 0 && data[0x2d] == 0 && data[0x2e] == 1 && data[0x2f] == 0;
	}

	/**
	 * Reads the header of the metafile in the stream; data that is no metafile throws
	 * ArgumentException.
	 */
	public static MetafileReader load(Stream stream)
	{
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = stream.read(chunk, 0, chunk.length)) > 0)
			all.write(chunk, 0, n);
		byte[] data = all.toByteArray();
		if (!isMetafile(data))
			throw new ArgumentException("Unable to read Metafile.");
		ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		// EMF bounds are inclusive, so left 0 and right 99 give a width of 100.
		if (isEmf(data))
		{
			// EMF header: bounds in device pixels, inclusive (left, top, right, bottom)
			return new MetafileReader(b.getInt(16) - b.getInt(8) + 1, b.getInt(20) - b.getInt(12) + 1);
		}
		if (readInt(data, 0) == 0x9AC6CDD7)
		{
			// placeable WMF: bounding box in logical units, and the units per inch
			int inch = b.getShort(14) & 0xFFFF;
			// Example: left 0 and right 1440 at 1440 units per inch give 1440 * 96 / 1440 = 96
			// pixels; integer division truncates any fraction.
			return new MetafileReader((b.getShort(10) - b.getShort(6)) * 96 / inch, (b.getShort(12) - b.getShort(8)) * 96 / inch);
		}
		// standard WMF: the window extent set by a META_SETWINDOWEXT record
		int pos = 18;
		// Records start after the 18-byte header, and each begins with its size in 16-bit words (4
		// bytes) and a function number (2 bytes), so the step below advances size * 2 bytes.
		while (pos + 6 <= data.length)
		{
			int size = b.getInt(pos);
			int function = b.getShort(pos + 4) & 0xFFFF;
			if (function == 0x020C && pos + 10 <= data.length)
				return new MetafileReader(Math.abs(b.getShort(pos + 8)), Math.abs(b.getShort(pos + 6)));
			// A zero function ends the records, and a size under 3 words could not get past the
			// 6-byte record head, so either case stops the scan instead of looping.
			if (function == 0 || size < 3)
				break;
			pos += size * 2;
		}
		throw new ArgumentException("Unable to read Metafile.");
	}

	private static int readInt(byte[] data, int offset)
	{
		return ByteBuffer.wrap(data, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
	}

	/**
	 * Returns a blank bitmap of the picture's size.
	 */
	public NativeImage toImage()
	{
		// Returns a new bitmap on each call, sized by the header values that load read.
		return new TextRange(width, height);
	}
}
