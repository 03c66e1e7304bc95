/*
 * Expands packed three-byte pixels to four-byte pixels row by row, reversing the order of the
 * first three bytes and appending an opaque 0xff fourth byte.
 */
package com.aspose.slides.internal.pixelconv;

public class Bgr24ToRgb32 extends ColorConverter
{
	@Override
	protected void convertRow(byte[] sourceInput, int sourceOffset, int sourceStride, int width, int height, byte[] destinationOutput, int destinationOffset, int destinationStride)
	{
		for (int y = 0; y < height; ++y)
		{
			// Source rows advance by the inherited srcLineSize, and destination rows advance by
			// destinationStride.
			int sourceRowStart = sourceOffset + (y * srcLineSize);

			int destinationRowStart = (y * destinationStride) + destinationOffset;

			for (int x = 0, sourceIndex = sourceRowStart; x < width; ++x)
			{
				byte blue = sourceInput[sourceIndex++];
				byte green = sourceInput[sourceIndex++];
				byte red = sourceInput[sourceIndex++];

				// Example: source bytes 10, 20, 30 become 30, 20, 10, 255.
				destinationOutput[destinationRowStart++] = red;
				destinationOutput[destinationRowStart++] = green;
				destinationOutput[destinationRowStart++] = blue;
				destinationOutput[destinationRowStart++] = (byte)0xff;
			}
		}
	}
}
