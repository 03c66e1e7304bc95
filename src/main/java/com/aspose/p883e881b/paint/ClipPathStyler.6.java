/*
 * Turns SVG text attributes and inline style declarations into TextStyle values, colors and usable
 * font names, and builds circular gradient brushes and raster images from them. parseTextStyle is
 * the main path: it reads a node's style text and attributes, and calls parseColor for paints,
 * convertLength for sizes and resolveFontFamily for family names. resolveFontFamily checks
 * installed fonts first, then font-face rules in cssOutput, and stores downloaded font bytes in
 * fontCache, which later calls read. createArcPath takes its stops from buildGradientStops, and
 * renderToImage paints such a brush into an encoded image.
 */
package com.aspose.p883e881b.paint;

import com.aspose.colors.FontFaceStyle;
import com.aspose.colors.FontResource;
import com.aspose.colors.StreamSource;
import com.aspose.colors.StyleRule;
import com.aspose.colors.StyleSheet;
import com.aspose.colors.fontface.FontFaceConverter;
import com.aspose.colors.fontface.FontFaceRule;
import com.aspose.colors.fontface.FontFaceSource;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.internal.common.GlyphIndex;
import com.aspose.slides.internal.common.HexParser;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.internal.common.NumberHelper;
import com.aspose.slides.internal.common.StringConstants;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.pa5e0ff62.arrays.TextUtil;
import com.aspose.slides.internal.arrays.drawing.Bitmap;
import com.aspose.slides.internal.arrays.drawing.BrushSource;
import com.aspose.slides.internal.arrays.drawing.BrushWrapper;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.common.drawing.FontDefaults;
import com.aspose.slides.internal.common.drawing.FontDescriptor;
import com.aspose.slides.internal.common.drawing.FontEntry;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.internal.arrays.drawing.StrokeOptions;
import com.aspose.slides.internal.common.drawing.glyphs.GradientStops;
import com.aspose.slides.internal.common.drawing.glyphs.GraphicsPath;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.TextureBrush;
import com.aspose.slides.internal.common.io.MemoryStream;
import com.aspose.slides.internal.common.io.UrlHelper;
import com.aspose.slides.internal.common.text.patterns.FontShorthandMatch;
import com.aspose.slides.internal.common.text.patterns.FontShorthandPart;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.runtime.FontNameMatcher;
import com.aspose.slides.runtime.imaging.Graphics;
import com.aspose.slides.runtime.imaging.MatrixUtil;
import com.aspose.slides.runtime.imaging.RasterImage;
import com.aspose.slides.runtime.media.EncodedImage;
import com.aspose.slides.runtime.woff.WoffDecoder;
import com.aspose.svg.dom.SvgElement;

public class ClipPathStyler
{
	private int counter = 0;
	/**
	 * Style sheet whose font-face rules resolveFontFamily searches; while it is null that search
	 * throws, and the outer catch returns defaultFontFamily.
	 */
	private StyleSheet cssOutput = null;
	/**
	 * Maps a family string to font bytes, already WOFF-decoded where needed; once a key is
	 * present, resolveFontFamily returns that family without loading it again.
	 */
	private Hashtable fontCache = new Hashtable();
	/**
	 * Fetches the data of non-local font-face sources; it receives this styler along with the
	 * source.
	 */
	private FontLoader fontLoader = new DefaultFontLoader();
	/**
	 * Fraction of the font size used when drawing a glyph for measurement.
	 */
	private static float baselineRatio = 0.8f;
	/**
	 * Size given to FontDescriptor only for font name lookups; it does not affect any parsed
	 * style.
	 */
	private float defaultFontSize2 = 10;
	/**
	 * Fallback family returned when no lookup in resolveFontFamily succeeds.
	 */
	private String defaultFontFamily = "Arial";

