package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.colorparser.SignatureStream;

/**
 * Represents an element with a text:name attribute.
 */
public class NameElement4 extends XmlElement {
    private String name;

    private static final StringSwitchMap attributeNames = new StringSwitchMap("text:name");

    /**
     * Initializes new instance of NameElement4 class from an XmlReader.
     *
     * @param reader Parser.
     */
    public NameElement4(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        forEachAttribute(reader, new XmlElement.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        NameElement4.this.name = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    /**
     * Initializes new instance of NameElement4 class.
     */
    public NameElement4() {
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
        writer.writeAttribute("text:name", name);
        writer.endElement();
    }

}
