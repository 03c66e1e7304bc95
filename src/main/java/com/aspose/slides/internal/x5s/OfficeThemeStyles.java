/*
 * Keeps a map from selector to declaration text for the CSS rules whose selectors mention
 * .MsftOfcThm, and serves as its own view of those rules.
 */
package com.aspose.slides.internal.x5s;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.svgutil.SvgStyles;

/**
 * The office theme styles of an SVG document: each selector that names a ".MsftOfcThm" class,
 * with its declarations.
 */
public class OfficeThemeStyles extends Dictionary<String, String>
{
	/**
	 * Takes the office theme rules of the CSS text; a later rule for a selector replaces an
	 * earlier one.
	 */
	public void addRules(String css)
	{
		// Each comma-separated selector counts on its own: "rect, .MsftOfcThm_Accent1" stores only
		// ".MsftOfcThm_Accent1", trimmed.
		for (String[] rule : SvgStyles.parseRules(css))
			for (String selector : rule[0].split(","))
				if (selector.contains(".MsftOfcThm"))
					set_Item(selector.trim(), rule[1]);
	}

	/**
	 * The selector/declarations pairs.
	 */
	public OfficeThemeStyles getRules()
	{
		return this;
	}
}
