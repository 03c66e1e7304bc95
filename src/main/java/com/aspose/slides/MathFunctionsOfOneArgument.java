/*
 * Int constants for the one-argument functions. They are registered with EnumBase in a static
 * initializer, under the same names and values.
 */
package com.aspose.slides;

/**
 * Predefined functions of one argument; the Arc forms are written as the function name with a -1 superscript.
 */
public final class MathFunctionsOfOneArgument extends com.aspose.slides.ms.System.EnumBase
{
	/**
	 * Values run from 0 to 25 without gaps. The first twelve are the trigonometric and hyperbolic
	 * functions, then come Log and Ln, then the twelve Arc forms in the same order. So each Arc
	 * value is its base value plus 14: ArcTan 16 is Tan 2 plus 14.
	 */
	public static final int Sin = 0;
	public static final int Cos = 1;
	public static final int Tan = 2;
	public static final int Csc = 3;
	public static final int Sec = 4;
	public static final int Cot = 5;
	public static final int Sinh = 6;
	public static final int Cosh = 7;
	public static final int Tanh = 8;
	public static final int Csch = 9;
	public static final int Sech = 10;
	public static final int Coth = 11;
	public static final int Log = 12;
	public static final int Ln = 13;
	public static final int ArcSin = 14;
	public static final int ArcCos = 15;
	public static final int ArcTan = 16;
	public static final int ArcCsc = 17;
	public static final int ArcSec = 18;
	public static final int ArcCot = 19;
	public static final int ArcSinh = 20;
	public static final int ArcCosh = 21;
	public static final int ArcTanh = 22;
	public static final int ArcCsch = 23;
	public static final int ArcSech = 24;
	public static final int ArcCoth = 25;

	/**
	 * Runs once, when the class is initialized. Every addConstant pair must match the field of the
	 * same name, or the registered values and the fields disagree.
	 */
	static
	{
		// An anonymous subclass whose instance initializer block adds the constants one by one.
		register(new SimpleEnumInfo(MathFunctionsOfOneArgument.class, Integer.class)
		{
			{
				addConstant("Sin", 0);
				addConstant("Cos", 1);
				addConstant("Tan", 2);
				addConstant("Csc", 3);
				addConstant("Sec", 4);
				addConstant("Cot", 5);
				addConstant("Sinh", 6);
				addConstant("Cosh", 7);
				addConstant("Tanh", 8);
				addConstant("Csch", 9);
				addConstant("Sech", 10);
				addConstant("Coth", 11);
				addConstant("Log", 12);
				addConstant("Ln", 13);
				addConstant("ArcSin", 14);
				addConstant("ArcCos", 15);
				addConstant("ArcTan", 16);
				addConstant("ArcCsc", 17);
				addConstant("ArcSec", 18);
				addConstant("ArcCot", 19);
				addConstant("ArcSinh", 20);
				addConstant("ArcCosh", 21);
				addConstant("ArcTanh", 22);
				addConstant("ArcCsch", 23);
				addConstant("ArcSech", 24);
				addConstant("ArcCoth", 25);
			}
		});
	}

	/**
	 * The private constructor means the class only holds constants and is never instantiated.
	 */
	private MathFunctionsOfOneArgument()
	{
	}
}
