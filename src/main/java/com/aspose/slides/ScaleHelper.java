/*
 * Computes how much a chart must be scaled to fit a slide and applies that scale to a single size,
 * rounding both results to two decimals.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.ms.System.FloatHelper;

class ScaleHelper {
	/**
	 * If the slide is relatively wider than the chart, height limits the fit, otherwise width
	 * does. For example, a 200x100 slide and a 100x100 chart compare 2 > 1, so the scale is
	 * 100/100 = 1. A scale that rounds to 0 becomes 1.
	 */
	public static float calculateScale(SizeF slideSize,
			SizeF chartSize) {
		// scale by the side that limits the fit, rounded to two digits
		float scale = (float) com.aspose.slides.ms.System.MathHelper
				.round((double) (slideSize.getWidth() / slideSize.getHeight() > chartSize.getWidth() / chartSize.getHeight()
						? slideSize.getHeight() / chartSize.getHeight()
						: slideSize.getWidth() / chartSize.getWidth()), 2);
		return (scale != 0) ? scale : 1;
	}

	public static float calculateScaledSize(XamlOptions options,
			SizeF slideSize,
			SizeF chartSize, float unscaledSize) {
		if (FloatHelper.isNaN(unscaledSize)) {
			throw new BinaryConversionException(
					com.aspose.slides.ms.System.StringHelper
							.format(
									"In the '{0}' class was put a parameter '{1}' equal 'null'.",
									new Object[] { "ScaleHelper", "unscaledSize" }));
		}

		float scale = ScaleHelper.calculateScale(slideSize.copy(),
				chartSize.copy());

		float size = unscaledSize * scale;

		// Layout mode 0 halves the scaled size before rounding; for example, size 10 at scale 1.5
		// gives 7.5.
		if (options.getLayoutMode() == 0) {
			size = (float) com.aspose.slides.ms.System.MathHelper
					.round((double) (size / 2.0F), 2);
		} else {
			size = (float) com.aspose.slides.ms.System.MathHelper
					.round((double) (size), 2);
		}

		return size;
	}
}
