/*
 * Turns a stream of rendering calls (page offsets, shapes, text runs, images, vector paths,
 * hyperlinks) into HTML or XHTML markup and CSS through one shared StyleBuilder, and hands pages,
 * stylesheets and font files to a ResourceCallback. A run calls writeStart, then for each page
 * setOffset or setOffsetWithTransform, the drawing calls and endPage, and ends with
 * finishRendering and dispose. With external styles each page gets its own buildPage and
 * flushLayer pair; otherwise a single layer spans the whole run. buildPage creates the html stream
 * and StyleSheetScope for a page, while the StyleSheetWriter and its style stream can outlive a
 * page until closeStyleSheet drops them. In XML mode the collected CSS is put inside the head
 * element; otherwise it is written as stylesheet files, split at the writer's split points and
 * joined by @import rules, and fonts are reused by a key built from their content.
 */
package com.aspose.p7cce53cf.p7cce53cf.pa2137a2a.html;

import com.aspose.core.layout.PathCommand;
import com.aspose.core.layout.TextSegment;
import com.aspose.core.layout.TextSegmenter;
import com.aspose.rendering.export.markup.DefaultCallback;
import com.aspose.rendering.export.markup.PageLayout;
import com.aspose.rendering.export.markup.ResourceCallback;
import com.aspose.rendering.export.markup.ResourceScope;
import com.aspose.rendering.export.markup.css.CssHelper;
import com.aspose.rendering.export.markup.css.DocumentScope;
import com.aspose.rendering.export.markup.css.FontInfo;
import com.aspose.rendering.export.markup.css.StyleBuilder;
import com.aspose.rendering.export.markup.css.StyleSheetScope;
import com.aspose.rendering.export.markup.css.styles.StyleProperties;
import com.aspose.rendering.export.markup.css.styles.StyleSheetWriter;
import com.aspose.rendering.export.markup.html.rules.RuleAttribute;
import com.aspose.rendering.export.markup.html.rules.StyleRule;
import com.aspose.rendering.export.markup.images.PathEncoder;
import com.aspose.rendering.util.Guard;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.drawing.MathUtil;
import com.aspose.slides.drawing.StreamUtil;
import com.aspose.slides.drawing.fonts.FontDataHelper;
import com.aspose.slides.drawing.fonts.sfnt.webfonts.tools.converters.EotConverter;
import com.aspose.slides.drawing.fonts.sfnt.webfonts.tools.converters.WoffConverter;
import com.aspose.slides.drawing.fonts.sfnt.webfonts.tools.eot.model.header.EotHeader;
import com.aspose.slides.drawing.graphics.EventSink;
import com.aspose.slides.drawing.graphics.Geometry;
import com.aspose.slides.drawing.graphics.GeometryConverter;
import com.aspose.slides.drawing.graphics.HyperlinkData;
import com.aspose.slides.drawing.graphics.PortionEvent;
import com.aspose.slides.drawing.graphics.ShapeNode;
import com.aspose.slides.drawing.graphics.ShapeScale;
import com.aspose.slides.drawing.primitives.FontSource;
import com.aspose.slides.drawing.primitives.PathSet;
import com.aspose.slides.drawing.streams.StreamReader;
import com.aspose.slides.platform.arrays.ArrayHelper;
import com.aspose.slides.platform.arrays.ByteFormatter;
import com.aspose.slides.pa5e0ff62.arrays.CultureException;
import com.aspose.slides.pa5e0ff62.arrays.FloatFormatter;
import com.aspose.slides.platform.arrays.IntFormatter;
import com.aspose.slides.platform.arrays.InvalidOperationException;
import com.aspose.slides.platform.arrays.MathHelper;
import com.aspose.slides.platform.arrays.ResourceRegistry;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.arrays.drawing.BrushSource;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.globalization.CultureInfo;
import com.aspose.slides.platform.arrays.io.CharStream;
import com.aspose.slides.platform.arrays.io.FileUtil;
import com.aspose.slides.platform.arrays.io.MemoryStream;
import com.aspose.slides.platform.arrays.io.PathUtil;
import com.aspose.slides.platform.arrays.text.StringAccumulator;
import com.aspose.slides.platform.arrays.text.TextEncoding;
import com.aspose.slides.platform.arrays.xml.XmlDocument;
import com.aspose.slides.platform.arrays.xml.XmlElementBase;
import com.aspose.slides.platform.arrays.xml.XmlNamespaceManager;
import com.aspose.slides.platform.arrays.xml.XmlNode;
import com.aspose.slides.platform.arrays.xml.XmlTextReader;
import com.aspose.slides.platform.helpers.TypeHelper;
import com.aspose.svg.SvgExporter;
import com.aspose.svgexport.SvgOptions;

public abstract class HtmlRenderer implements PortionRenderer {
    /**
     * Number of stylesheets begun so far; buildPage raises it and fills it into stylesheet names,
     * and writeSplitStyleSheets passes it on to build part names.
     */
    private int styleCount = 0;
    /**
     * Counts setOffset calls and is reported to the event sink at layer start and at endPage.
     */
    private int layerCount = 0;
    /**
     * Matches the 12f that the text methods restore as the builder's font size after each segment.
     */
    public static final float defaultFontSize = 12;
    /**
     * Either "inline-block" or "block", picked in buildPage from the layout and written into each
     * positioned layer div by setOffset.
     */
    private String displayValue;
    com.aspose.slides.Collections.Hashtable attributeTable = new com.aspose.slides.Collections.Hashtable();
    com.aspose.slides.Collections.Hashtable valueTable = new com.aspose.slides.Collections.Hashtable();
    /**
     * Markup of the current page; flushStyleSheet rewinds it and may replace it with the re-saved
     * XHTML before handing it to the callback.
     */
    private MemoryStream htmlStream;
    /**
     * Stylesheet name for the current page, or null when the callback supplies none and the format
     * is not embedded; writers then fall back to "style.css".
     */
    private String stylePath;
    private String defaultStyleFileName;
    /**
     * Holds the CSS written by styleSheetWriter; it is rewound and read back when CSS is placed
     * inline or split into files.
     */
    private MemoryStream styleStream;
    private StyleBuilder styleBuilder;
    private String hyperlink;
    private EventSink eventSink;
    /**
     * Set by setOffset and cleared by the first positioned shape of the layer, which first writes
     * the two wrapper divs from writeIeStyles; endPage reads it to know how many blocks to close.
     */
    private boolean layerPending;

    FontInfo fontInfo;
    private String containerId;
    /**
     Processing phase indicator.
    */
    private int phase = 0;

    /**
     * Filled by addStyleRule during formatting and searched by name when a frame shape refers to a
     * rule; null until the first rule is added.
     */
    private List<StyleRule> styleRules;
    /**
     * Counter behind nextStyleName; it only grows, so names keep climbing across pages.
     */
    private int sectionIndex;
    /**
     * Base name of the source file; used as the document name unless external styles ask
     * nextStyleName for a fresh one.
     */
    private String fontFamily;
    private DocumentScope pageDocument;
    private ResourceCallback resourceCallback;
    private ResourceScope resourceLoader;
    private StyleSheetWriter styleSheetWriter;
    private RenderSettings settings;
    /**
     * Last offsets given to setOffset; they size renderPath images and set the left and top of the
     * IE wrapper divs.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Largest offsets seen so far, written as body min-width and min-height by writeBodyLimits for
     * inline-block layouts.
     */
    private float minWidthValue;
    private float minHeightValue;

    /**
     Initialize renderer.

     @param settings     Render settings.
     @param fontName     Source file name.
    */
    protected HtmlRenderer(RenderSettings settings, String fontName) {
        // Delegates with StringHelper.DEFAULT_NAME as the container id.
        this(settings, fontName, StringHelper.DEFAULT_NAME);
    }

    /**
     Initialize renderer.

     @param settings     Render settings.
     @param fontName     Source file name.
     @param resourceSection Container id.
    */
    protected HtmlRenderer(RenderSettings settings, String fontName, String resourceSection) {
        // Builds a DefaultCallback from the same file name and passes no event sink, so
        // notifyEvent does nothing.
        this(settings, fontName, resourceSection, new DefaultCallback(fontName), null);
    }

