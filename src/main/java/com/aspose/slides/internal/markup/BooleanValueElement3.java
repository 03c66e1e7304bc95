/*
 * Holds one boolean taken from the "val" attribute of an XML element and writes it back as "1" or
 * "0". The reading constructor consumes the attributes, then skips the rest of the element, so any
 * child content is not kept.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.DictionaryInt;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class BooleanValueElement3 extends XmlElement {
    public BooleanValueElement3(XmlReaderBase reader) {
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // valKey holds only "val", so index 0 is the only match; every other attribute
                // name falls through and returns false.
                switch (valKey.indexOf(name)) {
                    case 0: {
                        flag = XmlConvert.toBoolean(value);
                        return true;
                    }
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public BooleanValueElement3() {
    }

    private static final DictionaryInt valKey = new DictionaryInt("val");

    private boolean flag;

    @Override
    public void writeElement(String prefix, SignatureStream stream, String tagName) {
        stream.writeStartElement(prefix, tagName, null);
        // Output is always numeric, so an input of "true" is written back as "1" and "false" as
        // "0".
        if (flag) {
            stream.writeAttribute("val", "1");
        } else {
            stream.writeAttribute("val", "0");
        }
        stream.writeEndElement();
    }

    public final boolean getFlag() {
        return flag;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }
}
