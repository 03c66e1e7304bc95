/*
 * Holds one integer read from a w_Val attribute and writes it back as a w:val attribute on an
 * element with no content.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class WValueElement extends XmlElement {
    /**
     * Stays 0 when the attribute is absent, because initValue runs before the attributes are read.
     */
    private int value;

    private static final StringSwitchMap attributeNames = new StringSwitchMap("w_Val");

    public WValueElement(final XmlReaderBase reader) {
        initValue();
        readAttributes(
                reader,
                new XmlElement.AttributeHandler() {
                    @Override
                    public boolean handleAttribute(String name, String attrValue) {
                        // Only w_Val is taken, and it is parsed by ValueConverter.parseInt. Every
                        // other attribute returns false.
                        switch (attributeNames.indexOf(name))
                        {
                            case 0:
                                value = ValueConverter.parseInt(attrValue);
                                return true;

                            default:
                                return false;
                        }
                    }
                });
        // readToEnd moves past the rest of the element after its attributes. Any child content is
        // not stored.
        readToEnd(reader);
    }

    public WValueElement() {
        initValue();
    }

    private void initValue() {
        this.value = 0;
    }

    @Override
    public void writeXml(String name, MarkupWriter writer, String localName)
    {
        writer.writeStartElement(name, localName, null);
        writer.writeAttribute("w:val", ValueConverter.formatInt(value));
        writer.writeEndElement();
    }
}
