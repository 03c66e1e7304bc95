/*
 * Holds the single chart:style-name attribute of an element: the reading constructor copies it
 * from the reader, and writeElement emits it back on an empty element, leaving the attribute out
 * while it is null.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;

public class ChartStyleElement2 extends XmlElement {
    private String styleName;
    private static final StringSwitchMap styleNameKey = new StringSwitchMap("chart:style-name");

    public ChartStyleElement2(XmlReaderBase reader) {
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // indexOf gives 0 only for chart:style-name; any other attribute name falls to
                // default and returns false.
                switch (styleNameKey.indexOf(name)) {
                    case 0:
                        styleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public ChartStyleElement2() {
    }


    @Override
    public void writeElement(String prefix, SignatureStream stream, String localName) {
        stream.writeStartElement(prefix, localName, null);

        // Stays null when the attribute was absent or the no-argument constructor was used.
        if (styleName != null) {
            stream.writeAttribute("chart:style-name", styleName);
        }

        stream.writeEndElement();
    }

    public final String getStyleName() {
        return this.styleName;
    }


}
