package com.aspose.slides.internal.pixelconv;

///// <summary>
///// Converts 24bpp rgb data to packed palette indices
///// </summary>
public class PaletteIndexPacker extends IndexedPaletteConverter
{
	/**
	 * Partly packed output byte. It is a field, so leftover bits persist between calls.
	 */
	private byte result;

	@Override
	protected void convertBlock(byte[] src, int srcIdx, int srcLeft, int width, int height, byte[] dst,
			int dstIdx, int dstStride, int shiftStart)
	{
		// stream has linesize > (width * bytesperpixel) AND 'width' MUST BE the resolution (not the 'stride')
		for (int i = 0; i < height; i++)
		{
			int srcRow = srcIdx + i * srcLineSize;
			int dstRow = i * dstStride + dstIdx;

			int srcPos = srcRow;
			int dstPos = dstRow;
			int shift = shiftStart;

			for (int x = 0; x < width; x++)
			{
				// Source bytes are taken as R, G, B and combined with opaque alpha for the palette
				// lookup.
				int color = 255 << 24 | (src[srcPos++] & 0xFF) << 16 | (src[srcPos++] & 0xFF) << 8 |
						(src[srcPos++] & 0xFF);
				int index = palette.indexOf(color);
				// Indices that do not fit in bitsPerPixel are replaced by padding.
				if (index > maxIndex) index = padding;

				result = (byte) ((result & 0xFF) | (byte) (index << shift) & 0xFF);

				shift -= bitsPerPixel;
				// The byte is flushed when full or at the end of the row, so each row starts on a
				// byte boundary.
				if (shift < 0 || (x + 1) == width)
				{
					shift = padBits;
					dst[dstPos++] = result;
					result = 0;
				}

			}

		}

	}
}
