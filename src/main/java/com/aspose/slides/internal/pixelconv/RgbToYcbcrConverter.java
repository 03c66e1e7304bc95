/*
 * Converts 3-byte R, G, B pixels to Y, Cb, Cr bytes with integer math: onInitialized fills a table
 * of coefficient times value in 16.16 fixed point, and convertRow sums three entries per output
 * byte and drops the fraction.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;

///// <summary>
///// Convert from 24bpp (red, green, blue) pixel data to ycbcr pixel data
///// </summary>
/////Note: not accurate floating point operation result.
public class RgbToYcbcrConverter extends ColorConverter
{
	private int[] lookupTable;

	@Override
	protected void onInitialized()
	{
		// filling up the lookup-table
		lookupTable = new int[256 * 8];
		for (int i = 0; i <= 255; i++)
		{
			// 32768 is one half in 16.16 form; it enters the sums through blocks 2 and 5, so each
			// sum rounds when shifted right by 16.
			int offset = 32768;

			lookupTable[i + 0 * 256] = toFixedPoint(0.299) * i;
			lookupTable[i + 1 * 256] = toFixedPoint(0.587) * i;
			lookupTable[i + 2 * 256] = toFixedPoint(0.114) * i + offset;

			lookupTable[i + 3 * 256] = -toFixedPoint(0.16874) * i;
			lookupTable[i + 4 * 256] = -toFixedPoint(0.33126) * i;
			// 1 << 23 is 128 in 16.16 form, the chroma midpoint; block 5 holds the 0.5 weight used
			// for blue in Cb and for red in Cr.
			lookupTable[i + 5 * 256] = toFixedPoint(0.5) * i + ((1 << 23) + offset - 1);

			lookupTable[i + 6 * 256] = -toFixedPoint(0.41869) * i;
			lookupTable[i + 7 * 256] = -toFixedPoint(0.08131) * i;
		}

	}

	@Override
	protected void convertRow(byte[] src, int srcIdx, int srcLeft, int width, int height, byte[] dst,
			int dstIdx, int dstStride)
	{

		for (int i = 0; i < height; i++)
		{
			int srcOffset = srcIdx + i * srcLineSize;
			int destOffset = i * dstStride + dstIdx;

			int srcPos = srcOffset;
			int destPos = destOffset;

			for (int x = 0; x < width; x++)
			{
				byte r = src[srcPos++];
				byte g = src[srcPos++];
				byte b = src[srcPos++];

				dst[destPos++] = (byte) ((lookupTable[(r & 0xFF) + 0 * 256] + lookupTable[(g & 0xFF) +
						1 * 256] + lookupTable[(b & 0xFF) + 2 * 256]) >> 16);
				dst[destPos++] = (byte) ((lookupTable[(r & 0xFF) + 3 * 256] + lookupTable[(g & 0xFF) +
						4 * 256] + lookupTable[(b & 0xFF) + 5 * 256]) >> 16);
				dst[destPos++] = (byte) ((lookupTable[(r & 0xFF) + 5 * 256] + lookupTable[(g & 0xFF) +
						6 * 256] + lookupTable[(b & 0xFF) + 7 * 256]) >> 16);
			}
		}

	}

	private static int toFixedPoint(double value)
	{
		// Scales by 65536 into 16.16 fixed point, e.g. 0.299 * 65536 is about 19595.3, with 0.5
		// added before TypeHelper.toInt.
		return TypeHelper.toInt(value * 65536 + 0.5, 14);
	}
}
