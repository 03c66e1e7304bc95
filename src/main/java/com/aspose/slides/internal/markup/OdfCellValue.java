/*
 * Represents one cell-value element that carries a typed value as attributes, plus optional text.
 * Reading happens in the constructor. readAttributes passes each attribute to a handler, which
 * maps the name through ATTR_KEYS to a field. A loop then collects the element's text and skips
 * any child elements. setDefaults starts every optional field at an unset sentinel, and writeTo
 * emits an attribute only when its field differs from that sentinel, so attributes that were never
 * set are left out on write.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyIndex;
import com.aspose.slides.internal.globalization.CultureHelper;
import com.aspose.slides.internal.output.MarkupWriter;
import com.aspose.slides.ms.System.DateTimeValue;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.TimeSpanValue;
import com.aspose.slides.ms.System.Xml.XmlConvertHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class OdfCellValue extends XmlElement {

    /**
     * Tri-state flag: 0xFF means unset, 1 writes "true", and any other stored value writes
     * "false".
     */
    private byte fixed;

    private String cellName;

    private String dataStyleName;

    /**
     * NaN means there is no office:value; writeTo tests for NaN rather than zero, so a real 0 is
     * still written.
     */
    private double value;

    /**
     * Starts as a fresh instance, and the parsed or default value is copied into it rather than
     * assigned.
     */
    private DateTimeValue dateValue;

    private TimeSpanValue timeValue;

    private byte booleanValue;

    private String stringValue;

    /**
     * Text gathered from the element body; it stays null for an empty element or one with no text
     * nodes, and then writeTo writes no text.
     */
    private String extraContent;

    /**
     * Sentinel for an unset date; writeTo compares dateValue against it, so a parsed date equal to
     * it is not written back.
     */
    public final static DateTimeValue DEFAULT_DATE = DateTimeValue.EMPTY.copy();

    public final static TimeSpanValue DEFAULT_TIME = TimeSpanValue.EMPTY.copy();

    /**
     * The order of keys fixes the case numbers in both switches; inserting or reordering a key
     * shifts every case after it.
     */
    private final static KeyIndex ATTR_KEYS = new KeyIndex("text:fixed",
            "text:name",
            "style:data-style-name",
            "office:value",
            "office:date-value",
            "office:time-value",
            "office:boolean-value",
            "office:string-value");

    public OdfCellValue(XmlReaderBase reader) {
        dateValue = new DateTimeValue();
        timeValue = new TimeSpanValue();
        // Defaults must be set before attributes are read, because the handler overwrites only the
        // fields whose attributes are present.
        setDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean onAttribute(String name, String value) {
                // A name outside ATTR_KEYS reaches the default branch, which returns false for it.
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                    {
                        fixed = XmlElement.parseBoolean(value);
                        return true;
                    }
                    case 1:
                    {
                        cellName = value;
                        return true;
                    }
                    case 2:
                    {
                        dataStyleName = value;
                        return true;
                    }
                    case 3:
                    {
                        OdfCellValue.this.value = XmlElement.parseDouble(value);
                        return true;
                    }
                    case 4:
                    {
                        DateTimeValue.parse(value, CultureHelper.getProvider(), 16).copyTo(dateValue);
                        return true;
                    }
                    case 5:
                    {
                        XmlElement.parseDuration(value).copyTo(timeValue);
                        return true;
                    }
                    case 6:
                    {
                        booleanValue = XmlElement.parseBoolean(value);
                        return true;
                    }
                    case 7:
                    {
                        stringValue = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        // A self-closing element has no body and no end tag to look for, so reading stops here and
        // extraContent stays null.
        if (reader.isEmptyElement())
            return;

        String endName = reader.getLocalName();
        // Set after reader.skip(), which leaves the reader on the node after the skipped child;
        // the next pass then uses that node instead of calling read() and passing over it.
        boolean advanced = false;
        // gather text content up to the end tag, skipping child elements
        while (true) {
            // Reads the next node unless a skip already advanced the reader and input remains; a
            // false from read() ends the loop at end of input.
            if (!(advanced && !reader.isEof())
                    && !reader.read())
                break;
            advanced = false;

            // Node type 15 is an end element; the name check ties the stop to this element's own
            // end tag.
            if (reader.getNodeType() == 15
                    && StringHelper.areEqual(reader.getLocalName(), endName))
                break;

            // Type 1 is a child element; the switch has only a default branch, so every child is
            // skipped whole with its content, even one whose name matches an attribute key.
            if (reader.getNodeType() == 1) {
                switch (ATTR_KEYS.indexOf(reader.getLocalName())) {
                    default:
                    {
                        reader.skip();
                        advanced = true;
                        break;
                    }
                }
            } else if (reader.getNodeType() == 3
            || reader.getNodeType() == 13
            || reader.getNodeType() == 14) {
                // Types 3, 13 and 14 are text and the two whitespace kinds; pieces are appended in
                // document order, so "a", " ", "b" becomes "a b".
                extraContent = StringHelper.concat(extraContent, reader.getValue());
            }
        }
    }

    public OdfCellValue() {
        dateValue = new DateTimeValue();
        timeValue = new TimeSpanValue();
        setDefaults();
    }

    private void setDefaults() {
        fixed = (byte)0xFF;
        value = Double.NaN;
        DEFAULT_DATE.copyTo(dateValue);
        DEFAULT_TIME.copyTo(timeValue);
        booleanValue = (byte)0xFF;
    }

    @Override
    public void writeTo(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (fixed != (byte)0xFF) {
            writer.writeAttributeString("text:fixed", fixed == 1 ? "true" : "false");
        }

        // Written on every call, with no check on cellName, unlike the optional attributes.
        writer.writeAttributeString("text:name", cellName);

        if (dataStyleName != null) {
            writer.writeAttributeString("style:data-style-name", dataStyleName);
        }

        if (!DoubleHelper.isNaN(value)) {
            writer.writeAttributeString("office:value", XmlConvertHelper.formatDouble(value));
        }

        // The format gives seven fractional-second digits followed by the K offset marker.
        if (DateTimeValue.notEquals(dateValue, DEFAULT_DATE)) {
            writer.writeAttributeString("office:date-value",
                    XmlConvertHelper.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        if (TimeSpanValue.notEquals(timeValue, DEFAULT_TIME)) {
            writer.writeAttributeString("office:time-value",
                    formatDuration(timeValue.copy()));
        }

        if (booleanValue != (byte)0xFF) {
            writer.writeAttributeString("office:boolean-value", booleanValue == 1 ? "true" : "false");
        }

        if (stringValue != null) {
            writer.writeAttributeString("office:string-value", stringValue);
        }

        // Text is written after all attributes, because attributes must come before content in a
        // start tag.
        if (extraContent != null) {
            writer.writeString(extraContent);
        }

        writer.writeEndElement();
    }

}