    /**
     Initialize renderer.

     @param settings     Render settings.
     @param fontName     Source file name.
     @param resourceSection Container id.
     @param callback     Callback object for resolving resources externally.
     @param eventSink    Event sink.
    */
    protected HtmlRenderer(RenderSettings settings, String fontName, String resourceSection, ResourceCallback callback, EventSink eventSink) {
        // The callback is checked before anything else because the resource loader and the default
        // style file name both come from it.
        Guard.requireNonNull(callback, "callback");
        this.fontFamily = PathUtil.getBaseName(fontName);
        this.containerId = resourceSection;
        this.settings = settings;
        this.fontInfo = new FontInfo(CssHelper.createFontSource(fontName));
        this.sectionIndex = 0;
        this.resourceCallback = callback;
        this.eventSink = eventSink;
        this.resourceLoader = this.resourceCallback.getResourceLoader();
        this.defaultStyleFileName = this.resourceCallback.getStyleFileName();
        // The embedded format needs a name pattern: with no name from the callback it falls back
        // to "style{0}.css", which buildPage fills with styleCount, e.g. "style1.css".
        if (settings.getFormat().isEmbedded() && defaultStyleFileName == null) {
            this.defaultStyleFileName = "style{0}.css";
        }

        // buildPage keeps this first writer and stream unless external styles in XML or embedded
        // mode, or an earlier closeStyleSheet, force a new pair.
        this.styleStream = new MemoryStream();
        this.styleSheetWriter = new StyleSheetWriter(this.styleStream, settings.getEncoding());
        // The SVG body counter is reset at construction and again on dispose, so its numbering
        // starts fresh for each renderer.
        SvgExporter.resetBodyCounter();
        
    }

    /**
     Processing phase indicator.
    */
    private int getPhase() {
        return phase;
    }

    /**
     Jump to final phase.
    */
    private void setPhaseFinal() {
        phase = 2;
    }
    /**
     Jump to body phase.
    */
    private void setPhaseBody() {
        phase = 1;
    }

    /**
     Writes the layer start.
    */
    protected abstract void writeLayerStart();

    /**
     Writes the layer end.
    */
    protected abstract void writeLayerEnd();

    protected abstract String getNamespaceUri();

    /**
     Gets the layer style.

     @return Style.
    */
    protected StyleBuilder getStyleBuilder() {
        return styleBuilder;
    }

    /**
     Finds style rule by name.
    */
    private StyleRule findStyleRule(String name) {
        // Linear scan that returns the first rule with an equal name; duplicates after it are
        // never reached.
        for (StyleRule rule : styleRules) {
            if (StringHelper.equals(rule.getName(), name))
                return rule;
        }

        // A name with no matching rule throws CultureException carrying that name, so addStyleRule
        // must register frame rules before renderShape refers to them.
        throw new CultureException(name);
    }

    /**
     Writes the document or slide start.
    */
    @Override
    public void writeStart() {
        // With external styles the layer is opened per page by setOffset instead, so only one of
        // the two paths ever calls writeLayer for a given page.
        if (!settings.isExternalStyles()) {
            writeLayer();
        }
    }

    /**
     * Builds names of the form prefix + counter + suffix from the source base name, and skips
     * every candidate that already exists under the resource loader's path; the loop ends only
     * when a free name is found.
     */
    private String nextStyleName() {
        String suffix = PathUtil.getSuffix(fontFamily);
        String prefix = PathUtil.getPrefix(fontFamily);
        String name;
        while (true) {
            // The counter is raised before each attempt, so the first name tried uses 1 and later
            // calls continue from where the last one stopped.
            sectionIndex++;
            name = StringHelper.concat(prefix,
                IntFormatter.format(sectionIndex, CultureInfo.getInvariantCulture()),
                suffix);
            if (!FileUtil.exists(PathUtil.combinePath(resourceLoader.getPath(), name))) {
                break;
            }
        }
        return name;

    }

    public void buildPage() {
        // Inline-block layout gives "inline-block", anything else "block"; setOffset writes this
        // value into each positioned layer.
        displayValue = settings.getLayout().isInlineBlock() ? "inline-block" : "block";
        htmlStream = new MemoryStream();
        // A fresh writer and style stream are made when each page needs its own stylesheet (XML or
        // embedded with external styles) or when closeStyleSheet has already dropped the old
        // writer; each new one raises styleCount.
        if ((settings.getFormat().isXml() || settings.getFormat().isEmbedded()) && settings.isExternalStyles() 
            || (this.styleSheetWriter == null)) {
            styleStream = new MemoryStream();
            this.styleSheetWriter = new StyleSheetWriter(styleStream, settings.getEncoding());
            styleCount++;
        } else {
            // When the constructor's writer is reused, styleCount is only raised from 0 to 1, so
            // the shared stylesheet keeps number 1.
            if (styleCount == 0) {
                styleCount++;
            }
        }
        // Only the embedded format fills the counter into the pattern; for example "style{0}.css"
        // with styleCount 2 gives "style2.css", while other formats use the callback's name as is.
        stylePath = settings.getFormat().isEmbedded() && (defaultStyleFileName != null) 
            ? StringHelper.format(defaultStyleFileName, styleCount)
            : defaultStyleFileName;

        // The page scope writes markup into the new html stream and styles into the current
        // writer, linked to the resolved stylesheet path or to "style.css" when no name is set.
        pageDocument = new StyleSheetScope(htmlStream, styleSheetWriter,
            resourceLoader, stylePath != null 
            ? resourceLoader.resolve(stylePath)
            : resourceLoader.resolve("style.css"));


        // The builder is created once, with the positioned flag from the settings; later pages
        // only add their new scope to it, so builder state carries across pages.
        if (styleBuilder == null) {
            styleBuilder = new StyleBuilder(pageDocument);
            styleBuilder.setPositioned(settings.isPositioned());
        } else {
            styleBuilder.addSheet(pageDocument);
        }

    }


    /**
     * buildPage must run first because it sets up the styleBuilder and page scope that every later
     * call here writes into.
     */
    private void writeLayer() {
        buildPage();
        writeLayerStart();
        styleBuilder.beginSection(getNamespaceUri(), settings.isPositioned())
            .end();

        writeLayerEnd();
        // Writes the element for the container id, closes its block and flushes it before the tag
        // styles are added.
        styleBuilder.beginElement(containerId).endBlock().flush();
        writeSupSubStyles();

    }

    /**
     * Adds sup and sub rules that keep baseline alignment and shift the text 0.4em up or down with
     * relative positioning, the same for every page.
     */
    private void writeSupSubStyles() {
        StyleProperties supStyle = new StyleProperties();
        supStyle.setVerticalAlign("baseline");
        supStyle.setPosition("relative");
        supStyle.setTop("-0.4em");
        StyleProperties subStyle  = new StyleProperties();
        subStyle.setVerticalAlign("baseline");
        subStyle.setPosition("relative");
        subStyle.setTop("0.4em");
        styleBuilder.addTagStyle("sup", supStyle)
            .addTagStyle("sub", subStyle);
        
        
        // Positioned output also gets a media query that sets .layer to 10em and scales it by 0.1
        // for the listed WebKit and Gecko pixel-ratio conditions, plus font-size rules under the
        // .ie class.
        if (settings.isPositioned()) {
            StringAccumulator mediaQuery = new StringAccumulator();
            mediaQuery.append("@media screen and (min-device-pixel-ratio:0), (-webkit-min-device-pixel-ratio:0), (min--moz-device-pixel-ratio: 0) { .layer { font-size:10em; transform:scale(0.1); -moz-transform:scale(0.1); -webkit-transform:scale(0.1); -moz-transform-origin:top left; -webkit-transform-origin:top left; } }")
                .append("\n")
                .append(".ie { font-size: 1pt; }\n")
                .append(".ie body { font-size: 12em; }\n")
            ;
            styleSheetWriter.addStyleText(mediaQuery.toString(), 2);
        }

    }
    private void flushLayer() {
        // Closes two open blocks before the page is flushed, so it must follow all drawing calls
        // of the layer.
        styleBuilder.endBlock().endBlock();
        flushStyleSheet();
    }

