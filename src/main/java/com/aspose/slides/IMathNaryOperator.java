/*
 * Joins the operator's three arguments to the operator settings it inherits from
 * IMathNaryOperatorProperties.
 */
package com.aspose.slides;

/**
 * An n-ary operator (sum, product, integral, ...) applied to a base, with lower and upper limits.
 */
public interface IMathNaryOperator extends IMathElement, IMathNaryOperatorProperties
{
	IMathElement getBase();
	IMathElement getSubscript();
	IMathElement getSuperscript();
}
