/*
 * Expands packed three-byte pixels to four bytes row by row, keeping the first three bytes in
 * order and appending an opaque 0xff byte.
 */
package com.aspose.slides.internal.pixelconv;

public class Rgb24ToArgb32 extends ColorConverter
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

				// Example: source bytes 10, 20, 30 become 10, 20, 30, 255.
				destinationOutput[destinationRowStart++] = blue;
				destinationOutput[destinationRowStart++] = green;
				destinationOutput[destinationRowStart++] = red;
				destinationOutput[destinationRowStart++] = (byte)0xff;
			}
		}
	}
}
