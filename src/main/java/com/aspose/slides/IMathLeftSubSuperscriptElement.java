/*
 * Exposes the three parts as getters only; none of them can be replaced through this interface.
 */
package com.aspose.slides;

/**
 * A base with a subscript and a superscript on its left.
 */
public interface IMathLeftSubSuperscriptElement extends IMathElement
{
	IMathElement getBase();
	IMathElement getSubscript();
	IMathElement getSuperscript();
}
