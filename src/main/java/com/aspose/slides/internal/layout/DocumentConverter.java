/*
 * Turns an HTML document into positioned shapes. It registers fonts declared by CSS font-face
 * rules in the shared FontRegistry, lifts certain nested elements into the body, writes the
 * document as SVG into an in-memory buffer, and reads that buffer back as shapes. It then
 * optionally wraps the shapes for page layout and returns them in a ConversionResult built on a
 * NodeIndex. The ResourceContext and ResourceLoader from the constructor are shared by document
 * loading, the SVG writer, font loading and resource resolution. The global font registry and
 * Attributes state are disposed and reset in a finally block after each conversion.
 */
package com.aspose.slides.internal.layout;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.common.EnumHelper;
import com.aspose.slides.internal.css.FontWeight;
import com.aspose.slides.internal.dom.Document;
import com.aspose.slides.internal.dom.Node;
import com.aspose.slides.internal.dom.NodeList;
import com.aspose.slides.internal.attributes.Attributes;
import com.aspose.slides.internal.fontface.FontFace;
import com.aspose.slides.internal.fontface.FontSource;
import com.aspose.slides.internal.html.HtmlDocument;
import com.aspose.slides.internal.indexing.IndexOptions;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Path;
import com.aspose.slides.internal.dom.XhtmlDocumentLoader;
import com.aspose.slides.internal.attributes.Element;
import com.aspose.slides.internal.nodemap.NodeIndex;
import com.aspose.slides.internal.preparation.DocumentPreparer;
import com.aspose.slides.internal.rendering.FontRegistry;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.rendering.ShapeReader;
import com.aspose.slides.internal.resolving.ResourceResolver;
import com.aspose.slides.internal.resources.ResourceContext;
import com.aspose.slides.internal.resources.ResourceLoader;
import com.aspose.slides.internal.resources.ResourceRequest;
import com.aspose.slides.internal.resources.ResourceResult;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.shapes.Shape;
import com.aspose.slides.internal.stylesheets.CssRule;
import com.aspose.slides.internal.stylesheets.FontFaceRule;
import com.aspose.slides.internal.stylesheets.StyleSheet;
import com.aspose.slides.internal.stylesheets.StyleSheetOwner;
import com.aspose.slides.internal.xml.SafeXmlWriter;
import com.aspose.slides.internal.svg.SvgWriter;
import com.aspose.slides.internal.typography.FontStyle;
import com.aspose.slides.internal.woff.WoffDecoder;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Uri;

import java.util.Iterator;

public class DocumentConverter {

    /**
     * Besides being passed to the loader and SvgWriter, this context supplies the base URI used as
     * the last fallback when resolving font URLs.
     */
    private ResourceContext fontLoader;
    private ResourceLoader cache;

    public DocumentConverter(ResourceContext fontLoader, ResourceLoader cache) {
        this.fontLoader = fontLoader;
        this.cache = cache;
    }

    @Deprecated
    public final ConversionResult convertFile(String path, PageSetup page) {
        // The page name and rendering settings are written into the shared context, so they stay
        // set on it for later calls on this converter.
        fontLoader.setName(page.getName());
        fontLoader.setSettings(page.getSettings());

        ResourceLoader documentCache = cache;
        ResourceContext resourceProvider = fontLoader;

        Document document = new XhtmlDocumentLoader(documentCache, resourceProvider, page).load(path);
        return this.convertDocument(document, page);
    }

