/*
 * Compares colour formats field by field and computes matching hash codes, exposed through the
 * shared instance. Equality checks the colour type, the underlying colour, preset, system and
 * scheme colours, the integer and float channels, hue, saturation, luminance and the colour
 * transform. The hash mixes the same fields, but it leaves out the colour-value fields when the
 * colour type is 3.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.colorparser.MathUtil;

class ColorFormatComparer extends ValueComparerBase<IColorFormat, ColorFormatComparer> {
	public static final ColorFormatComparer instance = new ColorFormatComparer();

	/**
	 * Both arguments must be ColorFormat instances because each is cast to read its colour. Any
	 * other IColorFormat implementation throws ClassCastException.
	 */
	@Override
	protected boolean isEqual(IColorFormat x, IColorFormat y) {
		return x.getColorType() == y.getColorType()
                        && ArgbColor.isEqual(((ColorFormat) x).getColor(), ((ColorFormat) y).getColor())
                        && x.getPresetColor() == y.getPresetColor()
                        && x.getSystemColor() == y.getSystemColor()
                        && x.getSchemeColor() == y.getSchemeColor()
                        && x.getR() == y.getR()
                        && x.getG() == y.getG()
                        && x.getB() == y.getB()
                        && MathUtil.isEqual(x.getFloatR(), y.getFloatR())
                        && MathUtil.isEqual(x.getFloatG(), y.getFloatG())
                        && MathUtil.isEqual(x.getFloatB(), y.getFloatB())
                        && MathUtil.isEqual(x.getHue(), y.getHue())
                        && MathUtil.isEqual(x.getSaturation(), y.getSaturation())
                        && MathUtil.isEqual(x.getLuminance(), y.getLuminance())
                        && ColorTransformHelper.instance.equals(x.getColorTransform(), y.getColorTransform());
	}

	@Override
	protected int computeHash(IColorFormat obj) {
		int hash = -324743029;
		hash = hash + com.aspose.slides.ms.System.Enums.a3(obj.getColorType());
		// Each step multiplies by 486187739 and adds the next field's code, wrapping on int
		// overflow. If Enums.a3 gives 2 for the colour type, the seed is -324743027 before the
		// first multiplication.
		hash = hash * 486187739 + com.aspose.slides.ms.System.Enums.a3(obj.getPresetColor());
		hash = hash * 486187739 + com.aspose.slides.ms.System.Enums.a3(obj.getSystemColor());
		hash = hash * 486187739 + com.aspose.slides.ms.System.Enums.a3(obj.getSchemeColor());
		// Leaving fields out of the hash keeps it consistent with isEqual, because equal objects
		// still agree on every field that is hashed.
		if (obj.getColorType() != 3) {
			hash = hash * 486187739 + ((ColorFormat) obj).getColor().hashCode();
			hash = hash * 486187739 + com.aspose.slides.ms.System.z3.a3(obj.getR());
			hash = hash * 486187739 + com.aspose.slides.ms.System.z3.a3(obj.getG());
			hash = hash * 486187739 + com.aspose.slides.ms.System.z3.a3(obj.getB());
			hash = hash * 486187739 + com.aspose.slides.ms.System.FloatHelper.a3(obj.getFloatR());
			hash = hash * 486187739 + com.aspose.slides.ms.System.FloatHelper.a3(obj.getFloatG());
			hash = hash * 486187739 + com.aspose.slides.ms.System.FloatHelper.a3(obj.getFloatB());
			hash = hash * 486187739 + com.aspose.slides.ms.System.FloatHelper.a3(obj.getHue());
			hash = hash * 486187739 + com.aspose.slides.ms.System.FloatHelper.a3(obj.getSaturation());
			hash = hash * 486187739 + com.aspose.slides.ms.System.FloatHelper.a3(obj.getLuminance());
		}

		hash = hash * 486187739 + ColorTransformHelper.instance.hash(obj.getColorTransform());
		return hash;
	}
}
