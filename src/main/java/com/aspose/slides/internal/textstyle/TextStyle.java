/*
 * Holds the font and paint attributes of an SVG text element and fills them from a node's
 * attributes or, for class-only nodes, from matching stylesheet rules. applyStyle updates the
 * public fields in place, so calling it on successive nodes layers their settings over earlier
 * ones. resolveFontFamily turns a font-family value into a usable font name and caches downloaded
 * font bytes in fontCache. isSameAs compares two styles field by field.
 */
package com.aspose.slides.internal.textstyle;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.css.CssFontFaceRule;
import com.aspose.slides.internal.css.CssRule;
import com.aspose.slides.internal.css.CssStyleRule;
import com.aspose.slides.internal.css.Resource;
import com.aspose.slides.internal.css.Url;
import com.aspose.slides.internal.diagnostics.ErrorHandling;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.FontFamily;
import com.aspose.slides.internal.font2.FontRegistry;
import com.aspose.slides.internal.font2.OpenTypeFont;
import com.aspose.slides.internal.fontface.FontFace;
import com.aspose.slides.internal.fontface.FontFaceParser;
import com.aspose.slides.internal.fontface.FontFaceSource;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Path;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.svgdom.AttributeSet;
import com.aspose.slides.internal.svgdom.Node2;
import com.aspose.slides.internal.svgrendering.SvgStyleHelper;
import com.aspose.slides.internal.svgtypes.SvgLength;
import com.aspose.slides.internal.svgtypes.SvgPaint;
import com.aspose.slides.internal.svgutil.CssWriter;
import com.aspose.slides.internal.svgutil.FontMap;
import com.aspose.slides.internal.svgutil.LengthResolver;
import com.aspose.slides.internal.svgutil.ResourceLoader;
import com.aspose.slides.internal.svgutil.SvgUtils;
import com.aspose.slides.internal.typography.FontWeights;
import com.aspose.slides.internal.woff.WoffConverter;
import com.aspose.slides.ms.System.StringExtensions;

public class TextStyle 
{
	public final boolean isBold()
	{
		return FontWeights.isBold(this.fontWeight);
	}

	private final Dictionary<String, byte[]> fontCache = new Dictionary<String, byte[]>();
	public final Dictionary<String, byte[]> getFontCache()
	{
		return this.fontCache;
	}
	
	private final LengthResolver lengthConverter;
	private final CssWriter cssWriter;
	private final ResourceLoader fontLoader;
	private final FontMap fontTable;
	
	public TextStyle(LengthResolver lengthConverter, CssWriter cssWriter, ResourceLoader fontLoader, FontMap fontTable)
	{
		this.lengthConverter = lengthConverter;
		this.cssWriter = cssWriter;
		this.fontLoader = fontLoader;
		this.fontTable = fontTable;
	}
	
