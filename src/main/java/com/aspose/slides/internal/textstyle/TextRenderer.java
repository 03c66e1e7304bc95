package com.aspose.slides.internal.textstyle;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.diagnostics.ErrorPolicy;
import com.aspose.slides.internal.dom.AttributeSet;
import com.aspose.slides.internal.dom.ElementFactory;
import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.dom.NodeList;
import com.aspose.slides.internal.drawing.DrawingContext;
import com.aspose.slides.internal.drawing.FontFamily;
import com.aspose.slides.internal.enumeration.EnumParser;
import com.aspose.slides.internal.font2.FontDataStream;
import com.aspose.slides.internal.font2.FontReader;
import com.aspose.slides.internal.font2.FontRegistry;
import com.aspose.slides.internal.font2.OpenTypeFont;
import com.aspose.slides.internal.layout.FontLayout;
import com.aspose.slides.internal.svgutil.CssWriter;
import com.aspose.slides.internal.svgutil.FontMap;
import com.aspose.slides.internal.svgutil.LengthResolver;
import com.aspose.slides.internal.svgutil.ResourceLoader;
import com.aspose.slides.internal.runtime.GenericFamilies;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.svg.RectShape;
import com.aspose.slides.internal.structure.ContainerElement;
import com.aspose.slides.internal.structure.GroupElement;
import com.aspose.slides.internal.styletypes.DominantBaseline;
import com.aspose.slides.internal.svg3.SvgTextElement;
import com.aspose.slides.internal.svg3.TextBlock;
import com.aspose.slides.internal.svg3.TextData;
import com.aspose.slides.internal.svg3.TextSpan;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.values.FloatList;
import com.aspose.slides.internal.values.NumberFormat;
import com.aspose.slides.internal.values.NumberList;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public abstract class TextRenderer
{
	protected final LengthResolver measureContext;
	protected final FontMap fontMap;
	protected final ResourceLoader glyphProvider;
	protected final CssWriter styleMap;

	protected float currentX;
	protected float currentY;
	protected float rotation;

	protected TextRenderer(FontMap fontMap, LengthResolver measureContext,
	                       CssWriter styleMap, ResourceLoader glyphProvider)
	{
		currentX = 0;
		currentY = 0;
		rotation = 0;

		this.measureContext = measureContext;
		this.fontMap = fontMap;
		this.glyphProvider = glyphProvider;
		this.styleMap = styleMap;
	}

	protected abstract FaceTextMeasurer resolveFont(TextStyle style, FontFace desiredFontFace);

	protected abstract FontLayoutProvider resolveFontLayout(TextStyle style, FontLayout set);

	protected abstract void emitElement(RectShape element, DrawingContext dc);

	public void renderTextNode(TextData text, DrawingContext dc)
	{
		try
		{
			String textFragment = normalizeText(text);

			if (StringHelper.isNullOrEmpty(textFragment))
			{
				return;
			}

			List<Node2> nodes1to4 = new List<Node2>();

			Node2 parentNode = text.getParentNode();
			nodes1to4.insertItem(0, parentNode);

			TextStyle textStyle;

			// collect the style-bearing ancestors, outermost first
			while (parentNode.getParentNode() != null)
			{
				parentNode = parentNode.getParentNode();

				if (TypeHelper.isInstance(parentNode, GroupElement.class) ||
					TypeHelper.isInstance(parentNode, TextBlock.class) ||
					TypeHelper.isInstance(parentNode, ContainerElement.class))
				{
					nodes1to4.insertItem(0, parentNode);
				}
			}

			textStyle = new TextStyle(measureContext, styleMap, glyphProvider, fontMap);

			Iterator<Node2> iterator = nodes1to4.iterator();
			try
			{
				while (iterator.hasNext())
				{
					Node2 span = iterator.next();
					try
					{
						textStyle.applyStyle(span);
					}
					catch (RuntimeException recoverableError)
					{
						if (!ErrorPolicy.suppressErrors)
						{
							throw recoverableError;
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstance(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}

			textStyle.fontAlias = textFragment;

			float startX = currentX;

			AbstractTextMeasurer measurer = selectFont((SvgTextElement)text.parent, textStyle);
			layoutGlyphs(text, textStyle.fontAlias, dc.getContext(), textStyle, measurer, false);

			if (textStyle.underline || textStyle.overline || textStyle.lineThrough)
			{
				// text decorations are drawn as a thin rectangle spanning the laid out run
				float scale = LengthResolver.getUnitScale();
				RectShape rect = (RectShape)ElementFactory.createElement("rect");
				float thickness = textStyle.fontSize / 14f;

				if (textStyle.context.attributes.hasAttribute("stroke"))
				{
					rect.attributes.setAttribute("stroke", textStyle.context.attributes.getAttribute("stroke"));
				}

				if (textStyle.context.attributes.hasAttribute("stroke-width"))
				{
					rect.attributes.setAttribute("stroke-width", textStyle.context.attributes.getAttribute("stroke-width"));
				}

				if (textStyle.context.attributes.hasAttribute("fill"))
				{
					rect.attributes.setAttribute("fill", textStyle.context.attributes.getAttribute("fill"));
				}

				rect.attributes.setAttribute("", NumberFormat.format(startX * scale));
				rect.attributes.setAttribute("width", NumberFormat.format((currentX - startX) * scale));
				rect.attributes.setAttribute("height", NumberFormat.format(thickness * scale));

				if (textStyle.underline)
				{
					rect.attributes.setAttribute("", NumberFormat.format((currentY + thickness * 1.2f) * scale));
					rect.attributes.replaceAttribute("height", NumberFormat.format((thickness * 1.2f) * scale));
				}
				else if (textStyle.overline)
				{
					rect.attributes.setAttribute("", NumberFormat.format((currentY - (textStyle.fontSize * 0.8f)) * scale));
				}
				else if (textStyle.lineThrough)
				{
					rect.attributes.setAttribute("", NumberFormat.format((currentY - (textStyle.fontSize / 3f) + thickness) * scale));
				}

				if (text.attributes.hasAttribute("transform"))
				{
					rect.attributes.setAttribute("transform",
					                             text.attributes.getAttribute("transform")
					                                             .toString());

				}

				emitElement(rect, dc.getContext());
			}
		}
		catch (RuntimeException recoverableError)
		{
			if (!ErrorPolicy.suppressErrors)
			{
				throw recoverableError;
			}
		}
	}

	private static final GenericFamilies GENERIC_FAMILIES =
		new GenericFamilies("serif", "sans-serif", "monospace");

	private AbstractTextMeasurer selectFont(SvgTextElement el, TextStyle style)
	{
		String fontFamily = style.fontFamily;

		if (fontFamily == null)
		{
			fontFamily = "";
		}

		List<String> fontFamilies = new List<String>(ArrayHelper.asList(StringHelper.split(fontFamily, new String[]{}, 1)));
		int fontFlags = style.getStyleFlags();
		float fontSize = style.fontSize;

		Iterator<String> iterator = fontFamilies.iterator();
		try
		{
			while (iterator.hasNext())
			{
				fontFamily = iterator.next();
				fontFamily = StringHelper.trim(fontFamily);
				fontFamily = StringHelper.trimChars(fontFamily, new char[]{});

				if (style.getFontCache().containsKey(fontFamily))
				{
					// embedded font data takes precedence over installed fonts
					FontDataStream ms = new FontDataStream((byte[])style.getFontCache().get_Item(fontFamily));
					FontReader mr = new FontReader();
					return resolveFontLayout(style, new FontLayout(fontSize, fontFlags, mr.read(ms, fontFamily)));
				}
				else
				{
					switch (GENERIC_FAMILIES.indexOf(fontFamily))
					{
						case 0:
						{
							fontFamily = (FontFamily.getGenericSerif()).getName();
							break;
						}
						case 1:
						{
							fontFamily = (FontFamily.getGenericSansSerif()).getName();
							break;
						}
						case 2:
						{
							fontFamily = (FontFamily.getGenericMonospace()).getName();
							break;
						}
					}



					OpenTypeFont font = FontRegistry.getInstance().findFont(fontFamily, fontFlags);
					if (font != null)
					{
						style.fontFamily = fontFamily;
						return resolveFontLayout(style, new FontLayout(fontSize, fontFlags, font));
					}
					else if (fontMap.getFamilies().containsKey(fontFamily))
					{
						List<FontFace> matchingFonts = (List<FontFace>)fontMap.getFamilies().get_Item(fontFamily);
						matchingFonts = FontFace.select(matchingFonts, style.italic);
						matchingFonts = FontFace.order(matchingFonts, style.smallCaps);
						matchingFonts = FontFace.select(matchingFonts, style.fontWeight);

						if (matchingFonts.size() > 0)
						{
							FontFace fontFace = matchingFonts.get_Item(0);

							return resolveFont(style, fontFace);
						}
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		return resolveFontLayout(style, FontRegistry.getInstance().findLayout("Times-Roman", fontSize, fontFlags));
	}

	protected void layoutGlyphs(Node2 text, String textFragment,
	                            DrawingContext dc, TextStyle style, AbstractTextMeasurer measurer,
	                            boolean determineWidth)
	{
		SvgTextElement parent = (SvgTextElement)text.getParentNode();

		NumberList xCoords = parent.getX();

		if (xCoords == null)
		{
			xCoords = new NumberList();
		}

		NumberList deltaX = parent.getDx();
		NumberList yCoords;

		if (deltaX == null)
		{
			deltaX = new NumberList();
		}

		NumberList deltaY = parent.getDy();

		if (deltaY == null)
		{
			deltaY = new NumberList();
		}

		yCoords = parent.getY();

		if (yCoords == null)
		{
			yCoords = new NumberList();
		}

		if (determineWidth)
		{
			yCoords = new NumberList();
			deltaY = new NumberList();
		}

		FloatList rotate = parent.getRotate();

		if (rotate == null)
		{
			rotate = new FloatList();
		}

		float lastWidth = 0;
		float gap = 0;

		// spread the difference to the requested text length over the glyph gaps
		if (!FloatHelper.isEqual(style.textLength, 0))
		{
			if (textFragment.length() > 1)
			{
				gap = (measurer.measureWidth(textFragment) -
					style.textLength) /
					(float)(textFragment.length() - 1);
			}
		}

		float extraGap = 0;

		if (!FloatHelper.isEqual(style.letterSpacing, 0))
		{
			if (textFragment.length() > 1)
			{
				extraGap = style.letterSpacing;
			}
		}

		advanceGlyph(0, text, deltaX, deltaY, dc.getContext());
		float centerShift = determineWidth ? 0 : measureAnchor(parent, measurer);
		currentY += centerShift;

		for (int i = 0; i < textFragment.length(); ++i)
		{
			char currentChar = textFragment.charAt(i);

			if (i > 0)
			{
				if (i < xCoords.size())
				{
					currentX =
						measureContext.resolveLength(xCoords.get_Item(i).toString(),
						                             "", text, dc.getContext());
				}
				else
				{
					currentX -= measurer.getKerning(textFragment.charAt(i - 1),
					                                currentChar);
				}

				if (i < yCoords.size())
				{
					currentY =
						measureContext.resolveLength(yCoords.get_Item(i).toString(),
						                             "", text, dc.getContext());

					currentY += centerShift;
				}

				advanceGlyph(i, text, deltaX, deltaY, dc.getContext());
			}

			if (determineWidth)
			{
				lastWidth = measurer.getCharWidth(currentChar);
			}
			else
			{
				lastWidth = measurer.layoutGlyph(text, currentChar,
				                                 currentX, currentY, rotation, dc.getContext());
			}

			if (i + 1 < rotate.size())
			{
				rotation = rotate.get_Item(i + 1).floatValue();
			}

			currentX += lastWidth - gap + extraGap;
		}
	}

	public final void renderTextRun(SvgTextElement el, DrawingContext dc)
	{
		AttributeSet attributes = el.attributes;

		if (TypeHelper.isInstance(el, TextBlock.class))
		{
			rotation = 0;
			currentX = 0;
			currentY = 0;
		}

		if (attributes.hasAttribute(""))
		{
			currentX =
				measureContext.resolveLength(el.getX().get_Item(0).toString(),
				                             "", el, dc.getContext());

		}

		if (attributes.hasAttribute(""))
		{
			currentY =
				measureContext.resolveLength(el.getY().get_Item(0).toString(),
				                             "", el, dc.getContext());

		}

		if (attributes.hasAttribute("rotate"))
		{
			rotation = el.getRotate().get_Item(0).floatValue();
		}

		if (TypeHelper.isInstance(el, TextBlock.class) ||
			(TypeHelper.isInstance(el, TextSpan.class) && attributes.hasAttribute("")))
		{
			int textAnchor = 0;
			if (el.attributes.hasAttribute("text-anchor"))
			{
				textAnchor = TextAnchors.parse(el.attributes.getAttribute("text-anchor"));
				el.setTextAnchor(textAnchor);
			}

			String[] ref_textValue = new String[1];
			SvgTextElement[] ref_el = new SvgTextElement[1];

			ref_textValue[0] = StringHelper.EMPTY;
			ref_el[0] = el;

			float startX = currentX;
			int start = 0;

			// a positioned span inside a text block is laid out from its own index in the parent
			SvgTextElement elem = ref_el[0];
			if (TypeHelper.isInstance(elem, TextSpan.class) && TypeHelper.isInstance(elem.getParentNode(), TextBlock.class))
			{

				elem =
					(SvgTextElement)elem.getParentNode();

				for (int i = 0; i < elem.getChildNodes().size(); i++)
				{
					if (elem.getChildNodes().item(i) == ref_el[0])
					{
						start = i;
						break;
					}
				}
			}

			layoutSpanTree(elem, startX, textAnchor, dc.getContext(), start,
			               ref_textValue, ref_el);
			String textValue = ref_textValue[0];
			el = ref_el[0];

			if (textAnchor == 1)
			{
				currentX = startX - ((currentX - startX) / 2f);
			}
			else if (textAnchor == 2)
			{
				currentX = startX - (currentX - startX);
			}
			else
			{
				currentX = startX;
			}

			el.setTextValue(textValue);
		}
	}

	public final void layoutSpanTree(SvgTextElement el, float startX,
	                                 int textAnchor, DrawingContext dc, int start,
	                                 String[] textValue, SvgTextElement[] lastElement)
	{

		for (int i = start; i < el.getChildNodes().size(); i++)
		{
			Node2 n = el.getChildNodes().item(i);

			if (TypeHelper.isInstance(n, TextData.class))
			{
				String text = normalizeText((TextData)n);

				if (StringHelper.isNullOrEmpty(text))
					continue;

				textValue[0] = StringHelper.concat(textValue[0], text);

				// middle and end anchoring need the run width, so measure without drawing
				if (textAnchor == 1 || textAnchor == 2)
				{
					List<Node2> nodes1to4 = new List<Node2>();

					Node2 parentNode = n.getParentNode();
					nodes1to4.insertItem(0, parentNode);
					TextStyle textStyle;

					while (parentNode.getParentNode() != null)
					{

						parentNode = parentNode.getParentNode();

						if (TypeHelper.isInstance(parentNode, GroupElement.class) ||
							TypeHelper.isInstance(parentNode, TextBlock.class) ||
							TypeHelper.isInstance(parentNode, ContainerElement.class))
						{
							nodes1to4.insertItem(0, parentNode);
						}
					}

					textStyle = new TextStyle(measureContext, styleMap, glyphProvider, fontMap);

					Iterator<Node2> iterator = nodes1to4.iterator();
					try
					{
						while (iterator.hasNext())
						{
							Node2 span = iterator.next();

							try
							{
								textStyle.applyStyle(span);
							}
							catch (RuntimeException recoverableError)
							{
								if (!ErrorPolicy.suppressErrors)
								{
									throw recoverableError;
								}
							}
						}
					}
					finally
					{
						if (TypeHelper.isInstance(iterator, IDisposable.class))
						{
							((IDisposable)iterator).dispose();
						}
					}

					textStyle.fontAlias = text;
					AbstractTextMeasurer measurer = selectFont((SvgTextElement)n.parent, textStyle);

					layoutGlyphs(n, textStyle.fontAlias, dc.getContext(), textStyle, measurer, true);
				}
			}
			else if (TypeHelper.isInstance(n, TextSpan.class))
			{
				TextSpan span = TypeHelper.cast(n, TextSpan.class);

				if (n.attributes.hasAttribute(""))
				{
					if (start < i)
						return;
				}

				if (!n.attributes.hasAttribute("text-anchor"))
				{
					Node2 parent = n.getParentNode();

					while (parent != null)
					{

						if (parent.attributes.hasAttribute("text-anchor"))
						{
							span.setTextAnchor(TextAnchors.parse(
								parent.attributes.getAttribute("text-anchor")));
							break;
						}

						parent = parent.getParentNode();
					}
				}
				else
				{
					span.setTextAnchor(TextAnchors.parse(n.attributes.getAttribute("text-anchor")));
				}

				layoutSpanTree((SvgTextElement)el.getChildNodes().item(i),
				               startX, textAnchor, dc.getContext(), 0, textValue, lastElement);
			}
		}
	}

	protected final float measureAnchor(SvgTextElement el, AbstractTextMeasurer measurer)
	{
		boolean noAnchor;
		String anchorPoint;

		String[] ref_anchorPoint = new String[1];
		noAnchor = !el.attributes.tryGetAttribute("dominant-baseline", ref_anchorPoint);
		anchorPoint = ref_anchorPoint[0];

		if (noAnchor)
		{
			return 0;
		}

		switch (EnumParser.parse(TypeHelper.typeOf(DominantBaseline.class),
		                         anchorPoint))
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			{
				return 0;

			}
			case 5:
			{
				FontLayoutProvider provider;

				provider = TypeHelper.cast(measurer, FontLayoutProvider.class);

				if (provider == null)
				{
					return 0;
				}

				FontLayout layout;
				layout = provider.getLayout();

				if (layout == null)
				{
					return 0;
				}

				OpenTypeFont face = layout.getFont();

				return face.scaleLength((float)face.getTypoLineGap(),
				                        layout.getFontSize());
			}
			case 7:
			{
				FontLayoutProvider provider;
				provider = TypeHelper.cast(measurer, FontLayoutProvider.class);

				if (provider == null)
				{
					return 0;
				}

				FontLayout layout;
				layout = provider.getLayout();

				if (layout == null)
				{
					return 0;
				}

				OpenTypeFont face = layout.getFont();

				return face.scaleLength((float)face.getHheaLineGap(),
				                        layout.getFontSize());
			}
			case 8:
			{
				FontLayoutProvider provider;
				provider = TypeHelper.cast(measurer, FontLayoutProvider.class);

				if (provider == null)
				{
					return 0;
				}

				FontLayout layout;
				layout = provider.getLayout();

				if (layout == null)
				{
					return 0;
				}

				OpenTypeFont face = layout.getFont();

				float lineGap = face.scaleLength((float)face.getTypoLineGap(),
				                                 layout.getFontSize());

				return lineGap / 2f;
			}
			case 9:
			{
				FontLayoutProvider provider;
				provider = TypeHelper.cast(measurer, FontLayoutProvider.class);

				if (provider == null)
				{
					return 0;
				}

				FontLayout layout;
				layout = provider.getLayout();

				if (layout == null)
				{
					return 0;
				}

				OpenTypeFont face = layout.getFont();

				float lineGap = face.scaleLength((float)face.getHheaLineGap(),
				                                 layout.getFontSize());

				return lineGap / 2f;
			}
			case 6:
			case 10:
			{
				FontLayoutProvider provider;
				provider = TypeHelper.cast(measurer, FontLayoutProvider.class);

				if (provider == null)
				{
					return 0;
				}

				FontLayout layout;
				layout = provider.getLayout();

				if (layout == null)
				{
					return 0;
				}

				return -layout.getOffset();
			}
			case 11:
			{
				FontLayoutProvider provider;
				provider = TypeHelper.cast(measurer, FontLayoutProvider.class);

				if (provider == null)
				{
					return 0;
				}

				FontLayout layout;
				layout = provider.getLayout();

				if (layout == null)
				{
					return 0;
				}

				return layout.getAscent();
			}
		}



		return 0;
	}

	protected final String normalizeText(TextData text)
	{
		String value;
		value = text.text;
		TextBuilder sb = new TextBuilder();

		value = StringHelper.substituteChar(value, '\r', '\n');
		value = StringHelper.replaceChars(value, '\t', ' ');
		value = StringHelper.replaceText(value, "", "");
		value = StringHelper.replaceText(value, "", "");

		if ("preserve".equals(
			text.getParentNode().attributes.getAttribute("xml:space")))
		{
			return collapseWhitespace(value, sb);
		}

		boolean startStrip;
		boolean endStrip;

		// leading and trailing whitespace is stripped only at the ends of the parent's content
		NodeList siblings = text.parent.getChildNodes();

		startStrip = siblings.item(0) == text;
		endStrip = siblings.item(siblings.size() - 1) == text;

		if (startStrip)
		{
			value = StringHelper.trimStart(value, new char[]{});
		}

		if (endStrip)
		{
			value = StringHelper.trimEnd(value, new char[]{});
		}

		return collapseWhitespace(value, sb);
	}

	// drops zero-width and directional formatting characters and merges runs of spaces
	private static String collapseWhitespace(String value, TextBuilder sb)
	{
		char last = '\u0000';

		for (int i = 0; i < value.length(); ++i)
		{
			char c = value.charAt(i);

			if ((c > '\u200a' && c < '\u2010') ||
				(c > '\u2029' && c < '\u202f'))
			{
				continue;
			}

			if (last != ' ' || c != ' ')
			{
				sb.append(c);
			}

			last = c;
		}

		return sb.toString();
	}

	protected final void advanceGlyph(int i, Node2 text, NumberList deltaX, NumberList deltaY, DrawingContext dc)
	{
		if (i < deltaX.size())
			currentX +=
				measureContext.resolveLength(deltaX.get_Item(i).toString(),
				                             "", text, dc.getContext());

		if (i < deltaY.size())
			currentY +=
				measureContext.resolveLength(deltaY.get_Item(i).toString(),
				                             "", text, dc.getContext());

	}

	protected final void alignSpan(Node2 n, AbstractTextMeasurer measurer)
	{
		Node2 parent;
		for (parent = n.getParentNode(); parent != null; parent = parent.getParentNode())
		{

			SvgTextElement parentSpan;
			parentSpan = TypeHelper.cast(parent, SvgTextElement.class);

			if (parentSpan == null || parentSpan.getTextValue() == null)
			{
				continue;
			}

			float spanWidth = measurer.measureWidth(parentSpan.getTextValue());

			switch (parentSpan.getTextAnchor())
			{
				case 1:
				{
					currentX -= (spanWidth / 2f);
					break;
				}
				case 2:
				{
					currentX -= spanWidth;
					break;
				}
			}

			parentSpan.setTextValue(null);
			break;
		}
	}
}
