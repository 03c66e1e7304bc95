/*
 * Wraps an optional HeaderFooterStyle parsed from a header-footer-properties child and writes it
 * back nested inside the element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class HeaderFooterProperties extends XmlElement {
    /**
     * Only the reading constructor sets this field. There is no setter or create method here, so a
     * default-constructed instance always writes an empty element.
     */
    private HeaderFooterStyle properties;

    private static final StringSwitchMap elementKey = new StringSwitchMap( "header-footer-properties");

    public HeaderFooterProperties(XmlReaderBase reader) {
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase xmlReader) {
                switch (elementKey.indexOf(reader.getLocalName())) {
                    case 0:
                        properties = new HeaderFooterStyle(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public HeaderFooterProperties() {
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        if (properties != null) {
            // The style is written with the same header-footer-properties string that the
            // constructor matched on read.
            properties.writeElement("style", writer, "header-footer-properties");
        }
        writer.writeEndElement();
    }
}
