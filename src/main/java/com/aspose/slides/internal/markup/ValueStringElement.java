package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.colorparser.SignatureStream;

/**
 * Represents value-string element.
 */
public class ValueStringElement extends XmlElement {
    private String value;

    private static final StringSwitchMap attributeNames = new StringSwitchMap("val");

    /**
     * Initializes new instance of ValueStringElement class from an XmlReader.
     *
     * @param reader Parser.
     */
    public ValueStringElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        forEachAttribute(reader, new XmlElement.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        ValueStringElement.this.value = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    /**
     * Initializes new instance of ValueStringElement class.
     */
    public ValueStringElement() {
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
        writer.writeAttribute("val", value);
        writer.endElement();
    }

    /**
     * Gets the value.
     *
     * @return Value.
     */
    public final String getValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value Value.
     */
    public final void parseLong(String value) {
        this.value = value;
    }

}
