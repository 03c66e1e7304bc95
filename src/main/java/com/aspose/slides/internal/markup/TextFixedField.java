/*
 * Holds a three-state "text:fixed" flag and the joined text content of an element. Reading takes
 * the flag from the attributes, then walks the element's nodes up to its matching end tag. On that
 * walk it skips every child element and appends each text or whitespace node to text. Writing
 * emits the flag only when it is set, followed by the text, inside the element that the caller
 * names.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextFixedField extends XmlElement {

    /**
     * -1 means the attribute was absent and 1 means true; any other value is written as "false".
     */
    private byte fixedFlag;
    private String text;
    private static final StringSwitchMap fixedKeys = new StringSwitchMap("text:fixed");

    public TextFixedField(final XmlReaderBase reader) {
        initialize();

        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (fixedKeys.indexOf(localName)) {
                    case 0:
                        fixedFlag = XmlElement.parseBoolean(value);
                        return true;
                }
                return false;
            }
        });

        // An empty element has no content and no end tag to look for, so reading stops here.
        if (reader.isEmptyElement())
            return;

        String startTagName = reader.getLocalName();
        // This is set after reader.skip(), which already leaves the reader on the next node, so
        // the next pass examines that node instead of reading past it; at end of file a read still
        // happens.
        boolean skipRead = false;
        for (;;) {
            if (!skipRead || reader.isEndOfFile())
                if (!reader.read())
                    break;
            skipRead = false;
            // Node types follow the .NET XmlNodeType numbering: 15 is an end element (matched by
            // local name), 1 is an element, and 3, 13 and 14 are text, whitespace and significant
            // whitespace.
            if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), startTagName))
                break;
            else if (reader.getNodeType() == 1) {
                // The map holds no child names, so every child element lands in default and is
                // skipped whole, including its text.
                switch (fixedKeys.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipRead = true;
                        continue;
                }
            } else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
                text = StringHelper.concat(text, reader.getValue());

        }
    }

    public TextFixedField() {
        initialize();
    }

    private void initialize() {
        fixedFlag = -1; // NULL
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (fixedFlag != -1)
            writer.writeAttributeString("text:fixed", fixedFlag == 1 ? "true" : "false");
        if (this.text != null) writer.writeString(this.text);

        writer.writeEndElement();
    }

}
