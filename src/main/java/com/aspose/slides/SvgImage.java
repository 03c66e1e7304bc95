/*
 * Wraps SVG markup for use as a vector picture. Every public constructor leads to one of three
 * that reject null input, build an ExternalResourceLoader from the resolver and base URI, and
 * store the markup trimmed by encodeSvg. Readers decode the stored bytes on demand. Markup with
 * the Office theme marker is regenerated through ShapeSvgImage for the first shape under the
 * owning PPImage's parent. Writing serializes that content through SvgSerializer with the same
 * resource loader, after XHTML foreignObject blocks are replaced with rendered SVG.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.ms.System.Xml.XmlDocument;

import java.io.InputStream;
import java.io.OutputStream;

public class SvgImage implements ISvgImage {
    /**
     * Set only by the constructors, so the cached hash and the decoded text always match it.
     */
    private byte[] svgData;
    private ExternalResourceLoader resourceContext;
    private IExternalResourceResolver externalResourceResolver;
    private String baseUri;
    /**
     * Zero means not yet computed; see getDataHash.
     */
    private long dataHash;
    
    /**
     * Owning picture, set by package code; it is needed to find the shape for theme-marked markup.
     */
    private PPImage ppImage;
    
    /**
     *Initializes new instance of  {@link SvgImage} .
     *@param data  vector data.
     */
    public SvgImage(byte[] data) {
        this(data, (IExternalResourceResolver) null, null);
    }
    
    /**
     *Initializes new instance of  {@link SvgImage} .
     *@param svgContent   vector data.
     */
    public SvgImage(String svgContent) {
        this(svgContent, (IExternalResourceResolver) null, null);
    }

    public SvgImage(InputStream stream) {
        this(com.aspose.slides.internal.io.Stream.fromJava(stream));
    }

    SvgImage(com.aspose.slides.internal.io.Stream stream) {
        this(stream, (IExternalResourceResolver) null, null);
    }

    /**
     *Initializes new instance of  {@link com.aspose.slides.SvgImage} .
     *@param data  vector data.
     *@param externalResResolver   resources for vector image.
     *@param baseUri
     */
    public SvgImage(byte[] data, IExternalResourceResolver externalResResolver, String baseUri) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        this.externalResourceResolver = externalResResolver;
        resourceContext = new ExternalResourceLoader(externalResResolver, baseUri);

        // Bytes are decoded with the library's default encoding before encodeSvg, so the stored
        // data is re-encoded text, not the caller's array.
        this.svgData = encodeSvg(com.aspose.slides.internal.text.Encoding.getEncoding().getString(data));
        this.baseUri = baseUri;
    }

    /**
     *Initializes new instance of  {@link com.aspose.slides.SvgImage} .
     *@param svgContent   vector data.
     *@param externalResResolver   resources for vector image.
     *@param baseUri
     */
    public SvgImage(String svgContent, IExternalResourceResolver externalResResolver, String baseUri) {
        if (svgContent == null) {
            throw new ArgumentNullException("svgContent");
        }

        this.externalResourceResolver = externalResResolver;
        resourceContext = new ExternalResourceLoader(externalResResolver, baseUri);

        this.svgData = encodeSvg(svgContent);
        this.baseUri = baseUri;
    }

    public SvgImage(InputStream stream, IExternalResourceResolver externalResResolver, String baseUri) {
        this(com.aspose.slides.internal.io.Stream.fromJava(stream), externalResResolver, baseUri);
    }

    SvgImage(com.aspose.slides.internal.io.Stream stream, IExternalResourceResolver externalResResolver, String baseUri) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        this.externalResourceResolver = externalResResolver;
        resourceContext = new ExternalResourceLoader(externalResResolver, baseUri);

        // The whole stream is read into memory and decoded with the same encoding as the
        // byte-array path.
        String str = com.aspose.slides.internal.text.Encoding.getEncoding().getString(com.aspose.slides.internal.streams.StreamBytes.toByteArray(stream));
        
        svgData = encodeSvg(str);
        this.baseUri = baseUri;
    }
    
    /**
     *Gets vector data.
     */
    @Override
    public final byte[] getSvgData() {
        return svgData;
    }
    
    /**
     *Gets external resources for vector image.
     */
    @Override
    public final IExternalResourceResolver getExternalResourceResolver() {
        return externalResourceResolver;
    }
    
    /**
     *Gets base URI for vector image.
     */
    @Override
    public final String getBaseUri() {
        return baseUri;
    }

    /**
     *Returns Content Svg Text.
     */
    @Override
    public final String getSvgContent() {
        if (isOfficeTheme()) {
            return getSvgContentOfShape();
        } 
        {
            return getSvgText();
        }
    }

    final String getSvgText() {
        // Anything before the first '<' in the decoded text is cut off.
        String str = com.aspose.slides.internal.text.Encoding.getEncoding().getString(svgData);
        return com.aspose.slides.ms.System.StringHelper.substring(str, com.aspose.slides.ms.System.StringHelper.indexOf(str, '<'));
    }
    
    /**
     *Writes Emf data into stream.
     *@param stream  stream for writing image.
     */
    @Override
    public final void writeAsEmf(OutputStream stream) {
        com.aspose.slides.internal.interop.StreamWriting.run(new com.aspose.slides.internal.interop.StreamAction(stream) {
            @Override
            public void write(com.aspose.slides.internal.io.Stream target) {
                // The OutputStream is adapted to the internal stream type, and writeToStream does
                // the work.
                SvgImage.this.writeToStream(target);
            }
        });
    }

    void writeToStream(com.aspose.slides.internal.io.Stream stream) {
        com.aspose.slides.internal.validation.Guard.notNull(stream, "stream");
        
        // Uses getSvgContent, so theme-marked images are written in their shape-specific form,
        // with foreign objects flattened before serialization.
        com.aspose.slides.internal.io.MemoryStream serializedStream = new com.aspose.slides.internal.svg.SvgSerializer(getResourceContext()).serialize(convertForeignObjects(getSvgContent()));
        try {
            // The target is rewound first, so output starts at position 0 and overwrites earlier
            // bytes instead of appending.
            stream.setPosition(0);
            serializedStream.writeTo(stream);
        } finally {
            // The serialized buffer is disposed even when writing throws.
            if (serializedStream != null) {
                serializedStream.dispose();
            }
        }
    }

    final long getDataHash() {
        // Only the low 32 bits are tested, so a hash whose low half is zero is computed again on
        // each call; it gives the same value because svgData never changes.
        if ((dataHash & 0x00000000FFFFFFFFL) == 0) {
            dataHash = com.aspose.slides.internal.hashing.ByteHasher.computeHash(svgData);
        }

        return dataHash;
    }

    final boolean isOfficeTheme() {
        // A plain substring test on the decoded text, so the marker counts wherever it appears.
        return com.aspose.slides.ms.System.StringHelper.contains(this.getSvgText(), ".MsftOfcThm");
    }

    private String getSvgContentOfShape() {
        // Without an owning image and parent there is no shape to adapt to, so the stored text is
        // returned.
        if (isOfficeTheme() && getPPImage() != null && getPPImage().getParent() != null) {
            List<IShape> foundShapes = SlideUtil.findByType(IShape.class, getPPImage().getParent());            
            
            // If no shape is found, getImageForShape gets null and returns this image, so the
            // stored text results. Otherwise the converted image must be an SvgImage for the cast.
            return ((SvgImage)getImageForShape(foundShapes.size() > 0 ? foundShapes.get_Item(0) : null)).getSvgText();
        } else {
            return getSvgText();
        }
    }

    final ISvgImage getImageForShape(IShape shape) {
        if (isOfficeTheme() && shape != null) {
            // Each call builds a new converted image; nothing is cached.
            return new ShapeSvgImage(shape, this).convert();
        } else {
            return this;
        }
    }

    final ExternalResourceLoader getResourceContext() {
        return resourceContext;
    }
    
    // Replaces XHTML foreign objects with their SVG rendering.
    static String convertForeignObjects(String svgContent) {
        // With the resolver cleared, loading the markup does not fetch external entities or DTDs.
        com.aspose.slides.ms.System.Xml.XmlDocument document = new com.aspose.slides.ms.System.Xml.XmlDocument();
        document.setXmlResolver(null);
        document.load(new com.aspose.slides.internal.io.TextReader(svgContent));

        com.aspose.slides.ms.System.Xml.XmlNamespaceManager nsm = new com.aspose.slides.ms.System.Xml.XmlNamespaceManager(document.getNameTable());
        // The prefix s is needed because XPath has no default namespace. Only foreignObject
        // elements directly under the root svg are selected.
        nsm.addNamespace("s", "http://www.w3.org/2000/svg");

        com.aspose.slides.ms.System.Xml.XmlNodeList foreignObjects = document.selectNodes("/s:svg/s:foreignObject", nsm);

        if (foreignObjects != null && foreignObjects.getCount() >= 1) {
            for (int count = 0; count < foreignObjects.getCount(); count++) {
                // A block qualifies when it has children, and either has exactly one child or a
                // first child named body. That first child's first attribute value must also equal
                // the XHTML namespace URI. Blocks that fail this stay unchanged.
                if (foreignObjects.get_Item(count).getChildNodes().getCount() > 0 && (foreignObjects.get_Item(count).getChildNodes().getCount() == 1 ||
                        "body".equals(foreignObjects.get_Item(count).getChildNodes().get_Item(0).getName()))
                        && foreignObjects.get_Item(count).getChildNodes().get_Item(0).getAttributes() != null
                        && foreignObjects.get_Item(count).getChildNodes().get_Item(0).getAttributes().getCount() > 0
                        && "http://www.w3.org/1999/xhtml".equals(foreignObjects.get_Item(count).getChildNodes().get_Item(0).getAttributes().get_Item(0).getInnerText())) {

                    String str = foreignObjects.get_Item(count).getChildNodes().get_Item(0).getInnerXml();
                    com.aspose.slides.internal.layout.DocumentConverter converter = new com.aspose.slides.internal.layout.DocumentConverter(new com.aspose.slides.internal.fonts.DefaultFontLoader(), null);
                    com.aspose.slides.internal.layout.PageSetup pgSetup = new com.aspose.slides.internal.layout.PageSetup();

                    if (foreignObjects.get_Item(count).getAttributes() != null) {
                        // Width and height must be present and parse as integers, or this step
                        // throws. For example, width="300" height="150" gives a single 300 by 150
                        // page for layout.
                        int width = com.aspose.slides.ms.System.IntParser.parseInt(foreignObjects.get_Item(count).getAttributes().getNamedItem("width").getValue());
                        int height = com.aspose.slides.ms.System.IntParser.parseInt(foreignObjects.get_Item(count).getAttributes().getNamedItem("height").getValue());

                        pgSetup.getPages().addPageSize(new com.aspose.slides.internal.layout.PageSize(new com.aspose.slides.internal.layout.Dimensions(new com.aspose.slides.internal.layout.Length(width, 0), new com.aspose.slides.internal.layout.Length(height, 0))));
                    }

                    com.aspose.slides.internal.layout.LayoutDocument doc = converter.convertFile(str, pgSetup);
                    // Only the first laid-out page is turned into SVG, so content that runs onto
                    // later pages is dropped.
                    String convertedString = com.aspose.slides.internal.svg2.SvgWriter.toSvg(new com.aspose.slides.internal.text.TextPage[]{doc.getPages()[0]}, false);

                    // The block is removed, and its rendering is appended at the end of the root,
                    // after any siblings that followed it.
                    document.getDocumentElement().removeChild(foreignObjects.get_Item(count));
                    com.aspose.slides.ms.System.Xml.XmlDocument doc2 = new com.aspose.slides.ms.System.Xml.XmlDocument();
                    doc2.setXmlResolver(null);
                    doc2.load(new com.aspose.slides.internal.io.TextReader(convertedString));

                    nsm.addNamespace("s", "http://www.w3.org/2000/svg");

                    com.aspose.slides.ms.System.Xml.XmlNode importNode = document.importNode(doc2.getDocumentElement(), true);
                    document.getDocumentElement().appendChild(importNode);
                }
            }

            // If any foreignObject exists, the document is reserialized even when none qualified;
            // only when none exists is the input returned as given.
            com.aspose.slides.internal.io.MemoryStream ms = new com.aspose.slides.internal.io.MemoryStream();
            document.save(ms);
            ms.setPosition(0);

            return new com.aspose.slides.internal.io.StreamReader(ms).readToEnd();
        } else {
            return svgContent;
        }
    }

    private byte[] encodeSvg(String svgData) {
        // Greedy match from the first <svg to the last </svg>, which drops any prolog or trailing
        // text. Without a match, the whole string is encoded as given.
        com.aspose.slides.internal.regex.Match matchResult = com.aspose.slides.internal.regex.Regex.match(svgData, "<svg.+</svg>", 0);
        if (matchResult.isSuccess()) {
            return com.aspose.slides.internal.text.Encoding.getEncoding().getBytes(matchResult.getValue());
        } else {
            return com.aspose.slides.internal.text.Encoding.getEncoding().getBytes(svgData);
        }
    }
    final PPImage getPPImage() {
        return ppImage;
    }
    final void setPPImage(PPImage value) {
        ppImage = value;
    }
}
