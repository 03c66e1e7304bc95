/*
 * Read-only access to the base and to the two scripts placed on its right.
 */
package com.aspose.slides;

/**
 * A base with a subscript and a superscript on its right.
 */
public interface IMathRightSubSuperscriptElement extends IMathElement
{
	IMathElement getBase();
	IMathElement getSubscript();
	IMathElement getSuperscript();
}
