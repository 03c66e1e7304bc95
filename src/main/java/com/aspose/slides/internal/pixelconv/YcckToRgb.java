/*
 * Converts planar four-channel pixels with inverted planes to three-byte color. Each pixel goes
 * through an inverted YCbCr-to-RGB step, then through the inherited cached color transform
 * together with the fourth channel. The source format's plane count picks the output byte order.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.drawing.Rectangle2;

public class YcckToRgb extends CachingConverter
{
	@Override
	protected void gatherPlanarRows(Rectangle2 area, byte[][] sourceInput, int sourceIndex, int inputLineSize, int width, int height, byte[] destinationOutput, int destinationIndex, int destinationStride, int srcLineSize)
	{
		// A single source plane selects reversed output order, so output[2] is written first.
		int type = this.srcFormat.getPlaneCount() == 1 ? 1 : 0;
		int dstIdx = destinationIndex;
		double[] input = new double[4];
		double[] output = new double[3];
		for (int y = 0; y < height; y++)
		{
			// The per-row start comes from sourceIndex, which advances by srcLineSize after each
			// row. Each plane holds one byte per column.
			int srcIdx = sourceIndex;
			for (int x = area.getLeft(); x < area.getRight(); x++)
			{
				// Planes are stored inverted
				byte l = (byte)(255 - (255 & (int)sourceInput[0][srcIdx + x]));
				byte cb = (byte)(255 - (255 & (int)sourceInput[1][srcIdx + x]));
				byte cr = (byte)(255 - (255 & (int)sourceInput[2][srcIdx + x]));
				byte k = (byte)(255 - (255 & (int)sourceInput[3][srcIdx + x]));
				// The constants fold the 128 chroma offset into the equations: 179.456 = 1.402 *
				// 128, 226.816 = 1.7718 * 128 and 135.45984 = (0.34414 + 0.71414) * 128. Example:
				// l = cb = cr = 128 gives r = g = b = 128.
				double r = (255 & l) + 1.402 * (255 & cr) - 179.456;
				double g = (255 & l) - 0.34414 * (255 & cb) - 0.71414 * (255 & cr) + 135.45984;
				double b = (255 & l) + 1.7718 * (255 & cb) - 226.816;
				// The computed color is inverted back, so the example above becomes 127.
				r = 255.0 - r;
				g = 255.0 - g;
				b = 255.0 - b;

				// Clamping to 0..255 before scaling keeps transform inputs in 0..1, because the
				// YCbCr equations can overshoot.
				input[0] = clamp(r, 0.0, 255.0) / 255.0;
				input[1] = clamp(g, 0.0, 255.0) / 255.0;
				input[2] = clamp(b, 0.0, 255.0) / 255.0;
				input[3] = (double)(255 & k) / 255.0;
				this.convertPixel(input, output);

				// With one plane, output is written in the order output[2], output[1], output[0].
				// Otherwise it is written in order 0, 1, 2, three bytes per pixel.
				if (type != 0)
				{
					destinationOutput[dstIdx++] = TypeHelper.toByte((double)output[2] * 255.0, 14);
					destinationOutput[dstIdx++] = TypeHelper.toByte((double)output[1] * 255.0, 14);
					destinationOutput[dstIdx++] = TypeHelper.toByte((double)output[0] * 255.0, 14);
				}
				else
				{
					destinationOutput[dstIdx++] = TypeHelper.toByte((double)output[0] * 255.0, 14);
					destinationOutput[dstIdx++] = TypeHelper.toByte((double)output[1] * 255.0, 14);
					destinationOutput[dstIdx++] = TypeHelper.toByte((double)output[2] * 255.0, 14);
				}
			}

			// Only the source index moves between rows. Destination bytes stay contiguous from
			// dstIdx, and destinationStride is not read.
			sourceIndex += srcLineSize;
		}
	}

	private static double clamp(double value, double min, double max)
	{
		return value < min ? min : (value > max) ? max : value;
	}
}