	/**
	 * Draws the character into a square bitmap twice the font size and returns the x of the
	 * rightmost column holding a non-white pixel. For font size 12 the bitmap is 24x24 and the
	 * result is 0 to 23, or 24 if nothing was drawn. It returns 0 on MarkupException.
	 */
	private static float measureCharWidth(char c, TextStyle textStyle)
	{
		try
		{
			// A space leaves no pixels to measure, so its width is taken as the font size.
			if (c == ' ')
				return textStyle.fontSize;

			// Twice the size leaves room for a glyph drawn at baselineRatio of the font size.
			float width = textStyle.fontSize * 2f;
			float height = width;
			RectF rectF = new RectF(0,	0, width, height);
			Bitmap bitmap = new Bitmap((int)NumberHelper.ceiling(width), (int)NumberHelper.ceiling(height), 137224);
			StrokeOptions painter = StrokeOptions.forBitmap(bitmap);
			painter.setFont(FontDefaults.font(), rectF.toRect());
			painter.drawGlyph(GlyphIndex.of(c), new FontDescriptor(textStyle.fontFamily, textStyle.fontSize * baselineRatio), FontDefaults.brush(), new PointF(0, 0));
			painter.drawImage(bitmap, 0, 0);

			// Scan from the right for the first column holding a non-white pixel.
			for (int x = (int)NumberHelper.ceiling(width - 1f); x >= 0; x--)
				for (int y = (int)NumberHelper.ceiling(height - 1f); y >= 0; y--)
				{
					BrushSource copy = bitmap.getPixel(x, y).copy();
					// Channels are masked to read them as 0-255, and any channel below 255 counts
					// as ink.
					if ((copy.red() & 0xFF) < 255 || (copy.green() & 0xFF) < 255 || (copy.blue() & 0xFF) < 255)
						return x;
				}
			return width;
		}
		catch (MarkupException me)
		{
			// no-op
		}
		return 0f;
	}

	/**
	 * Accepts "none", rgb(r,g,b), #rrggbb, #rgb and color names. "none" is returned directly,
	 * while every other path rebuilds the color from its three channels. If parsing throws
	 * MarkupException, result keeps the value it held when the exception was raised, starting from
	 * a copy of none.
	 */
	public BrushSource parseColor(String value)
	{
		BrushSource result = BrushSource.none().copy();
		//special case
		if ("none".equals(StringHelper.toLowerCase(value)))
		{
			return BrushSource.none();
		}

		try
		{
			if (StringHelper.startsWith(StringHelper.toLowerCase(value), "rgb("))
			{
				value = StringHelper.replace(value, "rgb(", "");
				if (StringHelper.endsWith(StringHelper.toLowerCase(value), ")"))
					value = StringHelper.replace(value, ")", "");
				String[] rgb = StringHelper.split(value, new String[]{","}, 1);
				result = BrushSource.fromArgb(0xFF, TextUtil.parseInt(rgb[0]),
						TextUtil.parseInt(rgb[1]), TextUtil.parseInt(rgb[2])).copy();
			}
			else if (StringHelper.startsWith(StringHelper.toLowerCase(value), "#")
						&& value.length() == 7)
			{
				value = StringHelper.replace(value, "#", "");
				// substring takes a start and a length, so "#336699" yields "33", "66" and "99".
				String[] rgb = new String[]{StringHelper.substring(value, 0, 2),
						StringHelper.substring(value, 2, 2), StringHelper.substring(value, 4, 2)};
				BrushSource.fromArgb(0xFF, HexParser.parseHex(rgb[0], 0x200), HexParser.parseHex(rgb[1], 0x200),
						HexParser.parseHex(rgb[2], 0x200)).copyTo(result);
			}
			else if (StringHelper.startsWith(StringHelper.toLowerCase(value), "#") &&
										value.length() == 4)
			{
				value = StringHelper.replace(value, "#", "");
				String[] rgb = new String[]{StringHelper.substring(value, 0, 1),
						StringHelper.substring(value, 1, 1), StringHelper.substring(value, 2, 1)};
				// a single hex digit stands for the digit repeated twice (0xF -> 0xFF)
				BrushSource.fromArgb(0xFF, 0x11 * HexParser.parseHex(rgb[0], 0x200), 0x11 * HexParser.parseHex(rgb[1],
						0x200), 0x11 * HexParser.parseHex(rgb[2], 0x200)).copyTo(result);
			}
			else
			{
				// Any value that is not "none", rgb() or a 4- or 7-character #-value is looked up
				// as a color name.
				BrushSource.fromName(value).copyTo(result);
			}
		}
		catch (MarkupException ex)
		{
			// no-op
		}
		// Only red, green and blue are passed on, so any alpha in result is not carried into the
		// returned color.
		return BrushSource.fromRgb(result.red() & 0xFF, result.green() & 0xFF, result.blue() & 0xFF);
	}

