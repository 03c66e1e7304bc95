/*
 * Getters only: neither the base nor the subscript can be replaced here.
 */
package com.aspose.slides;

/**
 * A base with a subscript.
 */
public interface IMathSubscriptElement extends IMathElement
{
	IMathElement getBase();
	IMathElement getSubscript();
}
