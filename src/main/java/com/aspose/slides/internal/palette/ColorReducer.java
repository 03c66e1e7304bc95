/*
 * Collects the distinct ARGB colours of a pixel array and remaps each one to the closest colour of
 * a palette that a subclass builds in buildPalette. PopularityQuantizer registers the colours
 * through addColors before building. applyPalette then resolves each distinct colour once by
 * squared ARGB distance and rewrites the pixel array in place through that lookup.
 */
package com.aspose.slides.internal.palette;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

abstract class ColorReducer {
	/**
	 * Keyed by exact ARGB value. Each entry's colour starts as its key and is replaced by its
	 * nearest palette colour in applyPalette.
	 */
	private Dictionary<Integer, ColorEntry> entries;
	/**
	 * Distance mode handed to colorDistance, where only 0 is handled and any other value throws.
	 */
	private int mode;

	public ColorReducer() {
		entries = new Dictionary<Integer, ColorEntry>();
	}

	protected final int getMode() {
		return mode;
	}

	protected final void setMode(int value) {
		mode = value;
	}

	/**
	 * Type 0 yields no reducer (null), and any value other than 0 or 1 throws.
	 */
	public static ColorReducer create(int quantizationType) {
		switch (quantizationType) {
		case 0:
			return null;
		case 1:
			return new PopularityQuantizer();
		default:
			throw new ArgumentException("Not supported");
		}
	}

	public static boolean isValidPalette(com.aspose.slides.internal.colormodel.ColorTable paletteData) {
		int length = paletteData.getEntries().length;
		// Accepts a power of two from 2 to 256: 16 passes since 16 & 15 is 0, 12 fails since 12 &
		// 11 is 8, and 1 or 512 fail the range check.
		return (((length >= 2) && (length <= 256)) && ((length & (length - 1)) == 0));
	}

	public abstract com.aspose.slides.internal.colormodel.ColorTable buildPalette(int[] argb32pixels, int paletteColorCount);

	public void addColors(int[] argb32pixels) {
		addColorEntries(argb32pixels, true);
	}

	public final int findNearest(int argb32color, com.aspose.slides.internal.colormodel.ColorTable paletteData) {
		// Starting at the largest int makes the first palette colour the first candidate. With an
		// empty palette the input colour is returned.
		int distance = Integer.MAX_VALUE;
		int result = argb32color;

		for (int argb32colorFromPalette : paletteData.getArgbValues()) {
			int sd = colorDistance(argb32color, argb32colorFromPalette, getMode());

			// An exact match stops the scan and returns the input colour itself.
			if (sd == 0) {
				result = argb32color;
				break;
			}

			if (sd < distance) {
				distance = sd;
				result = argb32colorFromPalette;
			}
		}

		return result;
	}

	public final int mapColor(int argb32color) {
		{
			if (entries.containsKey(argb32color)) {
				return entries.get_Item(argb32color).getColor();
			}
			return argb32color;
		}
	}

	public final int[] applyPalette(int[] argb32pixels, com.aspose.slides.internal.colormodel.ColorTable paletteData,
			int distanceCalculationMode) {
		// Fills the table only while it is empty. When it already holds entries, pixels not seen
		// before are not added, and mapColor then returns them unchanged.
		addColorEntries(argb32pixels, false);
		Iterator iterator = entries.iterator();
		try {
			while (iterator.hasNext()) {
				KeyValuePair current = (KeyValuePair) iterator.next();

				{
					((ColorEntry) current.getValue())
							.setColor(findNearest(((ColorEntry) current.getValue()).getColor(), paletteData));
				}
			}
		} finally {
			if (TypeHelper.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		setMode(distanceCalculationMode);
		for (int idx = 0; idx < argb32pixels.length; idx++) {
			// Rewrites the caller's array in place, and the returned array is that same object.
			argb32pixels[idx] = mapColor(argb32pixels[idx]);
		}

		return argb32pixels;
	}

	protected final void addColorEntries(int[] argb32pixels, boolean mustBuild) {
		// mustBuild forces a pass even when entries exist. The containsKey check skips duplicates,
		// so each colour keeps its first entry.
		if ((entries.size() == 0) || mustBuild) {
			for (int idx = 0; idx < argb32pixels.length; idx++) {
				int currentColor = argb32pixels[idx];

				{
					if (!entries.containsKey(currentColor)) {
						entries.addItem(currentColor, new ColorEntry(currentColor));
					}
				}
			}
		}
	}

	private static int colorDistance(int argb32color, int argbfromPalette, int distanceCalculationMode) {
		if (distanceCalculationMode == 0) {
			// The byte cast followed by & 0xff yields each channel as an unsigned value from 0 to
			// 255.
			int a = (byte) (argb32color >> 24) & 0xff;
			int r = (byte) ((argb32color >> 16) & 0xff) & 0xff;
			int g = (byte) ((argb32color >> 8) & 0xff) & 0xff;
			int b = (byte) (argb32color & 0xff) & 0xff;

			int dA = a - ((byte) (argbfromPalette >> 24) & 0xff);
			int dR = r - ((byte) ((argbfromPalette >> 16) & 0xff) & 0xff);
			int dG = g - ((byte) ((argbfromPalette >> 8) & 0xff) & 0xff);
			int dB = b - ((byte) (argbfromPalette & 0xff) & 0xff);

			// Squared distance over all four channels. For example, 0xFF000000 against 0xFF0A0000
			// gives 10 squared, which is 100, and the largest result, 4 times 255 squared
			// (260100), fits in an int.
			return dA * dA + dR * dR + dG * dG + dB * dB;
		}
		{
			throw new NotImplementedException();
		}
	}
}