	/**
	 * Each property changes only when it is found, so unset properties keep their current values.
	 * italic is only ever switched on here, and when neither fill nor stroke is found, paintOrder
	 * keeps its previous value.
	 */
	public final void applyStyle(Node2 node)
	{
		AttributeSet attrs = node.attributes;
		String[] style = { null };
		List<CssStyleRule> sl = null;
		// When a style attribute exists, sl stays null and class rules are never consulted; rule
		// lookup happens only for nodes that have just a class.
		if (attrs.tryGetValue("style", style))
			SvgUtils.stripWhitespace(style[0]);
		else if (attrs.tryGetValue("class", style))
			sl = SvgStyleHelper.selectCssRules(this.cssWriter.getStyleSheet(), style[0], null);
		
		String[] ffv = { null };
		// The family is resolved before font-style, font-weight and font-variant are read below.
		// The italic, weight and small-caps filtering inside resolveFontFamily therefore sees
		// values from earlier calls or the defaults.
		if (TextStyle.matchAttribute(attrs, sl, "font-family", ffv))
			this.fontFamily = resolveFontFamily(ffv[0]);

		String[] fsz = { null };
		if (TextStyle.matchAttribute(attrs, sl, "font-size", fsz))
		{
	        // When the parsed unit type is 3, the current font size is passed as the base for
	        // resolution; any other unit resolves against a fixed 10.
	        if (SvgLength.parse(fsz[0], SvgLength.fromValue(0)).getUnitType() == 3)
	        	this.fontSize = this.lengthConverter.resolveFontSize(fsz[0], node, this.fontSize);
	        else
	        	this.fontSize = this.lengthConverter.resolveFontSize(fsz[0], node, 10);
		}
		
		String[] fsv = { null };
		if (TextStyle.matchAttribute(attrs, sl, "font-style", fsv))
			if (StringExtensions.equals(fsv[0], "italic") || StringExtensions.equals(fsv[0], "oblique"))
				this.italic = true;
		
		String[] fwv = { null };
		if (TextStyle.matchAttribute(attrs, sl, "font-weight", fwv))
			this.fontWeight = FontWeights.parse(fwv[0]);
		
		String[] fvt = { null };
		if (TextStyle.matchAttribute(attrs, sl, "font-variant", fvt))
			this.smallCaps = StringExtensions.equals("small-caps", fvt[0]);
		
		String[] lsv = { null };
		if (TextStyle.matchAttribute(attrs, sl, "letter-spacing", lsv))
			this.letterSpacing = this.lengthConverter.resolveLength(lsv[0], StringExtensions.EMPTY, node);
		
		String[] wsv = { null };
		if (TextStyle.matchAttribute(attrs, sl, "word-spacing", wsv))
			this.wordSpacing = this.lengthConverter.resolveLength(wsv[0], StringExtensions.EMPTY, node);
		
		// Baseline shift, text decoration and textLength come only from direct attributes, never
		// from stylesheet rules.
		String[] bshift = { null };
		if (attrs.tryGetValue("baseline-shift", bshift))
		{
			if (StringExtensions.equals(bshift[0], "sub"))
				this.subscript = true;
			if (StringExtensions.equals(bshift[0], "super"))
				this.superscript = true;
		}
		
		// Each flag needs an exact whole-string match, so a value such as "underline overline"
		// sets all three to false. The declaring node is recorded as context, which isSameAs also
		// compares.
		String[] tdeco = { null };
		if (attrs.tryGetValue("text-decoration", tdeco))
		{
			this.context = node;
			this.underline = "underline".equals(tdeco[0]);
			this.overline = "overline".equals(tdeco[0]);
			this.lineThrough = "line-through".equals(tdeco[0]);
		}
		
		String[] tlen = { null };
		if (attrs.tryGetValue("textLength", tlen))
			this.textLength = this.lengthConverter.resolveLength(tlen[0], "textLength", node);
		
		boolean styleStroke = false;
		boolean styleFill = false;
		String[] strokeStr = { null };
		if ((attrs.tryGetValue("stroke", strokeStr) && !"none".equals(strokeStr[0])))
		{
			styleStroke = true;
			SvgPaint.parse(strokeStr[0]).getColor().copyTo(this.strokeColor);
		}
		else if (TextStyle.matchAttribute(attrs, sl, "stroke", strokeStr))
		{
			styleStroke = true;
			if (!StringExtensions.startsWith(strokeStr[0], "url"))
				SvgPaint.parse(strokeStr[0]).getColor().copyTo(this.strokeColor);
		}
	
		String[] fillStr = { null };
		if (attrs.tryGetValue("fill", fillStr) && !"none".equals(fillStr[0]))
		{
			styleFill = true;
			SvgPaint.parse(fillStr[0]).getColor().copyTo(this.fillColor);
		}
		else if (TextStyle.matchAttribute(attrs, sl, "fill", fillStr))
		{
			styleFill = true;
			if (!StringExtensions.startsWith(fillStr[0], "url"))
				SvgPaint.parse(fillStr[0]).getColor().copyTo(this.fillColor);
		}
		
		// 0 = fill and stroke, 1 = fill only, 2 = stroke only
		if (styleStroke && styleFill)
			this.paintOrder = 0;
		else if (styleStroke && !styleFill)
			this.paintOrder = 2;
		else if (!styleStroke && styleFill)
			this.paintOrder = 1;
	}
	
