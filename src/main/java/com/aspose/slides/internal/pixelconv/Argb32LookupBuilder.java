/*
 * Expands every possible byte of packed palette indices into pixelsPerEntry 32bpp pixels, each
 * stored as R, G, B, A.
 */
package com.aspose.slides.internal.pixelconv;

///// <summary>
///// Converts palette data to 32bpp entries in R, G, B, A byte order
///// </summary>
public class Argb32LookupBuilder extends PaletteTableBuilder
{
	@Override
	protected byte[][] buildPaletteTable(int[] palette)
	{
		byte[][] table = new byte[256][];
		int stride = bytesPerPixel * pixelsPerEntry;
		for (int i = 0; i < 256; i++)
		{
			table[i] = new byte[stride];
			int offset = 0;
			for (int x = 0; x < pixelsPerEntry; x++)
			{
				// The shift is 8 - (x + 1) * destBitsPerPixel, so fields are read from the high
				// bits down: with 2-bit fields x = 0 shifts by 6 and x = 1 by 4.
				int argb = palette[(i >> 8 - (x + 1) * destBitsPerPixel) & mask];

				byte A = (byte) (argb >> 24);
				byte R = (byte) ((argb >> 16) & 0xFF);
				byte G = (byte) ((argb >> 8) & 0xFF);
				byte B = (byte) (argb & 0xFF);

				table[i][offset++] = R;
				table[i][offset++] = G;
				table[i][offset++] = B;
				table[i][offset++] = A;
			}
		}

		return table;
	}
}
