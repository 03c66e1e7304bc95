/*
 * Holds one floating-point value that is read from and written to a "val" attribute. The reading
 * constructor passes that attribute through parseDouble and then skips the rest of the element.
 * writeElement emits an empty element that carries the value.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class FontSizeElement extends XmlElement {

    /**
     * This stays NaN until a "val" attribute is parsed, so NaN marks a value that was never read.
     */
    private double numericValue;

    private static final StringSwitchMap numericKeys = new StringSwitchMap("val");

    public FontSizeElement(XmlReaderBase reader) {
        initialize();
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (numericKeys.indexOf(localName)) {
                    case 0:
                        numericValue = parseDouble(value);
                        return true;
                }
                return false;
            }
        });
        // Attributes are read first, and skipElement then handles the rest of the element, whose
        // content this class does not keep.
        skipElement(reader);
    }

    public FontSizeElement() {
        initialize();
    }

    private void initialize() {
        numericValue = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // "val" is written on every call, even when numericValue is still NaN.
        writer.writeAttributeString("val", XmlConvert.toString(numericValue));
        writer.writeEndElement();
    }
}