    public final ConversionResult convertDocument(Document document, PageSetup page) {
        // Fonts are registered before any output is written and stay registered until the outer
        // finally disposes the registry. The document is expected to be both a StyleSheetOwner and
        // an HtmlDocument; the cast below throws ClassCastException for anything else.
        embedFonts(TypeHelper.as(document, StyleSheetOwner.class));

        // Move qualifying child elements up into the body element.
        processBody(document);

        try {
            // Each call replaces the buffer field, so one converter holds only the most recent SVG
            // output.
            buffer = new MemoryStream();
            SafeXmlWriter xmlWriter = new SafeXmlWriter(buffer);
            try {
                // The index is built from the document before preparation runs. It later receives
                // the shapes and the shape map, and it is the only thing ConversionResult is
                // given.
                NodeIndex nodeMap = new NodeIndex(document, new IndexOptions());
                DocumentPreparer.apply((HtmlDocument) document, page);
                SvgWriter svgWriter = new SvgWriter(fontLoader, xmlWriter, page, cache, nodeMap);
                svgWriter.write(TypeHelper.as(document, HtmlDocument.class));
                // Flushing and then rewinding to position 0 lets ShapeReader see the complete XML
                // output from its beginning.
                xmlWriter.flush();

                buffer.seek(0L, 0);

                RenderContext context = new RenderContext();
                context.setDefaultFontFamily("Times New Roman");
                // The same dictionary object is set on the context and later on the node index, so
                // whatever the reading pass stores in it reaches the result.
                Dictionary shapeMap = new Dictionary<>();
                context.setShapeMap(shapeMap);
                context.setResourceResolver(new ResourceResolver(cache));
                context.setAutoSize(page.isAutoSize());
                context.setEnabled(true);

                Shape[] shapes = ShapeReader.read(buffer, context).toArray(new Shape[0]);

                PageScaler scaler = null;
                // This is true only after PageOptions.addPageSize has been called; otherwise the
                // shapes keep the layout they were read with.
                if (page.hasAnyPage()) {
                    scaler = new PageScaler(page);
                    shapes = scaler.scaleShapes(shapes);
                }

                nodeMap.setShapes(shapes);
                nodeMap.setShapeMap(shapeMap);

                return new ConversionResult(nodeMap);
            } finally {
                if (xmlWriter != null)
                    xmlWriter.dispose();
            }
        } finally {
            // Runs whether writing or reading succeeds or throws, so the registry is disposed and
            // Attributes reset after every conversion.
            FontRegistry.getInstance().dispose();
            Attributes.reset(0);
        }
    }

