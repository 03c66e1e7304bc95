/*
 * Int constants 0 to 5 for the integral kinds, registered with EnumBase under matching names in a
 * static initializer.
 */
package com.aspose.slides;

/**
 * Predefined integrals: simple, double, triple, closed (contour), closed surface, closed volume.
 */
public final class MathIntegralTypes extends com.aspose.slides.ms.System.EnumBase
{
	public static final int Simple = 0;
	/**
	 * Inside this class, the simple name Double in an expression means this int field, not
	 * java.lang.Double.
	 */
	public static final int Double = 1;
	public static final int Triple = 2;
	public static final int Closed = 3;
	public static final int ClosedSurface = 4;
	public static final int ClosedVolume = 5;

	/**
	 * Runs once, at class initialization; each name and value pair must match its field.
	 */
	static
	{
		register(new SimpleEnumInfo(MathIntegralTypes.class, Integer.class)
		{
			{
				addConstant("Simple", 0);
				addConstant("Double", 1);
				addConstant("Triple", 2);
				addConstant("Closed", 3);
				addConstant("ClosedSurface", 4);
				addConstant("ClosedVolume", 5);
			}
		});
	}

	/**
	 * The private constructor means the class only holds constants.
	 */
	private MathIntegralTypes()
	{
	}
}
