/*
 * The common type of every node in a math expression tree. Apart from getChildren, each method is
 * a builder that returns a new element of a more specific type built around this one. join gives a
 * block, divide a fraction, the script setters a script element, radical a radical, and so on, so
 * calls can chain as in a.join("+").join("b").divide("c"). The String overloads take text where an
 * element is expected, and int parameters such as fractionType, functionType and integralType
 * select a kind of that element.
 */
package com.aspose.slides;

/**
 * A mathematical element: a node of an expression tree, with builder calls that wrap it into a new
 * element.
 */
public interface IMathElement
{
	/**
	 * The parts of this element, in order.
	 */
	IMathElement[] getChildren();

	/**
	 * Returns a block; join can be called again on that block, as the example's
	 * a.join("+").join("b") does.
	 */
	IMathBlock join(IMathElement mathElement);
	IMathBlock join(String mathText);

	/**
	 * This element becomes the numerator and the argument the denominator; in the example,
	 * getNumerator returns the joined block and getDenominator returns c.
	 */
	IMathFraction divide(IMathElement denominator);
	IMathFraction divide(String denominator);
	IMathFraction divide(IMathElement denominator, int fractionType);
	IMathFraction divide(String denominator, int fractionType);

	IMathDelimiter enclose();
	IMathDelimiter enclose(char beginningCharacter, char endingCharacter);

	IMathFunction function(IMathElement functionArgument);
	IMathFunction function(String functionArgument);
	IMathFunction asArgumentOfFunction(IMathElement functionName);
	IMathFunction asArgumentOfFunction(String functionName);
	/**
	 * These variants name the function by a type code instead of by an element or by text.
	 */
	IMathFunction asArgumentOfFunction(int functionType);
	IMathFunction asArgumentOfFunction(int functionType, IMathElement additionalArgument);
	IMathFunction asArgumentOfFunction(int functionType, String additionalArgument);

	IMathSubscriptElement setSubscript(IMathElement subscript);
	IMathSubscriptElement setSubscript(String subscript);
	IMathSuperscriptElement setSuperscript(IMathElement superscript);
	IMathSuperscriptElement setSuperscript(String superscript);
	IMathRightSubSuperscriptElement setSubSuperscriptOnTheRight(IMathElement subscript, IMathElement superscript);
	IMathRightSubSuperscriptElement setSubSuperscriptOnTheRight(String subscript, String superscript);
	IMathLeftSubSuperscriptElement setSubSuperscriptOnTheLeft(IMathElement subscript, IMathElement superscript);
	IMathLeftSubSuperscriptElement setSubSuperscriptOnTheLeft(String subscript, String superscript);

	IMathRadical radical(IMathElement degree);
	IMathRadical radical(String degree);

	IMathLimit setUpperLimit(IMathElement limit);
	IMathLimit setUpperLimit(String limit);
	IMathLimit setLowerLimit(IMathElement limit);
	IMathLimit setLowerLimit(String limit);

	/**
	 * nary and integral take optional lower and upper limits, and limitLocations is passed only to
	 * the integral overloads that accept it.
	 */
	IMathNaryOperator nary(int type, IMathElement lowerLimit, IMathElement upperLimit);
	IMathNaryOperator nary(int type, String lowerLimit, String upperLimit);
	IMathNaryOperator integral(int integralType);
	IMathNaryOperator integral(int integralType, IMathElement lowerLimit, IMathElement upperLimit);
	IMathNaryOperator integral(int integralType, String lowerLimit, String upperLimit);
	IMathNaryOperator integral(int integralType, IMathElement lowerLimit, IMathElement upperLimit, int limitLocations);
	IMathNaryOperator integral(int integralType, String lowerLimit, String upperLimit, int limitLocations);

	IMathArray toMathArray();

	IMathAccent accent(char accentCharacter);
	IMathBar overbar();
	IMathBar underbar();

	IMathGroupingCharacter group();
	/**
	 * Takes the character, position and vertical justification that IMathGroupingCharacter
	 * exposes.
	 */
	IMathGroupingCharacter group(char character, int position, int verticalJustification);

	IMathBorderBox toBorderBox();
	/**
	 * Takes the same eight flags that IMathBorderBox exposes, in the order of its getters.
	 */
	IMathBorderBox toBorderBox(boolean hideTop, boolean hideBottom, boolean hideLeft, boolean hideRight,
			boolean strikethroughHorizontal, boolean strikethroughVertical,
			boolean strikethroughBottomLeftToTopRight, boolean strikethroughTopLeftToBottomRight);

	IMathBox toBox();
}
