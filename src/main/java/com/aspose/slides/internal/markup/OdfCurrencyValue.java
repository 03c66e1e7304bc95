/*
 * Models an element that carries a currency amount and other typed office values only as
 * attributes. The reading constructor sets sentinels, maps each known attribute through ATTR_KEYS
 * into its field, then discards the body with skipContent. writeTo emits the attributes in a fixed
 * order and leaves out any field still equal to its sentinel, so an element built with the
 * no-argument constructor writes as an empty element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyIndex;
import com.aspose.slides.internal.globalization.CultureHelper;
import com.aspose.slides.internal.output.MarkupWriter;
import com.aspose.slides.ms.System.DateTimeValue;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.TimeSpanValue;
import com.aspose.slides.ms.System.Xml.XmlConvertHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class OdfCurrencyValue extends XmlElement {

    /**
     * NaN marks an unset amount, so a parsed 0 is still written.
     */
    private double numericValue;

    private String currency;

    private DateTimeValue dateValue;

    private TimeSpanValue timeValue;

    /**
     * 0xFF means unset; 1 writes "true" and any other stored value writes "false".
     */
    private byte booleanValue;

    private String stringValue;

    /**
     * Unset markers that writeTo compares against; a parsed date or duration equal to one of them
     * is treated as unset and dropped on write.
     */
    public final static DateTimeValue DEFAULT_DATE = DateTimeValue.EMPTY.copy();

    public final static TimeSpanValue DEFAULT_TIME = TimeSpanValue.EMPTY.copy();

    /**
     * Case numbers in the handler follow this order, from office:value as 0 through
     * office:string-value as 5.
     */
    private final static KeyIndex ATTR_KEYS = new KeyIndex("office:value",
            "office:currency",
            "office:date-value",
            "office:time-value",
            "office:boolean-value",
            "office:string-value");

    public OdfCurrencyValue(XmlReaderBase reader) {
        dateValue = new DateTimeValue();
        timeValue = new TimeSpanValue();
        // Runs before readAttributes, because the handler overwrites only the fields for
        // attributes that appear.
        setDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean onAttribute(String name, String value) {
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                    {
                        numericValue = XmlElement.parseDouble(value);
                        return true;
                    }
                    case 1:
                    {
                        currency = value;
                        return true;
                    }
                    case 2:
                    {
                        DateTimeValue.parse(value, CultureHelper.getProvider(), 16).copyTo(dateValue);
                        return true;
                    }
                    case 3:
                    {
                        XmlElement.parseDuration(value).copyTo(timeValue);
                        return true;
                    }
                    case 4:
                    {
                        booleanValue = XmlElement.parseBoolean(value);
                        return true;
                    }
                    case 5:
                    {
                        stringValue = value;
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });

        // Any text or child elements are read past and lost, so only attributes survive a round
        // trip.
        skipContent(reader);
    }

    public OdfCurrencyValue() {
        dateValue = new DateTimeValue();
        timeValue = new TimeSpanValue();
        setDefaults();
    }

    private void setDefaults() {
        numericValue = Double.NaN;
        DEFAULT_DATE.copyTo(dateValue);
        DEFAULT_TIME.copyTo(timeValue);
        booleanValue = (byte)0xFF;
    }

    @Override
    public void writeTo(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (!DoubleHelper.isNaN(numericValue)) {
            writer.writeAttributeString("office:value", XmlConvertHelper.formatDouble(numericValue));
        }

        if (currency != null) {
            writer.writeAttributeString("office:currency", currency);
        }

        if (DateTimeValue.notEquals(dateValue, DEFAULT_DATE)) {
            writer.writeAttributeString("office:date-value",
                    XmlConvertHelper.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }

        // Durations are written through the inherited formatDuration, the writing counterpart of
        // the parseDuration used when reading.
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

        writer.writeEndElement();
    }

}
