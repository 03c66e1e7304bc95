package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.XmlConvert;

/**
 * Represents int-value element.
 */
public class IntValueElement7 extends XmlElement {
    private int value;

    private static final StringSwitchMap attributeNames = new StringSwitchMap("val");

    /**
     * Initializes new instance of IntValueElement7 class from an XmlReader.
     *
     * @param reader Parser.
     */
    public IntValueElement7(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        reset();

        forEachAttribute(reader, new XmlElement.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        IntValueElement7.this.value = XmlConvert.parseInt(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    /**
     * Initializes a new instance of the IntValueElement7 class.
     */
    public IntValueElement7() {
        reset();
    }

    /**
     * Resets this instance to its initial state.
     */
    private void reset() {
        value = 0;
    }

    /**
     * Writes this element to a writer.
     *
     * @param prefix Namespace prefix to ensure. An empty string means the default namespace.
     * @param writer Writer.
     * @param elementName An element name.
     */
    @Override
    public void writeElement(String prefix, SignatureStream writer, String elementName) {
        writer.startElement(prefix, elementName, null);

        // Only the low 16 bits decide whether the attribute is written.
        if ((value & 65535) != 0) {
            writer.writeAttribute("val", XmlConvert.formatInt(value));
        }

        writer.endElement();
    }

    /**
     * Gets or sets the value of val.
     */
    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

}