    public void flushStyleSheet() {
        // The page scope is flushed first so the html stream holds the whole page before it is
        // rewound and read back from the start.
        pageDocument.flush();
        htmlStream.seek(0L, 0);

        if (settings.getFormat().isXml()) {
            XmlDocument xhtmlDoc = new XmlDocument();
            XmlTextReader xmlReader = new XmlTextReader(htmlStream);
            // The XHTML is parsed without whitespace normalization and with a NullXmlResolver, and
            // the head element is then found with or without the namespace the subclass returns.
            xmlReader.setNormalization(false);
            xmlReader.setXmlResolver(new NullXmlResolver());
            xhtmlDoc.load(xmlReader);

            XmlNode headTag;
            XmlElementBase styleTag;

            if (StringHelper.isNullOrEmpty(getNamespaceUri())) {
                headTag = xhtmlDoc.selectSingleNode("/html/head");
                styleTag = xhtmlDoc.createElement("style");
            } else {
                XmlNamespaceManager namespaceManager = new XmlNamespaceManager(xhtmlDoc.getNameTable());
                namespaceManager.addNamespace("htmlns", getNamespaceUri());
                headTag = xhtmlDoc.selectSingleNode("/htmlns:html/htmlns:head", namespaceManager);
                styleTag = xhtmlDoc.createElement("style", getNamespaceUri());
            }

            // A page without a head element cannot take the inline style and aborts with
            // InvalidOperationException.
            if (headTag == null)
                throw new InvalidOperationException("Head element not resolved.");

            styleTag.setAttribute("type", "text/css");
            // The writer is flushed and its stream rewound so the whole CSS text is read; it is
            // decoded with the platform default encoding.
            styleSheetWriter.flush();
            styleStream.seek(0L, 0);
            styleTag.setInnerText(TextEncoding.getDefault().getString(styleStream.toArray()));
            headTag.appendChild(styleTag);

            // The saved document replaces the original html stream, which is why it is rewound
            // again before being written.
            htmlStream = new MemoryStream();
            xhtmlDoc.save(htmlStream);
            htmlStream.seek(0L, 0);
            // In XML mode the CSS now lives inside the page, so the writer is closed here and
            // buildPage will create a new one for the next page.
            closeStyleSheet();
        } else {
            // Embedded output with external styles writes its stylesheet files now, once per page;
            // other non-XML cases wait for finishRendering.
            if (settings.getFormat().isEmbedded() && settings.isExternalStyles()) {
                writeStyleFiles();
            }
        }

        // External styles get a fresh name from nextStyleName for each page; otherwise the page is
        // written under the source base name. The page scope is then finished and released.
        resourceCallback.writeDocument(htmlStream, settings.isExternalStyles() ? nextStyleName() : fontFamily);
        closeDocument();
    }

    private void writeStyleFiles() {
        styleSheetWriter.flush();
        styleStream.seek(0L, 0);
        // Writes one file when there are no split points, or exactly one that lies at or past the
        // end of the stream; any other case is split into parts.
        if (styleSheetWriter.getSplitPoints().size() <= 1 && (styleSheetWriter.getSplitPoints().size() != 1
            || ((Integer) styleSheetWriter.getSplitPoints().get_Item(0)).intValue() >= styleStream.getLength())) {
            resourceCallback.writeStream(
                styleStream,
                stylePath != null ? stylePath : "style.css");

        } else {
            writeSplitStyleSheets(
                stylePath != null ? stylePath : "style.css",
                styleCount,
                styleSheetWriter,
                styleStream,
                resourceCallback);
        }

        // The writer is closed after writing, so a later buildPage will create a new writer.
        closeStyleSheet();
    }

    /**
     Writes split stylesheets.

     @param stylePath        Common style path.
     @param styleCount       Style count.
     @param styleSheetWriter Split stylesheet writer.
     @param styleStream      Style content.
     @param resourceCallback Resource callback.
    */
    public static void writeSplitStyleSheets(String stylePath, int styleCount, StyleSheetWriter styleSheetWriter, CharStream styleStream, ResourceCallback resourceCallback) {
        // write import rules
        int i = 0;
        // Builds the @import list first, because it is written at the head of the first part. Part
        // names come from the callback, or default to "style{0}p{1}.css", e.g. "style1p1.css" for
        // styleCount 1 and part 1.
        StringAccumulator importText = new StringAccumulator();
        String[] importedNames = new String[styleSheetWriter.getSplitPoints().size()];
        for (; i < styleSheetWriter.getSplitPoints().size(); i++) {
            // Split point 0 ends the first part, which becomes the main file; each later point
            // starts a part that needs an import, stored at index i - 1.
            if (i > 0) {
                importedNames[i - 1] = resourceCallback.getSheetName(styleCount, i);
                importedNames[i - 1] = importedNames[i - 1] != null
                    ? importedNames[i - 1]
                    : StringHelper.format("style{0}p{1}.css", styleCount, i);
                importText.append("@import ").append("'").append(importedNames[i - 1]).append("';\n");
            }
        }

        // Text left after the last split point (more than one byte) becomes one more part, named
        // with the final i. For split points [100, 250] and a 400-byte stream, parts 1 and 2 are
        // imported.
        if (((Integer) styleSheetWriter.getSplitPoints().get_Item(styleSheetWriter.getSplitPoints().size() - 1)).intValue() + 1 < styleStream.getLength()) {
            importedNames[i - 1] = resourceCallback.getSheetName(styleCount, i);
            importedNames[i - 1] = importedNames[i - 1] != null
                ? importedNames[i - 1]
                : StringHelper.format("style{0}p{1}.css", styleCount, i);
            importText.append("@import ").append("'").append(importedNames[i - 1]).append("';\n");
        }

        byte[] importBuffer = TextEncoding.getDefault().getBytes(importText.toString());
        // write style stream
        int j = 0;
        int start = 0;
        for (; j < styleSheetWriter.getSplitPoints().size(); j++) {
            // Each chunk spans from the previous split point to this one, read in order from the
            // stream; for [100, 250] the chunks are bytes 0 to 100 and 100 to 250.
            byte[] splitChunk = new byte[((Integer) styleSheetWriter.getSplitPoints().get_Item(j)).intValue() - start];
            styleStream.read(splitChunk, 0, ArrayHelper.wrap(splitChunk).getLength());
            start = (Integer) styleSheetWriter.getSplitPoints().get_Item(j);
            MemoryStream styleChunk;
            // Only the first chunk is prefixed with the import rules and written under the common
            // stylePath; later chunks go to their imported names.
            if (j == 0) {
                styleChunk = new MemoryStream();
                styleChunk.write(importBuffer, 0, ArrayHelper.wrap(importBuffer).getLength());
                styleChunk.write(splitChunk, 0, ArrayHelper.wrap(splitChunk).getLength());
                styleChunk.seek(0L, 0);
            } else {
                styleChunk = new MemoryStream(splitChunk);
            }

            resourceCallback.writeStream(styleChunk, j == 0 ? stylePath : importedNames[j - 1]);
        }

        // The rest after the last split point, here bytes 250 to 400, goes to the last imported
        // name under the same more-than-one-byte test as the import list, so every import has a
        // file.
        if (start + 1 < styleStream.getLength()) {
            // the rest of the stream after the last split point
            byte[] splitChunk = new byte[(int) (styleStream.getLength() - start)];
            styleStream.read(splitChunk, 0, ArrayHelper.wrap(splitChunk).getLength());
            resourceCallback.writeStream(new MemoryStream(splitChunk), importedNames[j - 1]);
        }
    }

    /**
     * Runs only for inline-block layouts: the body's child div gets a min-width and min-height
     * equal to the largest offsets seen across all pages.
     */
    private void writeBodyLimits() {
        if (!settings.getLayout().isInlineBlock()) return;
        StringAccumulator bodyStyle = new StringAccumulator();
        bodyStyle.appendLine("body > div {");
        bodyStyle.appendLine(StringHelper.concat("min-width: ", styleBuilder.formatLength(minWidthValue), ";"));
        bodyStyle.appendLine(StringHelper.concat("min-height: ", styleBuilder.formatLength(minHeightValue), ";"));
        bodyStyle.appendLine("}");
        styleSheetWriter.addStyleText(bodyStyle.toString(), 1);
    }

    /**
     Finishes rendering.
    */
    @Override
    public void finishRendering() {
        // Without external styles the single layer is closed here, after the body limits are
        // added, so those limits cover every page.
        if (!settings.isExternalStyles()) {
            writeBodyLimits();
            flushLayer();
        }
        
        // Plain HTML output writes its stylesheet files once at the end; XML mode already put its
        // CSS inside the pages and embedded mode wrote it per page.
        if (!settings.getFormat().isXml() && !settings.getFormat().isEmbedded()) {
            writeStyleFiles();
        }
    }

    /**
     * Opens two nested divs, an outer one with the "layer" attribute and an inner relatively
     * placed one at offsetX. The inner div gets a class for that style and a second class after
     * setting property 15 to a tenth of offsetY; property 15 is then set to the full offsetY and
     * registered as a rule named "ie ." plus the second class, and both class names are written to
     * the div.
     */
    private void writeIeStyles() {

        styleBuilder.beginDiv().setAttribute(9, "layer");

        styleBuilder.beginDiv()
            .getCurrentStyle()
            .setProperty(41, "relative")
            .setProperty(17, styleBuilder.formatLength(offsetX));

        // The flag returned by createClassName is passed into the next call and finally to
        // addRule.
        boolean[] f = { false };
        StringAccumulator nameBuilder = new StringAccumulator();
        nameBuilder.append(styleBuilder.createClassName(f)).appendChar(' ');
        styleBuilder.getCurrentStyle().setProperty(15, styleBuilder.formatLength(offsetY / 10f));
        String name = styleBuilder.createClassName(f);
        nameBuilder.append(name);
        styleBuilder.getCurrentStyle().setProperty(15, styleBuilder.formatLength(offsetY));
        
        styleBuilder.addRule(StringHelper.concat("ie .", name), f);
        styleBuilder.appendText(nameBuilder.toString());
    }

