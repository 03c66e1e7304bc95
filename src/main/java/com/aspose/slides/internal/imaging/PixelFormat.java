/*
 * Describes a pixel layout by its per-component bit depths, a numeric color type and a label, and
 * hands out shared instances for common layouts. The constructor sums the depths into the bits per
 * pixel and joins them with commas into a description. That description alone drives equals,
 * hashCode, toString and equalFormats, so formats with the same depths compare equal whatever
 * their color type or label; ARGB32, CMYK32, RGBA32 and BGRA32 are all equal. The depth-based
 * factories return a shared instance for depth 8 and build a new one otherwise.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

public class PixelFormat
{
	private final static PixelFormat ARGB32 = new PixelFormat(new int[]{ 8, 8, 8, 8 }, 1, "");
	private final static PixelFormat CMYK32 = new PixelFormat(new int[]{ 8, 8, 8, 8 }, 4, "");
	private final static PixelFormat RGB24 = new PixelFormat(new int[]{ 8, 8, 8 }, 1, "");
	private final static PixelFormat NONE = new PixelFormat(new int[]{}, 1, "");
	private final static PixelFormat RGB565 = new PixelFormat(new int[]{ 5, 6, 5 }, 1, "");
	private final static PixelFormat GRAY8 = new PixelFormat(new int[]{ 8 }, 1, "");
	private final static PixelFormat GRAY4 = new PixelFormat(new int[]{ 4 }, 1, "");
	private final static PixelFormat GRAY2 = new PixelFormat(new int[]{ 2 }, 1, "");
	private final static PixelFormat GRAY1 = new PixelFormat(new int[]{ 1 }, 1, "");
	private final static PixelFormat RGB24_INDEXED = new PixelFormat(new int[]{ 8, 8, 8 }, 3, "");
	private final static PixelFormat ALPHA8 = new PixelFormat(new int[]{ 8 }, 0, "");
	private final static PixelFormat BGRA32 = new PixelFormat(new int[]{ 8, 8, 8, 8 }, 5, "");
	private final static PixelFormat RGBA32 = new PixelFormat(new int[]{ 8, 8, 8, 8 }, 2, "");
	private final static PixelFormat BGR24 = new PixelFormat(new int[]{ 8, 8, 8 }, 2, "");
	private final static PixelFormat GRAYA16 = new PixelFormat(new int[]{ 8, 8 }, 0, "");
	private final int[] bitDepths;
	private int bitsPerPixel;
	private String description;
	private final int colorType;
	private final String label;

	public PixelFormat(int[] bitDepths, int colorType, String label)
	{
		// The array is kept as passed while the sum and description are computed once below, so
		// later edits to the caller's array show through getBitDepths but not through the sum or
		// the description.
		this.bitDepths = bitDepths;
		this.colorType = colorType;
		this.label = label;
		this.bitsPerPixel = 0;
		this.description = StringHelper.concat(new String[]{});
		// Example: {5, 6, 5} gives a sum of 16 and appends 5,6,5 to the description; an empty
		// array leaves the sum at 0.
		for (int i = 0; i < bitDepths.length; i++)
		{
			this.bitsPerPixel += bitDepths[i];
			this.description = StringHelper.append(this.description, bitDepths[i]);
			if (i < bitDepths.length - 1)
			{
				this.description = StringHelper.appendChar(this.description, ',');
			}
		}
	}

	public static PixelFormat getARGB32()
	{
		return ARGB32;
	}

	public static PixelFormat getCMYK32()
	{
		return CMYK32;
	}

	public static PixelFormat getRGBA40()
	{
		// Unlike the other named formats, each call builds a new instance; it still equals any
		// other format with depths 8,8,8,8,8.
		return new PixelFormat(new int[]{ 8, 8, 8, 8, 8 }, 4, "");
	}

	public static PixelFormat getRGB24()
	{
		return RGB24;
	}

	public static PixelFormat getNone()
	{
		return NONE;
	}

	public static PixelFormat getRGB565()
	{
		return RGB565;
	}

	public static PixelFormat getGray8()
	{
		return GRAY8;
	}

	public static PixelFormat getGray4()
	{
		return GRAY4;
	}

	public static PixelFormat getGray2()
	{
		return GRAY2;
	}

	public static PixelFormat getGray1()
	{
		return GRAY1;
	}

	public static PixelFormat getRGB24Indexed()
	{
		return RGB24_INDEXED;
	}

	public static PixelFormat getAlpha8()
	{
		return ALPHA8;
	}

	public static PixelFormat getBGRA32()
	{
		return BGRA32;
	}

	public static PixelFormat getRGBA32()
	{
		return RGBA32;
	}

	public static PixelFormat getBGR24()
	{
		return BGR24;
	}

	public static PixelFormat getGrayAlpha16()
	{
		return GRAYA16;
	}

	public final int getColorType()
	{
		return this.colorType;
	}

	public final int getBitDepthSum()
	{
		return this.bitsPerPixel;
	}

	public final int getComponentCount()
	{
		return this.bitDepths.length;
	}

	public final int[] getBitDepths()
	{
		// A copy is returned so callers cannot alter the stored depths.
		int[] copy = new int[this.bitDepths.length];
		System.arraycopy(this.bitDepths, 0, copy, 0, this.bitDepths.length);
		return copy;
	}

	public final String getLabel()
	{
		return this.label;
	}

	public static PixelFormat getGrayFormat(int depth)
	{
		// Depth 8 reuses ALPHA8, which has color type 0 like the single-component formats built
		// for other depths.
		if (depth == 8)
		{
			return ALPHA8;
		}
		return new PixelFormat(new int[]{ depth }, 0, "");
	}

	public static PixelFormat getRGBFormat(int depth)
	{
		// Depth 8 reuses BGR24 (color type 2); other depths get a new three-component format
		// labelled RGB, e.g. depth 16 gives 16,16,16 and 48 bits per pixel.
		if (depth == 8)
		{
			return BGR24;
		}

		return new PixelFormat(new int[]{ depth, depth, depth }, 2, "RGB");
	}

	public static PixelFormat getBGRFormat(int depth)
	{
		// Depth 8 reuses RGB24_INDEXED, which has color type 3 like the instances built for other
		// depths.
		if (depth == 8)
		{
			return RGB24_INDEXED;
		}
		return new PixelFormat(new int[]{ depth, depth, depth }, 3, "");
	}

	public static PixelFormat getARGBFormat(int depth)
	{
		// Depth 8 reuses CMYK32, whose color type 4 matches the four-component instances built for
		// other depths.
		if (depth == 8)
		{
			return CMYK32;
		}
		return new PixelFormat(new int[]{ depth, depth, depth, depth }, 4, "");
	}

	public static PixelFormat getBGRAFormat(int depth)
	{
		// Depth 8 reuses BGRA32, whose color type 5 matches the instances built for other depths.
		if (depth == 8)
		{
			return BGRA32;
		}
		return new PixelFormat(new int[]{ depth, depth, depth, depth }, 5, "");
	}

	public static boolean equalFormats(PixelFormat a, PixelFormat b)
	{
		boolean result = false;
		// Two non-null formats compare by description; exactly one null gives false and two nulls
		// give true.
		if (!ObjectHelper.referenceEquals(a, null) && !ObjectHelper.referenceEquals(b, null))
		{
			result = StringHelper.areEqual(a.description, b.description);
		}
		else if (ObjectHelper.referenceEquals(a, null) && ObjectHelper.referenceEquals(b, null))
		{
			result = true;
		}
		return result;
	}

	@Override public boolean equals(Object value)
	{
		boolean result = false;
		// A value that is not a PixelFormat gives false; color type and label play no part.
		if (TypeHelper.is(value, PixelFormat.class))
		{
			PixelFormat pixelFormat = (PixelFormat) value;
			result = StringHelper.areEqual(pixelFormat.description, this.description);
		}
		return result;
	}

	@Override public int hashCode()
	{
		// Hashing the description keeps hashCode consistent with equals.
		return this.description.hashCode();
	}

	@Override public String toString()
	{
		return this.description;
	}
}
