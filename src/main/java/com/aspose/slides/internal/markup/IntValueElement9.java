/*
 * Holds one int in the val attribute. The reader constructor parses val with XmlConvert.parseInt
 * and then calls skipElement. writeElement always writes val, so a value that was never set is
 * written as 0.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlConvert;

public class IntValueElement9 extends XmlElement {
    /**
     * Keeps its field default of 0 when val is absent or the no-argument constructor is used,
     * because no other reset is done.
     */
    private int value;

    public IntValueElement9(final XmlReaderBase reader) {
        forEachAttribute(reader, (name, value) -> {
            switch (KEY.indexOf(name)) {
                case 0: {
                    // Attributes other than val fall to default and are not stored.
                    this.value = XmlConvert.parseInt(value);
                    return true;
                }
                default:
                    return false;
            }
        });
        skipElement(reader);
    }

    public IntValueElement9() {
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        {
            writer.writeAttributeString("val", XmlConvert.format(value));
        }
        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    private static final NameTable KEY = new NameTable("val");
}
