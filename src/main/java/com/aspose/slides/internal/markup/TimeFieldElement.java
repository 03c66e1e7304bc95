/*
 * Models a time field with three optional attributes (a fixed flag, a data style name and a time
 * value) plus any text found inside the element. The reading constructor fills in defaults first
 * and then parses the attributes. For a non-empty element it walks the content up to its own end
 * tag, skipping nested elements and appending text to extraContent. Write emits each attribute
 * under its own condition, then replays the collected text with writeRaw before closing the
 * element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.globalization.Cultures;
import com.aspose.slides.ms.System.DateTimeValue;
import com.aspose.slides.ms.System.Strings;

public class TimeFieldElement extends com.aspose.slides.internal.markup.XmlElement {
    /**
     * Three states: -1 means no "fixed" attribute was read, 1 is written as "true", and any other
     * value is written as "false".
     */
    private byte fixedFlag;
    private String dataStyleName;
    private com.aspose.slides.ms.System.DateTimeValue timeValue;
    private String extraContent;
    /**
     * A shared default that resetFields copies into each instance's own timeValue through copyTo.
     */
    public static final com.aspose.slides.ms.System.DateTimeValue defaultTime;

    private static final com.aspose.slides.internal.util.NameTable attributeNames;

    public TimeFieldElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        // timeValue must exist before resetFields calls copyTo on it, otherwise that call throws a
        // NullPointerException.
        timeValue = new DateTimeValue();
        resetFields();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0 /*fixed*/:
                        TimeFieldElement.this.fixedFlag = parseBool(value);
                        return true;

                    case 1 /*dataStyleName*/:
                        dataStyleName = value;
                        return true;

                    case 2 /*timeValue*/:
                        DateTimeValue.parse(value, Cultures.invariant(), 16).copyTo(timeValue);
                        return true;

                }
                return false;
            }
        });
        // An empty element has no content and no end tag to read, so parsing stops after the
        // attributes.
        if (reader.isEmptyElement()) {
            return;
        }
        // Reads up to the matching end tag, skipping child elements and collecting text content.
        String localName = reader.getLocalName();
        // Set after skip(), which leaves the reader already on the next node. The loop condition
        // then checks that node directly instead of calling read(), which would pass over it.
        boolean mustRead = false;
        while ((mustRead && !reader.isEndOfFile()) || reader.read()) {
            // Matching the end tag by local name stops at this element's own closing tag. Nested
            // elements are skipped whole, so a nested element with the same name cannot end the
            // loop early.
            if ((reader.getNodeType() == 15) && Strings.same(reader.getLocalName(), localName)) {
                return;
            }

            mustRead = false;

            if (reader.getNodeType() == 1) {
                // This switch has only a default branch, so every nested element is skipped.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        mustRead = true;
                        break;
                }
                continue;
            }
            if ((reader.getNodeType() == 14) || (reader.getNodeType() == 13) || (reader.getNodeType() == 3)) {
                // Each text piece is appended after the ones before it, so extraContent keeps
                // document order.
                extraContent = Strings.concat(extraContent, reader.getValue());
            }
        }
    }

    public TimeFieldElement() {
        timeValue = new DateTimeValue();
        resetFields();
    }

    private void resetFields() {
        // The value -1 keeps "fixed" out of the output unless an attribute sets it.
        fixedFlag = -1;
        defaultTime.copyTo(timeValue);
    }

    @Override
    public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (fixedFlag != -1) {
            writer.writeAttribute("text:fixed", fixedFlag == 1 ? "true" : "false");
        }
        if (dataStyleName != null) {
            writer.writeAttribute("style:data-style-name", dataStyleName);
        }
        if ((DateTimeValue.equal(timeValue, defaultTime))) {
            writer.writeAttribute("text:time-value", com.aspose.slides.ms.System.Xml.XmlConvert.formatDateTime(timeValue.copy(), ""));
        }

        if (extraContent != null) {
            // The collected text goes through writeRaw after the attributes, so it ends up inside
            // this element.
            writer.writeRaw(extraContent);
        }

        writer.writeEndElement();
    }

    static {
        defaultTime = DateTimeValue.EMPTY.copy();
        attributeNames = new com.aspose.slides.internal.util.NameTable("text:fixed", "style:data-style-name", "text:time-value");
    }

}
