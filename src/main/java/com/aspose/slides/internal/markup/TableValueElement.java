/*
 * Holds a table value type and a date read from attributes, defaulting to "date" and DEFAULT_DATE,
 * and writes each attribute only when it differs from that default. DEFAULT_DATE is set once in
 * the static block from DateTime.MIN_VALUE and serves every instance as the comparison point.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.util.StringSwitchMap;

public class TableValueElement extends XmlElement {
    private String valueType;
    private DateTime dateValue = new DateTime();
    /**
     * Assigned in the static block at the end of the class, which runs before any constructor can
     * call resetDefaults.
     */
    public static final DateTime DEFAULT_DATE;
    private static final StringSwitchMap ATTRIBUTE_KEYS = new StringSwitchMap(
            new String[]{"table:value-type", "table:date-value"});


    public TableValueElement(XmlReaderBase reader) {
        // Defaults come first, so an element without these attributes reads as a date type with
        // the default date.
        this.resetDefaults();
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_KEYS.indexOf(name)) {
                    case 0:
                        TableValueElement.this.valueType = value;
                        return true;
                    case 1:
                        DateTime.parse(value, CultureInfo.getInvariantCulture(), 16).copyTo(TableValueElement.this.dateValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public TableValueElement() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.valueType = "date";
        DEFAULT_DATE.copyTo(this.dateValue);
    }

    @Override
    public void writeElement(String prefix, SignatureStream stream, String localName) {
        stream.writeStartElement(prefix, localName, null);
        // A value type of "date" is left out, so reading table:value-type="date" and writing it
        // back drops the attribute.
        if (!"date".equals(this.valueType)) {
            stream.writeAttribute("table:value-type", this.valueType);
        }

        // Only written when it differs from the default date
        if (DateTime.notEquals(this.dateValue, DEFAULT_DATE)) {
            stream.writeAttribute("table:date-value", XmlConvert.formatDate(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        stream.writeEndElement();
    }

    static {
        DEFAULT_DATE = DateTime.MIN_VALUE.copy();
    }
}
