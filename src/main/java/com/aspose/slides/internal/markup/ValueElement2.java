/*
 * Keeps one attribute value as a string. The reading constructor stores the attribute matched by
 * valueKeys and leaves the rest of the element to readContent. writeElement writes that value
 * under w:val.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.lang.StringSwitchMap;
import com.aspose.slides.internal.writing.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ValueElement2 extends XmlElement {

    /**
     * Set only by parsing; the no-argument constructor leaves it null, and that null is passed on
     * to writeAttribute.
     */
    private String value;

    private static final StringSwitchMap valueKeys = new StringSwitchMap("w_Val");

    public ValueElement2(XmlReaderBase reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String val) {
                switch (valueKeys.indexOf(name)) {
                    case 0: {
                        value = val;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        readContent(reader);
    }

    public ValueElement2() {
    }

    @Override
    public void writeElement(String ns, MarkupWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        writer.writeAttribute("w:val", value);

        writer.writeEndElement();
    }

}
