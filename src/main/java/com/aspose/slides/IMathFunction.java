/*
 * A function element that exposes its name and its argument, the base.
 */
package com.aspose.slides;

/**
 * A function: a name applied to an argument.
 */
public interface IMathFunction extends IMathElement
{
	IMathElement getName();
	IMathElement getBase();
}
