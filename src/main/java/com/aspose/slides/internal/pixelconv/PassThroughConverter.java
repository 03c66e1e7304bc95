/*
 * Copies pixel data unchanged, as one block when source and destination rows line up, otherwise
 * row by row.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.ms.System.BufferHelper;

///// <summary>
///// Passes same bit per pixel data (special case)
///// </summary>
public final class PassThroughConverter extends ColorConverter
{
	private boolean directCopy;

	@Override
	protected void onInitialized()
	{
		directCopy = destLineSize == srcLineSize;
	}

	@Override
	protected void convertRow(byte[] src, int srcIdx, int srcLeft, int width, int height, byte[] dst,
			int dstIdx, int dstStride)
	{
		// This is the index of the last byte touched, not a count: srcLeft 0 and width 10 at 8
		// bits give 9, so 10 bytes are copied per row.
		int destBytesPerRow = (srcLeft + width * destBitsPerPixel - 1) / 8;
		int srcByteOffset = srcLeft / 8;

		if (directCopy && height > 1 && srcByteOffset == 0 && destBytesPerRow == lastDestByte)
			BufferHelper.blockCopy(src, srcIdx, dst, dstIdx, dstStride * height);
		else
		{
			int copyBytesPerRow = destBytesPerRow - srcByteOffset + 1;
			int srcPos = srcIdx;
			for (int y = 0; y < height; y++)
			{
				int destPos = y * dstStride + dstIdx;
				BufferHelper.blockCopy(src, srcPos, dst, destPos, copyBytesPerRow);

				srcPos += srcLineSize;
			}
		}
	}
}
