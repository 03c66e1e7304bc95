/*
 * Reads an element with an r:link attribute and an optional extLst child, and writes both back. If
 * the writer has no prefix for the relationships namespace yet, the namespace is declared on this
 * element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReader;

public class HyperlinkElement2 extends XmlElement {

    /**
     * Taken verbatim from r:link; null if that attribute is absent.
     */
    private String link;

    /**
     * Null unless an extLst child was read, in which case writeTo writes it out.
     */
    private ExtensionList2 extList;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap("r:link",
            "extLst");

    public HyperlinkElement2(final XmlReader reader) {
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Attribute names arrive with their r: prefix, so only case 0 applies here. Index
                // 1 of nameMatcher is used only by the child handler.
                switch (HyperlinkElement2.nameMatcher.indexOf(name)) {
                    case 0:
                        link = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReader node) {
                switch (HyperlinkElement2.nameMatcher.indexOf(reader.getLocalName())) {
                    case 1:
                        extList = new ExtensionList2(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public HyperlinkElement2() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // xmlns:r is declared only when no prefix is in scope for this URI, which avoids a second
        // declaration when an ancestor already made one.
        if (writer.lookupPrefix(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeAttributeNs("xmlns", "r", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeAttribute("r:link", link);
        if (extList != null)
            extList.writeTo("a", writer, "extLst");
        writer.writeEndElement();
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String value) {
        link = value;
    }
}
