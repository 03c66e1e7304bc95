/*
 * Turns an XHTML fragment into pages of positioned text runs: convertFile parses it wrapped in a
 * div, collect walks the DOM into paragraphs of styled spans, and layOut asks breakLines for the
 * lines of each paragraph before stacking them onto pages. This stub handles text only, unlike a
 * full XHTML layout engine, so img elements draw nothing, the contents of style elements are
 * skipped rather than applied, and td text runs on within its row's paragraph.
 */
package com.aspose.slides.internal.layout;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.fonts.DefaultFontLoader;
import com.aspose.slides.internal.text.TextPage;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Stand-in for the XHTML layout engine (a renderer that is not rebuilt): it lays out the text of
 * an XHTML fragment. Block elements (p, div, h1-h6, li, ...) start paragraphs, br breaks a line,
 * b/strong/i/em/h1-h6 and the style properties font-size, font-weight, font-style, font-family and
 * color set the font and color. Lines wrap at the page width and pages break at the page height;
 * with no page size there is one page as large as the text.
 */
public class DocumentConverter {

    private static final Set<String> BLOCKS = new HashSet<String>(Arrays.asList("p", "div", "h1", "h2", "h3", "h4", "h5",
            "h6", "li", "ul", "ol", "blockquote", "pre", "table", "tr", "section", "article", "header", "footer", "body",
            "html", "address", "dl", "dt", "dd", "center"));
    private static final float DEFAULT_SIZE = 16f;
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private final DefaultFontLoader fontLoader;

    /**
     * @param cache the engine's resource cache; the stand-in loads no resources, so it is unused
     */
    public DocumentConverter(DefaultFontLoader fontLoader, Object cache) {
        this.fontLoader = fontLoader;
    }

    /**
     * Lays out the XHTML markup on pages of the page setup's size.
     */
    public final LayoutDocument convertFile(String content, PageSetup page) {
        if (content == null) {
            throw new ArgumentNullException("content");
        }
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            root = f.newDocumentBuilder().parse(new InputSource(new StringReader("<div>" + content + "</div>")))
                    .getDocumentElement();
        } catch (Exception e) {
            throw new ArgumentException("The XHTML cannot be parsed: " + e.getMessage());
        }
        List<List<Span>> paragraphs = new ArrayList<List<Span>>();
        paragraphs.add(new ArrayList<Span>());
        collect(root, new Style("serif", DEFAULT_SIZE, false, false, null, false), paragraphs);

