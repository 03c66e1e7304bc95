package com.aspose.slides.internal.i6t;

/**
 * An SVG document.
 */
public class o8
{
	/**
	 * The root element.
	 */
	public m3 h6;

	/**
	 * The root svg element.
	 */
	public final b3 a3()
	{
		return (b3) h6;
	}
}