	/**
	 * Bit 0x1 marks bold and 0x2 italic, so a bold italic style yields 3; resolveFontFamily passes
	 * this value to the font registry lookup.
	 */
	public final int getStyleFlags()
	{
		return (this.italic ? 0x2 : 0x0) | (this.isBold() ? 0x1 : 0x0);
	}

	/**
	 * A direct attribute always wins; otherwise the first rule in sl with a non-empty value
	 * supplies the result. On failure rv[0] is reset to null, so callers never see a stale value.
	 */
	private static boolean matchAttribute(AttributeSet attrs, List<CssStyleRule> sl, String name, String[] rv)
	{
		if (attrs.tryGetValue(name, rv))
			return true;
		if ((sl == null) || (sl.size() == 0))
		{
			rv[0] = null;
			return false;
		}
		for (CssStyleRule s : sl)
		{
			rv[0] = s.getPropertyValue(name);
			if (!StringExtensions.isNullOrEmpty(rv[0]))
				return true;
		}
		rv[0] = null;
		return false;
	}

	public String fontFamily = "Times New Roman";
	public boolean subscript = false;
	public boolean superscript = false;
	public float fontSize = 10;
	public boolean italic;
	public int fontWeight;
	public String fontAlias;
	public float textLength = 0;
	public boolean smallCaps = false;
	public float letterSpacing = 0;

	/**
	 * applyStyle copies parsed colors into these instances rather than replacing them, so each
	 * style starts with its own copy of black.
	 */
	public ArgbColor strokeColor = ArgbColor.getBlack().copy();
	public ArgbColor fillColor = ArgbColor.getBlack().copy();  
	
	public boolean underline;
	public boolean overline;
	public boolean lineThrough;
	
	public Node2 context;
	public int paintOrder;
	public float wordSpacing = 0.001F;
	
	/**
	 * Positions 0, 1 and 2 match the switch cases in resolveFontFamily that return the generic
	 * serif, sans-serif and monospace families.
	 */
	private static final StringSwitchMap genericFamilies = new StringSwitchMap("serif", "sans-serif", "monospace");