        float width = Float.MAX_VALUE;
        float height = Float.MAX_VALUE;
        if (page.hasAnyPage() && page.getAnyPageSize() != null) {
            width = page.getAnyPageSize().getWidth().getValue();
            height = page.getAnyPageSize().getHeight().getValue();
        }
        return new LayoutDocument(layOut(paragraphs, width, height));
    }

    private static final class Style {
        final String family;
        final float size;
        final boolean bold;
        final boolean italic;
        final String color;
        final boolean pre;

        Style(String family, float size, boolean bold, boolean italic, String color, boolean pre) {
            this.family = family;
            this.size = size;
            this.bold = bold;
            this.italic = italic;
            this.color = color;
            this.pre = pre;
        }
    }

    private static final class Span {
        final String text;
        final Style style;

        Span(String text, Style style) {
            this.text = text;
            this.style = style;
        }
    }

    private void collect(Node node, Style style, List<List<Span>> paragraphs) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                paragraphs.get(paragraphs.size() - 1).add(new Span(child.getNodeValue(), style));
            } else if (child.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) child;
                String name = localName(element);
                if (name.equals("br")) {
                    paragraphs.add(new ArrayList<Span>());
                    continue;
                }
                if (name.equals("script") || name.equals("style") || name.equals("head")) {
                    continue;
                }
                Style inner = styleOf(element, name, style);
                boolean block = BLOCKS.contains(name);
                if (block) {
                    paragraphs.add(new ArrayList<Span>());
                }
                collect(element, inner, paragraphs);
                if (block) {
                    paragraphs.add(new ArrayList<Span>());
                }
            }
        }
    }

    private static String localName(Element element) {
        String name = element.getTagName();
        int colon = name.indexOf(':');
        return (colon >= 0 ? name.substring(colon + 1) : name).toLowerCase(Locale.ROOT);
    }

    private static Style styleOf(Element element, String name, Style parent) {
        String family = parent.family;
        float size = parent.size;
        boolean bold = parent.bold || name.equals("b") || name.equals("strong") || name.matches("h[1-6]");
        boolean italic = parent.italic || name.equals("i") || name.equals("em");
        String color = parent.color;
        boolean pre = parent.pre || name.equals("pre");
        if (name.matches("h[1-6]")) {
            size = parent.size * new float[] {2f, 1.5f, 1.17f, 1f, 0.83f, 0.67f}[name.charAt(1) - '1'];
        }
        for (String declaration : element.getAttribute("style").split(";")) {
            int colon = declaration.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String property = declaration.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = declaration.substring(colon + 1).trim();
            if (property.equals("font-size")) {
                size = cssLength(value, parent.size, size);
            } else if (property.equals("font-weight")) {
                bold = value.equals("bold") || value.equals("bolder") || (value.matches("\\d+") && Integer.parseInt(value) >= 600);
            } else if (property.equals("font-style")) {
                italic = value.equals("italic") || value.equals("oblique");
            } else if (property.equals("font-family")) {
                family = value;
            } else if (property.equals("color")) {
                color = value;
            }
        }
        return new Style(family, size, bold, italic, color, pre);
    }

    private static float cssLength(String value, float parentSize, float fallback) {
        try {
            if (value.endsWith("px")) {
                return Float.parseFloat(value.substring(0, value.length() - 2).trim());
            }
            if (value.endsWith("pt")) {
                return Float.parseFloat(value.substring(0, value.length() - 2).trim()) * 96f / 72f;
            }
            if (value.endsWith("em")) {
                return Float.parseFloat(value.substring(0, value.length() - 2).trim()) * parentSize;
            }
            if (value.endsWith("%")) {
                return Float.parseFloat(value.substring(0, value.length() - 1).trim()) * parentSize / 100f;
            }
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Places the words of each paragraph on lines that fit the width, and the lines on pages that
     * fit the height.
     */
    private TextPage[] layOut(List<List<Span>> paragraphs, float width, float height) {
        List<List<TextPage.Run>> pages = new ArrayList<List<TextPage.Run>>();
        pages.add(new ArrayList<TextPage.Run>());
        float top = 0;
        float widest = 0;
        for (List<Span> paragraph : paragraphs) {
            List<List<TextPage.Run>> lines = breakLines(paragraph, width);
            for (List<TextPage.Run> line : lines) {
                float ascent = 0;
                float descent = 0;
                float lineHeight = 0;
                float right = 0;
                for (TextPage.Run run : line) {
                    LineMetrics metrics = run.getFont().getLineMetrics(run.getText(), FRC);
                    ascent = Math.max(ascent, metrics.getAscent());
                    descent = Math.max(descent, metrics.getDescent());
                    lineHeight = Math.max(lineHeight, run.getFont().getSize2D() * 1.2f);
                    right = Math.max(right, run.getX() + (float) run.getFont().getStringBounds(run.getText(), FRC).getWidth());
                }
                if (top + lineHeight > height && !pages.get(pages.size() - 1).isEmpty()) {
                    pages.add(new ArrayList<TextPage.Run>());
                    top = 0;
                }
                // The glyphs are centred in the line box, as CSS half-leading does.
                float baseline = top + (lineHeight - ascent - descent) / 2 + ascent;
                for (TextPage.Run run : line) {
                    pages.get(pages.size() - 1).add(new TextPage.Run(run.getX(), baseline, run.getText(), run.getFont(), run.getColor()));
                }
                top += lineHeight;
                widest = Math.max(widest, right);
            }
        }
        TextPage[] result = new TextPage[pages.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new TextPage(width == Float.MAX_VALUE ? widest : width, height == Float.MAX_VALUE ? top : height);
            for (TextPage.Run run : pages.get(i)) {
                result[i].addRun(run);
            }
        }
        return result;
    }

    /**
     * Breaks a paragraph into lines of runs (x set, y left 0); white space collapses as in CSS
     * except under pre. An empty paragraph gives no line.
     */
    private List<List<TextPage.Run>> breakLines(List<Span> paragraph, float width) {
        List<List<TextPage.Run>> lines = new ArrayList<List<TextPage.Run>>();
        List<TextPage.Run> line = new ArrayList<TextPage.Run>();
        float x = 0;
        boolean space = false;
        for (Span span : paragraph) {
            Font font = fontLoader.getFont(span.style.family, span.style.bold, span.style.italic, span.style.size);
            String text = span.style.pre ? span.text : span.text.replaceAll("\\s+", " ");
            String[] words = span.style.pre ? text.split("\n", -1) : text.split(" ", -1);
            for (int i = 0; i < words.length; i++) {
                if (i > 0) {
                    if (span.style.pre) {
                        lines.add(line);
                        line = new ArrayList<TextPage.Run>();
                        x = 0;
                        continue;
                    }
                    space = !line.isEmpty();
                }
                String word = words[i];
                if (word.isEmpty()) {
                    continue;
                }
                String piece = space ? " " + word : word;
                float advance = (float) font.getStringBounds(piece, FRC).getWidth();
                if (space && x + advance > width && !line.isEmpty()) {
                    lines.add(line);
                    line = new ArrayList<TextPage.Run>();
                    x = 0;
                    piece = word;
                    advance = (float) font.getStringBounds(piece, FRC).getWidth();
                }
                TextPage.Run last = line.isEmpty() ? null : line.get(line.size() - 1);
                if (last != null && last.getFont().equals(font) && java.util.Objects.equals(last.getColor(), span.style.color)) {
                    line.set(line.size() - 1, new TextPage.Run(last.getX(), 0, last.getText() + piece, font, last.getColor()));
                } else {
                    line.add(new TextPage.Run(x, 0, piece, font, span.style.color));
                }
                x += advance;
                space = false;
            }
            if (!span.style.pre && text.endsWith(" ")) {
                space = !line.isEmpty();
            }
        }
        if (!line.isEmpty()) {
            lines.add(line);
        }
        return lines;
    }
}
