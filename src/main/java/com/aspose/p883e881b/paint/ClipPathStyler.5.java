/*
 * Renders SVG text into a ShapeNode, either as outline paths taken from an SvgFont kept in
 * defsElements or as a TextRun built from a system font or cached font bytes. Callers set the pen
 * with updateTextPosition, then call renderText or renderPlainText once per text element. These
 * parse the parent and element styles, shift the pen for text-anchor, draw glyph outlines when
 * font-family names a font in defsElements, and otherwise build a y-flipped TextRun and advance
 * currentX by the measured width. drawGlyphs turns each character into a path through
 * emitGlyphPath and adds one rect for decorations. renderGlyphReference draws single referenced
 * glyphs, stepping the shared baseline field between calls.
 */
package com.aspose.p883e881b.paint;

import com.aspose.svg.dom.SvgElement;
import com.aspose.svg.fonts.EmbeddedFont;
import com.aspose.svg.fonts.Glyph;
import com.aspose.svg.fonts.StandardGlyphFonts;
import com.aspose.svg.fonts.SvgFont;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.DictionaryEntry;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.graphics.convert.BrushFactory;
import com.aspose.slides.graphics.convert.MatrixUtil;
import com.aspose.slides.graphics.core.Font;
import com.aspose.slides.graphics.core.PathSet;
import com.aspose.slides.graphics.fonts.FontData;
import com.aspose.slides.graphics.fonts.FontLoader;
import com.aspose.slides.graphics.fonts.FontProvider;
import com.aspose.slides.graphics.shapes.AdvanceList;
import com.aspose.slides.graphics.shapes.ShapeNode;
import com.aspose.slides.graphics.shapes.TextRun;
import com.aspose.slides.internal.arrays.CharUtil;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.FloatFormatter;
import com.aspose.slides.internal.arrays.FloatMath;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.pa5e0ff62.arrays.MathHelper;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.pa5e0ff62.arrays.TextUtil;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.globalization.CultureInfo;

import java.util.Iterator;

/**
 * State in the fields carries over between calls, so the pen position and baseline left by one
 * element are the starting point for the next.
 */
public class ClipPathStyler {
    /**
     * Maps a font family name to the SvgFont whose outlines drawGlyphs and renderGlyphReference
     * read. drawWithCustomFont and the rotate branch of renderText add an entry once per family,
     * and the font-family match in renderText and renderPlainText walks its keys.
     */
    private Hashtable defsElements = new Hashtable();
    /**
     * Maps a glyph reference id, without its leading '#', to the glyph name that
     * renderGlyphReference looks up in the SvgFont's glyphsByName table.
     */
    private Hashtable fontRefs = new Hashtable();
    /**
     * Horizontal offset added to x for each referenced glyph; renderGlyphReference raises it by
     * 0.7 of the font size after every glyph, so consecutive references sit side by side.
     */
    private float baseline = 0.0F;
    /**
     * Font size used by renderGlyphReference when the owner element has no font-size attribute.
     */
    private float defaultFontSize2 = 10.0F;
    /**
     * Pen position shared by the text methods: updateTextPosition and renderPlainText set it,
     * applyTextAnchor shifts currentX left, and drawing advances currentX by each run's width.
     */
    private float currentX = 0.0F;
    private float currentY = 0.0F;
    /**
     * Family name to raw font bytes; when the style's family is a key here, buildTextRun loads the
     * font from these bytes instead of asking FontProvider.
     */
    private Hashtable fontCache = new Hashtable();
    /**
     * Families whose text renderText sends to drawCustomFontText instead of building a TextRun.
     */
    private String[] fallbackFontNames = new String[] { "ArialCustom" };

