/*
 * Turns 4-byte B, G, R pixels, skipping the fourth byte, into 3-byte luma and chroma pixels by
 * summing fixed-point entries from the inherited lookup table.
 */
package com.aspose.slides.internal.pixelconv;

///// <summary>
///// Convert from bgra32 to yuv 24bpp
///// </summary>
public class Rgb32ToYuvConverter extends TableConverter
{
	@Override
	protected void convertRow(byte[] src, int srcIdx, int srcLeft, int width, int height, byte[] dst,
			int dstIdx, int dstStride)
	{
		for (int i = 0; i < height; i++)
		{
			int srcOffset = srcIdx + i * srcLineSize;
			int destOffset = i * dstStride + dstIdx;

			int srcPos = srcOffset;
			int destPos = destOffset;

			for (int x = 0; x < width; x++)
			{
				byte b = src[srcPos++];
				byte g = src[srcPos++];
				byte r = src[srcPos++];
				srcPos += 1;

				// Each lookup block holds 256 entries, and one entry per channel summed and
				// shifted right by 16 gives the output byte; block 5 is indexed by blue for the
				// second byte and by red for the third.
				dst[destPos++] = (byte) ((lookup[(r & 0xFF) + 0 * 256] + lookup[(g & 0xFF) + 1 * 256] + lookup[
						(b & 0xFF) + 2 * 256]) >> 16);
				dst[destPos++] = (byte) ((lookup[(r & 0xFF) + 3 * 256] + lookup[(g & 0xFF) + 4 * 256] + lookup[
						(b & 0xFF) + 5 * 256]) >> 16);
				dst[destPos++] = (byte) ((lookup[(r & 0xFF) + 5 * 256] + lookup[(g & 0xFF) + 6 * 256] + lookup[
						(b & 0xFF) + 7 * 256]) >> 16);
			}
		}
	}
}
