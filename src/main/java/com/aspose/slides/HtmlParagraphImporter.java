/*
 * Turns a stream of HTML parse events into paragraphs and portions of a slide text collection. As
 * a subclass of HtmlParser, it receives start tags, text, math, end tags and style blocks as
 * callbacks. Each start tag pushes a copy of the current StyleState, and stateStack, tagStack and
 * closedTags grow and shrink together with it. Text and math go into the last paragraph of the
 * collection, and block elements start new paragraphs. When the outermost tag closes, blank
 * paragraphs added since construction are removed and space-run portions have their non-breaking
 * spaces turned into ordinary spaces.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class HtmlParagraphImporter extends HtmlParser {

	/**
	 * Saved styles of the enclosing elements; writeStartTag pushes one entry and writeEndTag pops
	 * one, so its size is the current nesting depth.
	 */
	private final List<StyleState> stateStack = new List<StyleState>();
	/**
	 * Open elements with their attributes, innermost last, kept in step with stateStack and passed
	 * to the style resolver.
	 */
	private final List<StyleResolver.StyleEntry> tagStack = new List<StyleResolver.StyleEntry>();
	/**
	 * Entry k lists elements already closed at depth k under the current parent (null until the
	 * first closes); closing a tag drops its children's list and appends the tag to its own
	 * depth's list.
	 */
	private final List<List<StyleResolver.StyleEntry>> closedTags = new List<List<StyleResolver.StyleEntry>>();
	/**
	 * Index of the first paragraph this importer may clean up in writeEndTag; paragraphs that
	 * already existed at construction are never removed.
	 */
	private int paragraphIndex;
	private final RenderContext resourceResolver;
	/**
	 * Style in effect for the innermost open element; writeText replaces its paragraph format with
	 * the last paragraph's own format.
	 */
	private StyleState currentState = new StyleState();
	private final ParagraphCollection paragraphs;
	private final String baseUrl;
	/**
	 * Separator characters that writeText splits text on into separate portions.
	 */
	static final char[] spaceChars = new char[] {};
	/**
	 * Portions created while a space run was active, whose non-breaking spaces are rewritten once
	 * the outermost tag closes.
	 */
	private final List<Portion> spaceRuns = new List<Portion>();
	private final StyleResolver cssResolver = new StyleResolver();
	private final boolean useMasterStyles;
	/**
	 * Class rules from the last style sheet that parsed without error; null until then.
	 */
	private StyleSheet styleSheet;
	/**
	 * Inline rules parsed by writeStyle; writeText applies them to the next text and then sets
	 * this to null.
	 */
	private ClassList inlineStyles;
	private static final char[] defaultBullets = new char[] {};

	/**
	 * Maps tag names, CSS property names and list type keywords to the integer cases used by the
	 * switch statements below.
	 */
	private static final com.aspose.slides.internal.runtime.StringSwitchMap keywordIndex = new com.aspose.slides.internal.runtime.StringSwitchMap(
			"font-size", "line-height", "font-family", "color", "", "", "", "strong", "", "font", "", "", "", "strike",
			"", "", "span", "body", "center", "div", "", "", "", "", "", "", "", "noscript", "", "", "", "blockquote",
			"img", "sub", "", "math", "1", "", "", "disc", "arrow", "circle", "square", "list-style-image");

	/**
	 * paragraphIndex is read before any paragraph is added, so a paragraph added here still counts
	 * as new and may be removed if it stays blank.
	 */
	public HtmlParagraphImporter(ParagraphCollection paragraphCollection, RenderContext resourceResolver, String baseUrl,
			boolean useMasterStyles) {
		this.resourceResolver = resourceResolver;
		this.baseUrl = baseUrl;
		this.paragraphs = paragraphCollection;
		this.paragraphIndex = paragraphCollection.getCount();
		this.useMasterStyles = useMasterStyles;

		// Guarantees a last paragraph for writeText and the tag handlers, which all call
		// get_Item(getCount() - 1). When master styles are used and paragraphs already exist, text
		// is appended to the existing last paragraph.
		if (paragraphs.getCount() == 0 || !this.useMasterStyles) {
			addParagraph(currentState.paragraphFormat);
		}
	}

	/**
	 * Accepts either a full document or a fragment and feeds it through the same write callbacks.
	 */
	void parseStyleText(String style) {
		// try loading the text as a document first, otherwise parse it as a fragment
		if (com.aspose.slides.ms.System.StringHelper.contains(style,
				com.aspose.slides.ms.System.StringHelper.concat(new String[] {}))) {
			// Any runtime error while loading is swallowed, and the text is then parsed as a
			// fragment instead.
			try {
				com.aspose.slides.internal.net.Location locationUri = new com.aspose.slides.internal.net.Location();
				locationUri.setHref(baseUrl);
				com.aspose.slides.internal.document.Document loaded = new com.aspose.slides.internal.dom.XhtmlDocumentLoader(
						new ResourceLoader(resourceResolver), locationUri, null).loadFromUri(style);
				// Only the first child node is written; a loaded document with no children falls
				// through to parseFragment.
				if (loaded.hasChildNodes()) {
					writeNode((com.aspose.slides.internal.dom.Node2) loaded.getChildNodes().item(0));
					return;
				}
			}
			catch (RuntimeException ex) {
			}
		}

		super.parseFragment(style);
	}

	@Override
	void writeText(String text) {
		IParagraph paragraph = paragraphs.get_Item(paragraphs.getCount() - 1);
		// Shares the paragraph's format object, so later changes through
		// currentState.paragraphFormat affect that paragraph directly.
		currentState.setParagraphFormat(paragraph.getParagraphFormat());

		applyClassStyles(currentState.portionFormat);
		applyInlineStyles(currentState.portionFormat);
		inlineStyles = null;
		String data = text;
		int length = text.length();
		// Inside a bullet-marked span, the first character above code 32 becomes the bullet
		// character and one whitespace character after it is skipped. For example, " * Item" sets
		// the bullet to '*' and leaves "Item"; " *" leaves no text, so data becomes null.
		if (currentState.hasBulletMark) {
			int i;
			for (i = 0; i < length; i++) {
				if (text.charAt(i) > 32) {
					break;
				}
			}

			if (i < length) {
				// the first visible character becomes the bullet
				paragraph.getParagraphFormat().getBullet().setChar(text.charAt(i));
				if (++i < length) {
					if (text.charAt(i) <= 32) {
						i++;
					}
				}

				data = length > i ? com.aspose.slides.ms.System.StringHelper.substring(text, i) : null;
			}
		}

		// Text is dropped while numbering is active (the span's content stands for the number),
		// when nothing is left after the bullet, and when no element is open.
		if (currentState.hasNumbering || data == null || stateStack.size() == 0) {
			return;
		}

		// For numbered paragraphs whose text is bold or italic, an empty portion with bold and
		// italic off is added in front of the text portions.
		if (paragraph.getParagraphFormat().getBullet().getNumberedBulletStyle() > -1) {
			if (currentState.portionFormat.getFontBold() == 1 || currentState.portionFormat.getFontItalic() == 1) {
				Portion firstPortion = new Portion(currentState.portionFormat);
				firstPortion.setTextInternal("");
				IPortionFormat portionFormat = firstPortion.getPortionFormat();
				portionFormat.setFontBold((byte) 0);
				portionFormat.setFontItalic((byte) 0);
				paragraph.getPortions().add(firstPortion);
			}
		}

		// Each stretch between separators becomes its own portion. A stretch that is only
		// whitespace shrinks to a single space, or to an empty string when the paragraph has no
		// portions yet.
		if (com.aspose.slides.ms.System.StringHelper.indexOfAny(data, spaceChars) >= 0) {
			int dataLength = data.length();
			int first = 0;
			boolean de = false; // set after a line break followed by a space
			while (first < dataLength) {
				int space = com.aspose.slides.ms.System.StringHelper.indexOfAny(data, spaceChars, first);
				if (space < 0) {
					space = dataLength;
				}

				if (first < space) {
					String chunk = com.aspose.slides.ms.System.StringHelper.substring(data, first, space - first);
					boolean whiteSpace = (com.aspose.slides.ms.System.StringHelper.trim(chunk).length() == 0);
					if (whiteSpace) {
						chunk = paragraph.getPortions().getCount() > 0 ? " " : "";
					} else {
						// The de flag is set after a line break that is followed by a space; the
						// next non-blank chunk has its leading characters trimmed.
						if (de) {
							de = false;
							chunk = com.aspose.slides.ms.System.StringHelper
									.trimStart(chunk, new char[] {});
							if (paragraph.getPortions().getCount() > 0) {
								chunk = com.aspose.slides.ms.System.StringHelper.concat(new Object[] {});
							}
						}
					}

					Portion chunkPortion = new Portion(currentState.portionFormat);
					chunkPortion.setTextInternal(chunk);
					paragraph.getPortions().add(chunkPortion);

					// mark portion as a space run if needed
					if (currentState.hasSpaceRun) {
						spaceRuns.addItem(chunkPortion);
					}
				}

				// The separator itself is not copied. When the separator is CR, first moves one
				// extra position past the next character while the condition is tested, which
				// steps over the LF of a CRLF pair.
				if (space < dataLength) {
					first = space + 1;
					if (first < dataLength
							&& ((data.charAt(first - 1) == (char) 13 && data.charAt(first++) == (char) 10)
									|| data.charAt(first - 1) == (char) 10)
							&& first < dataLength && data.charAt(first) == ' ') {
						de = true;
					}
				} else if (space == dataLength) {
					break;
				}
			}
		} else {
			Portion newPortion = new Portion(currentState.portionFormat);
			newPortion.setTextInternal(data);

			// a blank portion inside a block gets a font height when none is set
			if (currentState.hasBlockStyle && com.aspose.slides.ms.System.StringHelper.trim(data).length() == 0
					&& !currentState.portionFormat.hasFontHeight()) {
				// Without this height, a blank portion in a block would take the inherited size;
				// 14 points is used instead.
				newPortion.getFormat().setFontHeight(14.0f);
			}

			if (currentState.hasSpaceRun) {
				spaceRuns.addItem(newPortion);
			}

			paragraph.getPortions().add(newPortion);
		}

		// The bullet height, taken in points, is converted to a percentage of the first portion's
		// font height, and only when this is the first portion. For example, a bullet height of 18
		// with font height 12 gives 150; an unset font height gives 100.
		IBulletFormat bullet = paragraph.getParagraphFormat().getBullet();
		if (bullet.getType() > -1 && paragraph.getPortions().getCount() == 1
				&& !com.aspose.slides.ms.System.FloatHelper.isNaN(bullet.getHeight())) {
			float fontHeight = paragraph.getPortions().get_Item(0).getPortionFormat().getFontHeight();
			bullet.setHeight(com.aspose.slides.ms.System.FloatHelper.isNaN(fontHeight) ? 100f
					: bullet.getHeight() / fontHeight * 100f);
		}
	}

	@Override
	void writeMath(com.aspose.slides.internal.mathml.MathNode mathNode) {
		MathMLReader rec = new MathMLReader();
		MathBlock mathBlock = rec.read(mathNode);
		if (mathBlock != null && mathBlock.getCount() > 0) {
			MathPortion portion = new MathPortion();
			((MathParagraph) portion.getMathParagraph()).add(mathBlock);
			portion.getFormat().copyFrom((BasePortionFormat) currentState.portionFormat);
			paragraphs.get_Item(paragraphs.getCount() - 1).getPortions().add(portion);
		}
	}

	/**
	 * In master-style mode, each new paragraph's default portion height comes from entry 2 of the
	 * font size table.
	 */
	final void addParagraph(IParagraphFormat parFormat) {
		Paragraph paragraph = new Paragraph((ParagraphFormat) parFormat);
		if (this.useMasterStyles) {
			paragraph.getParagraphFormat().getDefaultPortionFormat().setFontHeight(HtmlStyleHelper.fontSizes[2]);
		}

		paragraphs.add(paragraph);
	}

	/**
	 * Only the class attribute of the innermost open tag is considered, and nothing happens until
	 * a style sheet with class rules has been parsed.
	 */
	private void applyClassStyles(PortionFormat portionFormat) {
		if (portionFormat == null) {
			throw new ArgumentNullException("portionFormat");
		}

		if (styleSheet == null || styleSheet.getClassRules().size() == 0) {
			return;
		}

		// check if current tag has class attribute assigned
		if (tagStack.size() == 0) {
			return;
		}

		StyleResolver.StyleEntry tagEntry = tagStack.get_Item(tagStack.size() - 1);
		if (tagEntry == null) {
			return;
		}

		// A tag without a class attribute leaves the portion format unchanged.
		if (tagEntry.values.containsKey("class")) {
			applyClassName(portionFormat, tagEntry.values.get_Item("class"));
		}
	}

	private void applyInlineStyles(PortionFormat portionFormat) {
		if (portionFormat == null) {
			throw new ArgumentNullException("portionFormat");
		}

		// An empty or missing rule set is a no-op; otherwise the rules are applied in their listed
		// order, so later rules override earlier ones.
		if (inlineStyles == null || inlineStyles.getRules().length == 0) {
			return;
		}

		for (StyleRule rule : inlineStyles.getRules()) {
			applyStyleRule(portionFormat, rule);
		}
	}

	private void applyClassName(PortionFormat portionFormat, String className) {
		if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(className)) {
			return;
		}

		// The lookup key is built from a format call, and an absent key means no rules apply.
		String name = com.aspose.slides.ms.System.StringHelper.format("", new Object[] {});
		if (styleSheet.getClassRules().containsKey(name)) {
			StyleRule[] rules = (StyleRule[]) styleSheet.getClassRules().get_Item(name);
			for (StyleRule rule : rules) {
				applyStyleRule(portionFormat, rule);
			}
		}
	}

	/**
	 * Rules with an empty value and properties outside the four handled cases are ignored.
	 */
	private void applyStyleRule(PortionFormat portionFormat, StyleRule rule) {
		if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(rule.getValue())) {
			return;
		}

		switch (keywordIndex.of(rule.getName())) {
		case 0:
			portionFormat.setFontHeight(parseFontSize(rule.getValue()));
			break;
		// The font family is applied only when no Latin, East Asian or complex-script font is set
		// yet, so an earlier font setting wins over later family rules.
		case 2: {
			if (portionFormat.getLatinFont() == null && portionFormat.getEastAsianFont() == null
					&& portionFormat.getComplexScriptFont() == null) {
				FontData font = new FontData(HtmlStyleHelper.parseFontFamily(rule.getValue()));
				portionFormat.setLatinFont(font);
				portionFormat.setEastAsianFont(font);
				portionFormat.setComplexScriptFont(font);
			}
			break;
		}
		// The fill becomes a solid fill only if parsing left a color type other than -1; otherwise
		// the fill type is untouched.
		case 3:
			setColor(rule.getValue(), portionFormat.getFillFormat().getSolidFillColor());
			if (portionFormat.getFillFormat()
					.getSolidFillColor()
					.getColorType() != -1) {
				portionFormat.getFillFormat().setFillType((byte) 1);
			}
			break;
		case 1: {
			// A bare number is taken as a multiple of the effective font height and stored as a
			// negative value. For example, "1.5" at 18 points gives -27. Anything else is read as
			// a CSS length by parseLineHeight.
			float[] sizeRef = { 0f };
			boolean parsed = com.aspose.slides.ms.System.FloatHelper.tryParse(rule.getValue(), 511,
					com.aspose.slides.internal.globalization.CultureProvider.getInvariantCulture(), sizeRef);
			float size = sizeRef[0];
			if (parsed) {
				size *= -portionFormat.getEffective()
						.getFontHeight();
			} else {
				size = parseLineHeight(rule.getValue());
			}

			currentState.paragraphFormat.setSpaceWithin(size);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Lets CssTokenizer parse the CSS color text straight into the given color format.
	 */
	static void setColor(String value, IColorFormat color) {
		com.aspose.slides.internal.text.CssTokenizer tokenizer = new com.aspose.slides.internal.text.CssTokenizer(value);
		tokenizer.parseColor(color);
	}

	@Override
	void writeStartTag(String tagName, IGenericDictionary<String, String> attributes) {
		// Replaced with an empty dictionary so the tryGetValue calls below need no null checks.
		if (attributes == null) {
			attributes = new Dictionary<String, String>();
		}

		// Order matters here: the parent state is saved before the tag is pushed, so resolveStyle
		// sees the new tag as the innermost element, and the null slot keeps closedTags aligned
		// for writeEndTag.
		stateStack.addItem(currentState);
		tagStack.addItem(new StyleResolver.StyleEntry(tagName, attributes));
		closedTags.addItem(null);
		currentState = new StyleState(currentState);

		PortionFormat defaultFormat = new PortionFormat();
		StyleResolver.StyleChain styles = cssResolver.resolveStyle(tagStack, closedTags);
		HtmlStyleHelper.applyPortionFormat(styles, defaultFormat, ("".equals(tagName) || "".equals(tagName)));
		// The styles resolved for the tag are copied over the inherited portion format before the
		// per-tag settings below, so the tag settings take precedence.
		currentState.portionFormat.copyFrom((BasePortionFormat) defaultFormat);
		switch (keywordIndex.of(tagName)) {
		// Reads the size, face and color attributes. Size goes through parseFontSize, and the face
		// is used for all three script fonts.
		case 9: {
			// resolve all attributes, parse values and store in PortionFormat
			String[] value = { null };
			boolean hasSize = attributes.tryGetValue("size", value);
			String fontSize = value[0];
			if (hasSize) {
				currentState.portionFormat.setFontHeight(parseFontSize(fontSize));
			}

			attributes.tryGetValue("face", value);
			String fontFace = value[0];
			if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(fontFace)) {
				FontData fontData = new FontData(fontFace);
				currentState.portionFormat.setLatinFont(fontData);
				currentState.portionFormat.setEastAsianFont(fontData);
				currentState.portionFormat.setComplexScriptFont(fontData);
			}

			attributes.tryGetValue("color", value);
			String color = value[0];
			if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(color)) {
				setColor(color, currentState.portionFormat.getFillFormat().getSolidFillColor());
				if (currentState.portionFormat.getFillFormat()
						.getSolidFillColor()
						.getColorType() != -1) {
					currentState.portionFormat.getFillFormat().setFillType((byte) 1);
				}
			}
			break;
		}
		// The list style is set on the parent state before enterBlock copies it into the new
		// paragraph. The depth is raised afterwards, so nested content sits one level deeper.
		case 14:
			applyListStyle(attributes, styles);
			enterBlock(styles, attributes, Float.NaN, Float.NaN);
			currentState.paragraphFormat.setDepth((short) (currentState.paragraphFormat.getDepth() + 1));
			break;
		case 15:
			applyOrderedList(attributes, styles);
			enterBlock(styles, attributes, Float.NaN, Float.NaN);
			currentState.paragraphFormat.setDepth((short) (currentState.paragraphFormat.getDepth() + 1));
			break;
		// Handles spans that carry mso-* properties for space runs, bullet and number markers, and
		// tab counts.
		case 16: {
			String value = null;
			String[] fontDrafts = HtmlStyleHelper.getValues(styles, "font-family");
			if (fontDrafts != null && fontDrafts.length > 0) {
				FontData fontData = new FontData(fontDrafts[0]);
				currentState.portionFormat.setLatinFont(fontData);
				currentState.portionFormat.setEastAsianFont(fontData);
				currentState.portionFormat.setComplexScriptFont(fontData);
			}

			value = styles.lookup("mso-spacerun");
			if (com.aspose.slides.ms.System.StringHelper.compare(value, "yes", (short) 3) == 0) {
				currentState.hasSpaceRun = true;
			}

			value = styles.lookup("mso-special-format");
			// Marker settings go onto the bullet of the current last paragraph, not onto a
			// paragraph opened for this span.
			if (value != null) {
				BulletFormat bullet = ((ParagraphFormat) paragraphs
						.get_Item(paragraphs.getCount() - 1).getParagraphFormat()).getBulletFormat();
				if (com.aspose.slides.ms.System.StringHelper.compare(value, "bullet", (short) 3) == 0) {
					currentState.hasBulletMark = true;
					bullet.setType((byte) 1);
				} else if (com.aspose.slides.ms.System.StringHelper
						.startsWith(com.aspose.slides.ms.System.StringHelper.toLower(value), "\"numbullet")
						|| com.aspose.slides.ms.System.StringHelper
								.startsWith(com.aspose.slides.ms.System.StringHelper.toLower(value), "'numbullet")) {
					currentState.hasNumbering = true;
					// The tokenizer covers the text after the prefix up to but not including the
					// final character. For example, "numbullet2\,5" in quotes gives style 2
					// starting at 5, after an optional backslash and one more character are
					// skipped.
					int start = "\"numbullet".length();

					com.aspose.slides.internal.text.CssTokenizer tokenizer = new com.aspose.slides.internal.text.CssTokenizer(
							value, start, value.length() - 1 - start);
					int styleId = tokenizer.readInt(-1);
					tokenizer.skipWhitespace();
					if (tokenizer.peek() == '\\') {
						tokenizer.skip();
					}

					tokenizer.skip();
					int startFrom = tokenizer.readInt(-1);
					if (styleId >= 0 && startFrom >= 0) {
						bullet.setType((byte) 2);
						bullet.setNumberedBulletStyle((byte) styleId);
						bullet.setNumberedBulletStartWith((short) startFrom);
					}
				}

				// A visible bullet takes its font, color and size from the span. The paragraph's
				// indent is added into its left margin, so a margin of 36 with an indent of -18
				// becomes a margin of 18 with no indent.
				if (bullet.isVisible()) {
					if (currentState.portionFormat.getLatinFont() != null) {
						bullet.setBulletHardFont((byte) 1);
						bullet.setFont(currentState.portionFormat.getLatinFont());
					}

					String bulletColor = styles.lookup("color");
					if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(bulletColor)) {
						setColor(bulletColor, bullet.getColor());
						if (bullet.getColor().getColorType() != -1) {
							bullet.setBulletHardColor((byte) 1);
						}
					}

					String bulletFontSize = styles.lookup("font-size");
					if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(bulletFontSize)) {
						bullet.setHeight(parseFontSize(bulletFontSize));
						currentState.portionFormat.setFontHeight(bullet.getHeight());
					}

					IParagraph paragraph = paragraphs.get_Item(paragraphs.getCount() - 1);
					if (!com.aspose.slides.ms.System.FloatHelper.isNaN(
							paragraph.getParagraphFormat().getIndent())
							&& !com.aspose.slides.ms.System.FloatHelper
									.isNaN(paragraph.getParagraphFormat().getMarginLeft())) {
						// fold the indent into the left margin
						paragraph.getParagraphFormat().setMarginLeft(paragraph.getParagraphFormat().getMarginLeft()
								+ paragraph.getParagraphFormat().getIndent());
						paragraph.getParagraphFormat().setIndent(Float.NaN);
					}
				}
			} else if (styles.hasKey("mso-tab-count")) {
				value = styles.lookup("mso-tab-count");
				int index = new com.aspose.slides.internal.text.CssTokenizer(value).readInt(-1);
				if (index > 0) {
					writeText(
							com.aspose.slides.ms.System.StringHelper.repeat('\t', index));
				}

				currentState.hasNumbering = true;
			}
			break;
		}
		// A background color on this element fills the whole slide background, which becomes a
		// solid fill only if the color parsed.
		case 17: {
			String background = styles.lookup("background");
			if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(background)) {
				setColor(background, paragraphs.getSlide().getBackground().getFillFormat()
						.getSolidFillColor());
				if (paragraphs.getSlide().getBackground().getFillFormat().getSolidFillColor()
						.getColorType() != -1) {
					paragraphs.getSlide().getBackground().getFillFormat().setFillType((byte) 1);
					paragraphs.getSlide().getBackground().setType((byte) 1);
				}
			}
			break;
		}
		// Block elements open a new paragraph. The multipliers passed to enterBlock are scaled
		// spacing factors, and NaN leaves spacing to the styles.
		case 18:
			enterBlock(styles, attributes, Float.NaN, Float.NaN);
			break;
		// Each of these fixed-size blocks sets a font height from the font size table before
		// opening the paragraph, so the height is inherited by its text.
		case 22:
			currentState.portionFormat.setFontHeight(HtmlStyleHelper.fontSizes[4]);
			enterBlock(styles, attributes, (float) 0.83f, (float) 0.83f);
			break;
		// Escapement shifts the text down or up, and the explicit font height is cleared.
		case 33:
			currentState.portionFormat.setEscapement((float) -25f);
			currentState.portionFormat.setFontHeight(Float.NaN);
			break;
		case 34:
			currentState.portionFormat.setEscapement((float) 30f);
			currentState.portionFormat.setFontHeight(Float.NaN);
			break;
		case 26:
			currentState.portionFormat.setFontHeight(HtmlStyleHelper.fontSizes[0]);
			enterBlock(styles, attributes, (float) 2.33f, (float) 2.33f);
			break;
		case 25:
			currentState.portionFormat.setFontHeight(HtmlStyleHelper.fontSizes[1]);
			enterBlock(styles, attributes, (float) 1.67f, (float) 1.67f);
			break;
		case 24:
			currentState.portionFormat.setFontHeight(HtmlStyleHelper.fontSizes[2]);
			enterBlock(styles, attributes, (float) 1.33f, (float) 1.33f);
			break;
		case 23:
			currentState.portionFormat.setFontHeight(HtmlStyleHelper.fontSizes[3]);
			enterBlock(styles, attributes, (float) 1.0f, (float) 1.0f);
			break;
		case 21:
			currentState.portionFormat.setFontHeight(HtmlStyleHelper.fontSizes[5]);
			enterBlock(styles, attributes, (float) 0.67f, (float) 0.67f);
			break;
		case 29:
			enterBlock(styles, attributes, Float.NaN, Float.NaN);
			break;
		case 28:
			enterBlock(styles, attributes, Float.NaN, Float.NaN);
			break;
		case 19:
			enterBlock(styles, attributes, Float.NaN, Float.NaN);
			break;
		case 27:
			enterBlock(styles, attributes, Float.NaN, Float.NaN);
			break;
		case 20:
			enterBlock(styles, attributes, (float) 1.0f, (float) 1.0f);
			break;
		case 31:
			enterBlock(styles, attributes, (float) 1.0f, (float) 1.0f);
			break;
		case 30:
			enterBlock(styles, attributes, Float.NaN, Float.NaN);
			break;
		// A non-empty href attaches a click hyperlink to all text inside the element.
		case 10: {
			String[] value = { null };
			attributes.tryGetValue("href", value);
			String href = value[0];
			if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(href)) {
				currentState.portionFormat.setHyperlinkClick(new Hyperlink(href));
			}
			break;
		}
		case 35:
			currentState.portionFormat.setFontItalic((byte) 1);
			break;
		case 4:
		case 5:
			currentState.portionFormat.setFontItalic((byte) 1);
			break;
		case 6:
		case 7:
			currentState.portionFormat.setFontBold((byte) 1);
			break;
		case 8:
			currentState.portionFormat.setFontUnderline((byte) 2);
			break;
		case 12:
		case 13:
			currentState.portionFormat.setStrikethroughType((byte) 1);
			break;
		// An image at the start of an empty paragraph becomes a picture bullet, or a character
		// bullet when the image cannot be opened. In any other position, the attribute's text is
		// written instead.
		case 32: {
			IParagraph paragraph = paragraphs.get_Item(paragraphs.getCount() - 1);
			String[] value = { null };
			attributes.tryGetValue("src", value);
			String imageSrc = value[0];
			if (paragraph.getPortions().getCount() == 0 && !com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(imageSrc)) {
				// add a picture bullet
				com.aspose.slides.internal.io.Stream imageStream = resolveImageStream(imageSrc);
				if (imageStream != null) {
					IPPImage image = ((ImageCollection) paragraphs.getPresentation().getImages()).addImage(imageStream);
					((BulletFormat) paragraph.getParagraphFormat().getBullet()).getPicture().setImage(image);
					paragraph.getParagraphFormat().getBullet().setType((byte) 3);
				} else {
					String[] charValue = { null };
					attributes.tryGetValue("", charValue);
					String bulletChar = charValue[0];
					if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(bulletChar)) {
						paragraph.getParagraphFormat().getBullet().setType((byte) 1);
						paragraph.getParagraphFormat().getBullet().setChar(bulletChar.charAt(0));
					}
				}
			} else {
				String[] textValue = { null };
				boolean hasText = attributes.tryGetValue("", textValue);
				String text = textValue[0];
				if (hasText) {
					writeText(text);
				}
			}
			break;
		}

		// Breaks the line inside the current paragraph instead of opening a new one.
		case 11:
			addLineBreak();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a new paragraph for a block element, using the resolved styles, an optional level from
	 * the class attribute and the list indent of the enclosing element. The new format becomes the
	 * current one, and hasBlockStyle makes writeEndTag start a fresh paragraph afterwards.
	 */
	private void enterBlock(StyleResolver.StyleChain styleChain, IGenericDictionary<String, String> attributes,
			float leftMultiplier, float generalMultiplier) {
		IParagraphFormat parFormat = new ParagraphFormat(null);

		// apply current styleChain and tag-attributes
		HtmlStyleHelper.applyParagraphFormat(styleChain, parFormat, (float) 1024.0f,
				com.aspose.slides.ms.System.FloatHelper.isNaN(leftMultiplier) ? Float.NaN
						: scaleSize((float) leftMultiplier),
				com.aspose.slides.ms.System.FloatHelper.isNaN(generalMultiplier) ? Float.NaN
						: scaleSize((float) generalMultiplier));
		// A class of 'o' or 'O' followed only by an integer from 1 to 7 sets the depth. For
		// example, "o3" gives depth 3, while "o12" and "o3x" are ignored.
		String[] classValue = { null };
		attributes.tryGetValue("class", classValue);
		String class_ = classValue[0];
		if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(class_)) {
			if (class_.charAt(0) == 'O' || class_.charAt(0) == 'o') {
				com.aspose.slides.internal.text.CssTokenizer classTokenizer = new com.aspose.slides.internal.text.CssTokenizer(
						class_, 1, class_.length() - 1);
				int level = classTokenizer.readInt(-1);
				if (level > 0 && level < 8 && classTokenizer.remaining() == 0) {
					parFormat.setDepth((short) level);
				}
			}
		}
		// accumulate indents for lists
		if (currentState.paragraphFormat.getBullet().getType() > 0 && currentState.paragraphFormat.getMarginLeft() > 0) {
			if (parFormat.getMarginLeft() == 0) {
				parFormat.setMarginLeft(currentState.paragraphFormat.getMarginLeft());
			} else {
				parFormat.setMarginLeft(parFormat.getMarginLeft()
						+ (currentState.paragraphFormat.getMarginLeft() + currentState.paragraphFormat.getIndent()));
			}
		}

		((ParagraphFormat) parFormat).copyFrom((ParagraphFormat) currentState.paragraphFormat);
		currentState.paragraphFormat = parFormat;
		currentState.hasBlockStyle = true;
		addParagraph(currentState.paragraphFormat);
	}

	/**
	 * Multiplies by 43.75; for example, 1.33 gives about 58.19 and 0.83 gives 36.3125.
	 */
	private static float scaleSize(float size) {
		return size * 10.0f * 3.5f * 1.25f;
	}

	/**
	 * Signed values are relative steps into the font size table: they are rounded, clamped to
	 * -2..4 and offset by 2. For example, "+1" picks entry 3, "-2" entry 0 and "+9" entry 6.
	 * Unsigned values go to HtmlStyleHelper.toFontSize, and empty or unreadable signed input gives
	 * NaN.
	 */
	static float parseFontSize(String fontSize) {
		if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(fontSize)) {
			com.aspose.slides.internal.text.CssTokenizer tokenizer = new com.aspose.slides.internal.text.CssTokenizer(fontSize);
			tokenizer.skipWhitespace();
			if (tokenizer.peek() == '-' || tokenizer.peek() == '+') {
				float size = tokenizer.readFloat(Float.NaN);
				if (!com.aspose.slides.ms.System.FloatHelper.isNaN(size)) {
					// relative sizes pick an entry of the font size table
					return (float) HtmlStyleHelper.fontSizes[com.aspose.slides.internal.runtime.Operators.convertToInt(
							com.aspose.slides.internal.text.NumberUtil.clamp((com.aspose.slides.ms.System.MathHelper.round(size)),
									(double) -2.0, (double) 4.0),
							14) + 2];
				} else {
					return (float) Float.NaN;
				}
			} else {
				return HtmlStyleHelper.toFontSize(fontSize);
			}
		} else {
			return (float) Float.NaN;
		}
	}

	/**
	 * Returns NaN for empty input, and otherwise whatever readLength yields with NaN as its
	 * fallback.
	 */
	static float parseLineHeight(String lineHeight) {
		if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(lineHeight)) {
			com.aspose.slides.internal.text.CssTokenizer tokenizer = new com.aspose.slides.internal.text.CssTokenizer(lineHeight);
			tokenizer.skipWhitespace();
			return (float) tokenizer.readLength(Float.NaN);
		} else {
			return (float) Float.NaN;
		}
	}

	/**
	 * When the paragraph has no portions, an empty portion is added instead, so the paragraph is
	 * not blank.
	 */
	private void addLineBreak() {
		IParagraph paragraph = paragraphs.get_Item(paragraphs.getCount() - 1);
		if (paragraph.getPortions().getCount() > 0) {
			paragraph.getPortions().get_Item(paragraph.getPortions().getCount() - 1).setText(
					com.aspose.slides.ms.System.StringHelper.concat(new String[] {}));
		} else {
			paragraph.getPortions().add(new Portion(""));
		}
	}

	/**
	 * Outside placeholders, this applies the default indent, numbered bullets and a start number.
	 * The start attribute falls back to 1 when missing or not a valid short.
	 */
	private void applyOrderedList(IGenericDictionary<String, String> attributes, StyleResolver.StyleChain styles) {
		boolean isPlaceholder = false;
		IShape shape = com.aspose.slides.internal.runtime.Operators
				.as(paragraphs.getTextFrame().getParent(), IShape.class);
		if (shape != null && shape.getPlaceholder() != null) {
			isPlaceholder = true;
		}

		if (isPlaceholder == false) {
			applyDefaultIndent();

			currentState.paragraphFormat.getBullet().setType((byte) 2);

			short startWith = 0;
			String[] startValue = { null };
			attributes.tryGetValue("start", startValue);
			String clause = startValue[0];
			short[] parsedStart = { 0 };
			boolean failed = !com.aspose.slides.ms.System.ShortHelper.tryParse(clause, parsedStart);
			startWith = parsedStart[0];
			if (failed) {
				startWith = 1;
			}

			currentState.paragraphFormat.getBullet().setNumberedBulletStartWith(startWith);
		}

		boolean inheritType = false;
		String[] typeValue = { null };
		// The type attribute wins; list-style-type from the resolved styles is used only when the
		// attribute is absent.
		if (!attributes.tryGetValue("type", typeValue) && styles.hasKey("list-style-type")) {
			inheritType = true;
		}
		String type = typeValue[0];

		if (inheritType) {
			type = styles.lookup("list-style-type");
		}

		boolean failedType = com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(type);
		if (!failedType) {
			switch (keywordIndex.of(type)) {
			case 10:
				currentState.paragraphFormat.getBullet().setNumberedBulletStyle((byte) 0);
				break;
			case 4:
				currentState.paragraphFormat.getBullet().setNumberedBulletStyle((byte) 6);
				break;
			case 38:
				currentState.paragraphFormat.getBullet().setNumberedBulletStyle((byte) 7);
				break;
			case 37:
				currentState.paragraphFormat.getBullet().setNumberedBulletStyle((byte) 1);
				break;
			case 36:
				currentState.paragraphFormat.getBullet().setNumberedBulletStyle((byte) 3);
				break;
			default:
				failedType = true;
				break;
			}
		}

		// An unknown or missing type falls back to numbered style 3, except in placeholders, which
		// keep their inherited numbering.
		if (failedType && !isPlaceholder) {
			currentState.paragraphFormat.getBullet().setNumberedBulletStyle((byte) 3);
		}

		currentState.paragraphFormat.getBullet().setBulletHardFont((byte) 1);
		currentState.paragraphFormat.getBullet().setFont(new FontData(""));
	}

	/**
	 * Sets a character bullet from the type attribute or list-style-type. A list-style-image in
	 * the style attribute overrides a failed type, and the last resort is a default bullet chosen
	 * by depth.
	 */
	private void applyListStyle(IGenericDictionary<String, String> attributes, StyleResolver.StyleChain styles) {
		boolean isPlaceholder = false;

		IShape shape = com.aspose.slides.internal.runtime.Operators
				.as(paragraphs.getTextFrame().getParent(), IShape.class);
		if (shape != null && shape.getPlaceholder() != null) {
			isPlaceholder = true;
		}

		if (isPlaceholder == false) {
			applyDefaultIndent();
		}

		currentState.paragraphFormat.getBullet().setType((byte) 1);
		String[] typeValue = { null };
		boolean specified = attributes.tryGetValue("type", typeValue);
		String type = typeValue[0];
		if (!specified && styles.hasKey("list-style-type")) {
			type = styles.lookup("list-style-type");
		}

		boolean failedType = com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(type);
		if (!failedType) {
			failedType = !applyBulletFont(type);
		}

		if (applyBulletImage(attributes, styles)) {
			failedType = false;
		}

		if (failedType && !isPlaceholder) {
			// Deeper levels than the table covers reuse its last entry.
			int i = currentState.paragraphFormat.getDepth();
			if (i >= defaultBullets.length) {
				i = defaultBullets.length - 1;
			}

			currentState.paragraphFormat.getBullet().setChar(defaultBullets[i]);
		}
	}

	/**
	 * In master-style mode, the indent and margin come from the first master's body style at the
	 * current depth; otherwise only a hanging indent of -22.5 is set.
	 */
	private void applyDefaultIndent() {
		if (useMasterStyles) {
			IParagraphFormat masterLevel = paragraphs.getSlide().getPresentation().getMasters().get_Item(0).getBodyStyle()
					.getLevel(currentState.paragraphFormat.getDepth());
			currentState.paragraphFormat.setIndent(masterLevel.getIndent());
			currentState.paragraphFormat.setMarginLeft(masterLevel.getMarginLeft());
		} else {
			currentState.paragraphFormat.setIndent((float) -22.5f);
		}
	}

	/**
	 * The hard-font flag is set even when the keyword is not recognized and false is returned.
	 */
	private boolean applyBulletFont(String bullettType) {
		currentState.paragraphFormat.getBullet().setBulletHardFont((byte) 1);
		switch (keywordIndex.of(bullettType)) {
		case 40:
		case 39: {
			FontData font = new FontData("Arial", (byte) 0, (byte) 34);
			currentState.paragraphFormat.getBullet().setFont(font);
			currentState.paragraphFormat.getBullet().setChar((char) 8226);
			return true;
		}
		case 41: {
			FontData font = new FontData("Courier New", (byte) 0, (byte) 49);
			currentState.paragraphFormat.getBullet().setFont(font);
			currentState.paragraphFormat.getBullet().setChar((char) 111);
			return true;
		}
		case 42: {
			FontData font = new FontData("Wingdings", (byte) 2, (byte) 2);
			currentState.paragraphFormat.getBullet().setFont(font);
			currentState.paragraphFormat.getBullet().setChar((char) 167);
			return true;
		}
		default:
			return false;
		}
	}

	/**
	 * Only when the style attribute's first token matches is list-style-image read from the
	 * resolved styles. The value must start with "url", and the wrapper is cut off, so
	 * "url(a.png)" yields "a.png".
	 */
	private boolean applyBulletImage(IGenericDictionary<String, String> attributes, StyleResolver.StyleChain styles) {
		String[] styleValue = { null };
		attributes.tryGetValue("style", styleValue);
		String style = styleValue[0];
		if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(style)) {
			return false;
		}

		com.aspose.slides.internal.text.CssTokenizer styleTokenizer = new com.aspose.slides.internal.text.CssTokenizer(style);
		String body = styleTokenizer.readToken();
		switch (keywordIndex.of(body)) {
		case 43: {
			String listStyleImage = styles.lookup("list-style-image");
			if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(listStyleImage)
					|| !com.aspose.slides.ms.System.StringHelper.startsWith(listStyleImage, "url")) {
				return false;
			}

			String relativeUri = com.aspose.slides.ms.System.StringHelper.substring(listStyleImage, 4,
					listStyleImage.length() - 5);
			if (loadImage(relativeUri) != null) {
				// set picture type bullet
				currentState.paragraphFormat.getBullet().setType((byte) 3);
				((BulletFormat) currentState.paragraphFormat.getBullet()).getPicture()
						.setImage(loadImage(relativeUri));
			} else {
				return false;
			}

			return true;
		}
		default:
			return false;
		}
	}

	/**
	 * Returns null when the URL cannot be resolved or opened; otherwise the image is added to the
	 * presentation's image collection.
	 */
	private IPPImage loadImage(String relativeUri) {
		com.aspose.slides.internal.io.Stream imageStream = resolveImageStream(relativeUri);
		if (imageStream != null) {
			return ((ImageCollection) paragraphs.getPresentation().getImages()).addImage(imageStream);
		}

		return null;
	}

	private com.aspose.slides.internal.io.Stream resolveImageStream(String relativeUri) {
		// A relative URL is resolved against baseUrl by the render context before its stream is
		// opened.
		String resolvedUri = resourceResolver.resolveUrl(baseUrl, relativeUri);
		return resolvedUri != null ? resourceResolver.openStream(resolvedUri)
				: null;
	}

	@Override
	void writeEndTag(String tagName) {
		StyleState tag = currentState;
		int last = stateStack.size() - 1;
		currentState = stateStack.get_Item(last);
		stateStack.removeAt(last);
		if (tag.hasBlockStyle) {
			addParagraph(currentState.paragraphFormat);
		}

		StyleResolver.StyleEntry tagEntry = tagStack.get_Item(last);
		tagStack.removeAt(last);
		// Discards the list of children of the tag being closed, since those elements are no
		// longer siblings of anything that can still open.
		if (last + 1 < closedTags.size()) {
			closedTags.removeAt(last + 1);
		}

		List<StyleResolver.StyleEntry> tagEntryChildren = closedTags.get_Item(last);
		if (tagEntryChildren == null) {
			tagEntryChildren = new List<StyleResolver.StyleEntry>();
			closedTags.set_Item(last, tagEntryChildren);
		}

		tagEntryChildren.addItem(tagEntry);

		// Cleanup runs only when the outermost element closes.
		if (tagStack.size() == 0) {
			while (paragraphIndex < paragraphs.getCount()) {
				// check for empty paragraphs
				Paragraph paragraph = (Paragraph) paragraphs.get_Item(paragraphIndex);
				String text = com.aspose.slides.ms.System.StringHelper.trim(paragraph.getRawText(),
						new char[] {});
				// A blank paragraph is removed unless it holds a math portion. The index is not
				// advanced after a removal, because the next paragraph shifts into this slot.
				if (" ".equals(text) || "".equals(text)) {
					boolean hasMath = false;
					Iterator portions = paragraph.getPortions().iterator();
					try {
						while (portions.hasNext()) {
							if (com.aspose.slides.internal.runtime.Operators.is((IPortion) portions.next(),
									MathPortion.class)) {
								hasMath = true;
								break;
							}
						}
					} finally {
						if (com.aspose.slides.internal.runtime.Operators.isInstance(portions, IDisposable.class)) {
							((IDisposable) portions).dispose();
						}
					}

					if (!hasMath) {
						paragraphs.removeAt(paragraphIndex);
						continue;
					}
				} else if ("".equals(text)) {
					paragraph.setText("");
					paragraph.setEmpty(true);
				}

				paragraphIndex++;
			}

			// Character 160, the non-breaking space, becomes a plain space in every recorded space
			// run, and the list is emptied for the next run.
			Iterator runs = spaceRuns.iterator();
			try {
				while (runs.hasNext()) {
					Portion spaceRun = (Portion) runs.next();
					spaceRun.setText(
							com.aspose.slides.ms.System.StringHelper.replace(spaceRun.getText(), (char) 160, ' '));
				}
			} finally {
				if (com.aspose.slides.internal.runtime.Operators.isInstance(runs, IDisposable.class)) {
					((IDisposable) runs).dispose();
				}
			}

			spaceRuns.clear();
		}
	}

	@Override
	void writeStyle(String tagName, String css) {
		if ("style".equals(tagName)) {
			parseInlineStyles(css);
		}
	}

	@Override
	void writeStyledText(String css, String classAttr) {
		if ("style".equals(classAttr)) {
			parseStyleSheet(css);
		}
	}

	/**
	 * A sheet that fails to parse leaves the previous sheet in place.
	 */
	private void parseStyleSheet(String css) {
		try {
			styleSheet = new StyleSheet(CssParser.parseSheet(css));
		} catch (RuntimeException undetermined) {
		}
	}

	/**
	 * On a parse error, the previously parsed inline rules stay in place.
	 */
	private void parseInlineStyles(String css) {
		try {
			inlineStyles = CssParser.parseInline(css);
		} catch (RuntimeException undetermined) {
		}
	}

	/**
	 * Formatting for one nesting level: the portion format, the paragraph format and flags that
	 * change how writeText treats text.
	 */
	private static class StyleState {
		public final PortionFormat portionFormat = new PortionFormat();
		public IParagraphFormat paragraphFormat;
		public boolean hasBlockStyle;
		public boolean hasNumbering;
		public boolean hasBulletMark;
		public boolean hasSpaceRun;

		public StyleState() {
			paragraphFormat = new ParagraphFormat(null);
		}

		/**
		 * Copies both formats so the child's changes do not reach the parent. Numbering and
		 * space-run flags are inherited, while block and bullet-mark flags start as false for each
		 * element.
		 */
		public StyleState(StyleState initFrom) {
			this.portionFormat.assignFrom((BasePortionFormat) initFrom.portionFormat);
			this.paragraphFormat = new ParagraphFormat((ParagraphFormat) initFrom.paragraphFormat,
					null);
			this.hasNumbering = initFrom.hasNumbering;
			this.hasSpaceRun = initFrom.hasSpaceRun;
		}

		/**
		 * Stores the given format without copying, so edits through this state change that object.
		 */
		public final void setParagraphFormat(IParagraphFormat value) {
			paragraphFormat = value;
		}
	}

}
