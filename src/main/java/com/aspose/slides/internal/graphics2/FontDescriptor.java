/*
 * Turns a logical font record, alone or wrapped in a FontHeader, into AWT fonts for drawing text.
 * configure maps the record's face name or family bits, height, weight, posture and width onto
 * TextAttribute values and derives a native font from a family resolved by FontFamilyResolver. It
 * also keeps an alternate font that is rotated when the record's angles differ. applyTo then
 * installs one of the two fonts on the render context's graphics.
 */
package com.aspose.slides.internal.graphics2;

import com.aspose.slides.internal.drawing.DrawingFont;
import com.aspose.slides.internal.drawing.FontFamilyInfo;
import com.aspose.slides.internal.fontmanagement.FontFamilyResolver;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.DeepCloneable;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.HashMap;

public final class FontDescriptor implements DeepCloneable
{
	String familyName;
	int fontType;
	Font nativeFont;
	Font alternateFont;
	float emSize;
	boolean bold, italic;

	boolean underlined = false;

	boolean strikethrough = false;

	boolean overlined = false;

	/**
	 * Buckets a numeric weight into the AWT weight constants: 250 gives EXTRA_LIGHT, 450 REGULAR,
	 * 650 DEMIBOLD, 750 BOLD and 950 ULTRABOLD.
	 */
	static Float toAwtWeight(int weight)
	{
		if (weight < 400)
		{
			if (weight < 300)
				return TextAttribute.WEIGHT_EXTRA_LIGHT;
			else
				return TextAttribute.WEIGHT_DEMILIGHT;
		}
		else if (weight < 700)
		{
			if (weight < 500)
				return TextAttribute.WEIGHT_REGULAR;
			else if (weight < 600)
				return TextAttribute.WEIGHT_MEDIUM;
			else
				return TextAttribute.WEIGHT_DEMIBOLD;
		}
		else if (weight < 800)
			return TextAttribute.WEIGHT_BOLD;
		else if (weight < 900)
			return TextAttribute.WEIGHT_EXTRABOLD;
		else
			return TextAttribute.WEIGHT_ULTRABOLD;
	}

	public FontDescriptor(RenderContext g, FontHeader header)
	{
		this.configure(g, header.header, header);
	}

	public FontDescriptor(RenderContext g, LogFont descr)
	{
		this.configure(g, descr, null);
	}

	private void configure(RenderContext g, LogFont descr, FontHeader fontHeader)
	{
		// Both values are stored in tenths. For example, escapement 0 and orientation 900 give
		// emSize 0 and ang 90.
		this.emSize = (float)descr.escapement / 10;
		float ang = (float)(descr.orientation - descr.escapement) / 10;

		// Line styles 3, 4 and 5 set the underline, strikethrough and overline flags. Any other
		// value sets none of them.
		switch (descr.lineStyle)
		{
			case 3:
				this.underlined = true;
				break;
			case 4:
				this.strikethrough = true;
				break;
			case 5:
				this.overlined = true;
				break;
		}

		HashMap attrs = new HashMap();

		this.fontType = (TypeHelper.toInt32(Byte.valueOf(descr.charSet), 6));
		this.familyName = descr.faceName;
		// Without a face name, the render context supplies a family from the font type and the
		// record's font key.
		if (this.familyName == null)
			this.familyName = g.resolveFamilyName(this.fontType, descr.fontKey);
		if (!"".equals(this.familyName))
			attrs.put(TextAttribute.FAMILY, this.familyName);
		else
		{
			// An empty family name falls back to a generic family taken from the high nibble of
			// pitchAndFamily. For example, 0x22 masks to 32, which gives "sansserif". Unknown
			// values give "".
			String family;
			// don't have a name specified, resolve generic font
			switch (descr.pitchAndFamily & 0xf0)
			{
				case 16:
					family = "serif";
					break;
				case 32:
					family = "sansserif";
					break;
				case 48:
					family = "monospaced";
					break;
				case 64:
					family = "script";
					break;
				case 80:
					family = "decorative";
					break;
				default:
					family = "";
					break;
			}
			attrs.put(TextAttribute.FAMILY, family);
			this.familyName = family;
		}

		int style = 0;
		Float efcSize = null;
		// A positive height is divided by 1.2, so 24 becomes 20. A negative height is used as its
		// absolute value, so -24 becomes 24. Zero adds no SIZE attribute, so the size of the base
		// font is kept.
		if (descr.height > 0)
		{
			efcSize = new Float(descr.height / 1.2f);
		}
		else if (descr.height < 0)
		{
			efcSize = new Float(-descr.height);
		}

		if (efcSize != null)
			attrs.put(TextAttribute.SIZE, efcSize);

		// A weight of 0 adds no WEIGHT attribute.
		if (descr.weight != 0)
		{
			attrs.put(TextAttribute.WEIGHT, toAwtWeight(descr.weight));
			if (descr.weight >= 600)
				style |= Font.BOLD;
		}

		if (descr.italic != 0)
		{
			attrs.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
			style |= Font.ITALIC;
		}
		else
			attrs.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);