    /**
     * Lays out the text glyph by glyph from the SvgFont stored under fontName, emitting one path
     * per character, then adds a single decoration bar if underline, overline or line-through is
     * set. fontName must already be a key of defsElements, because that font's glyph table
     * supplies every outline.
     */
    public void drawGlyphs(SvgElement element, ShapeNode shapeNode, DrawContext context, String fontName,
                            TextStyle style, float x, float y) {
        // Only the trimmed text is drawn, so leading and trailing whitespace adds no advance.
        String text = StringHelper.trim(element.text);
        float x0 = x;
        float y0 = y;
        // The start x is kept for the decoration rect, since x0 moves with each glyph.
        float rectLeft = x0;

        // Get default fontSize
        float defaultFontSize = style.fontSize;

        SvgFont left = (SvgFont) this.defsElements.get_Item(fontName);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The initial value is replaced in both branches. A space advances by half the font
            // size, so a size 16 space is 8 wide; any other character advances by its measured
            // width.
            float charX = defaultFontSize;
            if (c != ' ')
                charX = measureCharWidth(c, style);
            else
                charX = style.fontSize / 2.0F;
            
            // For a font size of 16 and 1000 units per em the scale is 0.016. With no unitsPerEm
            // the outline keeps one font unit per user unit.
            float fontSize = 1.0F;
            if (!StringHelper.isNullOrEmpty(left.unitsPerEm))
                // Scale from font units to the font size
                fontSize = style.fontSize / MathHelper.toFloat(TextUtil.parseDouble(left.unitsPerEm));
            
            // Glyphs are keyed by the character as a one-character string. A character absent from
            // the table is drawn with the font's missing-glyph entry, which must then exist.
            if (left.glyphs.containsKey(CharUtil.charToString(c))) {
                emitGlyphPath(element, left.glyphs.get_Item(CharUtil.charToString(c)).toString(), fontSize, x0, y0,
                        shapeNode, context.copy(), true);
            } else {
                emitGlyphPath(element, left.glyphs.get_Item("missing-glyph").toString(), fontSize, x0,
                        y0, shapeNode, context.copy(), true);
            }

            // Both the local pen and the shared currentX advance, so text drawn after this element
            // starts where these glyphs end.
            x0 += charX;
            currentX += charX;
        }

