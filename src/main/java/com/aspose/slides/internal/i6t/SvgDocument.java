/*
 * Keeps the root in a public field. getRootElement casts it, so it fails if the root is not an
 * SvgRootElement.
 */
package com.aspose.slides.internal.i6t;

/**
 * An SVG document.
 */
public class SvgDocument
{
	/**
	 * The root element.
	 */
	public SvgNode rootNode;

	/**
	 * The root svg element.
	 */
	public final SvgRootElement getRootElement()
	{
		return (SvgRootElement) rootNode;
	}
}
