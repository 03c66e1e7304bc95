package com.aspose.slides.internal.pixelconv;

///// <summary>
///// Converts bits per pixel less than 8 ('embedd' indexes into bytes)
///// 1 bit per pixel -> 8 pixels per byte
///// 2 bit per pixel -> 4 pixels per byte
///// 4 bit per pixel -> 2 pixels per byte
///// </summary>
public class BitPackingConverter extends PackedBitConverter
{
	/**
	 * Holds the partly filled output byte. It is a field, so unflushed bits carry into the next
	 * row and the next call.
	 */
	private byte result;

	@Override
	protected void convertRow(byte[] src, int srcIdx, int srcLeft, int width, int height, byte[] dst,
			int dstIdx, int dstStride)
	{
		// Index of the last destination byte the row touches. For srcLeft 0, width 10 at 1 bpp
		// this is (0 + 10 - 1) / 8 = 1, so bytes 0 and 1.
		int destBytesPerRow = (srcLeft + width * destBitsPerPixel - 1) / 8;
		int srcBytesPerRow = destBytesPerRow - srcLeft / 8 + 1;
		int itemsPerBlock = destBitsPerPixel / bitsPerPixel;
		int bitsPerItem = 8 / itemsPerBlock;
		int srcByteOffset = srcLeft % (itemsPerBlock * 8) / 8;

		// The trailing partial byte is written only when this row reaches the right edge of the
		// full image.
		boolean lastDstByte = (destBytesPerRow == (ReferenceParser.width() * destBitsPerPixel - 1) / 8);

		for (int y = 0; y < height; y++)
		{
			int destRow = y * dstStride;

			int srcPos = srcIdx + y * srcLineSize;

			// the partially filled byte continues from the source bit offset
			int destByteOffset = srcByteOffset;
			int destPos = destRow + dstIdx;
			for (int x = 0; x < srcBytesPerRow; x++)
			{
				byte src1 = src[srcPos++];
				// Shifts the looked-up bits into the slot for the current item position within the
				// output byte.
				byte dest1 = (byte) ((bitLookup[src1 & 0xFF] & 0xFF) >> bitsPerItem * destByteOffset);
				result = (byte) ((result & 0xFF) | (dest1 & 0xFF));

				// Once itemsPerBlock items are merged, the byte is complete: store it and start a
				// new one.
				if (++destByteOffset == itemsPerBlock)
				{
					destByteOffset = 0;
					dst[destPos++] = result;
					result = 0;
				}
			}

			if (lastDstByte && destByteOffset > 0)
			{
				dst[destPos] = result;
				result = 0;
			}
		}
	}
}
