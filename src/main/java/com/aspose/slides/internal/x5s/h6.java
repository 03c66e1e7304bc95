package com.aspose.slides.internal.x5s;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.b9.i2;

/**
 * The style sheets that an SVG document links to, as their rules.
 */
public class h6
{
	private final List<i2> rules = new List<i2>();

	/**
	 * This sheet, or null when no linked sheet gave rules.
	 */
	public h6 a3()
	{
		return rules.isEmpty() ? null : this;
	}

	/**
	 * The rules, in order.
	 */
	public List<i2> s1()
	{
		return rules;
	}
}
