/*
 * Getters only: neither the base nor the superscript can be replaced here.
 */
package com.aspose.slides;

/**
 * A base with a superscript.
 */
public interface IMathSuperscriptElement extends IMathElement
{
	IMathElement getBase();
	IMathElement getSuperscript();
}
