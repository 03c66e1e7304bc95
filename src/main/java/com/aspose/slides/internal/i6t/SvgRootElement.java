/*
 * Gives the root element its own type, which SvgDocument.getRootElement casts to.
 */
package com.aspose.slides.internal.i6t;

/**
 * The root svg element of an SVG document.
 */
public class SvgRootElement extends SvgNode
{
	public SvgRootElement(String name, SvgAttributes attributes, SvgNode root)
	{
		super(name, attributes, root);
	}
}
