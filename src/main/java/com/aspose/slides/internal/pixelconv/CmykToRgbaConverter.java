/*
 * Reads the first three bytes of each 4-byte pixel, inverts them, pulls the smallest out as a
 * black component, and writes four bytes: the three remaining components and then that black.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.ms.System.MathematicsHelper;

///// <summary>
///// Converts a 32bpp rgb stream to a cmyk stream (without icc support)
///// </summary>
public class CmykToRgbaConverter extends ColorConverter
{
	@Override
	protected void convertRow(byte[] src, int srcIdx, int srcLeft, int width, int height, byte[] dst,
			int dstIdx, int dstStride)
	{


		for (int i = 0; i < height; i++)
		{
			int srcRow = srcIdx + i * srcLineSize;
			int dstRow = i * dstStride + dstIdx;

			int srcPos = srcRow;
			int dstPos = dstRow;

			for (int x = 0; x < width; x++)
			{
				// cmyk & rgb in range from 0 to 1.0

				byte C = src[srcPos + 0];
				byte M = src[srcPos + 1];
				byte Y = src[srcPos + 2];
				srcPos += 4;

				double c = (1.0 - (C & 0xFF) / 255.0);
				double m = (1.0 - (M & 0xFF) / 255.0);
				double y = (1.0 - (Y & 0xFF) / 255.0);

				double r, g, b;
				r = g = b = 0.0;

				// k is the smallest inverted value; when it is within 0.001 of 1.0 the division
				// below would blow up, so the three components stay 0.
				double k = MathematicsHelper.min(MathematicsHelper.min(MathematicsHelper.min(1.0, c), m), y);

				if (MathematicsHelper.abs(k - 1.0) < 0.001) r = g = b = 0.0;
				else
				{
					// Example: source bytes 0, 128, 255 give c = 1.0, m about 0.498 and y = 0.0,
					// so k = 0 and r, g, b equal c, m, y.
					r = (c - k) / (1.0 - k);
					g = (m - k) / (1.0 - k);
					b = (y - k) / (1.0 - k);
				}

				dst[dstPos++] =
						TypeHelper.toByte(MathematicsHelper.max(0.0, MathematicsHelper.min(255.0, 255 * r)), 14);
				dst[dstPos++] =
						TypeHelper.toByte(MathematicsHelper.max(0.0, MathematicsHelper.min(255.0, 255 * g)), 14);
				dst[dstPos++] =
						TypeHelper.toByte(MathematicsHelper.max(0.0, MathematicsHelper.min(255.0, 255 * b)), 14);
				dst[dstPos++] =
						TypeHelper.toByte(MathematicsHelper.max(0.0, MathematicsHelper.min(255.0, 255 * k)), 14);

			}

		}

	}
}
