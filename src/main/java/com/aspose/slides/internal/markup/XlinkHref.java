/*
 * Holds the string of an "xlink:href" attribute and writes it back as an empty element carrying
 * only that attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class XlinkHref extends XmlElement {
    public XlinkHref(XmlReaderBase reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only the name at index 0, "xlink:href", is consumed; value stays null when the
                // attribute is absent.
                int key = nameKey.indexOf(name);
                switch (key) {
                case 0:
                    XlinkHref.this.value = value;
                    return true;
                }
                return false;
            }
        });
        readChildren(reader);
    }

    public XlinkHref() {
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        // Written on every call with whatever value holds; no default is substituted.
        writer.writeAttribute("xlink:href", value);
        writer.writeEndElement();
    }

    private String value;

    private static final NameMap nameKey = new NameMap("xlink:href");
}
