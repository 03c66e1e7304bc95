package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Strings;

/**
 * Represents a text field element with a fixed flag and text content.
 */
public class FixedFlagElement2 extends XmlElement {
    private byte fixedFlag;

    private String extraText;

    private static final StringSwitchMap attributeNames =
            new StringSwitchMap("text:fixed");

    /**
     * Initializes new instance of FixedFlagElement2 class from an XmlReader.
     *
     * @param reader Parser.
     */
    public FixedFlagElement2(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        initDefaults();

        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        FixedFlagElement2.this.fixedFlag = parseBoolean(value);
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
        boolean isRead = false;
        while (isRead && !reader.isEof() || reader.read()) {
            isRead = false;
            if (reader.getNodeType() == 15 && Strings.equals(reader.getLocalName(),
                    startName)) {
                break;
            }

            switch (reader.getNodeType()) {
                case 1:
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        default:
                            {
                                reader.skip();
                                isRead = true;
                                break;
                            }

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
     * Initializes new instance of FixedFlagElement2 class.
     */
    public FixedFlagElement2() {
        initDefaults();
    }

    /**
     * Initializes the defaults.
     */
    private void initDefaults() {
        this.fixedFlag = (byte) 255;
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

        if (this.fixedFlag != -1) {
            writer.writeAttribute(
                    "text:fixed",
                    (this.fixedFlag == 1) ? "true" : "false");
        }
        if (this.extraText != null) {
            writer.writeText(this.extraText);
        }

        writer.endElement();
    }

}
