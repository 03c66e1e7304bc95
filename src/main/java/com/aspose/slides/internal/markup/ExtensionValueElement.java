/*
 * Carries one integer from the v:ext attribute, parsed and formatted by ExtensionValueFormat. The
 * reader constructor reads that attribute and then calls skipElement, so child content is not
 * kept.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ExtensionValueElement extends XmlElement {
    public ExtensionValueElement(final XmlReaderBase reader) {
        // Sets the default before parsing, so an element without v:ext keeps 0.
        resetValue();

        forEachAttribute(reader, (name, value) -> {
            switch (KEY.indexOf(name)) {
                case 0: {
                    this.value = ExtensionValueFormat.parse(value);
                    return true;
                }
                default:
                    return false;
            }
        });
        skipElement(reader);
    }

    public ExtensionValueElement() {
        resetValue();
    }

    private void resetValue() {
        value = 0;
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        {
            // Zero is the default, so a value of 0 is written with no v:ext attribute. Reading
            // that element back gives 0 again through resetValue.
            if (value != 0) {
                writer.writeAttributeString("v:ext", ExtensionValueFormat.format(value));
            }
        }
        writer.writeEndElement();
    }

    private int value;

    private static final NameTable KEY = new NameTable("v:ext");
}
