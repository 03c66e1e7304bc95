/*
 * Int constants 0 to 6 for the n-ary operator kinds, registered with EnumBase under matching names
 * in a static initializer.
 */
package com.aspose.slides;

/**
 * Predefined n-ary operators: summation, product, coproduct, intersection, union, logical and, logical or.
 */
public final class MathNaryOperatorTypes extends com.aspose.slides.ms.System.EnumBase
{
	/**
	 * Values follow the order of the list in the class comment, from Sum at 0 to LogicalOr at 6.
	 */
	public static final int Sum = 0;
	public static final int Product = 1;
	public static final int Coproduct = 2;
	public static final int Intersection = 3;
	public static final int Union = 4;
	public static final int LogicalAnd = 5;
	public static final int LogicalOr = 6;

	/**
	 * Runs once, at class initialization; each name and value pair must match its field.
	 */
	static
	{
		register(new SimpleEnumInfo(MathNaryOperatorTypes.class, Integer.class)
		{
			{
				addConstant("Sum", 0);
				addConstant("Product", 1);
				addConstant("Coproduct", 2);
				addConstant("Intersection", 3);
				addConstant("Union", 4);
				addConstant("LogicalAnd", 5);
				addConstant("LogicalOr", 6);
			}
		});
	}

	/**
	 * The private constructor means the class only holds constants.
	 */
	private MathNaryOperatorTypes()
	{
	}
}
