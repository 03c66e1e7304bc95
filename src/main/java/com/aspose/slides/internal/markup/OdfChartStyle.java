/*
 * Holds a chart element whose only kept data is its chart:style-name attribute. The reading
 * constructor stores that attribute, then discards the element's body with skipContent, so any
 * children or text are dropped. writeTo writes an empty element carrying the style name only when
 * one was set.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyIndex;
import com.aspose.slides.internal.output.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class OdfChartStyle extends XmlElement {

    private String styleName;

    private final static KeyIndex ATTR_KEYS = new KeyIndex("chart:style-name");

    public OdfChartStyle(XmlReaderBase reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean onAttribute(String name, String value) {
                // Any other attribute falls to the default branch and is reported as not handled.
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                    {
                        styleName = value;
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });

        skipContent(reader);
    }

    public OdfChartStyle() {
    }

    @Override
    public void writeTo(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (styleName != null) {
            writer.writeAttributeString("chart:style-name", styleName);
        }

        writer.writeEndElement();
    }

}
