package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;

/// <summary>
/// Convert from 24bpp YCbCr pixel data to 16bpp rgb 555 pixel data
/// </summary>
public class YuvToRgb555Converter extends ChannelConverter
{
	/**
	 * Luma weights; the chroma factors in initTables are derived from them, so changing one
	 * changes every table entry.
	 */
	protected double yWeight = 0.299; // YCbCr luma weights
	protected double gWeight = 0.587;
	protected double bWeight = 0.114;
	/**
	 * Seven 256-entry tables back to back. Table t for byte value v is at v + t * 256, in 16.16
	 * fixed point.
	 */
	protected int[] fixedTable;

	public YuvToRgb555Converter()
	{
		initTables();
	}

	private void initTables()
	{
		// Chroma-to-RGB factors from the luma weights. With the defaults, 2 - 2 * 0.299 = 1.402
		// and 2 - 2 * 0.114 = 1.772.
		double reimformCrV = 2 - 2 * yWeight;
		double reimformCbU = 2 - 2 * bWeight;
		double reimformCbV = bWeight * (2 - 2 * bWeight) / gWeight;
		double reimformCrU = yWeight * (2 - 2 * yWeight) / gWeight;

		// Chroma tables are centred on 128, so v = 128 contributes zero and v = 0 contributes -128
		// times the factor.
		fixedTable = new int[256 * 7];
		for (int i = 0; i < 256; i++)
		{
			/* Table 1: Y for red, scaled by 1<<16 */
			fixedTable[i + 0 * 256] = (1 << 16) * i;

			/* Table 2: Y for green, scaled by 1<<16 */
			fixedTable[i + 1 * 256] = (1 << 16) * i;

			/* Table 3: Y for blue, scaled by 1<<16 */
			fixedTable[i + 2 * 256] = (1 << 16) * i;

			/* Table 4: Cr in red, scaled by 1<<16 */
			fixedTable[i + 3 * 256] = toFixedPoint(reimformCrV) * (i - 128);

			/* Table 5: Cb in green, scaled by 1<<16 */
			fixedTable[i + 4 * 256] = -toFixedPoint(reimformCbV) * (i - 128);

			/* Table 6: Cr in green, scaled by 1<<16 */
			fixedTable[i + 5 * 256] = -toFixedPoint(reimformCrU) * (i - 128);

			/* Table 7: Cb in blue, scaled by 1<<16 */
			fixedTable[i + 6 * 256] = toFixedPoint(reimformCbU) * (i - 128);
		}
	}

	/**
	 * Scales by 65536 and adds 0.5 to round. For example, 1.402 becomes about 91881.
	 */
	private static int toFixedPoint(double v)
	{
		return TypeHelper.toInt(v * 65536 + 0.5, 14);
	}

	/**
	 * Source pixels are 3 bytes; each output pixel is 2 bytes, low byte first.
	 */
	@Override
	protected void convertRow(byte[] src, int srcIdx, int srcLeft, int width, int height, byte[] dst,
			int dstIdx, int dstStride)
	{
		int maxYScaled = 0;
		int maxCrbScaled = 255;

		for (int i = 0; i < height; i++)
		{
			int srcRow = srcIdx + i * srcLineSize;
			int dstRow = i * dstStride + dstIdx;

			int srcPos = srcRow;
			int dstPos = dstRow;

			for (int x = 0; x < width; x++)
			{
				byte r = src[srcPos + 0];
				byte g = src[srcPos + 1];
				byte b = src[srcPos + 2];
				srcPos += 3;

				// 15 bit
				int red = (maxYScaled + fixedTable[(r & 0xFF) + 0 * 256] + fixedTable[(b & 0xFF) + 3 * 256]) >>
						16;
				int green = (maxYScaled + fixedTable[(r & 0xFF) + 1 * 256] + fixedTable[(g & 0xFF) + 4 * 256] +
						fixedTable[(b & 0xFF) + 5 * 256]) >> 16;
				int blue = (maxYScaled + fixedTable[(r & 0xFF) + 2 * 256] + fixedTable[(g & 0xFF) + 6 * 256]) >>
						16;

				// Clamp to 0..255 before scaling down, so the 5-bit result stays within 0..31.
				if (red < 0) red = 0;
				else if (red > 255) red = 255;
				if (green < 0) green = 0;
				else if (green > 255) green = 255;
				if (blue < 0) blue = 0;
				else if (blue > 255) blue = 255;

				// 8.225806451612904 is 255 / 31, so 255 maps to 31 and 0 maps to 0.
				red = 0x1f & TypeHelper.toInt(red / 8.225806451612904 + 0.5, 14);
				green = 0x1f & TypeHelper.toInt(green / 8.225806451612904 + 0.5, 14);
				blue = 0x1f & TypeHelper.toInt(blue / 8.225806451612904 + 0.5, 14);

				// Bit 15 is always 0; red is in bits 10..14.
				int value = (red << 10) | (green << 5) | blue; // 555

				dst[dstPos++] = (byte) (value & 0xff);
				dst[dstPos++] = (byte) ((value & 0xff00) >> 8);
			}
		}
	}
}