    /**
     Sets the current graphics offset.

     @param offsetX Offset by X axis.
     @param offsetY Offset by Y axis.
    */
    @Override
    public void setOffset(float offsetX, float offsetY) {
        // Marks the layer so the first positioned shape writes the IE wrapper divs, and reports
        // the new layer count to the event sink.
        layerPending = true;
        layerCount++;
        notifyEvent(layerCount, 0);

        // External styles start a new page scope and stylesheet setup for every layer.
        if (settings.isExternalStyles()) {
            writeLayer();
        }
        
        // Positioned output opens a div with four properties, including the offsets as lengths,
        // then adds either four border sides at line width 12 or property 4 set to "none", and
        // always an outline of width 12 and the display value from buildPage.
        if (settings.isPositioned()) {
            styleBuilder.beginDiv()
                .getCurrentStyle()
                .setProperty(12, "1em")
                .setProperty(26, "0.0em")
                .setProperty(17, styleBuilder.formatLength(offsetX))
                .setProperty(15, styleBuilder.formatLength(offsetY));

            PageLayout layout = settings.getLayout();
            if (settings.hasBorders()) {
                layout.getTop().getLine().setWidth(12);
                layout.getRight().getLine().setWidth(12);
                layout.getBottom().getLine().setWidth(12);
                layout.getLeft().getLine().setWidth(12);
                styleBuilder.setProperty(6, layout.getTop().toString())
                    .setProperty(7, layout
                        .getRight().toString())
                    .setProperty(8, layout
                        .getBottom().toString())
                    .setProperty(9, layout
                        .getLeft().toString());
            } else {
                styleBuilder.setProperty(4, "none");
            }

            layout.getOutline().setWidth(12);
            styleBuilder.setProperty(22, displayValue)
                .setProperty(27, layout.getOutline().toString())
                .close();
           
        }

        this.offsetX = offsetX;
        this.offsetY = offsetY;

        // Keeps a running maximum, e.g. offsets (800, 600) then (640, 900) leave 800 and 900 for
        // writeBodyLimits.
        minWidthValue = MathHelper.max(minWidthValue, this.offsetX);
        minHeightValue = MathHelper.max(minHeightValue, this.offsetY);
    }

    private void notifyEvent(int count, int offset) {
        if (eventSink == null) return;
        // Offset 0, sent from setOffset, gives event type 50; any other value (endPage passes 1)
        // gives type 100. Nothing is sent without an event sink.
        int type = offset == 0
            ? 50
            : 100;
        eventSink.dispatch(new PortionEvent(count, type, offset));
    }


    /**
     Sets the current graphics offset.

     @param offsetX Offset by X axis.
     @param offsetY Offset by Y axis.
     @param transform     Path object.
    */
    @Override
    public void setOffsetWithTransform(float offsetX, float offsetY, PathCommand transform) {
        // Only with transforms enabled in the settings and property 5 present: offsetY drops by
        // property 5 and rises by property 4 when it is set, e.g. 5 = 10 and 4 = 3 lower offsetY
        // by 7.
        if ((transform != null) && transform.hasProperty(5) && settings.isTransformed()) {
            offsetY -= (Float) transform.getProperty(5);
            if (transform.hasProperty(4)) {
                offsetY += (Float) transform.getProperty(4);
            }
        }

        setOffset(offsetX, offsetY);
    }

    /**
     Ends rendering.
    */
    @Override
    public void endPage() {
        // Closes the layer div from setOffset; when no shape cleared layerPending, the two IE
        // wrapper divs were never opened, so only that one block is closed.
        if (settings.isPositioned()) {
            styleBuilder.endBlock();
            if (!layerPending) {
                styleBuilder.endBlock();
                styleBuilder.endBlock();
            }
        }
        
        // External styles write out the page and its CSS at the end of each layer.
        if (settings.isExternalStyles()) {
            flushLayer();
        }

        notifyEvent(layerCount, 1);
    }

    @Override
    public void clipRect(float x1, float y1, float x2, float y2) {
        // The rectangle is not used; only the builder's open state is cleared.
        styleBuilder.setOpen(false);
    }

    /**
     Renders the path.

     @param path Path object.
    */
    @Override
    public void renderShape(PathCommand path) {
        // Kind 0 switches to the body phase, closes the pending position and returns early, so the
        // open state is left as it was.
        if (path.getKind() == 0) {
            setPhaseBody();
            styleBuilder.endPosition();
            return;
        }

        // In positioned mode the first shape of a layer writes the IE wrapper divs. Each shape
        // then gets a div with absolute top and left in em, taken from properties 1 and 0 divided
        // by the builder scale, e.g. 24 at scale 12 gives "top:2em;".
        if (settings.isPositioned()) {
            if (layerPending) {
                writeIeStyles();
                layerPending = false;
            }

            styleBuilder.beginDiv();
            StringAccumulator str = new StringAccumulator();
            str.append("position:absolute; ")
                .appendFormat("top:{0}em; ", FloatFormatter.format((Float) path.getProperty(1) / styleBuilder.getScale(), "0.####", CssHelper.getFormatProvider()))
                .appendFormat("left:{0}em;", FloatFormatter.format((Float) path.getProperty(0) / styleBuilder.getScale(), "0.####", CssHelper.getFormatProvider()));
            styleBuilder.setAttribute(30, str.toString());
        } else if (path.hasProperty(19)) {
            renderFrameBody(path);
            styleBuilder.endElement();
        } else {

            // A non-frame shape after a frame closes the frame's element first and returns to the
            // body phase.
            if (getPhase() == 2) {
                closeElement();
            }

            if (getPhase() != 1) {
                setPhaseBody();
            }

            styleBuilder.endPosition();
            // A property 11 value of 3 together with property 6 sets justified text of that width
            // in points and turns wrapping on; other values add nothing.
            if (path.hasProperty(11)) {
                switch ((Integer) path.getProperty(11)) {
                    case 3:
                        if (path.hasProperty(6)) {
                            String style = StringHelper.format("text-align:justify; width:{0}pt", FloatFormatter.formatNumber((Float) path.getProperty(6), CultureInfo.getInvariantCulture()));
                            styleBuilder.setAttribute(30, style);
                            styleBuilder.setWrapped(true);
                        }

                        break;
                }
            }
        }

        styleBuilder.setOpen(false);

    }

    /**
     Renders the frame.

     @param path The path.
    */
    private void renderFrameBody(PathCommand path) {
        // Phase 2 means a frame element is already open, so consecutive frame shapes open only
        // one. Rule value 0 opens an inline element, any other value a block.
        if (getPhase() != 2) {
            setPhaseFinal();
            StyleRule frameStyle = findStyleRule((String) path.getProperty(19));

            if (frameStyle.getValue() == 0) {
                styleBuilder.beginInline();
            } else {
                styleBuilder.beginBlockStyle();
            }
        }
    }

    /**
     Closes the current opened element.
    */
    private void closeElement() {
        styleBuilder.endBlock();
    }

    /**
     Starts the text block.
    */
    @Override
    public void beginBlock() {
        // Closes the previous block, then opens text with wrapping off; renderShape may turn
        // wrapping on again for justified text.
        styleBuilder.endBlock();
        styleBuilder.setOpen(true);
        styleBuilder.setWrapped(false);

    }

    @Override
    public void setBounds(RectF bounds) {
    }

    @Override
    public void flushText() {
    }

    /**
     Add style rule during formatting.

     @param argRef1 Rule argument.
     @param argRef2   Rule name.
    */
    @Override
    public void addStyleRule(int argRef1, String argRef2) {
        // The list is created on first use; duplicate names are kept, and findStyleRule returns
        // the first.
        if (styleRules == null) {
            styleRules = new List<StyleRule>();
        }

        styleRules.addItem(new StyleRule(argRef1, argRef2));
    }

    /**
     Add attribute to last inserted rule.

     @param argRef1 Attribute type.
     @param path    Path object.
    */
    @Override
    public void addStyleAttribute(int argRef1, PathCommand path) {
        // The attribute goes to the most recently added rule, so addStyleRule must have been
        // called first; the path is not read.
        styleRules.get_Item(styleRules.size() - 1).addAttribute(new RuleAttribute(argRef1));
    }

    @Override
    public void beginSpan() {
    }

    /**
     Writes the span end.
    */
    @Override
    public void endSpan(PathCommand path) {
        styleBuilder.closeSpan();
    }

    /**
     Writes a line break symbol.
    */
    @Override
    public void writeLineBreak() {
        styleBuilder.endBlock();
    }

