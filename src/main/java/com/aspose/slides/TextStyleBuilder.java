/*
 * Builds CSS declaration strings for HTML text output from effective text-frame, paragraph,
 * portion and bullet formatting. Each public static method returns one style fragment, usually
 * several declarations joined by single spaces, and empty parts still add a separator.
 * portionStyle and bulletStyle turn FillStyleBuilder output into text colour, and share fontStyle
 * and the shadow offset rules. Both portionStyle and paragraphStyle use lineHeightStyle.
 * portionStyle reads the "parentTextFrame" and, when present, "paragraph" entries of the template
 * context's local map, so callers must fill them first. mergeSpanWhitespace then strips whitespace
 * between adjacent spans in the rendered markup.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.regex.RegexPattern;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class TextStyleBuilder
{
	public static String columnStyle(ITextFrameFormatEffectiveData textFrameFormatEffective)
	{
		String result = "";
		// Columns are emitted only for two or more columns; a NaN spacing is written as a gap of
		// 0.
		if (textFrameFormatEffective.getColumnCount() > 1)
		{
			float spaceBetweenColumns = textFrameFormatEffective.getColumnSpacing();
			result = StringHelper.format("column-count: {0}; column-gap: {1}px;", new Object[] { textFrameFormatEffective.getColumnCount(),
					FloatHelper.isNaN(spaceBetweenColumns) ? 0 : spaceBetweenColumns });
		}
		return result;
	}

	public static String verticalAlignStyle(byte anchoringType)
	{
		// Anchoring 0 gives top, 2 gives bottom, and every other value, 1 included, gives center.
		switch (anchoringType)
		{
			case 0:
				return "vertical-align: top;";
			case 2:
				return "vertical-align: bottom;";
			default:
				return "vertical-align: center;";
		}
	}

	/**
	 * Positions the whole text block inside the shape by padding. The block extent is the sum of
	 * the paragraphs' laid-out heights, so paragraph layout must already exist.
	 */
	public static String textFrameStyle(TextFrame textFrame, AutoShape shape)
	{
		ITextFrameFormatEffectiveData textFrameFormatEffective =
					textFrame.getTextFrameFormat().getEffective();

		float charactersHeight = 0.0f;
		float charactersMaxYPos = (float) -3.4028235E38;
		Iterator iterator = textFrame.getParagraphs().iterator();
		try
		{
			// Each paragraph's bounds height is added, so the block height is 40 for two
			// paragraphs of 20.
			while (iterator.hasNext())
			{
				IParagraph paragraph = (IParagraph) iterator.next();
				Paragraph para = (Paragraph) paragraph;

				com.aspose.slides.internal.drawing.Bounds paragraphBounds = para.getLayoutInfo().getBounds();
				charactersHeight += paragraphBounds.getHeight();
				if (paragraphBounds.getBottom() > charactersMaxYPos)
					charactersMaxYPos = paragraphBounds.getBottom();
			}
		}
		finally
		{
			// Disposes the iterator in finally, so it is released even when layout access throws.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		// Vertical types 1, 2 and 3 count as rotated text; any other type is laid out
		// horizontally.
		boolean rotated = textFrameFormatEffective.getTextVerticalType() == 1 || textFrameFormatEffective.getTextVerticalType() == 3
				|| textFrameFormatEffective.getTextVerticalType() == 2;
		double top = 0.0;
		double left = 0.0;
		String writingStyle = "";

		if (!rotated)
		{
			// Worked example: shape height 100, text 40, top and bottom margins 5 each gives top =
			// (100-40-10)/2 = 25 for anchoring 1 and 50 for anchoring 2; other anchorings keep 0.
			switch (textFrameFormatEffective.getAnchoringType())
			{
				case 1:
					top = (shape.getHeight()
							- charactersHeight
							- textFrameFormatEffective.getMarginTop()
							- textFrameFormatEffective.getMarginBottom()) / 2;
					break;
				case 2:
					top = shape.getHeight()
							- charactersHeight
							- textFrameFormatEffective.getMarginTop()
							- textFrameFormatEffective.getMarginBottom();
					break;
			}
		}
		else
		{
			// Type 3 squeezes the box to 1px wide so each character breaks onto its own line;
			// other rotated types use vertical right-to-left writing mode.
			if (textFrameFormatEffective.getTextVerticalType() == 3)
				writingStyle =
						"width: 1px; word-wrap: break-word; white-space: pre-wrap;";
			else
				writingStyle = "writing-mode: vertical-rl;";

			// In rotated text the summed paragraph heights run across the shape, so the leftover
			// width is pushed into padding-left: width 200, text 60, side margins 10 and 10 gives
			// left 120.
			if ((textFrameFormatEffective.getAnchoringType() == 0
					&& (textFrameFormatEffective.getTextVerticalType() == 1 || textFrameFormatEffective.getTextVerticalType() == 3))
					|| (textFrameFormatEffective.getAnchoringType() == 2 && textFrameFormatEffective.getTextVerticalType() == 2))
				left =  shape.getWidth()
						- charactersHeight
						- textFrameFormatEffective.getMarginLeft()
						- textFrameFormatEffective.getMarginRight();

			// Anchoring 1 overrides any earlier left; with one paragraph the leftover is halved
			// (60 in the example above), otherwise it is used in full.
			if (textFrameFormatEffective.getAnchoringType() == 1)
			{
				if (textFrameFormatEffective.getTextVerticalType() == 0 || textFrame.getParagraphs().getCount() == 1)
				{
					left = (shape.getWidth()
							- charactersHeight
							- textFrameFormatEffective.getMarginLeft()
							- textFrameFormatEffective.getMarginRight()) / 2;
				}
				else
				{
					left = shape.getWidth()
							- charactersHeight
							- textFrameFormatEffective.getMarginLeft()
							- textFrameFormatEffective.getMarginRight();
				}
			}

			// Type 2 keeps vertical writing and also turns the text upside down.
			if (textFrameFormatEffective.getTextVerticalType() == 2)
				writingStyle = StringHelper.concat(writingStyle, "transform: rotate(180deg);");
		}

		// Both offsets are cast to whole pixels before formatting; the three fragments are always
		// joined, even when writingStyle is empty.
		String topStyle = StringHelper.format("padding-top: {0}px;", new Object[] { TypeHelper.castToInt(top, 14) });
		String leftStyle = StringHelper.format("padding-left: {0}px;", new Object[] { TypeHelper.castToInt(left, 14) });
		return StringHelper.join(" ", new String[] { topStyle, leftStyle, writingStyle });
	}

	public static String textAlignStyle(int paragraphAlignment)
	{
		// Alignments 1, 3, 4 and 5 all centre, 2 goes right, and any other value, 0 included, goes
		// left.
		switch (paragraphAlignment)
		{
			case 3:
			case 1:
			case 5:
			case 4:
				return "text-align: center;";
			case 2:
				return "text-align: right;";
			default:
				return "text-align: left;";
		}
	}

	public static String lineHeightStyle(IParagraphFormatEffectiveData paragraphFormatEffective, float characterHeight)
	{
		String result = "";
		// A negative spacing is an absolute height: -18 casts to -18 and is negated to
		// "line-height: 18px;".
		if (paragraphFormatEffective.getSpaceWithin() < 0.0f)
		{
			result = StringHelper.format("line-height: {0}px;", new Object[] { -TypeHelper.castToInt(paragraphFormatEffective.getSpaceWithin(), 13) });
		}
		else
		{
			// A non-negative spacing is a percentage of the scaled character height: height 14
			// with spacing 100 gives 1.1428572*14*100/100 = 16, so 16px.
			result = StringHelper.format("line-height: {0}px;", new Object[] { TypeHelper.castToInt(1.1428572F * characterHeight * paragraphFormatEffective.getSpaceWithin() / 100.0F, 13) });
		}
		return result;
	}

	/**
	 * Assembles every declaration for one text run, from font and fill through decorations,
	 * shadow, stroke, spacing, capitals and line height.
	 */
	public static <T> String portionStyle(IPortionFormatEffectiveData portionFormatEffective, ITextFrameFormatEffectiveData textFrameFormatEffective, boolean subscriptSuperscript, TemplateContext<T> context, boolean disableLigatures)
	{
		String result = "";

		boolean hyperlink = false;
		float characterHeight = portionFormatEffective.getFontHeight();

		String ligatures = disableLigatures ? "font-variant-ligatures : none" : "";

		String fillStyle = FillStyleBuilder.fillStyle(portionFormatEffective.getFillFormat(), context);

		// Hyperlinked runs take the master theme's hyperlink colour, read through the
		// "parentTextFrame" context entry.
		TemplateContext<Portion> portionContext = TypeHelper.asType(context, TemplateContext.class);
		if (portionContext != null && portionContext.<Portion>getObject().getPortionFormat().getHyperlinkClick() != null)
		{
			hyperlink = true;
			TextFrame parentTextFrame = (TextFrame)context.getLocal().get("parentTextFrame");
			String hex = com.aspose.slides.ColorHelper.toHex(((ColorFormat) parentTextFrame.getPresentation().getMasterTheme().getColorScheme().getHyperlink()).getColorValue().toArgb());

			// Colour source 0 replaces the run's own fill with the hyperlink colour; in every
			// hyperlink case an underline in that colour is appended.
			if (portionContext.<Portion>getObject().getPortionFormat().getHyperlinkClick().getColorSource() == 0)
			{
				fillStyle = StringHelper.format("background-color: {0}; ", new Object[] { hex });
			}
			fillStyle = StringHelper.concat(fillStyle, StringHelper.format("text-decoration: underline solid {0}; ", new Object[] { hex }));
		}

		// A solid fill arrives as background-color and is renamed to the text colour; any other
		// fill is painted as a background clipped to the glyphs behind transparent text.
		if (StringHelper.contains(fillStyle, "background-color: "))
		{
			result = StringHelper.replace(fillStyle, "background-color: ", "color: ");
		}
		else
		{
			result = StringHelper.concat(fillStyle, " -webkit-text-fill-color: transparent; -webkit-background-clip: text;");
		}

		String baseline = "";
		// The shift uses the full height before shrinking: height 20 with escapement 30 gives top
		// -6px, then the font becomes 13.4px, which size and line-height below use.
		if (portionFormatEffective.getEscapement() != 0.0)
		{
			baseline = StringHelper.format("position: relative; top: {0}px;", new Object[] { SizeFormatter.format(-characterHeight * portionFormatEffective.getEscapement() / 100.0F) });
			characterHeight = characterHeight * 0.67F;
		}
		String strike = "";
		// Strikethrough type 2 is drawn double; every other non-zero type is solid.
		if (portionFormatEffective.getStrikethroughType() != 0)
		{
			String type = "";
			switch (portionFormatEffective.getStrikethroughType())
			{
				default:
					type = "solid";
					break;
				case 2:
					type = "double";
					break;
			}
			strike = StringHelper.format("text-decoration: line-through {0};", new Object[] { type });
		}
		// Skipped for hyperlinks, which already got an underline above. Types 3, 5-6, 7-14 and
		// 15-17 map to double, dotted, dashed and wavy; any other non-zero type is solid.
		if (portionFormatEffective.getFontUnderline() != 0 && !hyperlink)
		{
			String type = "";
			switch (portionFormatEffective.getFontUnderline())
			{
				default:
					type = "solid";
					break;
				case 3:
					type = "double";
					break;
				case 5:
				case 6:
					type = "dotted";
					break;
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
					type = "dashed";
					break;
				case 15:
				case 16:
				case 17:
					type = "wavy";
					break;
			}
			// the underline decoration replaces the strikethrough one
			strike = StringHelper.format("text-decoration: underline {0} {1};", new Object[] { type,
						com.aspose.slides.ColorHelper.toHex(((SolidFillFormat)portionFormatEffective.getUnderlineFillFormat()).getSolidFillColorData().toArgb()) });
		}
		String shadow = "";

		// The shadow needs the parent text frame from the context, because it also looks at the
		// frame's parent shape.
		TemplateContext<Portion> shadowContext = TypeHelper.asType(context, TemplateContext.class);
		shadow = textShadowStyle(portionFormatEffective, textFrameFormatEffective, subscriptSuperscript,
				shadowContext != null ? shadowContext.<Portion>getObject() : null, (TextFrame)context.getLocal().get("parentTextFrame"));

		String stroke = "";
		// Only line fill type 1 produces a text outline, from the line width and its solid colour;
		// other fill types add none.
		if (portionFormatEffective.getLineFormat().getFillFormat().getFillType() == 1)
		{
			stroke = StringHelper.format("-webkit-text-stroke: {0}px {1};", new Object[] { portionFormatEffective.getLineFormat().getWidth(),
					com.aspose.slides.ColorHelper.toHex(
					((EffectiveLineFillData)portionFormatEffective.getLineFormat().getFillFormat()).getSolidFillColorValue().toArgb()) });
		}
		else if (portionFormatEffective.getLineFormat().getFillFormat().getFillType() == 2)
		{
			stroke = "";
		}
		String spacing = "";
		// Letter spacing is emitted only when non-zero.
		if (portionFormatEffective.getSpacing() != 0.0f)
		{
			spacing = StringHelper.format("letter-spacing: {0}px;", new Object[] { SizeFormatter.format(portionFormatEffective.getSpacing()) });
		}
		String weight = fontStyle(portionFormatEffective);
		// The family is resolved for the run's language from the context, not taken straight from
		// the portion format.
		String family = StringHelper.format("font-family: '{0}';", new Object[] { FontFileNames.getEffectiveFontForLanguage(portionFormatEffective, context) });
		String size = StringHelper.format("font-size: {0}px;", new Object[] { SizeFormatter.format(characterHeight) });
		String textCap = "";
		// Cap type 2 gives uppercase, 1 gives small caps, and other values add nothing.
		if (portionFormatEffective.getTextCapType() == 2)
			textCap = "text-transform: uppercase;";
		else if (portionFormatEffective.getTextCapType() == 1)
			textCap = "font-variant: small-caps;";
		String whiteSpace = "white-space: pre-wrap;";

		String lineHeight = "";
		// Line height is added only when the context holds a paragraph, and it uses the possibly
		// shrunk escapement height.
		if (context.getLocal().containsKey("paragraph"))
		{
			Paragraph paragraph = (Paragraph)context.getLocal().get("paragraph");
			lineHeight = lineHeightStyle(paragraph.getParagraphFormat().getEffective(), characterHeight);
		}

		String fillColor = null;
		if (!((DefaultPortionFormat) portionFormatEffective).getHighlightColor().isEmpty())
		{
			fillColor = StringHelper.concat(fillColor,
					StringHelper.format("background-color: {0};", new Object[] {
					com.aspose.slides.ColorHelper.toHex(((DefaultPortionFormat) portionFormatEffective).getHighlightColor().toArgb()) }));
		}

		// Fixed order of fragments in the returned style; unset parts leave extra spaces between
		// declarations.
		return StringHelper.join(" ", new String[] { weight, family, size, result, baseline, strike, shadow, stroke, spacing, textCap, whiteSpace, fillColor, lineHeight, ligatures });
	}

	/**
	 * Builds one text-shadow list from up to two sources: the run's own outer shadow, then the
	 * parent shape's outer shadow.
	 */
	private static String textShadowStyle(IPortionFormatEffectiveData portionEffective, ITextFrameFormatEffectiveData textFrameFormatEffective, boolean subscriptSuperscript, Portion portion, TextFrame textFrame)
	{
		// Vertical types 1 and 2 flip the run-shadow offsets, and sub/superscript halves them:
		// distance 4 at direction 90 gives x 0 and y 4, or y 2 for a subscript.
		float offsetSign = textFrameFormatEffective.getTextVerticalType() == 1 || textFrameFormatEffective.getTextVerticalType() == 2 ? -1 : 1;
		offsetSign *= (subscriptSuperscript ? 0.5f: 1);
		List<String> result = new List<String>();
		if (portionEffective.getEffectFormat().getOuterShadowEffect() != null)
		{
			result.addItem(StringHelper.format(
					" {0}px {1}px {2}px {3}",
					new Object[]
					{
						SizeFormatter.format(offsetSign * portionEffective.getEffectFormat().getOuterShadowEffect().getDistance()
								* MathHelper.cos(Math.PI / 180 * portionEffective.getEffectFormat().getOuterShadowEffect().getDirection())),
						SizeFormatter.format(offsetSign * portionEffective.getEffectFormat().getOuterShadowEffect().getDistance()
								* MathHelper.sin(Math.PI / 180 * portionEffective.getEffectFormat().getOuterShadowEffect().getDirection())),
						SizeFormatter.format(portionEffective.getEffectFormat().getOuterShadowEffect().getBlurRadius()),
						com.aspose.slides.ColorHelper.toHex(((OuterShadowEffectiveData) portionEffective.getEffectFormat().getOuterShadowEffect()).getShadowColorValue().toArgb())
					}));
		}
		// The text frame must not be null here. The shape's shadow is not scaled by offsetSign and
		// is added only when the shape's fill type is 0.
		IShape parentShape = textFrame.getParentShape();
		if (parentShape != null)
		{
			IOuterShadow outerShadowEffect = parentShape.getEffectFormat().getOuterShadowEffect();
			if (outerShadowEffect != null)
			{
				double shiftX = MathHelper.cos(2 * Math.PI * outerShadowEffect.getDirection() / 360) * outerShadowEffect.getDistance();
				double shiftY = MathHelper.sin(2 * Math.PI * outerShadowEffect.getDirection() / 360) * outerShadowEffect.getDistance();
				double blurRadius = outerShadowEffect.getBlurRadius();
				int color1 = 0;

				String color = com.aspose.slides.ColorHelper.toHex(((ColorFormat) outerShadowEffect.getShadowColor()).getColorValue().toArgb());
				if (parentShape.getFillFormat().getFillType() == 0)
				{
					result.addItem(StringHelper.format("{0}px {1}px {2}px {4}",
					new Object[] { SizeFormatter.format(shiftX, 1, true), SizeFormatter.format(shiftY, 1, true), SizeFormatter.format(blurRadius, 1, true), color1, color }));
				}
			}
		}
		// No shadow yields an empty string; otherwise the entries are joined with commas in a
		// single text-shadow declaration.
		return result.size() > 0 ? StringHelper.format("text-shadow: {0};", new Object[] { StringHelper.join(", ", result.toArray(new String[0])) }) : "";
	}

	public static String paragraphStyle(IParagraphFormatEffectiveData paragraphFormatEffective, TemplateContext<Paragraph> context)
	{
		String alignStyle = textAlignStyle(paragraphFormatEffective.getAlignment());
		// The smallest font height among the paragraph's runs drives its line height.
		float minCharacterHeight = Float.MAX_VALUE;

		IPortionCollection portions = context.<Paragraph>getObject().getPortions();
		Iterator iterator = portions.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Portion portion = (Portion) iterator.next();
				float portionHeight = portion.getPortionFormat().getEffective().getFontHeight();
				if (portionHeight < minCharacterHeight)
					minCharacterHeight = portionHeight;
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		String lineHeightStyle = "";
		// An empty paragraph leaves the minimum at Float.MAX_VALUE and so gets no line-height.
		if (minCharacterHeight < Float.MAX_VALUE)
		{
			lineHeightStyle = lineHeightStyle(paragraphFormatEffective, minCharacterHeight);
		}
		// A single-run paragraph without a bullet (type 0) drops the paragraph line-height,
		// because portionStyle already sets it on the run.
		if (portions.getCount() < 2 && paragraphFormatEffective.getBullet().getType() == 0)
		{
			lineHeightStyle = "";
		}
		return StringHelper.join(" ", new String[] { alignStyle, lineHeightStyle });
	}

	public static <T> String bulletStyle(IParagraphFormatEffectiveData paragraphFormatEffective, ITextFrameFormatEffectiveData textFrameFormatEffective, boolean subscriptSuperscript, TemplateContext<T> context)
	{
		// The bullet copies the first run's formatting; an empty paragraph gives null, and the
		// null checks below then skip colour fallback, shadow and size.
		IPortionFormatEffectiveData firstPortionFormatEffective = TypeHelper.asType(context.getObject(), Paragraph.class).getPortions().getCount() == 0 ? null : TypeHelper.asType(context.getObject(), Paragraph.class).getPortions().get_Item(0).getPortionFormat().getEffective();

		String color = fontStyle(firstPortionFormatEffective);
		String fillColor = "";
		// Only bullet types 1 and 2 get a colour: a hard bullet colour wins, otherwise the first
		// run's fill is converted just as portionStyle does.
		switch (paragraphFormatEffective.getBullet().getType())
		{
			case 1:
			case 2:
				if (paragraphFormatEffective.getBullet().isBulletHardColor())
				{
					fillColor = StringHelper.format("color: {0};", new Object[] { com.aspose.slides.ColorHelper.toHex(((SolidFillFormat)paragraphFormatEffective.getBullet().getFillFormat()).getSolidFillColorData().toArgb()) });
				}
				else if (firstPortionFormatEffective != null)
				{
					String fillStyle = FillStyleBuilder.fillStyle(firstPortionFormatEffective.getFillFormat(), context);
					if (StringHelper.contains(fillStyle, "background-color: "))
					{
						fillColor = StringHelper.replace(fillStyle, "background-color: ", "color: ");
					}
					else
					{
						fillColor = StringHelper.concat(fillStyle, " -webkit-text-fill-color: transparent; -webkit-background-clip: text;");
					}
				}
				break;
		}

		IFontData latinFont = (firstPortionFormatEffective != null) ? firstPortionFormatEffective.getLatinFont() : null;
		// A hard bullet font replaces the run's Latin font, except for bullet type 2.
		if (paragraphFormatEffective.getBullet().isBulletHardFont() && paragraphFormatEffective.getBullet().getType() != 2)
			latinFont = paragraphFormatEffective.getBullet().getFont();

		// Same offset rules as textShadowStyle: flipped for vertical types 1 and 2, halved for
		// sub/superscript.
		float offsetSign = textFrameFormatEffective.getTextVerticalType() == 1 || textFrameFormatEffective.getTextVerticalType() == 2 ? -1 : 1;
		offsetSign *= (subscriptSuperscript ? 0.5f: 1);
		String shadow = "";
		if (firstPortionFormatEffective != null && firstPortionFormatEffective.getEffectFormat().getOuterShadowEffect() != null)
		{
			shadow = StringHelper.format("text-shadow: {0}px {1}px {2}px {3};",new Object[]
						{
							 SizeFormatter.format(offsetSign * firstPortionFormatEffective.getEffectFormat().getOuterShadowEffect().getDistance() * MathHelper.cos(Math.PI / 180
							 	 * firstPortionFormatEffective.getEffectFormat().getOuterShadowEffect().getDirection())),
							 SizeFormatter.format(offsetSign * firstPortionFormatEffective.getEffectFormat().getOuterShadowEffect().getDistance() * MathHelper.sin(Math.PI / 180
							   * firstPortionFormatEffective.getEffectFormat().getOuterShadowEffect().getDirection())),
							 SizeFormatter.format(firstPortionFormatEffective.getEffectFormat().getOuterShadowEffect().getBlurRadius()),
							 com.aspose.slides.ColorHelper.toHex(((OuterShadowEffectiveData) firstPortionFormatEffective.getEffectFormat().getOuterShadowEffect()).getShadowColorValue().toArgb())
						});
		}
		String size = "";
		// Bullet height is a percentage of the first run's font: 80 on a 20px font gives 16px.
		if (firstPortionFormatEffective != null)
			size = StringHelper.format("font-size: {0}px;", new Object[] { SizeFormatter.format(paragraphFormatEffective.getBullet().getHeight() * firstPortionFormatEffective.getFontHeight() / 100) });

		String family = StringHelper.format("font-family: '{0}';", new Object[] { latinFont });

		return StringHelper.join(" ", new String[] { color, fillColor, shadow, size, family });
	}

	public static <T> String bulletBoxStyle(IParagraphFormatEffectiveData paragraphFormatEffective, TemplateContext<T> context)
	{
		float bulletHeight = bulletHeight(paragraphFormatEffective, context);
		return StringHelper.format("width: {0}px; height: {0}px;", new Object[] { bulletHeight });
	}

	/**
	 * Same percentage rule, then scaled by 0.75: bullet 100 on a 20px font gives 15; an empty
	 * paragraph gives 0. bulletBoxStyle uses this value for both width and height.
	 */
	public static <T> float bulletHeight(IParagraphFormatEffectiveData paragraphFormatEffective, TemplateContext<T> context)
	{
		float height = TypeHelper.asType(context.getObject(), Paragraph.class).getPortions().getCount() == 0 ? 0 : TypeHelper.asType(context.getObject(), Paragraph.class).getPortions().get_Item(0).getPortionFormat().getEffective().getFontHeight();
		return (paragraphFormatEffective.getBullet().getHeight() * height / 100) * 0.75f;
	}

	/**
	 * Returns four offsets for a paragraph: slots 0 and 2 start as the summed paragraph and frame
	 * side margins, while slots 1 and 3 start at 0 and take alignment and anchoring shifts for
	 * rotated text.
	 */
	public static <T> double[] paddingOffsets(IParagraphFormatEffectiveData paragraphFormatEffective, TextFrame textFrame, SizeF textFrameSize, TemplateContext<T> context)
	{
		Paragraph paragraph = TypeHelper.asType(context.getObject(), Paragraph.class);
		ITextFrameFormatEffectiveData textFrameFormatEffective = textFrame.getTextFrameFormat().getEffective();
		float characterHeight = TypeHelper.asType(context.getObject(), Paragraph.class).getPortions().getCount() == 0 ? 0 : TypeHelper.asType(context.getObject(), Paragraph.class).getPortions().get_Item(0).getPortionFormat().getEffective().getFontHeight();

		double[] result = new double[] { paragraphFormatEffective.getMarginLeft() + textFrameFormatEffective.getMarginLeft(), 0, paragraphFormatEffective.getMarginRight() + textFrameFormatEffective.getMarginRight(), 0};
		// Worked example: frame width 200 and paragraph width 120 with centred alignment (1, 3, 4,
		// 5) and vertical type 1 adds 40 to slot 1; type 3 sets it to -40; type 2 adds 40 to slot
		// 3.
		switch (paragraphFormatEffective.getAlignment())
		{
			case 0:
			{
				if (textFrameFormatEffective.getTextVerticalType() == 2)
				{
					result[3] = textFrameSize.getWidth() - paragraph.getLayoutInfo().getWidth();
				}
				else if (textFrameFormatEffective.getTextVerticalType() == 3)
				{
					result[1] = -(textFrameSize.getWidth() - paragraph.getLayoutInfo().getWidth());
				}
				break;
			}
			case 1:
			case 3:
			case 4:
			case 5:
			{
				if (textFrameFormatEffective.getTextVerticalType() == 1)
				{
					result[1] += (textFrameSize.getWidth() - paragraph.getLayoutInfo().getWidth()) / 2;
				}
				else if (textFrameFormatEffective.getTextVerticalType() == 3)
				{
					result[1] = -((textFrameSize.getWidth() - paragraph.getLayoutInfo().getWidth()) / 2);
				}
				else if (textFrameFormatEffective.getTextVerticalType() == 2)
				{
					result[3] += (textFrameSize.getWidth() - paragraph.getLayoutInfo().getWidth()) / 2;
				}

				break;
			}
			case 2:
			{
				if (textFrameFormatEffective.getTextVerticalType() == 1)
				{
					result[1] += textFrameSize.getWidth() - paragraph.getLayoutInfo().getWidth();
				}
				break;
			}
		}

		// Anchoring matters only for vertical type 2, where slot 2 takes the leftover height, in
		// full for anchoring 2 and halved for 1, 3 and 4.
		switch (textFrameFormatEffective.getAnchoringType())
		{
			case 2:
			{
				if (textFrameFormatEffective.getTextVerticalType() == 2)
				{
					result[2] = textFrameSize.getHeight() - paragraph.getLayoutInfo().getHeight();
				}
				break;
			}
			case 1:
			case 3:
			case 4:
			{
				if (textFrameFormatEffective.getTextVerticalType() == 2)
				{
					result[2] = (textFrameSize.getHeight() - paragraph.getLayoutInfo().getHeight()) / 2;
				}
				break;
			}
		}

		// For vertical types 1 and 2 with several paragraphs, the side margins in slots 0 and 2
		// are cleared.
		if ((textFrameFormatEffective.getTextVerticalType() == 1 || textFrameFormatEffective.getTextVerticalType() == 2)
			  && textFrame.getParagraphs().getCount() > 1)
		{
			result[0] = 0;
			result[2] = 0;
		}
		// For horizontal text slots 1 and 3 are set to the same value: a 30px first font gives -3
		// for each, and any font of 25 or less gives 0.
		if (textFrameFormatEffective.getTextVerticalType() == 0)
		{
			double offset = 0;
			if (characterHeight > 25)
				offset = -characterHeight / 10;
			result[1] = offset;
			result[3] = offset;
		}
		return result;
	}

	private static String fontStyle(IPortionFormatEffectiveData portionFormatEffective)
	{
		// A null format yields neither bold nor italic.
		String weight = portionFormatEffective != null && portionFormatEffective.getFontBold() == true ? "font-weight: bold;" : "";
		String slant = portionFormatEffective != null && portionFormatEffective.getFontItalic() == true ? "font-style: italic;" : "";
		return StringHelper.join(" ", new String[] { weight, slant });
	}

	public static String mergeSpanWhitespace(String text)
	{
		// Removes whitespace between adjacent span tags, so "</span>\n  <span" becomes
		// "</span><span" and no stray space appears between runs.
		return RegexPattern.replace(text, "span>\\s+<span", "span><span");
	}
}
