/*
 * Turns 4-byte CMYK pixels, or 5-byte ones with a trailing alpha, into 4-byte pixels made of three
 * color bytes followed by alpha.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.ms.System.MathematicsHelper;

///// <summary>
///// Converts a cmyk stream (32bpp) to argb stream
///// </summary>
public class CmykToArgbConverter extends ColorConverter
{
	@Override
	protected void convertRow(byte[] src, int srcIdx, int srcLeft, int width, int height, byte[] dst,
			int dstIdx, int dstStride)
	{
		// A fifth channel is taken as alpha and copied through; with four channels alpha is
		// written as 255.
		boolean withAlpha = ChannelLayout.getChannelCount() == 5;

		for (int i = 0; i < height; i++)
		{
			int srcRow = srcIdx + i * srcLineSize;
			int dstRow = i * dstStride + dstIdx;

			int srcPos = srcRow;
			int dstPos = dstRow;

			for (int x = 0; x < width; x++)
			{
				// Each value is inverted here, so 1.0 - c below is just the source byte divided by
				// 255.
				double c = (1.0 - (src[srcPos++] & 0xFF) / 255.0);
				double m = (1.0 - (src[srcPos++] & 0xFF) / 255.0);
				double y = (1.0 - (src[srcPos++] & 0xFF) / 255.0);
				double k = (1.0 - (src[srcPos++] & 0xFF) / 255.0);

				// The output byte is 255 * (Y/255) * (K/255), e.g. Y = 128 and K = 255 give 128;
				// the third source channel is written first and the first channel last.
				dst[dstPos++] =
						TypeHelper.toByte(MathematicsHelper.max(0.0, MathematicsHelper.min(255., 255. * (1.0 - y) * (1.0 - k))), 14);
				dst[dstPos++] =
						TypeHelper.toByte(MathematicsHelper.max(0.0, MathematicsHelper.min(255., 255. * (1.0 - m) * (1.0 - k))), 14);
				dst[dstPos++] =
						TypeHelper.toByte(MathematicsHelper.max(0.0, MathematicsHelper.min(255., 255. * (1.0 - c) * (1.0 - k))), 14);

				// Reads the byte after K and advances srcPos past it.
				dst[dstPos++] = withAlpha ? src[srcPos++] : (byte) 255;
			}
		}

	}
}
