/*
 * Copies the text properties of an ODF style element onto a portion format. applyStyleElement
 * finds the "text-properties" child and hands it to applyTextProperties, which sets size, caps,
 * weight, slant, underline, fill, highlight, shadow, fonts, baseline, strike and spacing. A
 * property that is empty or absent leaves its setting unchanged, except bold, italic and
 * underline, which are always written through code tables. The symbol font is checked against the
 * presentation's fonts and replaced by the default font when it is not available.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.odf.StyleElement;
import com.aspose.slides.internal.odf.TextProperties;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

class PortionFormatApplier {
	public static void applyStyleElement(BasePortionFormat portionFormat, StyleElement styleElement,
			StyleContext styleContext) {
		if (portionFormat == null) {
			throw new ArgumentNullException("portionFormat");
		}

		if (styleElement == null) {
			throw new ArgumentNullException("styleElement");
		}

		// A style without text properties leaves the portion format unchanged, and styleContext is
		// not used.
		TextProperties textProps = StyleUtils.findNamedObject(TextProperties.class, "text-properties",
				styleElement.getChildren());
		if (textProps == null) {
			return;
		}

		applyTextProperties(portionFormat, textProps, styleContext);
	}

	public static void applyTextProperties(BasePortionFormat portionFormat, TextProperties textProperties,
			StyleContext styleContext) {
		if (portionFormat == null) {
			throw new ArgumentNullException("portionFormat");
		}

		if (textProperties == null) {
			throw new ArgumentNullException("textProperties");
		}

		// Percentage sizes are skipped, so only absolute sizes set the font height.
		if (!StringHelper.isNullOrEmpty(textProperties.getFontSize()) && !StyleUtils.isPercentage(textProperties.getFontSize())) {
			portionFormat.setFontHeight((float) StyleUtils.parseFontSize(textProperties.getFontSize()));
		}

		// Only cap type 3 is mapped; any other value leaves the cap type as it was.
		if (textProperties.getCapType() == 3) {
			portionFormat.setTextCapType((byte) 2);
		}

		// Bold, italic and underline are written on every call from the code tables, whatever the
		// portion had before.
		portionFormat.setFontBold(CodeTables.ModeTable.get_Item(textProperties.getBold()).byteValue());
		portionFormat.setFontItalic(CodeTables.ShortModeTable.get_Item(textProperties.getItalic()).byteValue());

		// This underline may be overwritten below when the underline type is 2 or 3.
		portionFormat.setFontUnderline(CodeTables.RunLengthTable.get_Item(textProperties.getUnderline()).byteValue());

		// A fill colour forces solid fill type 1, which the shadow logic below then reads as the
		// text colour.
		if (!StringHelper.isNullOrEmpty(textProperties.getFillColor())) {
			portionFormat.getFillFormat().setFillType((byte) 1);

			((ColorFormat) portionFormat.getFillFormat().getSolidFillColor()).setArgbColor(StyleUtils.parseOpaqueColor(textProperties.getFillColor()).copy());
		}

		if (StyleUtils.hasText(textProperties.getHighlight())) {
			portionFormat.getHighlightColorFormat().setArgbColor(StyleUtils.parseOpaqueColor(textProperties.getHighlight()).copy());
		}

		// "none" turns the outer shadow off; any other effect text turns on a fixed shadow whose
		// colour depends on the text colour.
		if (StyleUtils.hasText(textProperties.getEffect())) {
			if (StringHelper.areEqual("none", textProperties.getEffect())) {
				portionFormat.getEffectFormat().disableOuterShadowEffect();
			} else {
				portionFormat.getEffectFormat().enableOuterShadowEffect();

				IOuterShadow shadow = portionFormat.getEffectFormat().getOuterShadowEffect();
				// Fixed shadow geometry: distance 3, direction 45 and alignment 0, whatever the
				// effect value.
				shadow.setDistance(3);
				shadow.setDirection(45);
				shadow.setRectangleAlign((byte) 0);

				ArgbColor textColor = ArgbColor.getBlack().copy();

				// First check the fill type of the portion, then of its parent
				if (portionFormat.getFillFormat().getFillType() == 1) {
					((ColorFormat) portionFormat.getFillFormat().getSolidFillColor()).getArgbColor().copyTo(textColor);
				} else {
					// With no solid fill of its own, the colour comes from the parent format's
					// solid fill, but only for a PortionFormat with an immediate parent; otherwise
					// it stays black.
					if (portionFormat.getParent_Immediate() != null) {
						PortionFormat portionOwner = TypeHelper.as(portionFormat, PortionFormat.class);
						if (portionOwner != null) {
							((SolidFillFormat) portionOwner.getParentFormat().getFillFormat())
									.getSolidFillColorData().copyTo(textColor);
						}
					}
				}

				// Brightness is rounded to two places first, so 0.499 becomes 0.50 and gives a
				// black shadow, while black text (brightness 0) gets a light grey one.
				ArgbColor effectColor = MathHelper.round((double) textColor.getBrightness(), 2) >= 0.5d
						? ArgbColor.getBlack() : ArgbColor.fromRgb(196, 196, 196);
				((ColorFormat) shadow.getShadowColor()).setArgbColor(effectColor.copy());
			}
		}

		String fontName = null;
		// The Latin font is preferred, and the fallback font is used only when no Latin font is
		// given.
		if (!StringHelper.isNullOrEmpty(textProperties.getLatinFont())) {
			fontName = textProperties.getLatinFont();
		} else if (!StringHelper.isNullOrEmpty(textProperties.getFallbackFont())) {
			fontName = textProperties.getFallbackFont();
		}

		if (fontName != null) {
			String fontNameValue = StringHelper.replace(fontName, "", "");
			portionFormat.setLatinFont(new FontData(fontNameValue));
			// styleContext and its presentation are dereferenced here, so a font name needs a
			// valid context.
			portionFormat.setSymbolFont(
					resolveFontData(TypeHelper.as(styleContext.getPresentationContext().getPresentation(), Presentation.class)
							.getFonts().findFont(fontNameValue, (byte) 2, 0, 18, 0, false), fontNameValue));
		}

		if (!StringHelper.isNullOrEmpty(textProperties.getEastAsianFont())) {
			portionFormat.setEastAsianFont(
					new FontData(StringHelper.replace(textProperties.getEastAsianFont(), "", "")));
		}

		if (!StringHelper.isNullOrEmpty(textProperties.getComplexScriptFont())) {
			portionFormat.setComplexScriptFont(
					new FontData(StringHelper.replace(textProperties.getComplexScriptFont(), "", "")));
		}

		if (!StringHelper.isNullOrEmpty(textProperties.getBaseline())) {
			portionFormat.setEscapement(StyleUtils.parseBaselineShift(textProperties.getBaseline()));
		}

		// Underline types 2 and 3 override the table-based underline set earlier.
		if (textProperties.getUnderlineType() == 2) {
			portionFormat.setFontUnderline((byte) 2);
		} else if (textProperties.getUnderlineType() == 3) {
			portionFormat.setFontUnderline((byte) 3);
		}

		if (textProperties.getStrikeType() == 2) {
			portionFormat.setStrikethroughType((byte) 1);
		}

		// "normal" resets spacing to 0; any other value is parsed as a length.
		if (!StringHelper.isNullOrEmpty(textProperties.getSpacing())) {
			if (StringHelper.areEqual("normal", textProperties.getSpacing())) {
				portionFormat.setSpacing(0);
			} else {
				portionFormat.setSpacing((float) StyleUtils.parseUnitValue(textProperties.getSpacing()));
			}
		}
	}

	/**
	 * Keeps the requested name when the font lookup reports it available, otherwise falls back to
	 * FontList.defaultFont.
	 */
	private static FontData resolveFontData(FormatInfo fi, String fontName) {
		if (fi.isAvailable())
			return new FontData(fontName);
		else
			return FontList.defaultFont;
	}
}