    /**
     Writes a float top position.

     @param x Top position.
    */
    @Override
    public void writeFloatTop(float x, PathCommand path) {
        // Opens a position element whose style puts x in property 15 and "top" in property 43.
        styleBuilder.beginPosition()
            .getCurrentStyle()
            .setProperty(15, styleBuilder.formatLength(x))
            .setProperty(43, "top")
            .close();
    }

    /**
     Writes span end for line break operation.
    */
    @Override
    public void writeSpanEnd() {
        styleBuilder.newLine();
    }

    /**
     Writes the left position.

     @param x           X coordinate.
     @param path        Path object.
     @param isRtl Is the block RTL.
    */
    @Override
    public void writeSpanLeft(float x, PathCommand path, boolean isRtl) {
        // Opens a span node with x as a length in property 17; the path and RTL flag are not used.
        styleBuilder.beginSpanNode()
            .getCurrentStyle()
            .setProperty(17, styleBuilder.formatLength(x))
            .close();
    }

    /**
     Closes all unclosed spans.
    */
    @Override
    public void writeSpanCloseAll() {
        styleBuilder.newLine();
    }

    /**
     Renders the text run.

     @param text Text string to render.
     @param path Path object.
    */
    @Override
    public void renderTextRun(String text, PathCommand path) {
        // Runs without a font source produce no output; otherwise the font is first saved or
        // embedded so the stylesheet knows its family.
        FontSource font = (FontSource) path.getProperty(23);
        if (font == null) return;

        loadFont(font);

        // Property 27 picks the script: 0 opens subscript, 1 superscript, and anything else,
        // including the default 2 when it is absent, opens nothing.
        int res = 2;
        if (path.hasProperty(27)) {
            res = (Integer) path.getProperty(27);
        }

        switch (res) {
            case 0:
                styleBuilder.beginSubscript();
                break;

            case 1:
                styleBuilder.beginSuperscript();
                break;
        }

        // The fill comes from property 21 when present, otherwise from the default brush.
        BrushSource brush = BrushSource.getDefault().getFill();
        if (path.hasProperty(21)) {
            brush = (BrushSource) path.getProperty(21);
        }

        // Positioned output with line layout measures spacing and can split lines; other settings
        // write one styled element per text segment.
        if (settings.isPositioned() && settings.useLineLayout()) {
            renderTextLines(text, font, brush.getFill(), path);
        } else {
            renderTextRuns(text, font, brush.getFill(), path);
        }

        // Closes the sub or sup element opened above; default runs have none to close.
        if (res != 2) {
            styleBuilder.endBlock();
        }

    }

    /**
     Loads the font file.

     @param font Font data.
    */
    private void loadFont(FontSource font) {
        // Fonts without a family name are skipped, so nothing is saved or added to the stylesheet
        // for them.
        if (FontDataHelper.isEmpty(font.getFamily()))
            return;

        String fontFileName = PathUtil.getBaseName(font.getFontFile().getFileName());
        String extension = PathUtil.getExtension(fontFileName);
        CharStream stream = font.getFontFile().getData().getStream();

        // Any embed flag hands the work to embedFontFiles, which writes the requested formats; the
        // code below only runs with all flags clear.
        if (settings.getFontEmbedFlags() != 0) {
            embedFontFiles(font.getFamily(), fontFileName, stream);
            return;
        }

        // A file name without extension, with conversion on, is switched from ".ttf" to ".woff" to
        // match the converted data written below.
        if (StringHelper.isNullOrEmpty(extension) && settings.shouldConvertFonts()) {
            fontFileName = StringHelper.replaceExt(fontFileName, ".ttf", ".woff");
        }

        if (!styleSheetWriter.containsFont(font.getFamily(), fontFileName)) {
            // The key is the full hex text of the font bytes plus the length text, so equal font
            // data saved under different names maps to one file.
            String hash = StringHelper.format("{0}_{1}", computeHash(stream), TypeHelper.lengthToText(stream.getLength()));

            // search
            String[] name = new String[]{fontFileName};
            // The callback may already know a file for this key and then returns its name in
            // name[0], so the font is not saved twice.
            boolean found = resourceCallback.tryResolveName(StringHelper.format("{0}_{1}", hash, PathUtil.getSuffix(name[0])), name);
            String fontUrl = name[0];

            // write font
            if (!found) {
                // Unsaved fonts without an extension are converted to WOFF first; both streams are
                // rewound so the converter reads from the start and the save writes everything.
                if (StringHelper.isNullOrEmpty(extension) && settings.shouldConvertFonts()) {
                    stream.seek(TypeHelper.toLong(0, 9), 0);
                    CharStream fontStream = new MemoryStream();
                    WoffConverter.convert(stream, fontStream);
                    stream = fontStream;
                    stream.seek(TypeHelper.toLong(0, 9), 0);

                }

                fontUrl = resourceCallback.saveStream(stream, fontUrl);
                resourceCallback.registerName(StringHelper.format("{0}_{1}", hash, PathUtil.getSuffix(fontUrl)), fontUrl);
            }

            // register font
            if (!styleSheetWriter.containsFont(font.getFamily(), fontUrl)) {
                styleSheetWriter.addFont(font.getFamily(), fontUrl);
            }
        }

    }

    /**
     Computes the hash of the specified stream.

     @param stream The stream.
    */
    public static String computeHash(CharStream stream) {
        // Reads the whole stream from the start and rewinds it again for later readers. Each byte
        // becomes two lowercase hex digits, e.g. bytes 0x0A 0xFF give "0aff"; an empty stream
        // gives an empty string.
        stream.seek(TypeHelper.toLong(0, 9), 0);
        byte[] data = new StreamReader().readAll(stream);
        stream.seek(TypeHelper.toLong(0, 9), 0);
        StringAccumulator sb = new StringAccumulator();
        for (int i = 0; i < ArrayHelper.wrap(data).getLength(); i++) {
            sb.append(ByteFormatter.format(data[i], "x2"));
        }

        return sb.toString();
    }

    /**
     Embeds the font into stylesheet.

     @param family       Font family.
     @param fontFileName File name.
     @param fontStream   Font stream.
    */
    private void embedFontFiles(String family, String fontFileName,
                                CharStream fontStream) {
        String eotFont = "";
        String woffFont = "";
        String ttfFont = "";
        // Fonts already marked for this family and file name are skipped. The data is copied into
        // a FontStream that is always closed in the finally block.
        if (!styleSheetWriter.containsFont(family, fontFileName)) {
            FontStream stream = new FontStream();
            try {
                StreamUtil.copyStream(fontStream, stream);
                String hash = StringHelper.format("{0}_{1}", computeHash(stream), TypeHelper.lengthToText(stream.getLength()));
                // write ttf font
                if ((settings.getFontEmbedFlags() & 1) == 1) {
                    String[] name = new String[]{fontFileName};
                    boolean found = resourceCallback.tryResolveName(StringHelper.format("{0}_{1}", hash, "ttf"), name);
                    ttfFont = name[0];
                    // write font
                    if (!found) {
                        stream.seek(TypeHelper.toLong(0, 9), 0);
                        ttfFont = resourceCallback.saveStream(stream, ttfFont);
                        resourceCallback.registerName(StringHelper.format("{0}_{1}", hash, "ttf"), ttfFont);
                    }

                }

                // write woff font
                if ((settings.getFontEmbedFlags() & 4) == 4) {
                    // The WOFF name comes from the file name with ".ttf" swapped for ".woff"; the
                    // stream is rewound before conversion so the whole font is read.
                    String[] name = new String[]{StringHelper.replaceExt(fontFileName, ".ttf", ".woff")};
                    boolean found = resourceCallback.tryResolveName(StringHelper.format("{0}_{1}", hash, "woff"), name);
                    String woffFontUrl = name[0];

                    // write font
                    if (found) {
                        woffFont = woffFontUrl;
                    } else {
                        stream.seek(TypeHelper.toLong(0, 9), 0);
                        MemoryStream woffFontStream = new MemoryStream();
                        stream.seek(TypeHelper.toLong(0, 9), 0);
                        WoffConverter.convert(stream, woffFontStream);
                        woffFontStream.seek(TypeHelper.toLong(0, 9), 0);
                        woffFont = resourceCallback.saveStream(woffFontStream, woffFontUrl);
                        resourceCallback.registerName(StringHelper.format("{0}_{1}", hash, "woff"), woffFont);
                    }

                }

                // write eot font
                if ((settings.getFontEmbedFlags() & 2) == 2) {
                    // EOT output is built the same way with an ".eot" name; the header produced by
                    // the converter is not used here.
                    String[] name = new String[]{StringHelper.replaceExt(fontFileName, ".ttf", ".eot")};
                    boolean found = resourceCallback.tryResolveName(StringHelper.format("{0}_{1}", hash, "eot"), name);
                    String eotFontUrl = name[0];

                    // write font
                    if (found) {
                        eotFont = eotFontUrl;
                    } else {
                        stream.seek(TypeHelper.toLong(0, 9), 0);
                        MemoryStream eotFontStream = new MemoryStream();
                        stream.seek(TypeHelper.toLong(0, 9), 0);
                        EotHeader[] eotHeader = {null};
                        EotConverter.write(stream, eotFontStream, true, eotHeader);
                        eotFontStream.seek(TypeHelper.toLong(0, 9), 0);
                        eotFont = resourceCallback.saveStream(eotFontStream, eotFontUrl);
                        resourceCallback.registerName(StringHelper.format("{0}_{1}", hash, "eot"), eotFont);
                    }

                }

                // Formats that were not requested stay as empty strings in the registration, and
                // the family and file are then marked so later runs of the same font skip this
                // work.
                styleSheetWriter.registerFont(family, eotFont, woffFont, ttfFont);
                styleSheetWriter.markFontDone(family, fontFileName);

            } finally {
                stream.close();
            }
        }
    }

