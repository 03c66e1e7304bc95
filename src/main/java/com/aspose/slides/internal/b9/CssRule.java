/*
 * Holds a CSS rule as its unparsed text, set once at construction.
 */
package com.aspose.slides.internal.b9;

/**
 * A CSS rule, as its text ("selector { declarations }").
 */
public class CssRule
{
	private final String text;

	public CssRule(String text)
	{
		this.text = text;
	}

	/**
	 * The rule's text.
	 */
	public String getCssText()
	{
		return text;
	}
}
