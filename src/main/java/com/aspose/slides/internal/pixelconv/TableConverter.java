/*
 * Base for converters that precompute per-byte fixed-point products once, so that their row loops
 * add table entries instead of multiplying. lookup holds eight 256-entry blocks and is filled in
 * onInitialized, which must run before any subclass row conversion reads it.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;

public abstract class TableConverter extends ColorConverter
{
	// Fixed-point (16.16) RGB to YCbCr coefficient tables, 256 entries per term.
	protected int[] lookup;

	@Override
	protected void onInitialized()
	{
		// Eight blocks of 256 entries, addressed as value + block * 256.
		lookup = new int[256 * 8];
		for (int i = 0; i <= 255; i++)
		{
			lookup[i + 0] = toFixedPoint(0.299) * i;
			lookup[i + 256] = toFixedPoint(0.587) * i;
			// The extra 32768 is 0.5 in 16.16. Summed into the first output term, it makes the
			// later shift by 16 round to nearest.
			lookup[i + 512] = toFixedPoint(0.114) * i + 32768;
			lookup[i + 768] = -toFixedPoint(0.16874) * i;
			lookup[i + 1024] = -toFixedPoint(0.33126) * i;
			// The (128 << 16) term centers the result on 128, and 32768 - 1 adds just under one
			// half for rounding.
			lookup[i + 1280] = toFixedPoint(0.5) * i + (128 << 16) + 32768 - 1;
			lookup[i + 1536] = -toFixedPoint(0.41869) * i;
			lookup[i + 1792] = -toFixedPoint(0.08131) * i;
		}
	}

	private static int toFixedPoint(double value)
	{
		// Scales by 65536 (1 << 16) and adds 0.5 before the integer conversion. Example: 0.5
		// becomes 32768.
		return (TypeHelper.toInt(value * ((double)((((1 << (8))) << (8)))) + 0.5, 14));
	}
}