    /**
     Splits the wrapped line into 2 parts.

     @param text   Text string.
     @param length Character count.
     @param indent Total spacing value.
     @param pDistribute Receives the spacing of both parts.
     @return Line parts.
    */
    private static String[] splitTextLine(String text, int length, float indent, float[][] pDistribute) {
        // Splits a fractional spacing between the two nearest hundredths. For indent 12.25 and
        // length 8: residual 0.25, inverse 0.75, so distribute becomes [0.12, 0.13] and residual
        // 0.75; splitPos is ceil(8 * 0.75) = 6, so "abcdefghi" becomes "abcdefg" and "hi".
        pDistribute[0] = new float[2];
        float residual = indent - (float) MathHelper.floor(indent);
        float inverse = (float) MathHelper.ceil(indent) - indent;
        float left = (float) MathHelper.floor(indent) / 100f;
        float right = (float) MathHelper.ceil(indent) / 100f;
        // The larger fraction decides which part takes the floor value; the first part holds that
        // share of the characters.
        if (inverse > residual) {
            residual = inverse;
            pDistribute[0][0] = left;
            pDistribute[0][1] = right;
        } else {
            pDistribute[0][0] = right;
            pDistribute[0][1] = left;
        }

        int splitPos = (int) MathHelper.ceil(length * residual);
        String[] chunks;
        // The text stays whole when a split after splitPos would leave nothing, or only a trailing
        // '\r', for the second part.
        if ((splitPos + 1 != text.length()) && ((splitPos + 1 != text.length() - 1) || (text.charAt(text.length() - 1) != '\r'))) {
            chunks = new String[]{StringHelper.substringRange(text, 0, splitPos + 1),
                StringHelper.substringFrom(text, splitPos + 1)};
        } else {
            chunks = new String[]{text};
        }

        return chunks;
    }

    /**
     Computes the word spacing.

     @param text   Text line.
     @param ignoredLineHeight Font size.
     @param path       Path object.
     @param pSpaceWidth Space size em.
     @param pChars      Character count.
     @param pSpaces     Space count.
     @param pspaceSize  Spacing remainder.
     @param pTotalValue Total size.
    */
    private static boolean computeWordSpacing(String text, float ignoredLineHeight, PathCommand path, float[] pSpaceWidth, int[] pChars, int[] pSpaces, float[] pspaceSize, float[] pTotalValue) {
        // Returns true when one rounded spacing value is close enough; false tells renderTextLines
        // to split the line. Example: property 29 = 1.5 at size 12 gives 0.125, total 12.5, floor
        // 12; "a b c" gives 4 gaps, remainder 0.02 and 2 spaces, i.e. 0.01 per space; with
        // property 28 = 0.24 (0.02) the sum 0.03 passes, so the width becomes 0.12.
        pSpaceWidth[0] = 0f;
        pChars[0] = 0;
        pSpaces[0] = 0;
        pspaceSize[0] = 0f;
        pTotalValue[0] = 0f;
        if (path.hasProperty(29)) {
            pSpaceWidth[0] = (Float) path.getProperty(29) / ignoredLineHeight;
            pTotalValue[0] = pSpaceWidth[0] * 100f;
            float intSize = (float) MathHelper.floor(pTotalValue[0]);
            // Gaps between characters are length - 1, not counting a trailing '\r'.
            pChars[0] = (text.length() > 1) && (text.charAt(text.length() - 1) == '\r') ? (text.length() - 2) : (text.length() - 1);
            pspaceSize[0] = ((pTotalValue[0] - intSize) * pChars[0]) / 100f;
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == ' ') {
                    pSpaces[0]++;
                }
            }

            // Without spaces the remainder cannot be spread through word spacing, so the line is
            // split instead.
            if (pSpaces[0] == 0) return false;
            float extraSpaceCssValue = 0;
            if (path.hasProperty(28)) {
                extraSpaceCssValue = (Float) path.getProperty(28) / ignoredLineHeight;
            }

            // Splitting is chosen when the remainder per space is over 0.1 or would nearly cancel
            // the extra word spacing (sum under 0.01).
            if (!FloatFormatter.isEqual(pspaceSize[0], 0)) {
                float spaceSize = pspaceSize[0] / pSpaces[0];
                if (MathHelper.abs(spaceSize) > 0.1f) return false;
                if (MathHelper.abs(extraSpaceCssValue + spaceSize) < 0.01f) return false;
            }

