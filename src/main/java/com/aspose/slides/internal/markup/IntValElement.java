/*
 * Holds one integer taken from a val attribute and writes it back as that same attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class IntValElement extends XmlElement {
   
    public IntValElement(final XmlReaderBase reader) {

        readAttributes(reader, 
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    switch (VAL_NAME.indexOf(name)) {
                        case 0: {
                            // XmlConvert.toInt converts the text; the qualified
                            // IntValElement.this.value is needed because the handler parameter
                            // named value hides the field.
                            IntValElement.this.value = XmlConvert.toInt(value);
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

    /**
     * Leaves value at 0 until setValue is called.
     */
    public IntValElement() {
        
    }

    public final int getValue() {
        return value;
    }
    public final void setValue(int value) {
        this.value = value;
    }

    @Override
    public void writeElement(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // val is always written, so an element read without val comes back with val set to 0, the
        // int default.
        writer.writeAttributeString("val", XmlConvert.toString(value));

        writer.writeEndElement();
    }

    private int value;

    private static final StringSwitchMap VAL_NAME = new StringSwitchMap("val");
}
