/*
 * Base and degree have getters only; the one thing that can change is whether the degree is
 * hidden.
 */
package com.aspose.slides;

/**
 * A root of a base, with a degree.
 */
public interface IMathRadical extends IMathElement
{
	IMathElement getBase();
	IMathElement getDegree();
	boolean getHideDegree();
	void setHideDegree(boolean value);
}
