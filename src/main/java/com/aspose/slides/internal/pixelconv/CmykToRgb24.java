/*
 * Converts four-byte pixels row by row into three bytes each. Each stored byte is inverted to a
 * CMYK fraction, an RGB value is formed, and that RGB value goes through the inherited fixed-point
 * lookup tables. The per-pixel source step comes from destFormat.channelCount().
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;

public class CmykToRgb24 extends TableConverter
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

				int sourceIndex = (x * destFormat.channelCount()) + sourceRowStart;

				// A stored byte s gives cyan = 1 - s/255, so s = 255 means no cyan.
				double cyan = 1.0 - ((double)(255 & sourceInput[sourceIndex++]) / 255.0);
				double magenta = 1.0 - ((double)(255 & sourceInput[sourceIndex++]) / 255.0);
				double yellow = 1.0 - ((double)(255 & sourceInput[sourceIndex++]) / 255.0);
				double black = 1.0 - ((double)(255 & sourceInput[sourceIndex++]) / 255.0);

				// This works out to 255 * (s_c/255) * (s_k/255). Example: s_c = 255 and s_k = 255
				// give 255, and s_k = 0 gives 0 whatever the cyan. The min/max clamp keeps the
				// result in 0..255.
				byte red = TypeHelper.toByte(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - cyan) * (1.0 - black))), 14);
				byte green = TypeHelper.toByte(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - magenta) * (1.0 - black))), 14);
				byte blue = TypeHelper.toByte(MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - yellow) * (1.0 - black))), 14);

				// Each output byte is the sum of three 16.16 table terms shifted right by 16 to
				// its integer part.
				destinationOutput[destinationRowStart++] = (byte)((lookup[((255 & red)) + 0] + lookup[((255 & green)) + 256] + lookup[((255 & blue)) + 512]) >> 16);
				destinationOutput[destinationRowStart++] = (byte)((lookup[((255 & red)) + 768] + lookup[((255 & green)) + 1024] + lookup[((255 & blue)) + 1280]) >> 16);
				destinationOutput[destinationRowStart++] = (byte)((lookup[((255 & red)) + 1280] + lookup[((255 & green)) + 1536] + lookup[((255 & blue)) + 1792]) >> 16);
			}

		}

	}
}
