/*
 * Carries one optional svg:string attribute, read from an element and written back only if it was
 * present.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;

public class SvgStringElement extends XmlElement {
    /**
     * There is no init here, so this stays null unless the attribute is read. An attribute present
     * with empty text still gives a non-null value.
     */
    private String svgString;


    public SvgStringElement(final XmlReaderBase reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch(attributeKeys.indexOf(name)) {
                    case 0:
                        svgString = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readContent(reader);
    }


    public SvgStringElement() {}


    @Override
    public void writeElement(String ns, MarkupWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // This is a null check, not an empty check, so an empty string that was read is written
        // back as an empty attribute.
        if (svgString != null) {
            writer.writeAttributeString("svg:string", svgString);
        }
        writer.writeEndElement();
    }


    private static final StringSwitchMap attributeKeys = new StringSwitchMap(
        "svg:string");
}
