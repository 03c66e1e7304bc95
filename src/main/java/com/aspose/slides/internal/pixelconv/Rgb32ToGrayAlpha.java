/*
 * Converts four-byte pixels to two bytes each, row by row. The first byte is a Rec. 709 weighted
 * gray, and the fourth source byte is copied through unchanged as the second byte.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;

public class Rgb32ToGrayAlpha extends ColorConverter
{
	@Override
	protected void convertRow(byte[] sourceInput, int sourceOffset, int sourceStride, int width, int height, byte[] destinationOutput, int destinationOffset, int destinationStride)
	{
		for (int y = 0; y < height; ++y)
		{
			int sourceRowStart = sourceOffset + (y * srcLineSize);
			int destinationRowStart = (y * destinationStride) + destinationOffset;
			for (int x = 0, sourceIndex = sourceRowStart; x < width; ++x)
			{
				byte blue = sourceInput[sourceIndex++];
				byte green = sourceInput[sourceIndex++];
				byte red = sourceInput[sourceIndex++];
				// This byte is copied through untouched, with no premultiplication or scaling.
				byte alpha = sourceInput[sourceIndex++];
				// Uses the same weighted sum as the single-byte gray conversion, with masking so
				// each channel reads as unsigned.
				destinationOutput[destinationRowStart++] = TypeHelper.toByte((0.2126 * (double)(255 & red)) + (0.7152 * (double)(255 & green)) + (0.0722 * (double)(255 & blue)), 14);
				destinationOutput[destinationRowStart++] = alpha;
			}
		}
	}
}
