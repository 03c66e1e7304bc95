/*
 * Expression node that applies one named math function to its operand's value. FUNCTIONS maps the
 * seven names to positions 0 to 6, and both isSupportedFunction and evaluate switch on that
 * position, so the name order must match the evaluate cases.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;

class UnaryFunction implements Expression
{
	public final String name;
	public final Expression operand;

	public UnaryFunction(String name, Expression operand)
	{
		this.name = name;
		this.operand = operand;
	}

	private static final com.aspose.slides.internal.runtime.StringSwitchMap FUNCTIONS = new com.aspose.slides.internal.runtime.StringSwitchMap("sin",
		"cos", "tan", "asin", "acos", "atan", "ln");

	public static boolean isSupportedFunction(String name)
	{
		switch (FUNCTIONS.indexOf(name))
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				return true;
		}

		return false;
	}

	@Override
	public final float evaluate(ElementNode context)
	{
		float x = operand.evaluate(context);

		// The operand is evaluated before the name is checked; any other position throws
		// NotImplementedException, and results are cast from double to float, e.g. sin of 0 gives
		// 0.
		switch (FUNCTIONS.indexOf(
			this.name))
		{
			case 0:
				return (float) com.aspose.slides.ms.System.MathHelper.sin(x);
			case 1:
				return (float) com.aspose.slides.ms.System.MathHelper.cos(x);
			case 2:
				return (float) com.aspose.slides.ms.System.MathHelper.tan(x);
			case 3:
				return (float) com.aspose.slides.ms.System.MathHelper.asin(x);
			case 4:
				return (float) com.aspose.slides.ms.System.MathHelper.acos(x);
			case 5:
				return (float) com.aspose.slides.ms.System.MathHelper.atan(x);
			case 6:
				return (float) com.aspose.slides.ms.System.MathHelper.log(x);
			default:
				throw new NotImplementedException();
		}
	}
}
