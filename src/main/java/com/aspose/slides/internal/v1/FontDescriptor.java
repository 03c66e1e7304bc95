/*
 * Snapshots the font properties of a DynamicEntity and turns them into concrete fonts through a
 * FontProvider. create reads eight properties by numeric id: six are cast to their expected value
 * types, and two are converted with toNumeric and toMeasure. toFontArray maps the weight and slant
 * keyword codes to a numeric weight and a style name, collects the family names, and asks the
 * provider for matching fonts. equals compares all eight properties by value, and hashCode caches
 * its result after the first call.
 */
package com.aspose.slides.internal.v1;

import com.aspose.slides.Collections.Generic.List;

public class FontDescriptor
{
	private ListValue family;
	private final KeywordValue name;
	private final KeywordValue variant;
	private final KeywordValue slant;
	private final KeywordValue size;
	private final KeywordValue weight;
	public final com.aspose.slides.internal.values.Measure pageFont;
	public final com.aspose.slides.internal.values.Numeric fontKey;

	private FontDescriptor(ListValue family, KeywordValue name, KeywordValue variant, KeywordValue slant, KeywordValue size, KeywordValue weight, com.aspose.slides.internal.values.Measure pageFont, com.aspose.slides.internal.values.Numeric fontKey)
	{
		this.family = family;
		this.name = name;
		this.variant = variant;
		this.slant = slant;
		this.size = size;
		this.weight = weight;
		this.pageFont = pageFont;
		this.fontKey = fontKey;
	}

	public static FontDescriptor create(com.aspose.slides.internal.markup2.DynamicEntity dynamicEntity)
	{
		// Each cast requires the property to have exactly that value type; otherwise a
		// ClassCastException is thrown.
		ListValue family = (ListValue)dynamicEntity.getProperty(101);
		KeywordValue name = (KeywordValue)dynamicEntity.getProperty(102);
		KeywordValue variant = (KeywordValue)dynamicEntity.getProperty(105);
		KeywordValue slant = (KeywordValue)dynamicEntity.getProperty(106);
		KeywordValue size = (KeywordValue)dynamicEntity.getProperty(107);
		KeywordValue weight = (KeywordValue)dynamicEntity.getProperty(108);
		// These two are converted rather than cast, so any value that supports toNumeric and
		// toMeasure is accepted.
		com.aspose.slides.internal.values.Numeric fontKey = dynamicEntity.getProperty(104).toNumeric();
		com.aspose.slides.internal.values.Measure pageFont = dynamicEntity.getProperty(103).toMeasure();

		return new FontDescriptor(family, name, variant, slant, size, weight, pageFont, fontKey);
	}

	/**
	 * Produces one name per family list item, in list order, from each item's text; an empty list
	 * gives an empty array.
	 */
	private String[] getFamilyNames()
	{
		List items = family.getItems();
		String[] names = new String[items.size()];
		int count = items.size();
		for (int i = 0; i < count; i++)
		{
			names[i] = ((DynamicValue)items.get_Item(i)).getText();
		}

		return names;
	}

	public final int getWeight()
	{
		return slant.getCode();
	}

	public final int getStyle()
	{
		return size.getCode();
	}

	public final int getSize()
	{
		return weight.getCode();
	}

	public final com.aspose.slides.internal.fonts.Font[] toFontArray(com.aspose.slides.internal.fonts.FontProvider fontProvider)
	{
		// Any weight code outside 169 to 177 keeps the default of 400. Codes in that range step by
		// 100; for example, 169 gives 100 and 175 gives 700.
		int fontSize = 400;
		switch (weight.getCode())
		{
			case 169:
				fontSize = 100;
				break;
			case 170:
				fontSize = 200;
				break;
			case 171:
				fontSize = 300;
				break;
			case 172:
				fontSize = 400;
				break;
			case 173:
				fontSize = 500;
				break;
			case 174:
				fontSize = 600;
				break;
			case 175:
				fontSize = 700;
				break;
			case 176:
				fontSize = 800;
				break;
			case 177:
				fontSize = 900;
				break;
		}

		// Slant codes other than 164, 165 and 166 leave the style as normal.
		String style = "normal";
		switch (slant.getCode())
		{
			case 164:
				style = "italic";
				break;
			case 165:
				style = "oblique";
				break;
			case 166:
				style = "backslant";
				break;
		}

		// The size keyword's code is passed to the provider as is, not converted.
		return fontProvider.findFonts(getFamilyNames(), style, fontSize, size.getCode());
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}

		FontDescriptor other = com.aspose.slides.internal.types.TypeHelper.asType(o, FontDescriptor.class);
		if (other == null)
		{
			return false;
		}

		return com.aspose.slides.internal.util.ObjectUtils.equal(family, other.family) && com.aspose.slides.internal.util.ObjectUtils.equal(name, other.name) && com.aspose.slides.internal.util.ObjectUtils.equal(pageFont, other.pageFont) && com.aspose.slides.internal.util.ObjectUtils.equal(fontKey, other.fontKey) && com.aspose.slides.internal.util.ObjectUtils.equal(variant, other.variant) && com.aspose.slides.internal.util.ObjectUtils.equal(slant, other.slant) && com.aspose.slides.internal.util.ObjectUtils.equal(size, other.size) && com.aspose.slides.internal.util.ObjectUtils.equal(weight, other.weight);
	}

	/**
	 * -1 marks the hash as not yet computed. A real hash equal to -1 is therefore recomputed on
	 * every call.
	 */
	private int hash = -1;

	@Override
	public final int hashCode()
	{
		// The hashed fields are assigned only in the constructor, so the cached value stays valid
		// for the object's lifetime.
		if (hash == -1)
		{
			int hashCode = 17;
			hashCode = 37 * hashCode + com.aspose.slides.internal.util.ObjectUtils.hash(pageFont);
			hashCode = 37 * hashCode + com.aspose.slides.internal.util.ObjectUtils.hash(fontKey);
			hashCode = 37 * hashCode + com.aspose.slides.internal.util.ObjectUtils.hash(family);
			hashCode = 37 * hashCode + com.aspose.slides.internal.util.ObjectUtils.hash(name);
			hashCode = 37 * hashCode + com.aspose.slides.internal.util.ObjectUtils.hash(variant);
			hashCode = 37 * hashCode + com.aspose.slides.internal.util.ObjectUtils.hash(slant);
			hashCode = 37 * hashCode + com.aspose.slides.internal.util.ObjectUtils.hash(size);
			hashCode = 37 * hashCode + com.aspose.slides.internal.util.ObjectUtils.hash(weight);
			hash = hashCode;
		}

		return hash;
	}
}