    /**
     * Walks every style sheet and rule. For each font-face rule it picks one source, loads its
     * bytes, decodes WOFF data to a plain font, and adds the font to FontRegistry with the rule's
     * family, style and weight. Rules with no matching source, or whose load returns an error or
     * no data, are skipped without raising anything.
     */
    private void embedFonts(StyleSheetOwner stylesheet) {
        Iterator rulesets = stylesheet.getStyleSheets().iterator();
        try {
            while (rulesets.hasNext()) {
                Iterator rules = ((StyleSheet) rulesets.next()).getCssRules().iterator();
                try {
                    while (rules.hasNext()) {
                        CssRule rule = (CssRule) rules.next();
                        // Only font-face rules are handled.
                        if (rule.getType() != 5) {
                            continue;
                        }
                        FontFace fontface = FontFace.create((FontFaceRule) rule);
                        String location = null;

                        // Sources are tried in declaration order, and for each one the format is
                        // checked before the URL. The first match wins, but in both cases it is
                        // the URL that gets stored.
                        Iterator sources = fontface.getSources().iterator();
                        try {
                            while (sources.hasNext()) {
                                FontSource src = (FontSource) sources.next();
                                if (src.getFormat() != null && (StringHelper.endsWith(src.getFormat(), "", (short) 5) || StringHelper.endsWith(src.getFormat(), ".woff", (short) 5))) {
                                    location = src.getUrl();
                                    break;
                                }

                                if (src.getUrl() != null && (StringHelper.endsWith(src.getUrl(), "", (short) 5) || StringHelper.endsWith(src.getUrl(), ".woff", (short) 5))) {
                                    location = src.getUrl();
                                    break;
                                }
                            }
                        } finally {
                            // Iterators are disposed in finally blocks when they implement
                            // IDisposable, so an exception in the loop body still releases them.
                            if (TypeHelper.is(sources, IDisposable.class)) {
                                ((IDisposable) sources).dispose();
                            }
                        }

                        if (location != null) {
                            ResourceResult data = loadFontData(location, rule);

                            if (data.getError() == null && data.getData() != null) {
                                byte[] binary = data.getData();

                                // Whether to decode is decided by the suffix of the location, not
                                // by the declared format, so a source picked by its format whose
                                // URL lacks ".woff" is registered undecoded.
                                if (StringHelper.endsWith(location, ".woff", (short) 5)) {
                                    MemoryStream woffStream = new MemoryStream(binary);
                                    try {
                                        MemoryStream fontStream = new MemoryStream();
                                        try {
                                            new WoffDecoder().decode(woffStream, fontStream);
                                            binary = fontStream.toArray();
                                        } finally {
                                            if (fontStream != null) {
                                                fontStream.dispose();
                                            }
                                        }
                                    } finally {
                                        if (woffStream != null) {
                                            woffStream.dispose();
                                        }
                                    }
                                }

                                FontRegistry.getInstance().addFont(fontface.getFamily(), EnumHelper.parse(TypeHelper.typeOf(FontStyle.class), fontface.getStyle()), getWeight(fontface.getWeight()), binary);
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.is(rules, IDisposable.class)) {
                        ((IDisposable) rules).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.is(rulesets, IDisposable.class)) {
                ((IDisposable) rulesets).dispose();
            }
        }
    }

    /**
     * Absolute URLs are loaded directly. A relative one is first joined to the directory of the
     * rule's parent style sheet, if there is one, and after a load error it is joined again with
     * the context's base URI. For example, "fonts/a.woff" in a sheet at "css/site.css" is tried as
     * "css/fonts/a.woff" and then as that path under the base URI. The last attempt's result is
     * returned, error included.
     */
    private ResourceResult loadFontData(String location, CssRule rule) {
        if (new Uri(location, 0).isAbsoluteUri()) {
            return this.cache.load(this, new ResourceRequest(location));
        }

        if (rule.getParentStyleSheet() != null) {
            location = Path.combine(Path.getDirectoryName(rule.getParentStyleSheet().getHref()), location);
        }

        ResourceResult data = this.cache.load(this, new ResourceRequest(location));

        if (data.getError() != null) {
            location = Path.combine(fontLoader.getBaseUri(), location);
            data = this.cache.load(this, new ResourceRequest(location));
        }

        return data;
    }

    private static int getWeight(FontWeight weight) {
        return weight.getValue();
    }

    /**
     * Only the first element named BODY is processed, and a document without one is left
     * unchanged. Both arguments of the first processNode call are that body, so every moved
     * element is appended to it.
     */
    private void processBody(Document document) {
        NodeList elements = document.getElementsByTagName("BODY");
        if (elements.getLength() == 0) {
            return;
        }

        Node content = elements.item(0);
        processNode(content, content);
    }

    /**
     * Walks the children of contentNode: element children of kind 2 whose parent element
     * has mode value 14 are moved into currentNode, all other children are processed recursively.
     */
    private void processNode(Node contentNode, Node currentNode) {
        Node child = contentNode.getFirstChild();
        if (child == null) {
            return;
        }

        Element contentElement = TypeHelper.as(contentNode, Element.class);
        while (child != null) {
            if (child.getNodeType() == 1 && ((Element) child).getStyle().getKind() == 2
                    && contentElement != null && contentElement.getStyle().getMode().getValue() == 14) {
                // The next sibling is read before the move because insertAfter relinks the child.
                // Moved elements are not descended into here.
                Node nextSibling = child.getNextSibling();
                currentNode.insertAfter(child, currentNode.getLastChild());
                child = nextSibling;
            } else {
                processNode(child, currentNode);
                child = child.getNextSibling();
            }
        }
    }

    private MemoryStream buffer;

}
