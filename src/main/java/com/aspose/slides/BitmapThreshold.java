/*
 * Turns an image into a two-level image: each pixel greater than the threshold becomes 0xff and
 * every other pixel becomes 0, with the input wrapped as a PixelMatrix and the result converted
 * back to a TextRange.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.TextRange;

class BitmapThreshold {
    public static TextRange thresholdImage(TextRange image, byte threshold)
	{
		return thresholdMatrix(PixelMatrix.from(image), threshold);
	}
    public static TextRange thresholdMatrix(PixelMatrix source, byte threshold)
	{
		PixelMatrix result = PixelMatrix.create(source.getBitmap().getPixelFormat(), 196865);
		for (int i = 0; i < result.getWidth(); i++)
		{
			for (int i1 = 0; i1 < result.getHeight(); i1++)
			{
				// Both bytes are read unsigned, so pixel 200 against threshold 128 gives 0xff,
				// while a pixel equal to the threshold gives 0.
				result.set(i, i1, (byte) (((source.get(i, i1) & 0xFF) > (threshold & 0xFF)) ? 0xff : 0));
			}
		}
		return result.toTextRange();
	}
}
