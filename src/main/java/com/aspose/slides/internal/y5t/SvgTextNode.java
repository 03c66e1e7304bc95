/*
 * Wraps character data from an SVG document as a node tagged "#text" with no attributes, so it can
 * sit among element children.
 */
package com.aspose.slides.internal.y5t;

import com.aspose.slides.internal.i6t.SvgAttributes;
import com.aspose.slides.internal.i6t.SvgNode;

/**
 * A text node of an SVG document (tag name "#text", no attributes).
 */
public class SvgTextNode extends SvgNode
{
	private final String text;

	public SvgTextNode(String text)
	{
		super("#text", new SvgAttributes(), null);
		this.text = text;
	}

	public final String getText()
	{
		return text;
	}
}
