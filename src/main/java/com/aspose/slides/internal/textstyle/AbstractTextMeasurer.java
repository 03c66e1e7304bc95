/*
 * Measures text for a layout font at the style's size. Glyph advance widths and kerning values,
 * given in font units, are scaled by font size over units per em. A string's width is the sum of
 * its advances, minus the kerning of each adjacent pair. Characters without a glyph use the font's
 * default glyph.
 */
package com.aspose.slides.internal.textstyle;

import com.aspose.slides.internal.typography.Glyph;
import com.aspose.slides.internal.typography.KerningPair;
import com.aspose.slides.ms.System.Convert;

public abstract class AbstractTextMeasurer implements TextMeasurer 
{
	protected AbstractTextMeasurer(LayoutFont layout_font, TextStyle style)
	{
		this.layoutFont = layout_font;
		this.style = style;
	}

	protected final float getScale() 
	{
		// With a size of 12 and 2048 units per em, the scale is 12 / 2048 ≈ 0.00586.
		return (this.style.fontSize / (float)this.layoutFont.getFont().getUnitsPerEm());
	}

	@Override
	public final float getKerning(char prev, char chr) 
	{
		KerningPair kx = this.layoutFont.getKerning(this.getGlyph(prev), this.getGlyph(chr));
		return (float)((kx == null) ? (0) : (kx.getValue() * this.getScale()));
	}

	@Override
	public final float getCharWidth(char chr)
	{
		Glyph g = this.getGlyph(chr);
		// A glyph without an advance width counts as one font size wide.
		return (float)(g.hasAdvanceWidth() ? (g.getAdvanceWidth() * this.getScale()) : this.style.fontSize);
	}

	@Override
	public final float measureWidth(String str)
	{
		float width = 0;
		for (int i = 0; i < str.length(); ++i)
		{
			char chr = str.charAt(i);
			width += this.getCharWidth(chr);
			if (i > 0)
				width -= this.getKerning(str.charAt(i - 1), chr);
		}
		return width;
	}
	
	protected final Glyph getGlyph(char chr) 
	{
		Glyph g = this.layoutFont.getGlyph(Convert.toInt32(chr));
		if (g == null)
			g = this.layoutFont.getDefaultGlyph();
		return g;
	}

	private final LayoutFont layoutFont;
	private final TextStyle style;
}
