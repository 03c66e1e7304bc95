/*
 * Only the placement flag can be changed here; the limit and the base have getters only.
 */
package com.aspose.slides;

/**
 * A base with a limit above or below it.
 */
public interface IMathLimit extends IMathElement
{
	IMathElement getLimit();
	boolean getUpperLimit();
	void setUpperLimit(boolean value);
	IMathElement getBase();
}
