/*
 * Keeps an element's svg:width and chart:style-name attributes as raw strings and writes back each
 * one that was present. The width is never parsed into a number.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReader;

public class SizeStyleElement extends XmlElement {
    private String width;
    private String styleName;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap("svg:width",
            "chart:style-name");

    public SizeStyleElement(final XmlReader reader) {
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Case 0 is svg:width and case 1 is chart:style-name, following their order in
                // nameMatcher.
                switch (SizeStyleElement.nameMatcher.indexOf(name)) {
                    case 0:
                        width = value;
                        return true;
                    case 1:
                        styleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only attributes are consumed; skipElement handles the rest of the element.
        skipElement(reader);
    }

    public SizeStyleElement() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Null checks keep absent attributes absent, so an element that had only chart:style-name
        // is written with only that attribute. When both are present, svg:width is written first.
        if (width != null)
            writer.writeAttribute("svg:width", width);
        if (styleName != null)
            writer.writeAttribute("chart:style-name", styleName);
        writer.writeEndElement();
    }

    public final String getStyleName() {
        return styleName;
    }
}
