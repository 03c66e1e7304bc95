package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Strings;

/**
 * Represents description element.
 */
public class DescriptionElement extends XmlElement {
    private String description;

    private String extraText;

    private static final StringSwitchMap attributeNames =
            new StringSwitchMap("text:description");

    /**
     * Initializes new instance of DescriptionElement class from an XmlReader.
     *
     * @param reader Parser.
     */
    public DescriptionElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        forEachAttribute(reader, new XmlElement.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        DescriptionElement.this.description = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        if (reader.isEmptyElement()) {
            return;
        }

        // Collect text content up to the matching end element, skipping child elements.
        String startName = reader.getLocalName();
        boolean readFlag = false;
        while (readFlag && !reader.isEof() || reader.read()) {
            readFlag = false;
            if (reader.getNodeType() == 15 && Strings.equals(reader.getLocalName(),
                    startName)) {
                break;
            }

            switch (reader.getNodeType()) {
                case 1:
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            readFlag = true;
                            break;
                    }
                    break;
                case 3:
                case 13:
                case 14:
                    extraText = Strings.concat(extraText, reader.getValue());
                    break;
            }
        }
    }

    /**
     * Initializes new instance of DescriptionElement class.
     */
    public DescriptionElement() {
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

        if (description != null) {
            writer.writeAttribute("text:description", description);
        }
        if (this.extraText != null) {
            writer.writeText(this.extraText);
        }

        writer.endElement();
    }

}
