/*
 * Reads and writes a time text field element that has three optional attributes, a fixed flag, a
 * data style name and a time value, plus the text inside it. Both constructors first call
 * initDefaults, so any attribute that is not set holds a sentinel value. The reading constructor
 * then overwrites the attributes it finds and gathers the element's text. writeElement writes each
 * attribute only when it differs from its sentinel, then writes the gathered text.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlConvert;

/**
 * Represents text field indicating the time of presentation.
 */
public class TimeFieldElement2 extends XmlElement {
    /**
     * The value (byte) 255 from initDefaults is -1 as a signed byte and means unset; writeElement
     * treats 1 as true and any other value except -1 as false.
     */
    private byte fixedFlag;

    private String dataStyleName;

    /**
     * Starts as its own instance and receives values through copyTo, so the field never refers to
     * the shared defaultTime object.
     */
    private DateTime timeValue = new DateTime();

    private String extraText;

    /**
     * Sentinel that writeElement compares against; a time equal to it is not written.
     */
    public static final DateTime defaultTime = DateTime.defaultValue.copy();

    /**
     * Indexes 0 to 2 select which attribute field the handler fills.
     */
    private static final StringSwitchMap attributeNames =
            new StringSwitchMap("text:fixed", "style:data-style-name", "text:time-value");

    /**
     * Initializes new instance of TimeFieldElement2 class from an XmlReader.
     *
     * @param reader Parser.
     */
    public TimeFieldElement2(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        // Defaults must be in place before the attributes are read, because attributes that are
        // absent keep them.
        initDefaults();

        forEachAttribute(reader, new XmlElement.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        TimeFieldElement2.this.fixedFlag = parseBoolean(value);
                        return true;
                    case 1:
                        TimeFieldElement2.this.dataStyleName = value;
                        return true;
                    case 2:
                        // The time is parsed with the invariant culture, so the result does not
                        // depend on the machine's locale, and it is copied into the existing
                        // timeValue object.
                        DateTime.parse(value, CultureInfo.getInvariantCulture(), 16)
                                .copyTo(TimeFieldElement2.this.timeValue);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // A self-closing element has no text and no end node to read, so the loop is skipped.
        if (reader.isEmptyElement()) {
            return;
        }

        // Collect text content up to the matching end element, skipping child elements.
        String startName = reader.getLocalName();
        boolean readFlag = false;
        // When the previous pass called skip, the reader already stands on the next node, so read
        // is not called again unless the input has ended.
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
                            // Records that skip moved the reader, so the loop test does not
                            // advance past the node it landed on.
                            readFlag = true;
                            break;
                    }
                    break;
                case 3:
                case 13:
                case 14:
                    // Text pieces are appended in document order, so text split by skipped child
                    // elements is joined without a separator.
                    extraText = Strings.concat(extraText, reader.getValue());
                    break;
            }
        }
    }

    /**
     * Initializes new instance of TimeFieldElement2 class.
     */
    public TimeFieldElement2() {
        initDefaults();
    }

    /**
     * Initializes the defaults.
     */
    private void initDefaults() {
        this.fixedFlag = (byte) 255;
        defaultTime.copyTo(this.timeValue);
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

        // Example: text:fixed="true" read as 1 writes "true", while an absent attribute leaves -1
        // and writes nothing.
        if (this.fixedFlag != -1) {
            writer.writeAttribute(
                    "text:fixed",
                    (this.fixedFlag == 1) ? "true" : "false");
        }
        if (this.dataStyleName != null) {
            writer.writeAttribute("style:data-style-name", this.dataStyleName);
        }
        // Compared by value with the sentinel; a time equal to the default is not written, even if
        // it was present in the input.
        if (DateTime.notEquals(this.timeValue, defaultTime)) {
            writer.writeAttribute("text:time-value", XmlConvert.formatDateTime(this.timeValue.copy(),
                    ""));
        }
        // The text goes after the attributes and before the end tag; null means no text was read.
        if (this.extraText != null) {
            writer.writeText(this.extraText);
        }

        writer.endElement();
    }

}
