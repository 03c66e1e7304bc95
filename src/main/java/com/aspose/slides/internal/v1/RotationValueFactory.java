/*
 * Resolves a value with the double factory's rules, then accepts it only if its integer angle is
 * 0, ±90, ±180 or ±270; any other angle throws InvalidValueException.
 */
package com.aspose.slides.internal.v1;

import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.StringUtils;

/**
 * Factory for angle values that must be a multiple of 90 no greater than 270 in magnitude.
 */
public class RotationValueFactory extends NumberValue.DoubleFactory
{
	public RotationValueFactory(int id)
	{
		super(id);
	}

	@Override
	public DynamicValue resolveValue(int node, com.aspose.slides.internal.markup2.DynamicEntity source, boolean rightSign, boolean sign)
	{
		// Delegates with node 0, whatever node was passed in.
		DynamicValue value = super.resolveValue(0, source, rightSign, sign);
		int angordeg = 0;
		// A missing value counts as angle 0, so it passes the check and null is returned.
		if (value != null)
		{
			angordeg = value.toNumeric().intValue();
		}

		// The magnitude must divide by 90 with a quotient of at most 3; for example, 270 passes
		// and 360 fails.
		if (MathUtils.abs(angordeg) % 90 != 0 || MathUtils.abs(angordeg) / 90 > 3)
		{
			throw new com.aspose.slides.internal.exceptions.InvalidValueException(StringUtils.concatStrings(new String[] {}));
		}

		return value;
	}

}