        // Only one decoration is drawn even when several flags are set: underline is checked
        // first, then overline, then line-through, because the y chain below picks a single
        // offset.
        if (style.underline || style.overline || style.lineThrough) {
            // The bar is a filled rect with no stroke that takes the element's fill, so it matches
            // the glyphs.
            SvgElement rectElem = new SvgElement("rect", new Hashtable(), null);
            rectElem.attributes.addItem("stroke", "none");
            if (element.attributes.containsKey("fill"))
                rectElem.attributes.addItem("fill", element.attributes.get_Item("fill").toString());
            else
                rectElem.attributes.addItem("fill", "none");
            rectElem.attributes.addItem("x", FloatFormatter.format(rectLeft));
            // Offsets from baseline y for size 20: underline at y + 2, overline at y - 16,
            // line-through at about y - 6.67.
            if (style.underline)
                rectElem.attributes.addItem("y", FloatFormatter.format(y + style.fontSize / 10.0F));
            else if (style.overline)
                rectElem.attributes.addItem("y", FloatFormatter.format(y - style.fontSize * 0.8F));
            else if (style.lineThrough)
                rectElem.attributes.addItem("y", FloatFormatter.format(y - style.fontSize / 3.0F));
            // Width is currentX minus the start x. It equals the summed glyph advances when the
            // caller passed currentX as x, as renderText and renderPlainText do. Height is a
            // fourteenth of the font size, so 1 for size 14.
            rectElem.attributes.addItem("width", FloatFormatter.format(currentX - x));
            rectElem.attributes.addItem("height", FloatFormatter.format(style.fontSize / 14.0F));
            // The host transform is copied so the bar moves with the glyphs.
            if (element.attributes.containsKey("transform")) {
                rectElem.attributes.addItem("transform", element.attributes.get_Item("transform").toString());
            }
            drawRect(rectElem, shapeNode, context.copy(), true);
        }
    }

    /**
     * Wraps one glyph outline in a path element and hands it to addPath. The transform list is
     * host transform, translate, optional rotate, scale, then optional orientation rotate. Read
     * right to left, as SVG applies it, the outline is first turned by the orientation angle, then
     * scaled, then rotated, then moved to x,y, and finally put through the element's own
     * transform.
     */
    private void emitGlyphPath(SvgElement hostElem, String data, float size, float x, float y,
                               ShapeNode shapeNode, DrawContext context, boolean hardStroke) {
        Hashtable attrs = new Hashtable();
        attrs.addItem("d", data);

        String transform = "";
        if (hostElem.attributes.containsKey("transform"))
            transform = StringHelper.concatObject(transform, hostElem.attributes.get_Item("transform"));

        // Formatting with the invariant culture keeps '.' as the decimal separator whatever the
        // locale, so the transform string stays parseable. For x 10, y 20 and size 0.016 the
        // pieces are a translate by 10,20 followed by a scale by 0.016 and -0.016.
        transform = StringHelper.concat(transform, StringHelper.concatAll(" translate(",
                TextUtil.formatFloat(x, CultureInfo.getInvariantCulture()), ",",
                TextUtil.formatFloat(y, CultureInfo.getInvariantCulture()), ")"));

        if (hostElem.attributes.containsKey("rotate"))
            transform = StringHelper.concat(transform,
                    StringHelper.concatAll(" rotate(", hostElem.attributes.get_Item("rotate").toString(), ")"));

        transform = StringHelper.concat(transform,
                StringHelper.concatAll(" scale(", TextUtil.formatFloat(size, CultureInfo.getInvariantCulture()), ","));
        // The minus makes the y scale negative, turning font outlines whose y axis points up into
        // SVG's downward y axis; all three calls in this class pass true.
        if (hardStroke)
            transform = StringHelper.concat(transform, "-");
        transform = StringHelper.concat(transform,
                StringHelper.concatAll(TextUtil.formatFloat(size, CultureInfo.getInvariantCulture()), ")"));

        // Get glyph-orientation-horizontal
        if (hostElem.parent.attributes.containsKey("glyph-orientation-horizontal")) {
            // The angle comes from the parent element's glyph-orientation-horizontal, converted
            // with an empty attribute name, and is applied negated.
            float angle = convertLength(hostElem.parent.attributes.get_Item("glyph-orientation-horizontal").toString(), "", hostElem);
            transform = StringHelper.concat(transform, StringHelper.concatFloat(" rotate(", angle * -1.0F, ")"));
        }

        attrs.addItem("transform", transform);

        // Host attributes such as fill and stroke are copied onto the path, except rotate, which
        // is already folded into the transform, and d and transform, which were set above.
        for (DictionaryEntry entry : (Iterable<DictionaryEntry>) hostElem.attributes) {
            if (!attrs.containsKey(entry.getKey().toString()) && !"rotate".equals(entry.getKey().toString()))
                attrs.addItem(StringHelper.trim(entry.getKey().toString()), StringHelper.trim(entry.getValue().toString()));
        }
        SvgElement pathElement = new SvgElement("path", attrs, null);
        addPath(pathElement, shapeNode, context.copy(), true);
    }

    /**
     * Draws one glyph referenced by xlink:href from the SVG font named in font-family, placed by
     * the owner element's x, y and font-size. Nothing is drawn when the family is not in
     * defsElements or the id is not in fontRefs, and a MarkupException ends the call without
     * drawing.
     */
    public void renderGlyphReference(SvgElement element, ShapeNode shapeNode, DrawContext context) {
        try {
            String fontFamily = "";
            if (element.attributes.containsKey("font-family"))
                fontFamily = element.attributes.get_Item("font-family").toString();

            if (this.defsElements.containsKey(fontFamily)) {
                SvgFont left = (SvgFont) this.defsElements.get_Item(fontFamily);
                String ref = element.attributes.get_Item("xlink:href").toString();
                // A single leading '#' is removed, so '#g1' and 'g1' resolve to the same fontRefs
                // key.
                if (StringHelper.startsWith(ref, "#"))
                    ref = StringHelper.remove(ref, 0, 1);
                if (this.fontRefs.containsKey(ref)) {
                    float fontSize2 = this.defaultFontSize2;
                    float x = 0.0F;
                    float y = 0.0F;
                    if (element.getOwner().attributes.containsKey("x"))
                        x = convertLength(element.getOwner().attributes.get_Item("x").toString(), "x", element);
                    if (element.getOwner().attributes.containsKey("y"))
                        y = convertLength(element.getOwner().attributes.get_Item("y").toString(), "y", element);
                    if (element.getOwner().attributes.containsKey("font-size"))
                        fontSize2 = convertLength(element.getOwner().attributes.get_Item("font-size").toString(), "font-size", element);
                    // The scale is font size over units per em: font size 20 with 1000 units per
                    // em gives 0.02.
                    float size = fontSize2 / MathHelper.toFloat(TextUtil.parseDouble(left.unitsPerEm));
                    String glyphPath = left.glyphsByName.get_Item(this.fontRefs.get_Item(ref).toString()).toString();
                    // x is shifted by the accumulated baseline, which then grows by 0.7 of the
                    // size. With size 20 the first glyph is drawn at x, the second at x + 14 and
                    // the third at x + 28.
                    emitGlyphPath(element, glyphPath, size, x + this.baseline, y, shapeNode, context.copy(), true);
                    this.baseline = this.baseline + fontSize2 * 0.7F;
                }
            }
        } catch (MarkupException e) {
        }
    }

    /**
     * Draws text with the EmbeddedFont glyphs under the family name CustomArial, building that
     * SvgFont and caching it in defsElements on first use. The caller's style is changed to name
     * this family before drawGlyphs runs.
     */
    private void drawWithCustomFont(SvgElement element, ShapeNode shapeNode, DrawContext context,
                                    TextStyle style, float x, float y) {
        String fontName = "CustomArial";
        style.fontFamily = fontName;
        if (!this.defsElements.containsKey(fontName)) {
            Hashtable dict = new Hashtable();
            SvgFont left = new SvgFont();
            EmbeddedFont right = new EmbeddedFont();

            left.name = fontName;
            // unitsPerEm is stored as text because SvgFont holds it as a string; drawGlyphs parses
            // it back.
            left.unitsPerEm = FloatFormatter.format(right.unitsPerEm);

            Iterator iterator = ((Iterable<DictionaryEntry>) right.glyphs).iterator();
            while (iterator.hasNext()) {
                DictionaryEntry entry = (DictionaryEntry) iterator.next();
                // Only Glyph values are taken; for a repeated unicode the first glyph met in
                // iteration is kept.
                if (entry.getValue() != null && entry.getValue() instanceof Glyph) {
                    Glyph value = (Glyph) entry.getValue();
                    if (!left.glyphs.containsKey(value.unicode))
                        left.glyphs.addItem(value.unicode, value.pathData);
                }
            }
            this.defsElements.addItem(left.name, left);
        }
        drawGlyphs(element, shapeNode, context.copy(), fontName, style, x, y);
    }

    /**
     * Sets the pen from the element's absolute x and y, resetting to 0 when they are absent, then
     * adds dx and dy, resolving lengths against the context's viewport. x 10 with dx 5 gives
     * currentX 15; dx 5 alone gives 5.
     */
    public void updateTextPosition(SvgElement element, DrawContext context) {

        if (element.attributes.containsKey("x"))
            this.currentX = convertLengthInViewport(element.attributes.get_Item("x").toString(), "x", element, context);
        else
            this.currentX = 0.0F;

        if (element.attributes.containsKey("dx"))
            this.currentX += convertLengthInViewport(element.attributes.get_Item("dx").toString(), "dx", element, context);

        if (element.attributes.containsKey("y"))
            this.currentY = convertLengthInViewport(element.attributes.get_Item("y").toString(), "y", element, context);
        else
            this.currentY = 0.0F;

        if (element.attributes.containsKey("dy"))
            this.currentY += convertLengthInViewport(element.attributes.get_Item("dy").toString(), "dy", element, context);
    }

    /**
     * Renders one text element, taking the first branch that applies. Rotated text in a standard
     * glyph font is drawn as outlines, so each glyph can be rotated; a font-family naming a
     * defsElements key draws that SVG font; a fallback family goes to drawCustomFontText; anything
     * else becomes a TextRun. Every branch starts at currentX and currentY, and a MarkupException
     * drops the element without drawing.
     */
    public void renderText(SvgElement element, ShapeNode shapeNode, DrawContext context) {
        try {
            // The parent's style is parsed first and passed in as the base for the element's own
            // style.
            TextStyle parentStyle = this.parseTextStyle(element.parent, null, context.copy());
            TextStyle style = this.parseTextStyle(element, parentStyle, context.copy());
            // Anchoring moves currentX before any drawing. It uses the width measured with the
            // style as parsed, before the small-caps and fill changes below.
            this.applyTextAnchor(element, style);

            if (element.attributes.containsKey("rotate")
                    && StandardGlyphFonts.supportedFonts.contains(style.fontFamily)) {
                if (!this.defsElements.containsKey(style.fontFamily)) {
                    SvgFont left = new SvgFont();
                    StandardGlyphFonts right = new StandardGlyphFonts();
                    Hashtable dict = new Hashtable();
                    Iterable iterable;
                    // Only Arial, Times and Courier have glyph tables; any other supported family
                    // returns without drawing.
                    if ("Arial".equals(style.fontFamily))
                        iterable = right.getArialGlyphs();
                    else if ("Times".equals(style.fontFamily))
                        iterable = right.getTimesGlyphs();
                    else if ("Courier".equals(style.fontFamily))
                        iterable = right.getCourierGlyphs();
                    else
                        return;
                    left.name = style.fontFamily;
                    left.unitsPerEm = FloatFormatter.format(right.unitsPerEm);
                    Iterator iterator = iterable.iterator();
                    while (iterator.hasNext()) {
                        DictionaryEntry entry = (DictionaryEntry) iterator.next();
                        // The first glyph per key is kept.
                        if (!left.glyphs.containsKey(entry.getKey().toString())) {
                            left.glyphs.addItem(entry.getKey().toString(), ((Glyph) entry.getValue()).pathData);
                        }
                    }
                    this.defsElements.addItem(style.fontFamily, left);
                }
                drawGlyphs(element, shapeNode, context.copy(), style.fontFamily, style, this.currentX,
                        this.currentY);
                return;
            }

            // The first defsElements key found in the comma-separated font-family list wins, so
            // with several matches the Hashtable's iteration order decides.
            Iterator iterator = ((Iterable<DictionaryEntry>) this.defsElements).iterator();
            while (iterator.hasNext()) {
                String key = ((DictionaryEntry) iterator.next()).getKey().toString();
                if (element.attributes.containsKey("font-family") &&
                        new ArrayList(DotNetArray.wrap(StringHelper.split(element.attributes.get_Item("font-family").toString(),
                                new String[] { "," }, 1))).contains(key)) {
                    drawGlyphs(element, shapeNode, context.copy(), key, style, this.currentX, this.currentY);
                    return;
                }
            }
            String text = StringHelper.trim(element.text);
            float x = this.currentX;
            float y = this.currentY;
            // The parent fill is applied first and the element's own fill after it, so the
            // element's value wins when both are set.
            if (element.parent.attributes.containsKey("fill"))
                this.parseColor(element.parent.attributes.get_Item("fill").toString()).applyTo(style.fillColor);
            if (element.attributes.containsKey("fill"))
                this.parseColor(element.attributes.get_Item("fill").toString()).applyTo(style.fillColor);

            // small-caps is approximated by uppercasing all the text and dividing the size by 1.3,
            // rounded: 26 becomes 20 and 16 becomes 12.
            if (element.parent.attributes.containsKey("font-variant")
                    && StringHelper.areEqual(element.parent.attributes.get_Item("font-variant").toString(),
                    "small-caps")) {
                text = StringHelper.toUpper(text);
                style.fontSize = FloatMath.round(style.fontSize / 1.3F);
            }

            float textLength;
            if (element.parent.attributes.containsKey("textLength")) {
                textLength = convertLength(element.parent.attributes.get_Item("textLength").toString(), "textLength", element);

                float textWidth = this.measureText(text, style);
                // Only a textLength longer than the natural width is applied. The full target width
                // is stored, and buildTextRun splits the surplus over the gaps between characters,
                // so a 120 target, 100 wide, with 5 characters gives 4 gaps of 5 each.
                if (textLength > textWidth) {
                    style.textLength = textLength;
                }
            }
            // An exact family match sends the text, uppercased if small-caps applied, to
            // drawCustomFontText and skips the TextRun.
            for (String fallbackFontName : fallbackFontNames) {
                if (StringHelper.areEqual(style.fontFamily, fallbackFontName)) {
                    drawCustomFontText(element, shapeNode, text, x, y, style, context.copy());
                    return;
                }
            }

            // The run is built at the pen position; the flip set next maps y to height minus y, so
            // in a 600 high context y 100 ends at 500.
            TextRun textRun = buildTextRun(style, text, x, y);
            // Flip the y axis
            textRun.setTransform(
                    new PathSet(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, context.getHeight()));
            // The element's transform is parsed into a matrix and multiplied into the flip.
            if (element.attributes.containsKey("transform")) {
                PathSet transform = MatrixUtil.toMatrix(createTransformMatrix(
                    element.attributes.get_Item("transform").toString(), context.copy()));
                textRun.getTransform().multiply(transform, 1);
            }
            shapeNode.addShape(textRun);
            // The advance comes from measureText, which uses a regular-weight FontProvider font
            // and no letter spacing or textLength.
            this.currentX += measureText(text, style);

        } catch (MarkupException e) {
        }
    }

    /**
     * Builds a TextRun at x,y in the style's font and fill, and sets per-character advances when
     * textLength or letterSpacing calls for them. textLength takes precedence, and both need at
     * least two characters.
     */
    private TextRun buildTextRun(TextStyle style, String text, float x, float y) {
        // 1 = bold, 2 = italic
        int fontStyle = 0;
        if (style.italic)
            fontStyle |= 2;
        if (style.bold)
            fontStyle |= 1;

        Font font;
        // A family with bytes in fontCache is loaded from those bytes on every call; other
        // families come from FontProvider.
        if (fontCache.containsKey(style.fontFamily)) {
            FontData ttfFontData = new FontData((byte[]) fontCache.get_Item(style.fontFamily));
            FontLoader fontFamilyAdapter = new FontLoader();
            font = new Font(style.fontSize, fontStyle, fontFamilyAdapter.load(ttfFontData, style.fontFamily));
        } else {
            font = createFontFace(style, fontStyle);
        }

        DrawContext renderer = font.measureString(text).copy();

        // The same fill colour is used for both brush arguments.
        TextRun textRun = new TextRun(font, BrushFactory.create(style.fillColor.toColor()),
                BrushFactory.create(style.fillColor.toColor()), new PointF(x, y), text, renderer.copy(), 0.0F);

        if (!FloatFormatter.nearlyEqual(style.textLength, 0.0F) && text.length() > 1) {
            float nominalWidth = font.measureString(text).getWidth();
            if (!FloatFormatter.nearlyEqual(style.textLength, nominalWidth)) {
                // The offset is subtracted from each glyph width, so a negative offset widens the
                // run and a positive one narrows it. A target of 80 against 100 with 5 characters
                // gives 5, taking 5 off each advance.
                float offset = (nominalWidth - style.textLength) / (text.length() - 1);
                AdvanceList charSpacing = new AdvanceList();
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    charSpacing.add(null, font.getFontFamily().getCharWidth(ch, font.getSize()) - offset, 0.0F, 0.0F);
                }
                textRun.setCharAdvances(charSpacing.toArray());
            }
        } else if (!FloatFormatter.nearlyEqual(style.letterSpacing, 0.0F) && text.length() > 1) {
            float nominalWidth = font.measureString(text).getWidth();
            if (!FloatFormatter.nearlyEqual(style.textLength, nominalWidth)) {
                AdvanceList charSpacing = new AdvanceList();
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    charSpacing.add(null, font.getFontFamily().getCharWidth(ch, font.getSize()) + style.letterSpacing, 0.0F, 0.0F);
                }
                textRun.setCharAdvances(charSpacing.toArray());
            }
        }
        return textRun;
    }

    /**
     * Asks the shared FontProvider instance for the style's family and size with the given style
     * bits.
     */
    private static Font createFontFace(TextStyle style, int fontStyle) {
        return FontProvider.getInstance().createFont(style.fontFamily, style.fontSize, fontStyle);
    }

    /**
     * Renders a text element placed by its parent's x, dx, y and dy instead of relying on
     * updateTextPosition. A missing x or y keeps the current pen value, and dx or dy add to it.
     * Unlike renderText it has no rotate glyph branch, fill parsing or fallback-font routing, and
     * it applies textLength without comparing it to the natural width.
     */
    public void renderPlainText(SvgElement element, ShapeNode shapeNode, DrawContext context) {
        try {
            TextStyle parentStyle = this.parseTextStyle(element.parent, null, context.copy());
            TextStyle style = this.parseTextStyle(element, parentStyle, context.copy());
            String text = StringHelper.trim(element.text);

            if (element.parent.attributes.containsKey("x"))
                this.currentX = convertLength(element.parent.attributes.get_Item("x").toString(), "x", element);
            if (element.parent.attributes.containsKey("dx"))
                this.currentX += convertLength(element.parent.attributes.get_Item("dx").toString(), "dx", element);
            if (element.parent.attributes.containsKey("y"))
                this.currentY = convertLength(element.parent.attributes.get_Item("y").toString(), "y", element);
            if (element.parent.attributes.containsKey("dy"))
                this.currentY += convertLength(element.parent.attributes.get_Item("dy").toString(), "dy", element);

            // Anchoring runs after positioning, so the shift applies to the new pen; x and y are
            // read after it.
            this.applyTextAnchor(element, style);
            float x = this.currentX;
            float y = this.currentY;
            Iterator iterator = ((Iterable<DictionaryEntry>) this.defsElements).iterator();
            while (iterator.hasNext()) {
                String key = ((DictionaryEntry) iterator.next()).getKey().toString();
                if (element.attributes.containsKey("font-family") &&
                        new ArrayList(DotNetArray.wrap(StringHelper.split(element.attributes.get_Item("font-family").toString(),
                                new String[] { "," }, 1))).contains(key)) {
                    drawGlyphs(element, shapeNode, context.copy(), key, style, this.currentX, this.currentY);
                    return;
                }
            }

            if (element.parent.attributes.containsKey("font-variant")
                    && StringHelper.areEqual(element.parent.attributes.get_Item("font-variant").toString(),
                    "small-caps")) {
                text = StringHelper.toUpper(text);
                style.fontSize = FloatMath.round(style.fontSize / 1.3F);
            }

            // Here textLength is stored even when it is shorter than the text, so buildTextRun can
            // also condense the run.
            if (element.parent.attributes.containsKey("textLength"))
                style.textLength = convertLength(element.parent.attributes.get_Item("textLength").toString(), "textLength", element);

            TextRun textRun = buildTextRun(style, text, x, y);
            // Flip the y axis
            textRun.setTransform(
                    new PathSet(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, context.getHeight()));
            if (element.attributes.containsKey("transform")) {
                PathSet transform = MatrixUtil.toMatrix(createTransformMatrix(
                    element.attributes.get_Item("transform").toString(), context.copy()));
                textRun.getTransform().multiply(transform, 1);
            }
            shapeNode.addShape(textRun);
            this.currentX += measureText(text, style);
        } catch (MarkupException e) {
        }
    }

    /**
     * Shifts currentX left by the trimmed text's width according to the parent's text-anchor: half
     * the width for middle and all of it for end. Any other value, or no attribute, leaves the pen
     * as it is. A 60 wide text at x 100 starts at 70 when centred and at 40 when end-anchored.
     */
    private void applyTextAnchor(SvgElement element, TextStyle style) {
        float offsetWidth;
        if (element.parent.attributes.containsKey("text-anchor")) {
            if ("middle".equals(element.parent.attributes.get_Item("text-anchor").toString())) {
                String text = StringHelper.trim(element.text);
                offsetWidth = measureText(text, style);
                this.currentX -= offsetWidth / 2.0F;
            }
            if ("end".equals(element.parent.attributes.get_Item("text-anchor").toString())) {
                String text = StringHelper.trim(element.text);
                offsetWidth = measureText(text, style);
                this.currentX -= offsetWidth;
            }
        }
    }

    /**
     * Measures with a regular-weight font of the style's family and size, retrying with Arial when
     * FontProvider returns null. A MarkupException gives width 0, which leaves the pen where it
     * is.
     */
    private static float measureText(String text, TextStyle style) {
        try {
            Font font = createFontFace(style, 0);
            if (font == null)
                font = FontProvider.getInstance().createFont("Arial", style.fontSize, 0);
            return font.measureString(text).getWidth();
        } catch (MarkupException e) {
            return 0.0F;
        }
    }
}
