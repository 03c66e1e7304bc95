/*
 * Converts packed three-byte pixels through the inherited 16.16 lookup tables, and writes three
 * bytes per pixel row by row. Each output byte sums one table term per input byte.
 */
package com.aspose.slides.internal.pixelconv;

public class Rgb24ToBgr24Table extends TableConverter
{
	@Override
	protected void convertRow(byte[] sourceInput, int sourceOffset, int sourceStride, int width, int height, byte[] destinationOutput, int destinationOffset, int destinationStride)
	{
		// Output rows start at destinationOffset and advance by destinationStride.
		int destinationRowStart = 0;

		for (int y = 0; y < height; ++y)
		{
			// Source rows start at sourceOffset + srcLineSize * y.
			int sourceRowStart = sourceOffset + srcLineSize * y;
			destinationRowStart = destinationOffset + destinationStride * y;

			for (int x = 0, sourceIndex = sourceRowStart; x < width; ++x)
			{
				byte blue = sourceInput[sourceIndex++];
				byte green = sourceInput[sourceIndex++];
				byte red = sourceInput[sourceIndex++];

				// The first byte read indexes the red tables. The sum carries its rounding half in
				// the 512 block, and the shift by 16 keeps the integer part. Because the weights
				// sum to 1, a gray input v gives about v.
				destinationOutput[destinationRowStart++] = (byte)((this.lookup[((255 & red)) + 0] + this.lookup[((255 & green)) + 256] + this.lookup[((255 & blue)) + 512]) >> 16);
				destinationOutput[destinationRowStart++] = (byte)((this.lookup[((255 & red)) + 768] + this.lookup[((255 & green)) + 1024] + this.lookup[((255 & blue)) + 1280]) >> 16);
				destinationOutput[destinationRowStart++] = (byte)((this.lookup[((255 & red)) + 1280] + this.lookup[((255 & green)) + 1536] + this.lookup[((255 & blue)) + 1792]) >> 16);
			}
		}

	}
}
