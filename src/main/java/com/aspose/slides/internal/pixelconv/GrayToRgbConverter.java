package com.aspose.slides.internal.pixelconv;

///// <summary>
///// Convert from 16bpp (L8A8) to rgb
///// </summary>
public class GrayToRgbConverter extends ColorConverter
{
	/**
	 * Source pixels are 2 bytes, L then A; only L is used, and alpha is dropped. Output is 3 bytes
	 * per pixel.
	 */
	@Override
	protected void convertRow(byte[] src, int srcIdx, int srcLeft, int width, int height, byte[] dst,
			int dstIdx, int dstStride)
	{
		// stream has linesize > (width * bytesperpixel) AND 'width' MUST BE the resolution (not the 'stride')
		for (int i = 0; i < height; i++)
		{
			int srcRow = srcIdx + i * srcLineSize;
			int dstRow = i * dstStride + dstIdx;

			int srcPos = srcRow;
			int dstPos = dstRow;

			for (int x = 0; x < width; x++)
			{
				// The same gray value goes into all three output channels.
				byte gray = src[srcPos];
				dst[dstPos++] = gray;
				dst[dstPos++] = gray;
				dst[dstPos++] = gray;
				srcPos += 2;
			}
		}

	}
}
