/*
 * Shifts a color's brightness through the static adjustBrightness. The instance part is a struct
 * with no fields, so a copy is a fresh empty instance and equals accepts any other
 * ColorBrightness.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;

class ColorBrightness extends Struct
{

	public ColorBrightness()
	{
	}

	public static ArgbColor adjustBrightness(ArgbColor color, float brightness)
	{
		// Zero returns the same color instance unchanged.
		if (brightness == 0)
			return color;

		float r = (float) ((int) color.getR() & 0xFF);
		float g = (float) ((int) color.getG() & 0xFF);
		float b = (float) ((int) color.getB() & 0xFF);

		// negative values darken toward black, positive values lighten toward white
		if (brightness < 0) {
			// Darkening scales each channel by 1+brightness, e.g. r=200 with -0.5 gives 100, and
			// -1 gives 0.
			r = r * (1.0f + brightness);

			g = g * (1.0f + brightness);

			b = b * (1.0f + brightness);

		} else {
			// Lightening moves each channel that fraction of the way to 255, e.g. r=100 with 0.5
			// gives 155*0.5+100 = 177.5 before the integer conversion.
			r = (255f - r) * brightness + r;

			g = (255f - g) * brightness + g;

			b = (255f - b) * brightness + b;
		}

		// Alpha is kept. Nothing is clamped, so the channels stay within 0..255 only while
		// brightness is between -1 and 1.
		return ArgbColor.fromArgb((int) color.getA() & 0xFF,
				TypeHelper.castToInt(Float.valueOf(r), 13), TypeHelper.castToInt(Float.valueOf(g), 13), TypeHelper.castToInt(Float.valueOf(b), 13));
	}

	public void copyTo(ColorBrightness destination)
	{
	}

	public ColorBrightness copy()
	{
		ColorBrightness b = new ColorBrightness();
		copyTo(b);
		return b;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean equalsState(ColorBrightness obj)
	{
		return true;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj))
			return false;

		if (ObjectHelper.referenceEquals(this, obj))
			return true;

		if (!(obj instanceof ColorBrightness))
			return false;

		return equalsState((ColorBrightness) obj);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		copyTo((ColorBrightness)target);
	}

}
