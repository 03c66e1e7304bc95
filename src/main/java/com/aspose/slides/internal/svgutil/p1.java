package com.aspose.slides.internal.svgutil;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.i6t.m3;

/**
 * Where the class rules of an SVG document apply: pairs of a class name and a node of that class.
 */
public class p1
{
	private final List<KeyValuePair<String, m3>> pairs = new List<KeyValuePair<String, m3>>();

	/**
	 * The pairs, in document order.
	 */
	public List<KeyValuePair<String, m3>> s1()
	{
		return pairs;
	}
}