            pSpaceWidth[0] = intSize / 100f;
        }

        // Without property 29 all outputs stay 0 and the result is true, so the line is written
        // whole with no spacing property.
        return true;
    }

    /**
     Renders the text runs by lines.

     @param text   Text string.
     @param font   Font.
     @param brush  Text brush.
     @param path   Path object.
    */
    private void renderTextLines(String text, FontSource font, BrushSource brush, PathCommand path) {
        // Each segment gets its own span. RTL segments are also wrapped in an inline div with the
        // "ltr" attribute, which is closed after the segment.
        boolean used = false;
        for (TextSegment segment : (Iterable<TextSegment>) TextSegmenter.split(text)) {
            if (segment.getText().length() == 0) continue;
            if (segment.isRtl()) {
                styleBuilder.beginDiv();
                styleBuilder.setAttribute(42, "ltr");
                styleBuilder.getCurrentStyle()
                    .setProperty(22, "inline")
                    .close();

            }
            float[] pSpaceWidth = {0f};
            int[] pChars = {0};
            int[] pSpaces = {0};
            float[] pSpaceSize = {0f};
            float[] pTotalValue = {0f};
            String[] chunks = new String[]{segment.getText()};
            // A false result from computeWordSpacing means the line is split by splitTextLine into
            // chunks with their own spacing; the remainder is then carried by the chunks, so
            // spaceSize is cleared.
            boolean merge = !computeWordSpacing(segment.getText(), font.getSize(), path, pSpaceWidth, pChars, pSpaces, pSpaceSize, pTotalValue);
            float spaceWidth = pSpaceWidth[0];
            int chars = pChars[0];
            int spaces = pSpaces[0];
            float spaceSize = pSpaceSize[0];
            float totalValue = pTotalValue[0];
            float[] distribute;
            if (merge) {
                float[][] pDistribute = {null};
                chunks = splitTextLine(segment.getText(), chars, totalValue, pDistribute);
                distribute = pDistribute[0];
                spaceSize = 0;
            } else {
                distribute = new float[]{spaceWidth};
            }

            styleBuilder.openSpan();
            float extraSpace = 0f;
            for (int i = 0; i < ArrayHelper.wrap(chunks).getLength(); i++) {
                String chunkText = chunks[i];

                if (!StringHelper.isNullOrEmpty(chunkText)) {
                    StringAccumulator classBuilder = new StringAccumulator();
                    StringAccumulator attrBuilder = new StringAccumulator();
                    // Only the first chunk sets font size, family, color and spacing and collects
                    // bold, italic and decoration; later chunks open a nested span inside it and
                    // close it after their text.
                    if (i == 0) {
                        styleBuilder.getCurrentStyle()
                            .setProperty(12, styleBuilder.formatLength(font.getSize()))
                            .setProperty(11, StringHelper.concat("\"", font.getFamily(), "\""))
                            .setProperty(10, CssHelper.colorToCss(brush.getFill()));
                        styleBuilder.setFontSize(font.getSize());
                        float spacing = font.getSpacingX() + font.getSpacingY();
                        if (!FloatFormatter.isEqual(spacing, 0f)) {
                            styleBuilder.setProperty(26, styleBuilder.formatLength(spacing));
                        }

                        boolean[] f = {used};
                        classBuilder.append(styleBuilder.createClassName(f)).append(" ");
                        used = f[0];
                        if (font.isBold()) {
                            attrBuilder.appendFormat("font-weight:{0}; ", "bold");
                        }

                        if (font.isItalic()) {
                            attrBuilder.appendFormat("font-style:{0}; ", "italic");
                        }

                        // The 4 and 8 decoration masks add underline and line-through; when both
                        // are set, two text-decoration entries are written.
                        if ((TypeHelper.toBits(Short.valueOf(font.getDecoration()), 7) & TypeHelper.toBits(Short.valueOf((short) 4), 7)) != 0) {
                            attrBuilder.appendFormat("text-decoration:{0}; ", "underline");
                        }

                        if ((TypeHelper.toBits(Short.valueOf(font.getDecoration()), 7) & TypeHelper.toBits(Short.valueOf((short) 8), 7)) != 0) {
                            attrBuilder.appendFormat("text-decoration:{0}; ", "line-through");
                        }
                    } else {
                        styleBuilder.openSpan();
                    }

                    // Split chunks always get property 50 with their own distribute value; a
                    // single chunk gets it only when the width is non-zero, e.g. 0.12 gives
                    // "0.12em".
                    if ((ArrayHelper.wrap(chunks).getLength() > 1) || !FloatFormatter.isEqual(distribute[i], 0f)) {
                        styleBuilder.getCurrentStyle()
                            .setProperty(50,
                                FloatFormatter.format(distribute[i], "0.#########em", CssHelper.getFormatProvider()));
                        classBuilder.appendChar(' ');
                        boolean[] f = {used};
                        String cssClass = styleBuilder.createClassName(f);
                        used = f[0];
                        classBuilder.append(cssClass);
                    }

                    if (classBuilder.length() > 0) {
                        styleBuilder.appendText(classBuilder.toString());
                    }
                    
                    // Word spacing is property 28 divided by the builder scale plus the remainder
                    // per space. Later chunks repeat it only when it differs from the value the
                    // first chunk recorded in extraSpace.
                    if (path.hasProperty(28)) {
                        float extraSpaceCssValue = (Float) path.getProperty(28) / styleBuilder.getScale();
                        if (spaces != 0) extraSpaceCssValue += spaceSize / spaces;
                        if (!FloatFormatter.isEqual(extraSpace, extraSpaceCssValue)) {
                            attrBuilder.appendFormat("word-spacing:{0}em; ", FloatFormatter.format(extraSpaceCssValue, "0.####", CssHelper.getFormatProvider()));
                        }
                        
                        if (i == 0) {
                            extraSpace = extraSpaceCssValue;
                        }
                        
                    }

                    if (attrBuilder.length() > 0) {
                        styleBuilder.setAttribute(30, StringHelper.trimEnd(attrBuilder.toString()));
                    }

                    // A decorated run made of a single space is written as a line break instead of
                    // the space.
                    if ((font.getDecoration() != 0) && (" ".equals(segment.getText()))) {
                        styleBuilder.lineBreak();
                    } else {
                        styleBuilder.writeText(chunkText, true, !settings.isWrapText() || (font.getDecoration() == 0));
                    }
                    
                    if (i > 0) {
                        styleBuilder.endBlock();
                    }
                    
                }
            }

            // Closes the segment span and resets the font size to the default 12 before the next
            // segment.
            styleBuilder.endBlock();
            styleBuilder.setFontSize(12f);
            if (segment.isRtl()) {
                styleBuilder.endBlock();

            }
        }

    }

    /**
     Renders the text run.

     @param text   Text string.
     @param font   Font.
     @param brush  Text brush.
     @param path   Path object.
    */
    private void renderTextRuns(String text, FontSource font, BrushSource brush, PathCommand path) {
        // Each segment opens a span, or for RTL an inline div with the "ltr" attribute, with font
        // size, family and color, and is closed after its text.
        boolean used = false;
        for (TextSegment segment : (Iterable<TextSegment>) TextSegmenter.split(text)) {
            StringAccumulator classBuilder = new StringAccumulator();
            StringAccumulator attrBuilder = new StringAccumulator();
            if (segment.isRtl()) {
                styleBuilder.beginDiv();
                attrBuilder.append("display:inline; ");
            } else {
                styleBuilder.openSpan();
            }

            styleBuilder.getCurrentStyle()
                .setProperty(12, styleBuilder.formatLength(font.getSize()))
                .setProperty(11, StringHelper.concat("\"", font.getFamily(), "\""))
                .setProperty(10, CssHelper.colorToCss(brush.getFill()));

            boolean[] f = {used};
            classBuilder.append(styleBuilder.createClassName(f)).append(" ");
            used = f[0];
            // The finally block resets the builder's font size to 12 even if writing the segment
            // throws.
            try {
                styleBuilder.setFontSize(font.getSize());
                if (font.isBold()) {
                    attrBuilder.appendFormat("font-weight:{0}; ", "bold");
                }

                if (font.isItalic()) {
                    attrBuilder.appendFormat("font-style:{0}; ", "italic");
                }

                if ((TypeHelper.toBits(Short.valueOf(font.getDecoration()), 7) & TypeHelper.toBits(Short.valueOf((short) 4), 7)) != 0) {
                    attrBuilder.appendFormat("text-decoration:{0}; ", "underline");
                }

                if ((TypeHelper.toBits(Short.valueOf(font.getDecoration()), 7) & TypeHelper.toBits(Short.valueOf((short) 8), 7)) != 0) {
                    attrBuilder.appendFormat("text-decoration:{0}; ", "line-through");
                }

                // Only positioned output adds word spacing from property 28 (skipped when 0) and a
                // letter-spacing class; flow layout keeps the font's basic style.
                if (settings.isPositioned() && path.hasProperty(28)) {
                    float nval = (Float) path.getProperty(28);
                    if (nval != 0) {
                        attrBuilder.appendFormat("word-spacing:{0}em; ", FloatFormatter.format(nval / styleBuilder.getScale(), "0.####", CssHelper.getFormatProvider()));
                    }
                }

                if (settings.isPositioned()) {
                    float spacing = font.getSpacingX() + font.getSpacingY();
                    if (spacing != 0) {
                        styleBuilder.getCurrentStyle()
                            .setProperty(26, styleBuilder.formatLength(spacing));

                        f[0] = used;
                        classBuilder.append(styleBuilder.createClassName(f)).append(" ");
                        used = f[0];
                    }

                }

                if (segment.isRtl()) {
                    styleBuilder.setAttribute(42, "ltr");

                }
               
                // Property 29 divided by the scale goes into property 50 of a new class. When the
                // returned flag is false, an extra ".ie" rule gives the same spacing in px as the
                // value times 1.3333333, e.g. 3 gives "4px".
                if (settings.isPositioned() && path.hasProperty(29)) {
                    float extraSpaceCssValue = (Float) path.getProperty(29);
                    styleBuilder.getCurrentStyle()
                        .setProperty(50, FloatFormatter.format(extraSpaceCssValue / styleBuilder.getScale(), "0.####em", CssHelper.getFormatProvider()));
                    classBuilder.appendChar(' ');
                    f[0] = used;
                    String cssClass = styleBuilder.createClassName(f);
                    used = f[0];
                    classBuilder.append(cssClass);
                    if (!used) {
                        StringAccumulator styleRule = new StringAccumulator();
                        styleRule
                            .appendFormat("\n.ie .{0} ", cssClass)
                            .append("{\n")
                            .appendFormat("\tletter-spacing: {0}px;\n", FloatFormatter.format(extraSpaceCssValue * 1.3333333F, "0.####", CssHelper.getFormatProvider()))
                            .append("}\n")
                        ;
                        styleSheetWriter.addStyleText(styleRule.toString(), 1);
                    }
                }

                styleBuilder.appendText(classBuilder.toString());

                if (attrBuilder.length() > 0) {
                    styleBuilder.setAttribute(30, StringHelper.trimEnd(attrBuilder.toString()));
                }
               
                // A decorated run of one space becomes a line break; in both branches the
                // segment's element is closed at once.
                if ((font.getDecoration() != 0) && (" ".equals(segment.getText()))) {
                    styleBuilder.lineBreak()
                        .endBlock();

                } else {
                    styleBuilder.writeText(segment.getText(), true, !settings.isWrapText() || (font.getDecoration() == 0))
                        .endBlock();

                }

            } finally {
                styleBuilder.setFontSize(12f);
            }

        }

    }

    /**
     Renders the image.

     @param point   Point coordinates.
     @param context Draw context.
     @param data    Image data.
     @param path    Path object.
    */
    @Override
    public void renderImage(PointF point, DrawContext context, byte[] data, boolean isTile, boolean isGlyph, boolean ignored, PathCommand path) {
        // The tile, glyph and ignored flags and the path are not used; only the data, point index
        // and context key reach writeImageData.
        writeImageData(data, point.getIndex(), context.getKey(), null);
    }

    /**
     Writes inline image or resource stream.

     @param data      Image data.
     @param output    Image position.
     @param encoding  Image size.
     @param psize Image part size.
    */
    private void writeImageData(byte[] data, PointF output, DrawContext encoding, Integer psize) {
        // XML output embeds the bytes from the offset returned by fontInfo. Other formats decode a
        // format name and offset, let the callback turn the bytes into text and write that text as
        // the image reference.
        int initialOffset = 0;
        if (settings.getFormat().isXml()) {
            int offset = fontInfo.getOffset(data, 0);
            styleBuilder.writeEmbeddedImage(data, offset, encoding.getKey(), StringHelper.DEFAULT_NAME, output.getIndex(), psize);
        } else {
            int[] pOffset = {initialOffset};
            String outputFormat = fontInfo.decode(data, 0, pOffset);
            int offset = pOffset[0];
            String resKey = resourceCallback.readText(data, offset, outputFormat);
            styleBuilder.writeImageText(resKey, encoding.getKey(), StringHelper.DEFAULT_NAME, output.getIndex(), psize);
        }

    }

    /**
     * Chooses the decode mode for vector images in renderPath: 2 when the output code setting is
     * on, otherwise 1.
     */
    private int getOutputFormat() {
        return settings.getOutputCode() ? 2 : 1;
    }

    /**
     Renders image frame.

     @param point   Point coordinates.
     @param context Draw context.
     @param data    Image data.
     @param size    Image part size.
    */
    public void renderImageFrame(PointF point, DrawContext context, byte[] data, int size) {
        writeImageData(data, point.getIndex(), context.getKey(), size);
    }

    /**
     Renders the path.

     @param path       Shape node.
     @param attrTable  Attribute table.
    */
    @Override
    public void renderPath(ShapeNode path, Hashtable attrTable) {
        // Only positioned output draws paths, and only when some node in the tree is not a
        // ShapeNode, so groups made only of empty groups write nothing.
        if (settings.isPositioned()) {
            if (hasContentNodes(path)) {
                styleBuilder.beginDiv().getCurrentStyle().setProperty(41, "relative").close();
                    RectF bounds = new GeometryConverter().convert(path).getBounds();
                    float width = (float)MathUtil.roundValue(bounds.getWidth());
                    float height = (float)MathUtil.roundValue(bounds.getHeight());
                    // Rounded sizes that are larger than the offsets, or zero, are clamped to the
                    // offsets: with offsetX 800, width 1000 or 0 gives 800 and width 300 stays
                    // 300.
                    float fitWidth = width > offsetX ? offsetX : width == 0f ? offsetX : width;
                    float fitHeight = height > offsetY ? offsetY : height == 0f ? offsetY : height;
                    ShapeScale scale;
                    // Bitmap mode draws at the full offsets and sets a matching draw context,
                    // which is reset after the block is closed.
                    if (settings.getFormat().isBitmapMode()) {
                        scale = new ShapeScale(offsetX, offsetY);
                        styleBuilder.setContext(new DrawContext(offsetX, offsetY));
                    } else {
                        scale = new ShapeScale(fitWidth, fitHeight);
                    }

                    // Image type 4 first scales the path by rounded size over real size, e.g.
                    // width 99.6 rounded to 100 gives about 1.004; a zero dimension uses factor 1.
                    if (settings.getImageType() == 4) {
                        PathSet sc = new PathSet();
                        sc.scale(bounds.getWidth() == 0 ? 1f : width / bounds.getWidth(), bounds.getHeight() == 0 ? 1f : height / bounds.getHeight());
                        path.setPathSet(sc);
                    }

                    scale.applyTo(path);
                    if (settings.getImageType() == 4) {
                        // Type 4 output is embedded as binary data in XML, written as SVG through
                        // ImageDataWriter in bitmap mode, and otherwise decoded with
                        // getOutputFormat and written as SVG text from the callback.
                        if (settings.getFormat().isXml()) {
                            byte[] data = PathEncoder.toBytes(scale);
                            styleBuilder.writeBinaryImage(data, settings.getFormat().getImageIndex());
                        } else {
                            if (settings.getFormat().isBitmapMode()) {
                                ImageDataWriter imageWriter = new ImageDataWriter(resourceCallback, this, settings.getOutputCode());
                                SvgOptions oldOptions = new SvgOptions();
                                oldOptions.setCompact(false);
                                oldOptions.setImageWriter(imageWriter);
                                oldOptions.setFitToViewBox(true);
                                ShapeScale[] scales = {scale};
                                SvgExporter.writeSvgWithOptions(scales, oldOptions);
                                styleBuilder.writeSvgImage(imageWriter.getData(), settings.getFormat()
                                    .getImageIndex());

                            } else {
                                byte[] data = PathEncoder.toBytes(scale);
                                int[] offset = {0};
                                String outputFormat = fontInfo.decode(data, getOutputFormat(), offset);
                                int offsetValue = offset[0];
                                String imageData = resourceCallback.readText(data, offsetValue, outputFormat);
                                styleBuilder.writeSvgImage(imageData, settings.getFormat().getImageIndex());
                            }

                        }

                    } else {

                        // Other image types are encoded to image bytes; XML embeds them from the
                        // type's data offset, and other formats write a linked image from the
                        // callback's text.
                        byte[] data = PathEncoder.toImageBytes(scale, settings.getImageType());
                        if (settings.getFormat().isXml()) {
                            int offset = PathEncoder.getDataOffset(settings.getImageType());
                            styleBuilder.writeInlineImage(data, offset, StringHelper.DEFAULT_NAME, null);
                        } else {
                            int[] offset = {0};
                            String outputCode = fontInfo.decode(data, 0, offset);
                            int offsetValue = offset[0];
                            String encodedData = resourceCallback.readText(data, offsetValue, outputCode);
                            styleBuilder.writeLinkedImage(encodedData, StringHelper.DEFAULT_NAME, null);
                        }
                    }

                styleBuilder.endBlock();
                styleBuilder.setContext(DrawContext.DEFAULT.getKey());
            }
        }
    }

    @Override
    public void setHyperlink(HyperlinkData link) {
        // Only type 0 (the target as is) and type 1 of kind 7 ("#" plus the id in hex) open a
        // link; any other kind leaves hyperlink null, so endHyperlink does nothing.
        hyperlink = null;
        if (link.getType() == 0) {
            hyperlink = link.getTarget();
        } else if (link.getType() == 1 && link.getKind() == 7) {
            hyperlink = StringHelper.concat("#", IntFormatter.toHex(link.getId()));
        }

        if (hyperlink != null) {
            styleBuilder.addHyperlink(hyperlink);
            // External targets of type 0 also get attribute 32 set to "_blank".
            if (link.getType() == 0) {
                styleBuilder.setAttribute(32, "_blank");
            }

        }

    }

    @Override
    public void endHyperlink() {
        // Closes the link element only when setHyperlink opened one, and clears the state so a
        // second call does nothing.
        if (hyperlink != null) {
            styleBuilder.endBlock();
            hyperlink = null;
        }

    }

    /**
     * Depth-first search that returns true at the first child that is not a ShapeNode; empty
     * ShapeNodes and trees made only of them return false.
     */
    private static boolean hasContentNodes(ShapeNode path) {
        for (int i = 0; i < path.getChildCount(); i++) {
            Geometry child = path.getChild(i);
            if (!(child instanceof ShapeNode)) return true;
            if (hasContentNodes(TypeHelper.cast(child, ShapeNode.class))) return true;
        }

        return false;
    }

    private void closeDocument() {
        // Finishes and releases the page scope once; the null check makes repeat calls do nothing.
        if (pageDocument != null) {
            pageDocument.finish();
            pageDocument.dispose();
            pageDocument = null;
        }
    }

    /**
     Closes stylesheet file.
    */
    private void closeStyleSheet() {
        // Closes and releases the writer once; a later buildPage sees null and creates a new
        // writer and style stream.
        if (styleSheetWriter != null) {
            styleSheetWriter.close();
            styleSheetWriter.dispose();
            styleSheetWriter = null;
        }

    }

    /**
     Flushes documents and styles.
    */
    public void closeStreams() {
        // The page scope is closed before the stylesheet writer it writes into.
        closeDocument();
        closeStyleSheet();
    }

    /**
     Releases the resources.

     @param disposing if set to <c>true</c>, releases the streams.
    */
    protected void disposeResources(boolean disposing) {
        // Only a disposing call releases the streams and resets the SVG body counter.
        if (disposing) {
            closeStreams();
            SvgExporter.resetBodyCounter();
        }
    }

    /**
     Releases the resources.
    */
    @Override
    public void dispose() {
        // Releases the streams, then removes this renderer from the resource registry.
        disposeResources(true);
        ResourceRegistry.unregister(this);
    }
}