	/**
	 * Maps the code from elementKinds.kindOf to 0, 1 or 2; any other code gives 0.
	 */
	public int parseTextAnchor(String value)
	{
		switch (elementKinds.kindOf(value))
		{
			case 0x39:
				return 0;
			case 0x3A:
				return 1;
			case 0x3B:
				return 2;
		}
		return 0;
	}

	/**
	 * Shares code 0x3A with parseTextAnchor, and there too it yields 1; unmatched codes give 0.
	 */
	public int parseTextDirection(String value)
	{
		switch (elementKinds.kindOf(value))
		{
			case 0x3A:
				return 1;
			case 0x3C:
				return 0;
			case 0x3D:
				return 2;
		}
		return 0;
	}

	/**
	 * Removes CR, LF and tabs but keeps spaces; "\r\n" goes first as a pair.
	 */
	public String stripLineBreaks(String value)
	{
		String b = value;
		b = StringHelper.replace(b, "\r\n", StringConstants.EMPTY);
		b = StringHelper.replace(b, "\r", StringConstants.EMPTY);
		b = StringHelper.replace(b, "\n", StringConstants.EMPTY);
		b = StringHelper.replace(b, "\t", StringConstants.EMPTY);
		return b;
	}

	/**
	 * Unlike stripLineBreaks this also removes spaces, so "fill: red" becomes "fill:red" before it
	 * is split into declarations.
	 */
	private String normalizeStyle(String style)
	{
		return StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper
								.replace(style, " ", ""), "\r", ""), "\n", ""), "\t", "");
	}

	/**
	 * Changes and returns the parent style object itself, so the caller's style sees every change.
	 * Style declarations are applied first and attributes after them, so a font-size attribute
	 * wins over a font-size in style, while a font-family attribute is used only when style set no
	 * family. The font shorthand is applied last and overrides both. On MarkupException a fresh
	 * default TextStyle is returned and the parent's values are dropped.
	 */
	public TextStyle parseTextStyle(SvgElement node, TextStyle parentTextStyle, DrawContext painter)
	{
		try
		{
			if (parentTextStyle == null)
			{
				parentTextStyle = new TextStyle();
			}

			TextStyle result = parentTextStyle;
			boolean wasFontInstalled = false;
			if (node.attributes.containsKey("style"))
			{
				String[] split = StringHelper.split(normalizeStyle(node.attributes.get_Item("style").toString()), new
						String[]{";"}, 1);
				for (String declaration : split)
				{
					String[] pair = StringHelper.split(declaration, ':');
					// Declarations without a colon, such as the empty piece after a trailing ';',
					// are skipped.
					if (pair.length < 2)
						continue;
					// A style fill of "none" leaves the inherited fill in place.
					if (StringHelper.equalsIgnoreCase(pair[0], "fill") && !"none".equals(pair[1]))
					{
						parseColor(pair[1]).copyTo(result.fillPaint);
					}
					else if (StringHelper.equalsIgnoreCase(pair[0], "font-size"))
					{
						result.fontSize = convertLength(pair[1], "", node);
					}
					else if (StringHelper.equalsIgnoreCase(pair[0], "font-family"))
					{
						result.fontFamily = resolveFontFamily(pair[1]);
						// Records that style supplied a family, so the attribute checks below
						// leave it alone.
						wasFontInstalled = true;
					}
				}
			}

			if (node.attributes.containsKey("baseline-shift"))
			{
				if (StringHelper.equalsIgnoreCase(node.attributes.get_Item("baseline-shift").toString(), "sub"))
				{
					result.subscript = true;
				}
				if (StringHelper.equalsIgnoreCase(node.attributes.get_Item("baseline-shift").toString(), "super"))
				{
					result.superscript = true;
				}
			}

			if (node.attributes.containsKey("font-family") && !wasFontInstalled)
			{
				result.fontFamily = resolveFontFamily(node.attributes.get_Item("font-family").toString());
			}
			else if (!wasFontInstalled)
			{
				// With no family from style or attribute, the inherited family is replaced, not
				// kept.
				result.fontFamily = "Times-Roman";
			}

			if (node.attributes.containsKey("font-size"))
			{
				result.fontSize = convertLength(node.attributes.get_Item("font-size").toString(), "", node);
			}

			if (node.attributes.containsKey("font-style") && StringHelper.equalsIgnoreCase(node.attributes
						.get_Item("font-style").toString(), "italic"))
			{
				result.italic = true;
			}

			// bold, bolder and 500 to 900 set bold, and no value clears a bold that was inherited.
			if (node.attributes.containsKey("font-weight")
					&& (StringHelper.equalsIgnoreCase(node.attributes.get_Item("font-weight").toString(), "bold") || StringHelper
									.equalsIgnoreCase(node.attributes.get_Item("font-weight").toString(), "bolder")
							|| StringHelper.equalsIgnoreCase(node.attributes.get_Item("font-weight").toString(), "500")
							|| StringHelper.equalsIgnoreCase(node.attributes.get_Item("font-weight").toString(), "600")
							|| StringHelper.equalsIgnoreCase(node.attributes.get_Item("font-weight").toString(), "700")
							|| StringHelper.equalsIgnoreCase(node.attributes.get_Item("font-weight").toString(), "800")
							|| StringHelper.equalsIgnoreCase(node.attributes.get_Item("font-weight").toString(), "900")))
			{
				result.bold = true;
			}
			if (node.attributes.containsKey("letter-spacing"))
			{
				result.letterSpacing = convertLength(node.attributes.get_Item("letter-spacing").toString(), "", node);
			}
			boolean hasFill = false;
			boolean hasStroke = false;
			if (node.attributes.containsKey("stroke") && !"none".equals(node.attributes.get_Item("stroke").toString()))
			{
				hasStroke = true;
				parseColor(node.attributes.get_Item("stroke").toString()).copyTo(result.strokePaint);
			}
			if (node.attributes.containsKey("fill") && !"none".equals(node.attributes.get_Item("fill").toString()))
			{
				hasFill = true;
				parseColor(node.attributes.get_Item("fill").toString()).copyTo(result.fillPaint);
			}

			// Only the stroke and fill attributes count here, not a fill given in style. With
			// neither present, the inherited paintMode stays as it was.
			if (hasFill && hasStroke)
			{
				result.paintMode = 0;
			}
			else if (hasFill && !hasStroke)
			{
				result.paintMode = 1;
			}
			else if (!hasFill && hasStroke)
			{
				result.paintMode = 2;
			}
			if (node.attributes.containsKey("text-decoration"))
			{
				// Each value is compared exactly and with case, so a list such as "underline
				// overline" sets no flag.
				if ("underline".equals(node.attributes.get_Item("text-decoration").toString()))
				{
					result.underline = true;
				}
				if ("overline".equals(node.attributes.get_Item("text-decoration").toString()))
				{
					result.overline = true;
				}
				if ("line-through".equals(node.attributes.get_Item("text-decoration").toString()))
				{
					result.lineThrough = true;
				}
			}
			if (node.attributes.containsKey("word-spacing"))
			{
				result.wordSpacing = convertLength(node.attributes.get_Item("word-spacing").toString(), "", node);
			}
			if (node.attributes.containsKey("font"))
			{
				// Parts 1 to 6 are read as style, variant, weight, size, line-height and family.
				FontShorthandMatch match = fontShorthandPattern.parse((String)node.attributes.get_Item("font"));
				if (match.isMatched())
				{
					FontShorthandPart fontStylePart = match.getParts().getPart(1);
					if (fontStylePart.isPresent() && "italic".equals(fontStylePart.getValue()))
					{
						result.italic = true;
					}

					FontShorthandPart fontVariantPart = match.getParts().getPart(2);

					FontShorthandPart fontWeightPart = match.getParts().getPart(3);
					if (fontWeightPart.isPresent() &&
							(StringHelper.equalsIgnoreCase(fontWeightPart.getValue(), "bold") || StringHelper.equalsIgnoreCase(fontWeightPart.getValue(), "500")
									|| StringHelper.equalsIgnoreCase(fontWeightPart.getValue(), "600")
									|| StringHelper.equalsIgnoreCase(fontWeightPart.getValue(), "700")
									|| StringHelper.equalsIgnoreCase(fontWeightPart.getValue(), "800")
									|| StringHelper.equalsIgnoreCase(fontWeightPart.getValue(), "900")))
					{
						result.bold = true;
					}
					FontShorthandPart fontSizePart = match.getParts().getPart(4);
					if (fontSizePart.isPresent())
					{
						result.fontSize = convertLength(fontSizePart.getValue(), "", node);
					}

					FontShorthandPart lineHeightPart = match.getParts().getPart(5);

					FontShorthandPart fontFamilyPart = match.getParts().getPart(6);
					if (fontFamilyPart.isPresent())
					{
						// Commas become semicolons, and unlike the other family sources this value
						// does not pass through resolveFontFamily.
						result.fontFamily = StringHelper.replaceChar(fontFamilyPart.getValue(),
									',', ';');
					}
				}
			}

			return result;
		}
		catch (MarkupException ex)
		{
			return new TextStyle();
		}
	}

	/**
	 * Finds a real loadable font file.
	 *
	 * @param cssFontFamily Comma-separated font family.
	 * @return Font name.
	 */
	public String resolveFontFamily(String cssFontFamily)
	{
		// Lookup order: each comma-separated family against installed font names, then a
		// descriptor name containing the whole string, then fontCache, then font-face rules, and
		// finally defaultFontFamily. The cache and rule checks use the whole string, not the split
		// families. A failing source is skipped, while any other exception ends the search with
		// the default.
		try
		{
			for (String family : StringHelper.split(cssFontFamily, ','))
			{
				// The first family in list order that matches any installed font wins.
				for (FontEntry entry : FontEntry.all())
				{
					if (FontNameMatcher.matches(entry.getName(), family, true))
					{
						return entry.getName();
					}
				}
			}

			FontDescriptor fd = new FontDescriptor(cssFontFamily, defaultFontSize2);
			if (StringHelper.indexOf(fd.getName(), cssFontFamily, (short)1) > -1)
			{
				return fd.getName();
			}

			if (fontCache.containsKey(cssFontFamily))
				return cssFontFamily;

			for (StyleRule rule : cssOutput.getRules())
			{
				// only rules of type 5 are converted as font-face rules
				if (rule.getType() != 5)
					continue;
				FontFaceRule style = FontFaceConverter.convert(TypeHelper.cast(rule,
								FontFaceStyle.class));
				// A rule counts only if its family equals the whole requested string, ignoring
				// case.
				if (StringHelper.equalsIgnoreCase(style.getFamily(), cssFontFamily))
				{
					for (FontFaceSource src : style.getSources())
						try
						{
							if (!src.isLocal())
							{
								// A remote source is loaded, cached under the requested string and
								// returned at once, so later sources in the same rule are not
								// tried.
								FontResource fr = fontLoader.load(this,
											new StreamSource(src.getUrl()));
								byte[] cached = null;
								// WOFF data is decoded before it is cached
								if ((!StringHelper.isNullOrEmpty(src.getFormat()) && StringHelper
													.endsWithIgnoreCase(src.getFormat(), "woff",
															(short)5))
										|| (!StringHelper.isNullOrEmpty(src.getUrl()) && StringHelper
												.endsWithIgnoreCase(UrlHelper.getExtension(src
														.getUrl()), ".woff",
														(short)5))
										|| (!StringHelper.isNullOrEmpty(src.getUrl()) && StringHelper
												.contains(src.getUrl(), "x-font-woff")))
								{
									WoffDecoder decoder = new WoffDecoder();
									MemoryStream os = new MemoryStream();
									decoder
											.decode(new MemoryStream(fr.getData()), os);
									cached = os.toByteArray();
								}
								else
								{
									cached = fr.getData();
								}
								fontCache.addItem(cssFontFamily, cached);
								return cssFontFamily;
							}
							else
							{
								// A local source names an installed font, which is accepted only
								// if its resolved name contains the requested family.
								fd = new FontDescriptor(src.getUrl(), defaultFontSize2);
								if (StringHelper.indexOf(fd.getName(), cssFontFamily,
											(short)1) > -1)
								{
									return fd.getName();
								}
							}
						}
						catch (MarkupException ex)
						{
							// no-op, try next font
						}
				}
			}
		}
		catch (Exception ex)
		{
			// no-op
		}
		return defaultFontFamily;
	}




	/**
	 * "url(#blur)" gives "blur". At least one character must remain after "url(" is removed,
	 * because charAt(0) is read without a check.
	 */
	private String extractFilterId(String filterVal)
	{
	    String f = "";
	    f = StringHelper.replace(filterVal, "url(", "");

	    if(f.charAt(0) == '#')
	    {
	        f = StringHelper.remove(f, 0, 1);
	    }

	    if(StringHelper.endsWith(f, ")"))
	    {
	        f = StringHelper.substring(f, 0, f.length() - 1);
	    }

	    return f;
	}




	/**
	 * Each stop's alpha is fillOpacity times that stop's offset field, and positions are offsets
	 * divided by scale. A start stop at 0 is added when the first offset is above 0, and an end
	 * stop at 1 is added when the last is below 100. With offsets {20, 80} and scale 100 this
	 * gives positions {0, 0.2, 0.8, 1}: the added stops copy the first and last colors.
	 */
	private GradientStops buildGradientStops(float fillOpacity, GradientStop[] colors, float[] offsets,
			float scale)
	{
		GradientStops op = new GradientStops();

		int colorCount = DotNetArray.wrap(colors).getLength();
		boolean injectStartColor = false;
		boolean injectEndColor = false;

		if (offsets[0] > 0)
		{
			// the first stop starts after 0, so inject a color to represent the start color
			colorCount++;
			injectStartColor = true;
		}

		// Reads the offset at the last color's index, so offsets needs at least as many entries as
		// colors.
		float lastOffset = offsets[DotNetArray.wrap(colors).getLength() - 1];
		// Offsets are measured on a 0 to 100 scale here, so a final offset of 1 still adds an end
		// stop.
		if (lastOffset < 100 || lastOffset < 1)
		{
			// the last stop ends before the end, so inject a color to represent the end color
			colorCount++;
			injectEndColor = true;
		}

		op.setOffsets(new float[colorCount]);
		op.setColors(new BrushSource[colorCount]);

		int j = 0;
		float lastOffset2 = 0f;
		float lastOffset3 = 0f;
		BrushSource lastColor = BrushSource.black().copy();
		for (int i = 0; i < colorCount; i++)
		{
			float opacity = fillOpacity * colors[j].offset;
			float offset = offsets[j] / scale;
			// Alpha is truncated, so an opacity of 0.5 gives 127; j moves to the next color here.
			BrushSource c = BrushSource.withAlpha((int)(255 * opacity), colors[j++].color.copy());
			c.copyTo(lastColor);

			if (injectStartColor && i == 0)
			{
				op.getOffsets()[i] = 0;
				// Fills slot 0 with the first color and advances i, so that color is written again
				// at slot 1 with its real offset.
				op.getColors()[i++] = lastColor.copy();
			}
			op.getOffsets()[i] = offset;
			op.getColors()[i] = lastColor.copy();

			// The end stop goes into the last slot after the final real stop, and the extra i step
			// ends the loop.
			if (injectEndColor && i == colorCount - 2)
			{
				op.getOffsets()[i + 1] = 1f;
				op.getColors()[++i] = lastColor.copy();
			}
		}

		// The last position becomes 1 even when no end stop was added, so the gradient always
		// reaches the end.
		if (op.getOffsets()[DotNetArray.wrap(op.getOffsets()).getLength() - 1] != 1f)
			op.getOffsets()[DotNetArray.wrap(op.getOffsets()).getLength() - 1] = 1f;

		return op;
	}




	/**
	 * Returns null when r is 0 or less. The circle's box starts at (cx - r, cy - r) with side 2r,
	 * so cx=50, cy=40, r=10 gives a 20x20 box at (40, 30).
	 */
	public TextureBrush createArcPath(float cx, float cy, float r, float gradientTransX, float gradientTransY,
			float fillOpacity, GradientStop[] colors, float[] offsets, float scale)
	{
		GraphicsPath grp = new GraphicsPath();
		if (r > 0)
		{
			RectF bounds = new RectF(0, 0, r * 2, r * 2);
			// circle of radius r centered on (cx, cy)
			grp.addEllipse(bounds.getX() - (bounds.getWidth() * 0.5f - cx), bounds.getY() - (bounds.getHeight() * 0.5f - cy),
					bounds.getWidth(), bounds.getHeight());
			TextureBrush b = new TextureBrush(grp);
			b.setTranslate(new PointF(gradientTransX, gradientTransY));
			b.setStops(buildGradientStops(fillOpacity, colors, offsets, scale));
			return b;
		}
		return null;
	}




	/**
	 * Returns percent of the width, or of the height when yAxis is set; width 200 and 25 give 50.
	 */
	private static float percentOf(RectF rect, float percent, boolean yAxis)
	{
		return ((yAxis ? rect.getHeight() : rect.getWidth()) / 100f) * percent;
	}




	/**
	 * Sizes the raster from bounds rounded up. The brush's transform is replaced with an identity
	 * matrix, which changes the brush passed in. The stream, graphics and raster are disposed in
	 * that order, even when a step throws.
	 */
	public static EncodedImage renderToImage(TextureBrush brush, RectF bounds, float dpi)
	{
		RasterImage r = new RasterImage((int)NumberHelper.roundUp(bounds.getWidth()), (int)NumberHelper.roundUp(bounds
								.getHeight()));

		try
		{
			Graphics g = new Graphics(r);
			try
			{
				MemoryStream ms = new MemoryStream();
				try
				{
					MatrixUtil.normalize(brush.getTransform());
					brush.setTransform(new Matrix());
					// fill with the first stop color, then paint the gradient over it
					g.getCanvas().fillRect(new BrushWrapper(brush.getGradient().getColors()[0].copy()), 0, 0,
								r.getWidth(), r.getHeight());
					g.getCanvas().fillRect(brush, 0, 0, r.getWidth(), r.getHeight());
					r.save(ms, 5);
					byte[] bytes = ms.getBuffer();
					EncodedImage gdiImage = new EncodedImage(
							bytes);
					gdiImage.setCompression(4);
					gdiImage.setDpi(dpi);
					return gdiImage;
				}
				finally
				{
					if (ms != null)
						ms.dispose();
				}
			}
			finally
			{
				if (g != null)
					g.dispose();
			}
		}
		finally
		{
			if (r != null)
				r.dispose();
		}
	}

}
