/*
 * Splits a hyphenated string value: for "ab-cd-ef", attribute 134 yields "ab" and attribute 81
 * yields "cd", the text between the first and second hyphens; with one hyphen, attribute 81 takes
 * the rest of the string.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.internal.css.ContextSet;
import com.aspose.slides.internal.css.CssValue;
import com.aspose.slides.internal.css.ValueFactory;
import com.aspose.slides.internal.strings.StringRange;
import com.aspose.slides.ms.System.StringHelper;

public class HyphenValueResolver extends com.aspose.slides.internal.css.PropertyValueResolver
{
	@Override
	public CssValue resolveValue(int attrId, CssValue value, ContextSet contextSet, PropertyContext ctx)
	{
		String s = value.asString();
		int s_index = StringHelper.indexOf(s, '-');

		if (attrId == 134)
		{
			// Without a hyphen the whole value is returned unchanged.
			if (s_index == -1)
				return value;
			return ValueFactory.fromString(StringRange.slice(s, 0, s_index));
		}
		else if (attrId == 81)
		{
			if (s_index != -1)
			{
				int p2 = StringHelper.indexOfFrom(s, '-', s_index+1);
				if (p2 != -1)
				{
					return ValueFactory.fromString(StringRange.slice(s, s_index + 1, p2));
				}
				else
				{
					return ValueFactory.fromString(StringHelper.substringFrom(s, s_index+1));
				}
			}
		}
				
		// Attribute 81 without a hyphen, and any other attribute, yield null.
		return null;
	}
}
