/*
 * Holds one integer from the val attribute, converted through VertAlignFormat. The reader
 * constructor resets the value to 0, parses val if it is present, and then calls skipElement.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class VertAlignElement extends XmlElement {
    public VertAlignElement(final XmlReaderBase reader) {
        // Sets 0 before parsing, so an element without val keeps 0.
        resetValue();

        forEachAttribute(reader, (name, value) -> {
            switch (KEY.indexOf(name)) {
                case 0: {
                    this.value = VertAlignFormat.parse(value);
                    return true;
                }
                default:
                    return false;
            }
        });
        skipElement(reader);
    }

    public VertAlignElement() {
        resetValue();
    }

    private void resetValue() {
        value = 0;
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        {
            // val is written even when the value is 0, using whatever VertAlignFormat.format
            // returns for that value.
            writer.writeAttributeString("val", VertAlignFormat.format(value));
        }
        writer.writeEndElement();
    }

    private int value;

    private static final NameTable KEY = new NameTable("val");
}
