package com.aspose.slides.internal.y5t;

import com.aspose.slides.internal.i6t.b9;
import com.aspose.slides.internal.i6t.m3;

/**
 * A text node of an SVG document (tag name "#text", no attributes).
 */
public class a3 extends m3
{
	private final String text;

	public a3(String text)
	{
		super("#text", new b9(), null);
		this.text = text;
	}

	public final String getText()
	{
		return text;
	}
}
