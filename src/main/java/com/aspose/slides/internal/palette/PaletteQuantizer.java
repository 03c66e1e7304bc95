/*
 * Reduces an ARGB pixel array to a palette. When the palette size is a valid power of two, the
 * pixels are also rewritten in place to palette colours.
 */
package com.aspose.slides.internal.palette;

import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.errors.ProcessingException;
import com.aspose.slides.internal.imaging.ColorPalette;

public class PaletteQuantizer {
	public static com.aspose.slides.internal.colormodel.ColorTable quantize(int[] argb32pixels, Rectangle2 bounds,
			int paletteEntryCount) {
		// paletteEntryCount is an exponent here, so 4 becomes 16 colours. This path always uses
		// reducer type 1 (popularity) and distance mode 0.
		int colorCount = Log2Table.powerOfTwo(paletteEntryCount);
		return quantizeWith(argb32pixels, bounds.copy(), colorCount, 1, 0);
	}

	static com.aspose.slides.internal.colormodel.ColorTable quantizeWith(int[] argb32pixels, Rectangle2 bounds,
			int paletteEntryCount, int quantizerType, int mode) {
		com.aspose.slides.internal.colormodel.ColorTable colorPalette = null;
		ColorReducer quantizer = ColorReducer.create(quantizerType);
		try {
			colorPalette = quantizer.buildPalette(argb32pixels, paletteEntryCount);
			if (colorPalette != null) {
				int[] rgbColors = colorPalette.getArgbValues();
				if (ColorReducer.isValidPalette(colorPalette)) {
					quantizer.applyPalette(argb32pixels, colorPalette, mode);
					// The result wraps the ARGB values read before the pixels were remapped. A
					// palette that fails isValidPalette is returned as built and the pixels stay
					// untouched.
					colorPalette = new ColorPalette(rgbColors);
				}
			}
		} catch (OutOfMemoryError e) {

			// Memory exhaustion while building or applying the palette is rethrown as
			// ProcessingException, with the original error as its cause.
			throw new ProcessingException("Not enough memory for color palette adjustment. ", e);
		}

		return colorPalette;
	}
}
