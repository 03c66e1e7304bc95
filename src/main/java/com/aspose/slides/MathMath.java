/*
 * Static helpers that merge a previous BoxRect with a new one. expandRect and contractRect shift
 * the new rect by leftExt and then take the larger start and the larger length of the two rects.
 * The clamp methods pass their three computed values to MathHelper.clamp in a fixed order. None of
 * the methods keep state.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.MathUtils;

class MathMath
{
	public static float clampLeft(BoxRect prevAbsorptionRect, BoxRect mathRect, MathSpacing mathSpacing)
	{
		return MathHelper.clamp(mathSpacing.value, mathRect.length + mathSpacing.trailing,
				prevAbsorptionRect.start - mathSpacing.leading);
	}

	public static float clampRight(float parentLeft, BoxRect currentRect, BoxSpacing prevAbsorptionRect)
	{
		return MathHelper.clamp(prevAbsorptionRect.value, currentRect.start - prevAbsorptionRect.leading,
				prevAbsorptionRect.trailing + parentLeft);
	}

	public static BoxRect expandRect(BoxRect prevAbsorptionRect, BoxRect newRect, float leftExt)
	{
		// Example: prev (start 5, length 10), new (start 3, length 12), leftExt 4 gives start
		// max(5, 7) = 7 and length max(10, 8) = 10.
		BoxRect result = new BoxRect();
		result.start = MathUtils.max(prevAbsorptionRect.start, (newRect.start + leftExt));
		result.length = MathUtils.max(prevAbsorptionRect.length, (newRect.length - leftExt));
		return result;
	}

	public static BoxRect contractRect(BoxRect prevAbsorptionRect, BoxRect newRect, float leftExt)
	{
		// Shifts the other way from expandRect: the same inputs give start max(5, -1) = 5 and
		// length max(10, 16) = 16.
		BoxRect result = new BoxRect();
		result.start = MathUtils.max(prevAbsorptionRect.start, (newRect.start - leftExt));
		result.length = MathUtils.max(prevAbsorptionRect.length, (newRect.length + leftExt));
		return result;
	}

	public static BoxRect clampRect(BoxRect prevAbsorptionRect, BoxRect newRect, BoxRect parentRect, float leftExt,
			float rightExt)
	{
		BoxRect result = new BoxRect();
		result.start = MathHelper.clamp(prevAbsorptionRect.start, (newRect.start - leftExt),
				(parentRect.start + rightExt));
		result.length = MathHelper.clamp(prevAbsorptionRect.length, (newRect.length + leftExt),
				(parentRect.length - rightExt));
		return result;
	}
}
