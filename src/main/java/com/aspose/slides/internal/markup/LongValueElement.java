/*
 * Reads a long from a val attribute and writes it back inside a p14 element in the PowerPoint 2010
 * namespace, ignoring the prefix passed to writeTo.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReader;

public class LongValueElement extends XmlElement {
    /**
     * Stays 0 until the reading constructor finds a val attribute; this class has no setter.
     */
    private long value;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap("val");

    public LongValueElement(final XmlReader reader) {
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (LongValueElement.nameMatcher.indexOf(name)) {
                    case 0:
                        // Uses the inherited parseLong helper on the text rather than an
                        // XmlConvert call.
                        LongValueElement.this.value = parseLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only attributes are consumed; skipElement handles the rest of the element.
        skipElement(reader);
    }

    public LongValueElement() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement("p14", localName, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        // Always written, so an element read without val comes back with a val holding 0.
        writer.writeAttribute("val", XmlConvert.formatLong(value));
        writer.writeEndElement();
    }

    public final long getValue() {
        return value;
    }
}
