/*
 * Int constants 0 to 3 for the two-argument functions, registered with EnumBase in a static
 * initializer.
 */
package com.aspose.slides;

/**
 * Predefined functions of two arguments: a logarithm to a base, and lim, min and max with a lower limit.
 */
public final class MathFunctionsOfTwoArguments extends com.aspose.slides.ms.System.EnumBase
{
	public static final int Log = 0;
	public static final int Lim = 1;
	public static final int Min = 2;
	public static final int Max = 3;

	/**
	 * Each registered name and value must match the field of the same name.
	 */
	static
	{
		register(new SimpleEnumInfo(MathFunctionsOfTwoArguments.class, Integer.class)
		{
			{
				addConstant("Log", 0);
				addConstant("Lim", 1);
				addConstant("Min", 2);
				addConstant("Max", 3);
			}
		});
	}

	private MathFunctionsOfTwoArguments()
	{
	}
}
