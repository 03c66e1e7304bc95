/*
 * Packs four-byte pixels into 16-bit values, row by row. Each of the first three bytes is scaled
 * to 5 bits and the fourth is ignored. Each pixel is stored as two bytes, low byte first.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;

public class Rgb32ToRgb16 extends ColorConverter
{
	@Override
	protected void convertRow(byte[] sourceInput, int sourceOffset, int sourceStride, int width, int height, byte[] destinationOutput, int destinationOffset, int destinationStride)
	{
		for (int y = 0; y < height; ++y)
		{
			int sourceRowStart = sourceOffset + (y * srcLineSize);
			int destinationRowStart = (y * destinationStride) + destinationOffset;
			for (int x = 0; x < width; ++x)
			{
				// Each pixel starts at a fixed four-byte step from the row start, so the fourth
				// byte is never read.
				int sourceIndex = (x * 4) + sourceRowStart;
				byte blue = sourceInput[sourceIndex++];
				byte green = sourceInput[sourceIndex++];
				byte red = sourceInput[sourceIndex];

				// 8.2258... is 255 / 31, scaling each 8-bit channel to 5 bits
				int colorValue = ((0x1f & TypeHelper.toInt((double)(255 & blue) / 8.225806451612904 + 0.5, 14)) | ((0x1f & TypeHelper.toInt((double)(255 & green) / 8.225806451612904 + 0.5, 14)) << 5) | ((0x1f & TypeHelper.toInt((double)(255 & red) / 8.225806451612904 + 0.5, 14)) << 10));

				// Bits 0-4 hold the first byte, bits 5-9 the second and bits 10-14 the third, and
				// bit 15 stays 0. Example: all fields at 31 give 0x7FFF, which is written as 0xFF
				// then 0x7F.
				destinationOutput[destinationRowStart++] = (byte)((colorValue & 0xff));
				destinationOutput[destinationRowStart++] = (byte)(((colorValue & 0xff00)) >> 8);
			}

		}

	}
}
