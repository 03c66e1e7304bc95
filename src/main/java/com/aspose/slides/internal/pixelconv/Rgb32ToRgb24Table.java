/*
 * Drops the fourth byte of each four-byte pixel and passes the first three through the inherited
 * 16.16 lookup tables, writing three bytes per pixel row by row.
 */
package com.aspose.slides.internal.pixelconv;

public class Rgb32ToRgb24Table extends TableConverter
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
				// Skips the fourth source byte so the index lands on the next pixel.
				++sourceIndex;

				// Unlike the three-byte table converter, the first byte read indexes the
				// red-weight block here.
				destinationOutput[destinationRowStart++] = (byte)((this.lookup[((255 & blue)) + 0] + this.lookup[((255 & green)) + 256] + this.lookup[((255 & red)) + 512]) >> 16);
				destinationOutput[destinationRowStart++] = (byte)((this.lookup[((255 & blue)) + 768] + this.lookup[((255 & green)) + 1024] + this.lookup[((255 & red)) + 1280]) >> 16);
				destinationOutput[destinationRowStart++] = (byte)((this.lookup[((255 & blue)) + 1280] + this.lookup[((255 & green)) + 1536] + this.lookup[((255 & red)) + 1792]) >> 16);
			}
		}
	}
}
