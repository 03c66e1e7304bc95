/*
 * Holds a single byte that is read from and written to the val attribute of one element. The
 * reader constructor parses val and then calls skipElement, so no child content is kept.
 * writeElement always emits val, so a value that was never set is written as 0.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlConvert;

public class ChoiceStyle extends XmlElement {
    public ChoiceStyle(final XmlReaderBase reader) {
        forEachAttribute(reader, (name, value) -> {
            switch (KEY.indexOf(name)) {
                case 0: {
                    // The text is parsed with XmlConvert.parseByte; other attributes go to default
                    // and are not stored.
                    this.value = XmlConvert.parseByte(value);
                    return true;
                }
                default:
                    return false;
            }
        });
        skipElement(reader);
    }

    public ChoiceStyle() {
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        // The prefix argument is not used here; the element always gets the c14 prefix together
        // with its own chart namespace.
        writer.writeStartElement("c14", localName, "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
        {
            writer.writeAttributeString("val", XmlConvert.format(value));
        }
        writer.writeEndElement();
    }

    public final byte getValue() {
        return value;
    }

    public final void setValue(byte value) {
        this.value = value;
    }

    private byte value;

    private static final NameTable KEY = new NameTable("val");
}
