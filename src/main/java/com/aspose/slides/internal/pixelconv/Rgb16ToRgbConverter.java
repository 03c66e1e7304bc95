/*
 * Expands 16-bit little-endian pixels, in 555 or 565 layout, into 3-byte pixels of 8-bit channels,
 * with one method per layout.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;

///// <summary>
///// Convert from 565 & 555 (hi bit) to rgb pixel data
///// </summary>
public class Rgb16ToRgbConverter extends RgbPackedConverter
{
	@Override
	protected void convertRgb555(byte[] src, int srcIdx, int srcLeft, int width, int height, byte[] dst,
			int dstIdx, int dstStride)
	{
		for (int i = 0; i < height; i++)
		{
			int srcRow = srcIdx + i * srcLineSize;
			int dstRow = i * dstStride + dstIdx;

			// srcPos counts bytes within the row and is added to srcRow on each read.
			int srcPos = 0;
			int dstPos = dstRow;
			for (int x = 0; x < width; x++)
			{
				byte L = src[srcRow + srcPos++];
				byte H = src[srcRow + srcPos++];
				int value = (L & 0xFF) | ((H & 0xFF) << 8);

				// 8.2258... is 255/31, stretching 0..31 onto 0..255, and the mask drops the top
				// bit; e.g. field 16 gives 131.6 + 0.5.
				byte r = TypeHelper.toByte(
						8.225806451612904 * ((value & (0x1F << 10)) >> 10) + 0.5, 14);
				byte g = TypeHelper.toByte(
						8.225806451612904 * ((value & (0x1F << 5)) >> 5) + 0.5, 14);
				byte b = TypeHelper.toByte(8.225806451612904 * (value & 0x1F) + 0.5, 14);

				dst[dstPos++] = r;
				dst[dstPos++] = g;
				dst[dstPos++] = b;
			}
		}
	}

	@Override
	protected void convertRgb565(byte[] src, int srcIdx, int srcLeft, int width, int height, byte[] dst,
			int dstIdx, int dstStride)
	{
		for (int i = 0; i < height; i++)
		{
			int srcRow = srcIdx + i * srcLineSize;
			int dstRow = i * dstStride + dstIdx;

			int srcPos = 0;
			int dstPos = dstRow;
			for (int x = 0; x < width; x++)
			{
				byte L = src[srcRow + srcPos++];
				byte H = src[srcRow + srcPos++];
				int value = (L & 0xFF) | ((H & 0xFF) << 8);

				byte r = TypeHelper.toByte(
						8.225806451612904 * ((value & (0x1F << 11)) >> 11) + 0.5, 14);
				// Green has 6 bits in this layout and scales by 255/63, e.g. 63 gives 255 + 0.5
				// before conversion; red takes the top 5 bits.
				byte g = TypeHelper.toByte(
						4.0476190476190474 * ((value & (0x3F << 5)) >> 5) + 0.5, 14);
				byte b = TypeHelper.toByte(8.225806451612904 * (value & 0x1F) + 0.5, 14);

				dst[dstPos++] = r;
				dst[dstPos++] = g;
				dst[dstPos++] = b;
			}
		}
	}
}
