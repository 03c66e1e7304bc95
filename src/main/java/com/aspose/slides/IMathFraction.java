/*
 * A fraction with a numerator and a denominator that can only be read and a fraction type that can
 * be set.
 */
package com.aspose.slides;

/**
 * A fraction: numerator over denominator.
 */
public interface IMathFraction extends IMathElement
{
	int getFractionType();
	void setFractionType(int value);
	IMathElement getNumerator();
	IMathElement getDenominator();
}
