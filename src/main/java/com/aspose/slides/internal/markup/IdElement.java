/*
 * Reads an element whose only handled attribute is id, keeps it as a long, and writes it back as
 * that single attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class IdElement extends XmlElement {
   
    public IdElement(final XmlReaderBase reader) {

        readAttributes(reader, 
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    switch (ID_NAME.indexOf(name)) {
                        case 0: {
                            // parseLong converts the attribute text; any other attribute returns
                            // false and is left to readAttributes.
                            id = parseLong(value);
                            return true;
                        }

                        default: {
                            return false;
                        }
                    }
                }
            });

        readContent(reader);
    }

    public IdElement() {
        
    }

    public final long getId() {
        return id;
    }
    public final void setId(long value) {
        id = value;
    }

    @Override
    public void writeElement(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The id attribute is always written, as an unsigned string, so an element read without an
        // id comes back with id set to 0, the field's default.
        writer.writeAttributeString("id", XmlConvert.toUnsignedString(id));

        writer.writeEndElement();
    }

    private long id;

    private static final StringSwitchMap ID_NAME = new StringSwitchMap("id");
}
