/*
 * Collects CSS rules in a mutable list that callers fill through getRules; getSheet reports the
 * sheet as absent while the list is empty.
 */
package com.aspose.slides.internal.x5s;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.b9.CssRule;

/**
 * The style sheets that an SVG document links to, as their rules.
 */
public class LinkedStyleSheet
{
	private final List<CssRule> rules = new List<CssRule>();

	/**
	 * This sheet, or null when no linked sheet gave rules.
	 */
	public LinkedStyleSheet getSheet()
	{
		return rules.isEmpty() ? null : this;
	}

	/**
	 * The rules, in order.
	 */
	public List<CssRule> getRules()
	{
		return rules;
	}
}
