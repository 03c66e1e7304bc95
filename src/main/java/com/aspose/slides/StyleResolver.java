/*
 * Turns the inline style attribute of the innermost selector entry into a lookup chain. parseStyle
 * splits a CSS-like declaration string on semicolons into trimmed name and value pairs. StyleChain
 * searches an ordered array of such dictionaries and returns the first hit.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.StringComparer;
import com.aspose.slides.ms.System.StringHelper;

class StyleResolver
{

	public final StyleChain resolveStyle(List<StyleEntry> selectorList, List<List<StyleEntry>> selectorStack)
	{
		// Only the last entry is read, so the list must be non-empty; an entry with no "style"
		// value yields an empty chain.
		StyleEntry last = selectorList.get_Item(selectorList.size() - 1);
		String[] inlineStyleRef = { null };
		last.values.tryGetValue("style", inlineStyleRef);
		String inlineStyle = inlineStyleRef[0];

		if (inlineStyle != null)
		{
			return new StyleChain(new Dictionary[]{parseStyle(inlineStyle)});
		}
		else
		{
			return new StyleChain(EMPTY);
		}
	}

	static Dictionary<String, String> parseStyle(String styleString)
	{
		Dictionary<String, String> result = new Dictionary<String, String>(StringComparer.getDefault());

		String[] declarations = StringHelper.split(styleString, ';');
		for (String declaration : declarations)
		{
			String decl = StringHelper.trim(declaration);
			if (StringHelper.isNullOrEmpty(decl))
			{	
				continue;
			}

			// Only the first colon splits, so "background:url(a:b)" keeps "url(a:b)" as its value;
			// a declaration with no colon, or one starting with a colon, is dropped.
			int colon = StringHelper.indexOf(decl, ':');

			if (colon > 0)
			{
				String key = StringHelper.trim(StringHelper.substring(decl, 0, colon));
				if (key.length() > 0)
				{
					String val = StringHelper.substring(decl, colon + 1);
					// A repeated name overwrites the earlier one: "color:red;color:blue" leaves
					// blue.
					result.set_Item(key, StringHelper.trim(val));
				}
			}
		}

		return result;
	}

	private static final Dictionary[] EMPTY = new Dictionary[0];

	static class StyleEntry
	{
		public StyleEntry(String name, IGenericDictionary<String, String> value)
		{
			this.name = name;
			this.values = value;
		}
		String name;
		IGenericDictionary<String, String> values;
	}

	static class StyleChain
	{
		private final IGenericDictionary<String, String>[] dictionaries;

		public StyleChain(IGenericDictionary<String, String>[] dictionaries)
		{
			this.dictionaries = dictionaries;
		}

		/**
		 * Earlier dictionaries take precedence. null comes back both when no dictionary has the
		 * key and when the value found is null, so hasKey is needed to tell these apart.
		 */
		public final String lookup(String key)
		{
			for (int i = 0; i < dictionaries.length; i++)
			{
				String[] valueRef = { null };
				boolean found = dictionaries[i].tryGetValue(key, valueRef);
				String value = valueRef[0];
				if (found)
				{
					return value;
				}
			}

			return null;
		}

		final boolean hasKey(String key)
		{
			for (int i = 0; i < dictionaries.length; i++)
			{
				if (dictionaries[i].containsKey(key))
				{
					return true;
				}
			}

			return false;
		}
	}

}
