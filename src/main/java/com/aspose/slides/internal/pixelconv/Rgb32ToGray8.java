/*
 * Reduces four-byte pixels to one gray byte each, row by row. The weighted sum uses the Rec. 709
 * luma weights.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;

public class Rgb32ToGray8 extends ColorConverter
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
				// The fourth source byte is skipped.
				++sourceIndex;
				// The weights sum to 1.0, so equal channels v give about v. Example: 255, 255, 255
				// gives 255.
				destinationOutput[destinationRowStart++] = TypeHelper.toByte((0.2126 * (double)(255 & red)) + (0.7152 * (double)(255 & green)) + (0.0722 * (double)(255 & blue)), 14);
			}
		}

	}
}
