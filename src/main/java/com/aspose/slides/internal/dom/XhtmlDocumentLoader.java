/*
 * Turns a URI into a parsed, styled HTML document. The constructor fixes a default text encoding
 * from the source context. loadFromUri wraps the URI in an input object and passes it to
 * loadFromStream. On first use, loadFromStream builds the document, its script bindings and its
 * style engine through createDocument. It then sniffs the encoding, parses, installs the default
 * and user style sheets, and applies the styles. The document, style engine, parser, encoding and
 * script context live in fields shared by these steps, and appendLines and appendRaw only act once
 * a load has created the parser.
 */
package com.aspose.slides.internal.dom;

import com.aspose.slides.internal.javascript.ScriptContext;
import com.aspose.slides.internal.html2.EncodingSource;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Holds one document at a time; every method reads or replaces the same instance fields, so a
 * single loader is not meant to be shared across concurrent loads.
 */
public class XhtmlDocumentLoader
{
    /**
     * Service lookup table keyed by short strings; the layout service ("LS") and the core DOM
     * factory ("CORE") are both fetched from it rather than stored in fields.
     */
    private final ServiceRegistry providers;

    /**
     * Stores the three settings objects and registers the loader's own service provider, so the
     * "LS" and "CORE" lookups below can succeed. It also prepares an initial empty script context
     * and resolves the default encoding; no document is created here.
     */
    public XhtmlDocumentLoader(com.aspose.slides.internal.loading.LoadSettings loadOptions, com.aspose.slides.internal.loading.SourceContext sourceContext, com.aspose.slides.internal.htmlsettings.HtmlProcessingOptions htmlOptions)
    {
        this.loadOptions = loadOptions;
        // The registry is given this loader, and the provider registered next is also built from
        // it, so services can reach back to the loader's settings.
        providers = new ServiceRegistry(this);
        providers.register(new ServiceProvider(this));
        // Placeholder context only; createDocument replaces it with a fresh one that carries the
        // standard objects and the document binding.
        handlers = new ScriptContext();
        this.sourceContext = sourceContext;
        this.htmlOptions = htmlOptions;
        // A null or empty encoding name skips the lookup, leaving defaultEncoding at its field
        // initializer value.
        if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(sourceContext.getEncodingName()))
        {
            try
            {
                // An unrecognised name makes fromName throw ArgumentException, which is swallowed
                // on purpose so construction never fails on a bad encoding name; the field
                // initializer value then stays in place.
                defaultEncoding = com.aspose.slides.internal.util2.CodePageEncodings.fromName(sourceContext.getEncodingName());
            }
            catch (com.aspose.slides.exceptions.ArgumentException ignored)
            {
            }
        }
        // The working encoding starts equal to the default; loadFromStream may later replace it
        // with a detected one.
        encoding = defaultEncoding;
    }

    /**
     * Returns null until createDocument has run, either directly or through the first load.
     */
    public final com.aspose.slides.internal.domcore.Document getDocument()
    {
        return document;
    }

    /**
     * Fetches the layout service on each call instead of caching it; it supplies both the input
     * object and the parser used by the load path.
     */
    public final com.aspose.slides.internal.domls.DomImplementationLs getLayoutService()
    {
        return (com.aspose.slides.internal.domls.DomImplementationLs) providers.getService("LS");
    }

    /**
     * Supplies the factory that createDocument uses to build the empty document.
     */
    public final com.aspose.slides.internal.domcore.DomImplementation getCoreFactory()
    {
        return providers.getService("CORE");
    }

    /**
     * Before createDocument runs this is the bare context from the constructor; afterwards it
     * holds the standard objects and the "document" binding.
     */
    public final ScriptContext getHandlers()
    {
        return handlers;
    }

    /**
     * Replaced in createDocument, so any reference taken before the first load goes stale once the
     * document exists.
     */
    private ScriptContext handlers;

    /**
     * Null until createDocument runs; loadFromStream relies on it being set, which the lazy
     * createDocument call guarantees.
     */
    public final com.aspose.slides.internal.css.StyleEngine getStyleSheet()
    {
        return styleSheet;
    }

    public final com.aspose.slides.internal.loading.LoadSettings getLoadOptions()
    {
        return loadOptions;
    }

    /**
     * Reflects the last load: the default encoding, or the one the detector found for that input.
     */
    public final com.aspose.slides.internal.text.Encoding getEncoding()
    {
        return encoding;
    }

    /**
     * Created together with the document and kept for its lifetime; loadFromStream sets its
     * default and user sheets and then applies it.
     */
    private com.aspose.slides.internal.css.StyleEngine styleSheet;
    /**
     * Parser from the most recent load; the append methods use it, and they do nothing while it is
     * null.
     */
    private com.aspose.slides.internal.domls.LsParser writer;
    private final com.aspose.slides.internal.loading.LoadSettings loadOptions;
    /**
     * Reset to defaultEncoding at the start of each loadFromUri, so a detection from a previous
     * load does not carry over.
     */
    private com.aspose.slides.internal.text.Encoding encoding;
    /**
     * Fallback encoding, overwritten only by a successful lookup of the source context's encoding
     * name in the constructor.
     */
    private com.aspose.slides.internal.text.Encoding defaultEncoding = HtmlConstants.settings;
    /**
     * Supplies the encoding name, the content type and the device metrics read by the constructor
     * and by createDocument.
     */
    private com.aspose.slides.internal.loading.SourceContext sourceContext;
    /**
     * May be null; loadFromStream checks it before reading the user style sheet.
     */
    private com.aspose.slides.internal.htmlsettings.HtmlProcessingOptions htmlOptions;

    public final com.aspose.slides.internal.loading.SourceContext getSourceContext()
    {
        return sourceContext;
    }

    public final com.aspose.slides.internal.htmlsettings.HtmlProcessingOptions getHtmlOptions()
    {
        return htmlOptions;
    }

    /**
     * Static, so every loader instance shares this one factory when building its style engine.
     */
    private static final com.aspose.slides.internal.css.StyleEngineFactory referenceParser = new com.aspose.slides.internal.css.StyleEngineFactory();

    /**
     * Builds a fresh document, a script context bound to it, and a style engine configured for the
     * target device. It overwrites the document, handlers and styleSheet fields. loadFromStream
     * calls it only when no document exists yet, so later loads reuse what it built.
     */
    public final com.aspose.slides.internal.domcore.Document createDocument()
    {
        // Asks the core factory for a document in the XHTML namespace, with an empty qualified
        // name and no doctype.
        document = getCoreFactory().newDocument("http://www.w3.org/1999/xhtml", StringHelper.EMPTY, null);
        // A new context is created rather than reusing the constructor's, so the bindings below
        // attach to this document only.
        handlers = new ScriptContext();
        handlers.add(new com.aspose.slides.internal.jsruntime.StandardObjects());
        // Exposes the new document to scripts under the name "document".
        handlers.add(new com.aspose.slides.internal.jsbinding.NamedBinding("document", document));
        // The media descriptor carries the device size and resolution from the source context's
        // device options into the style engine's context.
        com.aspose.slides.internal.media.MediaDescriptor options = new com.aspose.slides.internal.media.MediaDescriptor();
        options.getDevice().setWidth(sourceContext.getDeviceOptions().getWidth());
        options.getDevice().setHeight(sourceContext.getDeviceOptions().getHeight());
        options.getDevice().setWidth(sourceContext.getDeviceOptions().getContentWidth());
        options.getDevice().setWidth(sourceContext.getDeviceOptions().getPageWidth().getValue());
        options.getDevice().setResolution(sourceContext.getDeviceOptions().getResolution());
        options.getDevice().setHeight(sourceContext.getDeviceOptions().getPageHeight().getValue());
        // The xhtml flag comes from comparing the content type with "XHTML", using the comparison
        // mode given by the short argument. A null or empty content type is replaced by "html"
        // before the comparison, so only a non-empty content type can set the flag.
        options.setXhtml(StringHelper.equals(StringHelper.isNullOrEmpty(sourceContext.getContentType()) ? "html" : sourceContext.getContentType(),
                "XHTML", (short) 5));

        // The engine is created for the document viewed as a styled document. Its context pairs a
        // resource loader built from the load settings with the media descriptor above, so style
        // resources and media queries use both.
        styleSheet = referenceParser.create(com.aspose.slides.internal.types.TypeHelper.castAs(document, com.aspose.slides.internal.styling.StyledDocument.class),
                new com.aspose.slides.internal.css.StyleContext(new com.aspose.slides.internal.strings2.ResourceLoader(loadOptions), options));
        ((com.aspose.slides.internal.html.HtmlDocument) document).setStyleEngine(styleSheet);
        return document;
    }

    /**
     * The current document, created lazily by the first load or by an explicit createDocument
     * call.
     */
    private com.aspose.slides.internal.domcore.Document document;

    /**
     * Entry point for loading by address; the returned document is the same instance that
     * getDocument exposes afterwards.
     */
    public final com.aspose.slides.internal.domcore.Document loadFromUri(String uri)
    {
        // Restores the default first so that encoding detection in loadFromStream starts from the
        // configured fallback each time.
        encoding = defaultEncoding;
        // The input carries only a system id here, so resolving and opening the resource is left
        // to the parser and the encoding detector.
        com.aspose.slides.internal.domls.LsInput stream = getLayoutService().createLsInput();
        stream.setSystemId(uri);
        return loadFromStream(stream);
    }

    /**
     * Runs the whole pipeline in a fixed order: ensure a document, detect the encoding, parse,
     * choose the default style sheet, add the user style sheet, then apply styles. Parsing must
     * come before the doctype check, and both sheets must be set before applyTo.
     */
    private com.aspose.slides.internal.domcore.Document loadFromStream(com.aspose.slides.internal.domls.LsInput stream)
    {
        // Lazy creation means a second load fills the existing document and reuses its style
        // engine and script context instead of starting fresh.
        if (document == null)
        {
            createDocument();
        }

        // Encoding detection reads from the byte stream, so its position is restored afterwards.
        long position = -1;
        // Only a byte-based input needs its position saved; when a character stream is present,
        // position stays at -1, which marks that nothing has to be restored.
        if (stream.getCharacterStream() == null)
        {
            position = stream.getByteStream().getPosition();
        }

        // The detector sees the input through an EncodingSource and can consult this loader; it
        // may return null when it finds no encoding.
        com.aspose.slides.internal.text.Encoding detected = new com.aspose.slides.internal.html2.EncodingDetector(new EncodingSource(stream), this).detect();
        if (position != -1)
        {
            // Rewinds the byte stream to where it was before detection, so the parser reads from
            // the same starting point.
            stream.getByteStream().setPosition(position);
        }

        // A null result keeps the current encoding. The reference check only skips an assignment
        // that would change nothing.
        if (detected != null && detected != encoding)
        {
            encoding = detected;
        }

        // The chosen encoding's web name is written into the input, so the parser decodes with the
        // same encoding the loader reports through getEncoding.
        stream.setEncoding(encoding.getWebName());
        // A new parser is created for every load and kept in writer, replacing the one from any
        // earlier load.
        writer = getLayoutService().createLsParser(1, "");
        writer.parse(stream);

        // The doctype is only known after parsing. With no doctype the shared default text is
        // installed; with one, the inline sheet below is used.
        if (getDocument().getDoctype() == null)
        {
            styleSheet.setDefaultStyleSheet(com.aspose.slides.internal.strings2.StringConstants.defaultText);
        }
        else
        {
            // Built-in user agent stylesheet.
            styleSheet.setDefaultStyleSheet("a\r\n" +
                    "{\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    ":Link\r\n" +
                    "{\r\n" +
                    "    text-decoration:underline; \r\n" +
                    "\tcolor:Blue;\r\n" +
                    "}\r\n" +
                    "aside\r\n" +
                    "{\r\n" +
                    "    display:block;\r\n" +
                    "}\r\n" +
                    "address\r\n" +
                    "{\r\n" +
                    "    font-style: italic;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "abbr\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "acronym\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "applet\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "bdo\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "section\r\n" +
                    "{\r\n" +
                    "    margin: 1.5em 0;\r\n" +
                    "    display: block;\r\n" +
                    "}\r\n" +
                    "blockquote\r\n" +
                    "{\r\n" +
                    "\tdisplay: block;\r\n" +
                    "\tmargin: 1.12em 40px;\r\n" +
                    "}\r\n" +
                    "meter\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "nav\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "ruby\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "progress\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "footer\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "header\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "mark\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "    background-color:yellow;\r\n" +
                    "}\r\n" +
                    "body\r\n" +
                    "{\r\n" +
                    "\tdisplay: block; \r\n" +
                    "    margin: 8px;\r\n" +
                    "\t/*color: black;*/\r\n" +
                    "\t/*background: white;*/\r\n" +
                    "}\r\n" +
                    "dd\r\n" +
                    "{\r\n" +
                    "\tmargin-left: 40px;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "div\r\n" +
                    "{\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "dl\r\n" +
                    "{\r\n" +
                    "\tmargin: 1.12em 0;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "dt\r\n" +
                    "{\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "dfn\r\n" +
                    "{\r\n" +
                    "    font-style: italic;\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "fieldset\r\n" +
                    "{\r\n" +
                    "    margin: 1.12em 0;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "    border: solid 1px gray;\r\n" +
                    "    padding-bottom: 10px;\r\n" +
                    "}\r\n" +
                    "figure\r\n" +
                    "{\r\n" +
                    "    margin-top: 1.12em;\r\n" +
                    "    margin-bottom: 1.12em;\r\n" +
                    "    margin-left: 2.12em;\r\n" +
                    "    margin-right: 2.12em;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "form\r\n" +
                    "{\r\n" +
                    "    margin: 1.12em 0;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "frame\r\n" +
                    "{\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "article\r\n" +
                    "{\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "frameset\r\n" +
                    "{\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "time\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "h1\r\n" +
                    "{\r\n" +
                    "    font-weight: bolder;\r\n" +
                    "    font-size: 2em;\r\n" +
                    "\tmargin: 0.67em 0;\t\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "h2\r\n" +
                    "{\r\n" +
                    "    font-size: 1.5em;\r\n" +
                    "\tmargin: 0.75em 0;\r\n" +
                    "\tfont-weight: bolder;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "h3\r\n" +
                    "{\r\n" +
                    "    font-size: 1.17em;\r\n" +
                    "\tmargin: 0.83em 0;\r\n" +
                    "\tfont-weight: bolder;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "h4\r\n" +
                    "{\r\n" +
                    "    font-weight: bolder;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "\tmargin: 1.12em 0;\r\n" +
                    "}\r\n" +
                    "h5\r\n" +
                    "{\r\n" +
                    "    font-weight: bolder;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "\tfont-size: 0.83em;\r\n" +
                    "\tmargin: 1.5em 0;\r\n" +
                    "}\r\n" +
                    "h6\r\n" +
                    "{\r\n" +
                    "    font-weight: bolder;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "\tfont-size:0.75em;\r\n" +
                    "\tmargin: 1.67em 0;\r\n" +
                    "}\r\n" +
                    "noframes\r\n" +
                    "{\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "ol\r\n" +
                    "{\r\n" +
                    "    padding-left: 40px;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "\tmargin: 1.12em 0;\r\n" +
                    "\tlist-style-type: decimal;\r\n" +
                    "}\r\n" +
                    "p\r\n" +
                    "{\r\n" +
                    "\tdisplay: block;\r\n" +
                    "\tmargin: 1.12em 0;\r\n" +
                    "}\r\n" +
                    "ul\r\n" +
                    "{\r\n" +
                    "    padding-left: 40px;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "\tmargin: 1.12em 0;\r\n" +
                    "}\r\n" +
                    "center\r\n" +
                    "{\r\n" +
                    "\tdisplay: block;\r\n" +
                    "\ttext-align: center;\r\n" +
                    "}\r\n" +
                    "dir\r\n" +
                    "{\r\n" +
                    "    padding-left: 40px;\r\n" +
                    "    margin: 1.12em 0;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "hr\r\n" +
                    "{\r\n" +
                    "    /*border: 1px inset;*/\r\n" +
                    "    border: solid 1px gray;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "\tmargin: 10px 0px;\r\n" +
                    "}\r\n" +
                    "menu\r\n" +
                    "{\r\n" +
                    "    padding-left: 40px;\r\n" +
                    "    margin: 1.12em 0;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "pre\r\n" +
                    "{\r\n" +
                    "    font-family: Courier New;\r\n" +
                    "    font-size: 0.87em;\r\n" +
                    "\twhite-space: pre;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "xmp\r\n" +
                    "{\r\n" +
                    "\tfont-family: Courier New;\r\n" +
                    "    font-size: 0.87em;\r\n" +
                    "\twhite-space: pre;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "plaintext\r\n" +
                    "{\r\n" +
                    "\tfont-family: Courier New;\r\n" +
                    "    font-size: 0.87em;\r\n" +
                    "\twhite-space: pre;\r\n" +
                    "\tdisplay: block;\r\n" +
                    "}\r\n" +
                    "span\r\n" +
                    "{\r\n" +
                    "\tdisplay: inline;\r\n" +
                    "}\r\n" +
                    "li\r\n" +
                    "{\r\n" +
                    "\tdisplay: list-item;\r\n" +
                    "}\r\n" +
                    "head\r\n" +
                    "{\r\n" +
                    "\tdisplay: none;\r\n" +
                    "}\r\n" +
                    "table\r\n" +
                    "{\r\n" +
                    "    text-align: left;\r\n" +
                    "    font-weight: normal;\r\n" +
                    "    /*display: block;*/\r\n" +
                    "\tbackground-position: top left;\r\n" +
                    "    border-collapse: separate;\r\n" +
                    "\twidth: auto;\r\n" +
                    "\theight: auto;\r\n" +
                    "    border-spacing: 2px;\r\n" +
                    "    border-style:none;\r\n" +
                    "\tdisplay: table;\r\n" +
                    "}\r\n" +
                    "td, th\r\n" +
                    "{\r\n" +
                    "\tdisplay: table-cell;\r\n" +
                    "\tborder-style: none;\r\n" +
                    "    vertical-align: middle;\r\n" +
                    "\tvertical-align: inherit;\r\n" +
                    "}\r\n" +
                    "th\r\n" +
                    "{\r\n" +
                    "\tfont-weight: bolder;\r\n" +
                    "\ttext-align: center;\r\n" +
                    "}\r\n" +
                    "tr\r\n" +
                    "{\r\n" +
                    "    /*display: block;*/\r\n" +
                    "\tbackground-position: top left;\r\n" +
                    "\twidth: auto;\r\n" +
                    "\theight: auto;\r\n" +
                    "    vertical-align: inherit;\r\n" +
                    "    border-style:none;\r\n" +
                    "\tdisplay: table-row;\r\n" +
                    "}\r\n" +
                    "thead\r\n" +
                    "{\r\n" +
                    "    /*display: block;*/\r\n" +
                    "\tbackground-position: top left;\r\n" +
                    "\twidth: auto;\r\n" +
                    "\theight: auto;\r\n" +
                    "    vertical-align: middle;\r\n" +
                    "    border-style:solid;\r\n" +
                    "\tdisplay: table-header-group;\r\n" +
                    "}\r\n" +
                    "tbody\r\n" +
                    "{\r\n" +
                    "    /*display: block;*/\r\n" +
                    "\tbackground-position: top left;\r\n" +
                    "\twidth: auto;\r\n" +
                    "\theight: auto;\r\n" +
                    "\tborder-style:solid;\r\n" +
                    "    vertical-align: middle;\r\n" +
                    "\tdisplay: table-row-group;\r\n" +
                    "}\r\n" +
                    "tfoot\r\n" +
                    "{\r\n" +
                    "    /*display: block;*/\r\n" +
                    "\tbackground-position: top left;\r\n" +
                    "\twidth: auto;\r\n" +
                    "\theight: auto;\r\n" +
                    "    vertical-align: middle;\r\n" +
                    "    border-style:solid;\r\n" +
                    "\tdisplay: table-footer-group;\r\n" +
                    "}\r\n" +
                    "col\r\n" +
                    "{\r\n" +
                    "\tdisplay: table-column;\r\n" +
                    "}\r\n" +
                    "colgroup\r\n" +
                    "{\r\n" +
                    "\tdisplay: table-column-group;\r\n" +
                    "}\r\n" +
                    "caption\r\n" +
                    "{\r\n" +
                    "\tdisplay: table-caption;\r\n" +
                    "\ttext-align: center;\r\n" +
                    "}\r\n" +
                    "b\r\n" +
                    "{\r\n" +
                    "\tfont-weight: bolder;\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    "strong\r\n" +
                    "{\r\n" +
                    "\tfont-weight: bolder;\r\n" +
                    "\tdisplay: inline;\r\n" +
                    "}\r\n" +
                    "i\r\n" +
                    "{\r\n" +
                    "\tfont-style: italic;\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    "cite\r\n" +
                    "{\r\n" +
                    "\tfont-style: italic;\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    "img\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "em\r\n" +
                    "{\r\n" +
                    "\tfont-style: italic;\r\n" +
                    "\tdisplay: inline;\r\n" +
                    "}\r\n" +
                    "iframe\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "var\r\n" +
                    "{\r\n" +
                    "\tfont-style: italic;\r\n" +
                    "\tdisplay: inline;\r\n" +
                    "}\r\n" +
                    "tt\r\n" +
                    "{\r\n" +
                    "    font-family: monospace;\r\n" +
                    "    font-size: 0.87em;\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    "code\r\n" +
                    "{\r\n" +
                    "    font-family: monospace;\r\n" +
                    "    font-size: 0.87em;\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "q\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "    quotes: '\"' '\"';\r\n" +
                    "}\r\n" +
                    "q::before \r\n" +
                    "{\r\n" +
                    "    content: open-quote;\r\n" +
                    "}\r\n" +
                    "q::after \r\n" +
                    "{\r\n" +
                    "    content: close-quote;\r\n" +
                    "}\r\n" +
                    "label\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "object\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "kbd\r\n" +
                    "{\r\n" +
                    "    font-family: monospace;\r\n" +
                    "    display:inline;\r\n" +
                    "    font-size: 0.87em;\r\n" +
                    "}\r\n" +
                    "samp\r\n" +
                    "{\r\n" +
                    "    font-family: monospace;\r\n" +
                    "    font-size: 0.87em;\r\n" +
                    "    display:inline;\r\n" +
                    "}\r\n" +
                    "button\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "\tfont-style: italic;\r\n" +
                    "}\r\n" +
                    "textarea\r\n" +
                    "{\r\n" +
                    "\tfont-style: italic;\r\n" +
                    "}\r\n" +
                    "input\r\n" +
                    "{\r\n" +
                    "\tdisplay: inline-block;\r\n" +
                    "}\r\n" +
                    "select\r\n" +
                    "{\r\n" +
                    "\tdisplay: inline-block;\r\n" +
                    "}\r\n" +
                    "big\r\n" +
                    "{\r\n" +
                    "    font-size: larger;\r\n" +
                    "\t/*font-size: 1.333333em;*/\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    "small\r\n" +
                    "{\r\n" +
                    "\tfont-size: smaller;\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    "s\r\n" +
                    "{\r\n" +
                    "\ttext-decoration: line-through;\r\n" +
                    "\tdisplay: inline;\r\n" +
                    "}\r\n" +
                    "strike\r\n" +
                    "{\r\n" +
                    "\ttext-decoration: line-through;\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    "del\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "\ttext-decoration: line-through;\r\n" +
                    "}\r\n" +
                    "ol ul\r\n" +
                    "{\r\n" +
                    "\tmargin-top: 0;\r\n" +
                    "\tmargin-bottom: 0;\r\n" +
                    "}\r\n" +
                    "ul ol\r\n" +
                    "{\r\n" +
                    "\tmargin-top: 0;\r\n" +
                    "\tmargin-bottom: 0;\r\n" +
                    "}\r\n" +
                    "ul ul\r\n" +
                    "{\r\n" +
                    "\tmargin-top: 0;\r\n" +
                    "\tmargin-bottom: 0;\r\n" +
                    "}\r\n" +
                    "ol ol\r\n" +
                    "{\r\n" +
                    "\tmargin-top: 0;\r\n" +
                    "\tmargin-bottom: 0;\r\n" +
                    "}\r\n" +
                    "table, td, th \r\n" +
                    "{ \r\n" +
                    "    border-color: black;\r\n" +
                    "}\r\n" +
                    "u\r\n" +
                    "{\r\n" +
                    "\ttext-decoration: underline;\r\n" +
                    "\tdisplay: inline;\r\n" +
                    "}\r\n" +
                    "ins\r\n" +
                    "{\r\n" +
                    "    display:inline;\r\n" +
                    "\ttext-decoration: underline;\r\n" +
                    "}\r\n" +
                    "font\r\n" +
                    "{\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    "sub\r\n" +
                    "{\r\n" +
                    "\tfont-size: 0.5em;\r\n" +
                    "\tvertical-align: sub;\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    "sup\r\n" +
                    "{\r\n" +
                    "\tfont-size: 0.5em;\r\n" +
                    "\tvertical-align: super;\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    "option\r\n" +
                    "{\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    "select\r\n" +
                    "{\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    "checkbox\r\n" +
                    "{\r\n" +
                    "\tdisplay:inline;\r\n" +
                    "}\r\n" +
                    ":root\r\n" +
                    "{\r\n" +
                    "    quotes: '\\201c' '\\201d' '\\2018' '\\2019';\r\n" +
                    "}\r\n" +
                    "textarea\r\n" +
                    "{\r\n" +
                    "  \tdisplay:inline;\r\n" +
                    "}");
        }

        // All three checks are needed: the options object, its CSS options and a non-empty user
        // sheet. If any one is missing, the user sheet is simply not set and the previous value on
        // the engine is kept.
        if (htmlOptions != null && htmlOptions.getCssOptions() != null && !StringHelper.isNullOrEmpty(htmlOptions.getCssOptions().getUserStyleSheet()))
        {
            styleSheet.setUserStyleSheet(htmlOptions.getCssOptions().getUserStyleSheet());
        }


        // Runs last, so the cascade sees both the default and the user sheet set above.
        getStyleSheet().applyTo(com.aspose.slides.internal.types.TypeHelper.castAs(getDocument(), com.aspose.slides.internal.styling.StyledDocument.class));
        // Returns the same document object the field holds, now parsed and styled.
        return getDocument();
    }

    /**
     * Forwards text lines to the active parser, which is cast to the HTML implementation; before
     * any load, writer is null and the call silently does nothing.
     */
    public final void appendLines(String... ls)
    {
        if (writer != null)
        {
            ((com.aspose.slides.internal.lsimpl.HtmlLsParser) writer).writeLines(ls);
        }
    }

    /**
     * Same guard as appendLines, but the strings are passed on through writeRaw instead of
     * writeLines.
     */
    public final void appendRaw(String... ls)
    {
        if (writer != null)
        {
            ((com.aspose.slides.internal.lsimpl.HtmlLsParser) writer).writeRaw(ls);
        }
    }
}
