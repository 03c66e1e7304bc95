/*
 * Holds the shared state for converters that pack palette indices several to a byte: onInitialized
 * derives the per-byte counts and widths, and convertRow works out the bit shift of the first
 * index before handing each block to convertBlock.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.imaging.CachedPalette;
import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.ms.System.MathematicsHelper;

///// <summary>
///// Base class for 'indexed palette data' converters which embedd indexes into bytes
///// </summary>
public abstract class IndexedPaletteConverter extends ColorConverter
{
	protected int maxIndex;
	protected CachedPalette palette;
	protected int indicesPerByte;
	protected int bytesPerRow;
	protected int pixelsPerGroup;
	protected int padBits;

	@Override
	protected void onInitialized()
	{
		if (bitsPerPixel <= 8 && destPalette == null) throw new ArgumentNullException("DestinationColorPalette");

		palette = new CachedPalette(destPalette);
		// Largest index that fits in bitsPerPixel bits, e.g. 4 bits gives 15.
		maxIndex = TypeHelper.toInt(MathematicsHelper.pow(2.0, bitsPerPixel), 14) - 1;
		indicesPerByte = 8 / bitsPerPixel;
		pixelsPerGroup = destBitsPerPixel / bitsPerPixel;
		bytesPerRow = destBitsPerPixel / 8;
		padBits = 8 - bitsPerPixel;
	}

	@Override
	protected void convertRow(byte[] src, int srcIdx, int srcLeft, int width, int height, byte[] dst,
			int dstIdx, int dstStride)
	{
		// Bit position of the first index within its byte, counted from the top: with bitsPerPixel
		// and destBitsPerPixel both 4, srcLeft 0 gives shift 4 and srcLeft 4 gives 0.
		int shiftStart = (indicesPerByte - srcLeft / destBitsPerPixel % indicesPerByte - 1) * bitsPerPixel;
		convertBlock(src, srcIdx, srcLeft, width, height, dst, dstIdx, dstStride, shiftStart);
	}

	protected abstract void convertBlock(byte[] src, int srcIdx, int srcLeft, int width, int height,
			byte[] dst, int dstIdx, int dstStride, int shiftStart);
}
