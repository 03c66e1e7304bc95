/*
 * Accumulates channel sums and a pixel count for the pixels that share one colour bin, and turns
 * them back into an averaged opaque colour. Equality, hashing and ordering look only at the count,
 * so sorting boxes ranks them by how many pixels they gathered.
 */
package com.aspose.slides.internal.palette;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IEquatable;
import com.aspose.slides.ms.System.ObjectHelper;

class ColorBox implements IEquatable<ColorBox>, Comparable {
	private int sumA;
	private int sumR;
	private int sumG;
	private int sumB;
	private int count;

	public ColorBox(int a, int r, int g, int b) {
		accumulate(a, r, g, b);
	}

	public final ArgbColor toColor() {
		// Averages each channel over the pixels added. Count is at least one because the
		// constructor always accumulates once. The output alpha is fixed at 255.
		int r = sumR / count;
		int g = sumG / count;
		int b = sumB / count;

		r = r < 0 ? 0 : r;
		r = r > 255 ? 255 : r;
		g = g < 0 ? 0 : g;
		g = g > 255 ? 255 : g;
		b = b < 0 ? 0 : b;
		b = b > 255 ? 255 : b;

		return ArgbColor.fromArgb(255, r, g, b);
	}

	// Packs the top six bits of each channel into one key.
	public static int makeKey(int r, int g, int b) {
		// Two low bits per channel are dropped, so (0,0,0) and (3,3,3) share key 0, while
		// (255,0,4) gives (63 << 12) + 1, which is 258049.
		return (r >> 2 << 12) + (g >> 2 << 6) + (b >> 2);
	}

	public final void accumulate(int a, int r, int g, int b) {
		sumA += a;
		sumR += r;
		sumG += g;
		sumB += b;
		count++;
	}

	@Override
	public int hashCode() {
		return -count;
	}

	@Override
	public boolean equals(Object value) {
		return isEqualTo(TypeHelper.as(value, ColorBox.class));
	}

	public final boolean isEqualTo(ColorBox value) {
		if (ObjectHelper.referenceEquals(value, null))
			return false;

		if (ObjectHelper.referenceEquals(this, value))
			return true;

		if (ObjectHelper.getType(this) != ObjectHelper.getType(value))
			return false;

		return hashCode() == value.hashCode();
	}

	public final int compareKeys(ColorBox value) {
		// Gives the other count minus this count: a 5-pixel box against a 9-pixel one gives -5 -
		// (-9) = 4, so larger counts sort first.
		return hashCode() - value.hashCode();
	}

	@Override
	public int compareTo(Object value) {
		return compareKeys((ColorBox) value);
	}
}