		attrs.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);

		this.bold = descr.underline != 0;
		if (this.bold)
			style |= 4;
		this.italic = descr.strikeOut != 0;
		if (this.italic)
			style |= 8;

		FontFamilyInfo fmly = FontFamilyResolver.resolve(this.familyName);
		DrawingFont font2d = new DrawingFont(fmly, 16f);
		// This replaces every FAMILY value put earlier, so the derived font always uses the
		// resolver's name, while familyName keeps the unresolved one.
		attrs.put(TextAttribute.FAMILY, fmly.getName());
		this.nativeFont = font2d.toAwtFont().deriveFont(attrs);
		// Width is applied as a horizontal scale against the average glyph advance. For example,
		// width 10 over an average of 8 gives WIDTH 1.25. This needs a known size and a live
		// graphics context for the metrics.
		if ((descr.width != 0) && (efcSize != null))
		{
			FontMetrics metrics = g.getGraphics().getFontMetrics(this.nativeFont);
			int[] widths = metrics.getWidths();
			float avgWidth = 0;
			for (int i = 0; i < widths.length; i++)
				avgWidth += widths[i];
			avgWidth /= widths.length;
			attrs.put(TextAttribute.WIDTH, new Float(descr.width / avgWidth));
			this.nativeFont = this.nativeFont.deriveFont(attrs);
		}

		// A rotated font is made only when the angle exceeds 0.05. Otherwise both fields share one
		// Font.
		if (Math.abs(ang) > 0.05)
			this.alternateFont = this.nativeFont.deriveFont(AffineTransform.getRotateInstance(ang));
		else
			this.alternateFont = this.nativeFont;
	}

	/**
	 * Builds a plain descriptor with no decorations and fontType 1, with the same font serving as
	 * native and alternate.
	 */
	public FontDescriptor(String familyName, int style, int size)
	{
		this.emSize = 0;
		DrawingFont f = DrawingFont.create(familyName, size, style);
		this.alternateFont = this.nativeFont = f.toAwtFont();
		this.familyName = familyName;
		this.fontType = 1;
	}

	public void applyTo(RenderContext g, int type)
	{
		// Type 2 selects the rotated alternate font. Any other type selects the native font.
		Font targetFont = type == 2 ? this.alternateFont : this.nativeFont;
		g.getGraphics().setFont(targetFont);
	}

	public String getFamilyName()
	{
		return this.familyName;
	}

	public int getFontType()
	{
		return this.fontType;
	}

	public Font getNativeFont()
	{
		return this.nativeFont;
	}

	public Font getAlternateFont()
	{
		return this.alternateFont;
	}

	public float getEmSize()
	{
		return this.emSize;
	}

	public boolean isBold()
	{
		return this.bold;
	}

	public boolean isItalic()
	{
		return this.italic;
	}

	public boolean isUnderlined()
	{
		return this.underlined;
	}

	public boolean isStrikethrough()
	{
		return this.strikethrough;
	}

	public boolean isOverlined()
	{
		return this.overlined;
	}

	public Object deepClone()
	{
		// The clone is seeded through the simple constructor, and then its fields are overwritten,
		// so it ends up sharing this descriptor's Font objects.
		FontDescriptor clone = new FontDescriptor(this.familyName, this.nativeFont.getStyle(), this.nativeFont.getSize());

		clone.fontType = this.fontType;
		clone.emSize = this.emSize;
		clone.bold = this.bold;
		clone.italic = this.italic;
		clone.underlined = this.underlined;

		clone.strikethrough = this.strikethrough;
		clone.overlined = this.overlined;

		clone.nativeFont = this.nativeFont;
		clone.alternateFont = this.alternateFont;

		return clone;
	}
}
