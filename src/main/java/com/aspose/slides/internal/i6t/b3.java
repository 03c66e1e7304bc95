package com.aspose.slides.internal.i6t;

/**
 * The root svg element of an SVG document.
 */
public class b3 extends m3
{
	public b3(String name, b9 attributes, m3 root)
	{
		super(name, attributes, root);
	}
}
