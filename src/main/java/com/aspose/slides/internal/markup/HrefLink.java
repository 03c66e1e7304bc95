/*
 * Carries one link target, taken from the xlink:href attribute and written back as that attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class HrefLink extends XmlElement {
    private String href;

    private static final StringSwitchMap attributeKeys = new StringSwitchMap( "xlink:href");

    public HrefLink(XmlReaderBase reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String val) {
                // The key includes the prefix, so it matches only when the attribute name arrives
                // as the full xlink:href string.
                switch (attributeKeys.indexOf(name)) {
                    case 0:
                        href = val;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readContent(reader);
    }

    public HrefLink() {
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        // The attribute is written every time; if no attribute was read, href is still null here.
        writer.writeAttribute("xlink:href", this.href);
        writer.writeEndElement();
    }
}
