/*
 * Builds a palette from the most populated colour bins of an image, using 6 bits per channel. Each
 * pixel is registered as an exact colour for later mapping and is also added to its bin. The bins
 * are then ranked by pixel count and averaged into palette entries.
 */
package com.aspose.slides.internal.palette;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.imaging.ColorPalette;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class PopularityQuantizer extends ColorReducer {
	/**
	 * Created on the first addColors call. Bins persist across calls, so repeated calls keep
	 * adding to the same counts.
	 */
	private Dictionary<Integer, ColorBox> boxes;
	public PopularityQuantizer() {
	}

	@Override
	public com.aspose.slides.internal.colormodel.ColorTable buildPalette(int[] argb32pixels, int paletteColorCount) {
		this.addColors(argb32pixels);
		return createPalette(paletteColorCount);
	}

	@Override
	public void addColors(int[] argb32pixels) {
		super.addColors(argb32pixels);
		if (boxes == null)
			boxes = new Dictionary<Integer, ColorBox>();

		for (int argb32pixel : argb32pixels) {
			// Channels are taken as bytes and widened back with & 0xff, so each one reaches
			// ColorBox as a value from 0 to 255.
			byte a = (byte) (argb32pixel >> 24);
			byte r = (byte) ((argb32pixel >> 16) & 0xff);
			byte g = (byte) ((argb32pixel >> 8) & 0xff);
			byte b = (byte) (argb32pixel & 0xff);

			int key = ColorBox.makeKey(r & 0xff, g & 0xff, b & 0xff);


			{
				ColorBox[] existing = {null};
				boolean found = boxes.tryGetValue(key, existing);
				ColorBox box = existing[0];
				if (found) {
					{
						box.accumulate(a & 0xff, r & 0xff, g & 0xff, b & 0xff);
					}
				} else {
					boxes.addItem(key, new ColorBox(a & 0xff, r & 0xff, g & 0xff, b & 0xff));
				}
			}
		}
	}

	public com.aspose.slides.internal.colormodel.ColorTable createPalette(int paletteColorCount) {
		List<ColorBox> list = new List<ColorBox>();

		Iterator x = boxes.getValues().iterator();
		try {
			while (x.hasNext()) {
				ColorBox current = (ColorBox) x.next();
				{
					list.addItem(current);
				}
			}
		} finally {
			if (TypeHelper.is(x, IDisposable.class)) {
				IDisposable disposable = (IDisposable) x;
				disposable.dispose();
			}
		}

		// ColorBox.compareTo orders boxes by descending pixel count, so the most populated bins
		// come first.
		list.sort();

		List<ArgbColor> paletteEntries = new List<ArgbColor>();

		int loopCount = paletteColorCount;

		// A full 256-color palette is filled from at most 252 boxes.
		if (paletteColorCount == 256) {
			// The padding loop below fills the remaining four slots with copies of the first
			// colour.
			loopCount = paletteColorCount - 4;
		}
		

		{
			java.util.Iterator<ColorBox> cb = list.iterator();
			try {
				while (cb.hasNext()) {
					ColorBox b = cb.next();
					{
						if (paletteEntries.size() >= loopCount)
							break;

						paletteEntries.addItem(b.toColor().copy());
					}
				}
			} finally {
				if (TypeHelper.is(cb, IDisposable.class)) {
					((IDisposable) cb).dispose();
				}
			}
		}

		// Pads up to the requested size with copies of the first, most populated colour. For
		// example, 3 bins for a 16-colour palette give 13 duplicates.
		for (int idx = paletteEntries.size(); idx < paletteColorCount; idx++) {
			paletteEntries.addItem(paletteEntries.get_Item(0).copy());
		}

		return new ColorPalette(paletteEntries.toArray(new ArgbColor[0]), false);
	}
}
