/*
 * Holds a single string that is taken from and written back to a "val" attribute. Reading stores
 * the attribute text as it is and skips the rest of the element. Writing emits an empty element
 * that carries the string.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class StringValue2 extends XmlElement {

    /**
     * This is null until a "val" attribute is read or setValue is called.
     */
    private String value;
    private static final StringSwitchMap valueKeys = new StringSwitchMap("val");

    public StringValue2(final XmlReaderBase reader) {
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (valueKeys.indexOf(localName)) {
                    case 0:
                        // The handler's parameter named value hides the field, so the outer
                        // instance has to be named explicitly.
                        StringValue2.this.value = value;
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public StringValue2() {
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The attribute is written on every call, including when value was never set.
        writer.writeAttributeString("val", this.value);
        writer.writeEndElement();
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

}
