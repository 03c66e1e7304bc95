/*
 * Collects class-name and node pairs in one list that SvgStyles.readClassRules fills; getPairs
 * returns that live list, so callers see every pair and can change it.
 */
package com.aspose.slides.internal.svgutil;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.i6t.SvgNode;

/**
 * Where the class rules of an SVG document apply: pairs of a class name and a node of that class.
 */
public class SvgClassRules
{
	private final List<KeyValuePair<String, SvgNode>> pairs = new List<KeyValuePair<String, SvgNode>>();

	/**
	 * The pairs, in document order.
	 */
	public List<KeyValuePair<String, SvgNode>> getPairs()
	{
		return pairs;
	}
}
