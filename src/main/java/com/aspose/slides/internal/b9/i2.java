package com.aspose.slides.internal.b9;

/**
 * A CSS rule, as its text ("selector { declarations }").
 */
public class i2
{
	private final String text;

	public i2(String text)
	{
		this.text = text;
	}

	/**
	 * The rule's text.
	 */
	public String s1()
	{
		return text;
	}
}