	public final String resolveFontFamily(String v)
	{
		try
		{
			for (String font : StringExtensions.split(StringExtensions.trim(v), new String[] {}, 1))
			{
				final String fn = StringExtensions.trimChars(StringExtensions.trim(font), new char[] {});
				switch (TextStyle.genericFamilies.indexOf(fn))
				{
					case 0:
						return FontFamily.getGenericSerif().getName();
					case 1:
						return FontFamily.getGenericSansSerif().getName();
					case 2:
						return FontFamily.getGenericMonospace().getName();
					default:
						for (FontFamily sf : FontFamily.getFamilies())
							if (StringExtensions.equalsWithComparison(sf.getName(), fn, (short) 5))
								return sf.getName();
						// Each filter narrows the family's fonts further; if none survive all
						// three filters, the next listed name is tried.
						if (this.fontTable.getFontsByFamily().containsKey(fn))
						{
							List<LayoutFont> fdl = this.fontTable.getFontsByFamily().get_Item(fn);
							fdl = LayoutFont.filterByItalic(fdl, this.italic);
							fdl = LayoutFont.filterBySmallCaps(fdl, this.smallCaps);
							fdl = LayoutFont.filterByWeight(fdl, this.fontWeight);
							if (fdl.size() > 0)
								return fdl.get_Item(0).getFont().getFamilyName();
						}
						break;
				}
			}
			OpenTypeFont f = FontRegistry.getInstance().findFont(v, this.getStyleFlags());
			if (f != null)
				return f.getName();
			Font font = new Font(v, 10);
			if (StringExtensions.indexOfWithComparison(font.getName(), v, (short) 1) > -1)
				return font.getName();
			if (this.fontCache.containsKey(v))
				return v;
			if (this.cssWriter.getStyleSheet() != null)
				for (CssRule fn : this.cssWriter.getStyleSheet().getRules())
				{
					// only @font-face rules are considered
					if (fn.getType() != 5)
						continue;
					FontFace ff = FontFaceParser.parse(CssFontFaceRule.class.cast(fn));
					if (StringExtensions.equals(ff.getFamily(), v))
					{
						for (FontFaceSource s : ff.getSources())
						{
							try
							{
								byte[] srcData;
								if (!s.isLocal())
								{
									// A remote source is fetched through fontLoader and stored in
									// fontCache under v, and the first one that loads ends the
									// search.
									Resource fdata = this.fontLoader.load(this, new Url(s.getUrl()));
									// WOFF data is converted before it is cached
									if (!StringExtensions.isNullOrEmpty(s.getFormat()) && StringExtensions.equalsWithComparison(s.getFormat(), "woff", (short) 5)
										|| (!StringExtensions.isNullOrEmpty(s.getUrl()) && StringExtensions.equalsWithComparison(Path.getExtension(s.getUrl()), ".woff", (short) 5)) || (!StringExtensions
										.isNullOrEmpty(s.getUrl()) && StringExtensions.contains(s.getUrl(), "x-font-woff")))
									{
										// This branch runs when the declared format is woff, the
										// URL ends in .woff, or the URL contains x-font-woff; the
										// converted bytes are then read from ms.
										WoffConverter woff2ttf = new WoffConverter();
										MemoryStream ms = new MemoryStream();
										woff2ttf.convert(new MemoryStream(fdata.getBytes()), ms);
										srcData = ms.getBuffer();
									}
									else
										srcData = fdata.getBytes();
									this.fontCache.addItem(v, srcData);
									return v;
								}
								else
								{
									// A local source names an installed font. It is returned when
									// the created font's name contains v; otherwise the next
									// source is tried.
									font = new Font(s.getUrl(), 10);
									if (StringExtensions.indexOfWithComparison(font.getName(), v, (short) 1) > -1)
										return font.getName();
								}
							}
							catch (RuntimeException ex)
							{
								// A failing source is skipped only when errors are ignored;
								// otherwise the exception leaves the loop and the outer handler
								// rethrows it.
								if (!ErrorHandling.ignoreErrors)
									throw ex;
							}
						}
					}
				}
			return "Times-Roman";
		}
		catch (RuntimeException ex)
		{
			// Any runtime failure during resolution yields Arial when errors are ignored, unlike
			// the Times-Roman result for a value that matched nothing.
			if (ErrorHandling.ignoreErrors)
				return "Arial";
			throw ex;
		}
	}

	/**
	 * Styles that differ only in textLength, paintOrder or fontAlias count as the same. context is
	 * compared by reference, and both fontWeight and isBold are checked.
	 */
	public final boolean isSameAs(TextStyle b)
	{
		return StringExtensions.equals(this.fontFamily, b.fontFamily) && (this.subscript == b.subscript) && (this.superscript == b.superscript) && (this.fontSize == b.fontSize)
			 && (this.italic == b.italic) && (this.fontWeight == b.fontWeight) && (this.isBold() == b.isBold()) && (this.smallCaps == b.smallCaps)
			 && (this.letterSpacing == b.letterSpacing) && ArgbColor.areEqual(this.strokeColor, b.strokeColor) && ArgbColor.areEqual(this.fillColor, b.fillColor)
			 && (this.underline == b.underline) && (this.overline == b.overline) && (this.lineThrough == b.lineThrough) && (this.context == b.context)
			 && (this.wordSpacing == b.wordSpacing);
	}
}
