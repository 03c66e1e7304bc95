/*
 * Gathers glyph, base-encoding, character-source and map-range properties from a DynamicEntity and
 * picks a character the current font can draw. mapChar first tries the source character, then a
 * hyphen, then the minus sign U+2212, checking each with the GlyphMapper, and uses a space if none
 * of them has a glyph. mapCode turns that choice into a glyph index through the same mapper. The
 * fields are public and mutable, yet hashCode caches its first result, and equals compares every
 * field by identity.
 */
package com.aspose.slides.internal.v1;

import com.aspose.slides.ms.System.StringUtils;

public class FontEncoding
{
	/**
	 * 0 means not computed yet. The cache reflects the field values at the first hashCode call, so
	 * later assignments to the public fields do not change the hash.
	 */
	private int hash = 0;

	public GlyphValue spaceGlyph;
	public GlyphValue dashGlyph;
	public GlyphValue symbolGlyph;

	public KeywordValue baseEncoding;
	public CharValue charSource;
	public NumberValue startMap;
	public NumberValue endMap;

	private FontEncoding(GlyphValue spaceGlyph, GlyphValue dashGlyph, GlyphValue symbolGlyph, KeywordValue baseEncoding, CharValue charSource, NumberValue startMap, NumberValue endMap)
	{
		this.spaceGlyph = spaceGlyph;
		this.dashGlyph = dashGlyph;
		this.symbolGlyph = symbolGlyph;

		this.baseEncoding = baseEncoding;
		this.charSource = charSource;
		this.startMap = startMap;
		this.endMap = endMap;
	}

	public static FontEncoding create(com.aspose.slides.internal.markup2.DynamicEntity dynamicEntity)
	{
		// Each property is cast to its expected type, so a property of a different type throws
		// ClassCastException.
		GlyphValue spaceGlyph = (GlyphValue)dynamicEntity.getProperty(134);
		GlyphValue dashGlyph = (GlyphValue)dynamicEntity.getProperty(81);
		GlyphValue symbolGlyph = (GlyphValue)dynamicEntity.getProperty(218);
		KeywordValue baseEncoding = (KeywordValue)dynamicEntity.getProperty(116);
		CharValue charSource = (CharValue)dynamicEntity.getProperty(117);
		NumberValue startMap = (NumberValue)dynamicEntity.getProperty(120);
		NumberValue endMap = (NumberValue)dynamicEntity.getProperty(121);

		return new FontEncoding(spaceGlyph, dashGlyph, symbolGlyph, baseEncoding, charSource, startMap, endMap);
	}

	public final char mapChar(com.aspose.slides.internal.fonts.GlyphMapper glyphReader)
	{
		// charSource must be set. Its character is used directly whenever the mapper has a glyph
		// for it.
		char ch = charSource.getChar();
		if (glyphReader.hasGlyph(ch))
		{
			return ch;
		}

		// The fallbacks are tried in order: ASCII hyphen, minus sign, then space. The space is
		// returned without checking whether the mapper has a glyph for it.
		char c = ch;
		if (glyphReader.hasGlyph('-'))
		{
			c = '-';
		}
		else if (glyphReader.hasGlyph('\u2212'))
		{
			c = '\u2212';

			com.aspose.slides.internal.fonts.Encoding font = glyphReader.getEncoding();
			com.aspose.slides.internal.fonts.NamedEncoding encoding = com.aspose.slides.internal.types.TypeHelper.asType(font, com.aspose.slides.internal.fonts.NamedEncoding.class);
			if (font != null && !StringUtils.equalsText(encoding.getName(), "SymbolEncoding"))
			{
				;
			}
		}
		else
		{
			c = ' ';

			com.aspose.slides.internal.fonts.Encoding font = glyphReader.getEncoding();
			if (com.aspose.slides.internal.types.TypeHelper.isType(font, com.aspose.slides.internal.fonts.NamedEncoding.class) && !StringUtils.equalsText(((com.aspose.slides.internal.fonts.NamedEncoding)font).getName(), "ZapfDingbatsEncoding"))
			{
			}
		}

		return (char)c;
	}

	public final int mapCode(com.aspose.slides.internal.fonts.GlyphMapper glyphReader)
	{
		// Applies the same fallback as mapChar, so when the source character has no glyph, the
		// index is that of the substitute character.
		return glyphReader.getGlyphIndex(mapChar(glyphReader));
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		FontEncoding other = com.aspose.slides.internal.types.TypeHelper.asType(obj, FontEncoding.class);

		if (other != null)
		{
			// Identity comparison of all seven fields: distinct but equal value objects make two
			// encodings unequal.
			return (other.spaceGlyph == spaceGlyph) && (other.dashGlyph == dashGlyph) && (other.symbolGlyph == symbolGlyph) && (other.baseEncoding == baseEncoding) && (other.charSource == charSource) && (other.startMap == startMap) && (other.endMap == endMap);
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		if (hash == 0)
		{
			int hashCode = 17;
			hashCode = 37 * hashCode + (spaceGlyph == null ? 0 : spaceGlyph.hashCode());
			hashCode = 37 * hashCode + (symbolGlyph == null ? 0 : symbolGlyph.hashCode());
			hashCode = 37 * hashCode + (dashGlyph == null ? 0 : dashGlyph.hashCode());
			hashCode = 37 * hashCode + (baseEncoding == null ? 0 : baseEncoding.hashCode());
			hashCode = 37 * hashCode + (charSource == null ? 0 : charSource.hashCode());
			hashCode = 37 * hashCode + (startMap == null ? 0 : startMap.hashCode());
			hashCode = 37 * hashCode + (endMap == null ? 0 : endMap.hashCode());
			hash = hashCode;
		}

		return hash;
	}
}
