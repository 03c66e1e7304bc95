/*
 * Reorders 3-byte pixels so the first and third channels trade places, reading either from one
 * interleaved buffer or from three separate channel planes.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.drawing.Rectangle;

///// <summary>
///// Convert 24bpp pixel data by swapping the first and third channel (bgr <-> rgb)
///// </summary>
public class BgrToRgbConverter extends ColorConverter
{
	@Override
	protected void convertRow(byte[] src, int srcIdx, int srcLeft, int width, int height, byte[] dst,
			int dstIdx, int dstStride)
	{
		// Each source row starts srcLineSize bytes after the previous one, so any padding at row
		// ends is skipped; output rows advance by dstStride instead.
		int stride = srcLineSize;

		for (int i = 0; i < height; i++)
		{
			int srcRow = srcIdx + i * stride;
			int dstRow = i * dstStride + dstIdx;

			int srcPos = srcRow;
			int dstPos = dstRow;

			for (int x = 0; x < width; x++)
			{
				byte b = src[srcPos++];
				byte g = src[srcPos++];
				byte r = src[srcPos++];

				dst[dstPos++] = r;
				dst[dstPos++] = g;
				dst[dstPos++] = b;
			}
		}

	}

	@Override
	protected void gatherPlanarRows(Rectangle srcRect, byte[][] src, int srcIdx, int srcLeft, int width,
			int height, byte[] dst, int dstIdx, int dstStride, int bytesPerRow)
	{
		int srcPos = srcIdx;
		int destPos = dstIdx;

		for (int y = 0; y < height; y++)
		{
			int pos = destPos;

			// Columns come from srcRect rather than width; plane 2 is written first, so the planes
			// land in reverse order in each 3-byte output pixel.
			for (int x = srcRect.getLeft(); x < srcRect.getRight(); x++)
			{
				int srcPixelPos = srcPos + x;
				dst[pos++] = src[2][srcPixelPos];
				dst[pos++] = src[1][srcPixelPos];
				dst[pos++] = src[0][srcPixelPos];
			}

			srcPos += bytesPerRow;
			destPos += dstStride;
		}

	}
}
