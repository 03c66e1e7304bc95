/*
 * Models an element whose attributes describe a typed cell value (formula, value type, number,
 * currency, date, time, boolean, string, display mode and data style), plus any text inside it.
 * Each field starts at a value that means absent: 0, NaN, the minimum DateTime, the zero TimeSpan,
 * -1 or null. writeElement emits an attribute only when its field differs from that value. Parsing
 * reads the attributes first and then walks the content: every child element is skipped, and only
 * text and whitespace are collected into trailingText, which is written after the attributes.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.XmlConvert;

public class OdfCellValue2 extends XmlElement
{
    private String formula;
    /**
     * Int code from ValueTypeConverter; 0 means no type.
     */
    private int valueType;
    private double numberValue;
    private String currency;
    private com.aspose.slides.ms.System.DateTime dateValue = new com.aspose.slides.ms.System.DateTime();
    private com.aspose.slides.ms.System.TimeSpan timeValue = new com.aspose.slides.ms.System.TimeSpan();
    /**
     * -1 means not set and 1 means true; any other value is written as false.
     */
    private byte booleanValue;
    private String stringValue;
    private int displayMode;
    private String dataStyleName;
    private String trailingText;
    /**
     * The absent markers compared on write. Fields are filled from them with copyTo and are never
     * assigned these instances.
     */
    public static final com.aspose.slides.ms.System.DateTime zeroDate = com.aspose.slides.ms.System.DateTime.minValue.copy();
    public static final com.aspose.slides.ms.System.TimeSpan zeroSpan = com.aspose.slides.ms.System.TimeSpan.zero.copy();

    public OdfCellValue2(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        // Defaults must be in place before parsing, so attributes that are not present keep their
        // absent markers.
        resetDefaults();
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Cases follow the order of names in attributeNames, from 0 for text:formula to 9
                // for style:data-style-name.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        {
                            formula = value;
                            return true;
                        }

                    case 1:
                        {
                            // The name is turned into an int code; a result of 0 is treated as no
                            // type and is not written back.
                            valueType = ValueTypeConverter.fromName(value);
                            return true;
                        }

                    case 2:
                        {
                            numberValue = parseDouble(value);
                            return true;
                        }

                    case 3:
                        {
                            currency = value;
                            return true;
                        }

                    case 4:
                        // Parsed with the invariant culture and style flag 16, then copied into
                        // the existing dateValue.
                        com.aspose.slides.ms.System.DateTime.parse(value, com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture(), 16).copyTo(dateValue);
                        return true;
                    case 5:
                        // Converted by parseDecimalValue into a TimeSpan and copied into
                        // timeValue.
                        parseDecimalValue(value).copyTo(timeValue);
                        return true;
                    case 6:
                        {
                            // Stored as a byte, which writeElement compares against -1 and 1.
                            booleanValue = parseBoolean(value);
                            return true;
                        }

                    case 7:
                        {
                            stringValue = value;
                            return true;
                        }

                    case 8:
                        {
                            displayMode = TextDisplayMap.fromName(value);
                            return true;
                        }

                    case 9:
                        {
                            dataStyleName = value;
                            return true;
                        }

                    default:
                        {
                            return false;
                        }

                }
            }

        });
        // An empty element has no content to walk.
        if (reader.isEmptyElement())
            return;

        // The loop stops at the end tag (node type 15) whose name matches this element's.
        final String startName = reader.getLocalName();
        // pending: the reader already stands on the next node, so no read is needed
        for (boolean pending = false; (pending && !reader.isEof() ||
                 reader.read()) &&
    (reader.getNodeType() != 15 ||
                com.aspose.slides.ms.System.StringUtils.areEqual(reader.getLocalName(), startName) == false); )
        {
            pending = false;
            // Node type 1 is Element. The switch has only a default, so every child element is
            // skipped whole and the loop continues without a new read.
            if (reader.getNodeType() == 1)
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:
                        {
                            reader.skip();
                            pending = true;
                            continue;
                        }

                }

            // Types 3, 13 and 14 are Text, Whitespace and SignificantWhitespace in XmlNodeType.
            // Their values are appended after any text collected so far, in document order.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
                trailingText = com.aspose.slides.ms.System.StringUtils.concat(trailingText, reader.getValue());

        }
    }

    public OdfCellValue2()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        valueType = 0;
        // NaN marks no number, because 0 is a valid value.
        numberValue = Double.NaN;
        zeroDate.copyTo(dateValue);
        zeroSpan.copyTo(timeValue);
        booleanValue = -1;
        displayMode = 0;
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        if (formula != null)
            writer.writeAttribute("text:formula", formula);

        if (valueType != 0)
            writer.writeAttribute("office:value-type", ValueTypeConverter.toName(valueType));

        // Tested with isNaN because NaN never compares equal to itself.
        if (!com.aspose.slides.ms.System.DoubleUtils.isNaN(numberValue))
            writer.writeAttribute("office:value", XmlConvert.toString(numberValue));

        if (currency != null)
            writer.writeAttribute("office:currency", currency);

        // A date equal to the minimum DateTime counts as absent and is omitted, even if it was
        // parsed. Otherwise it is written in a round-trip pattern with seven fractional digits and
        // the K offset specifier.
        if (com.aspose.slides.ms.System.DateTime.notEquals(dateValue, zeroDate))
            writer.writeAttribute("office:date-value", XmlConvert.toString(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));

        if (com.aspose.slides.ms.System.TimeSpan.notEquals(timeValue, zeroSpan))
            writer.writeAttribute("office:time-value", formatDecimal(timeValue.copy()));

        // For example, 1 writes "true", 0 writes "false" and -1 writes nothing.
        if (booleanValue != -1)
            writer.writeAttribute("office:boolean-value", booleanValue == 1 ? "true" : "false");

        if (stringValue != null)
            writer.writeAttribute("office:string-value", stringValue);

        if (displayMode != 0)
            writer.writeAttribute("text:display", TextDisplayMap.toName(displayMode));

        if (dataStyleName != null)
            writer.writeAttribute("style:data-style-name", dataStyleName);

        // Collected text goes out as element content after all attributes, since attributes cannot
        // follow content.
        if (trailingText != null)
            writer.writeString(trailingText);

        writer.writeEndElement();
    }

    /**
     * The order of these names sets the case numbers used by the attribute handler.
     */
    private static final com.aspose.slides.internal.util.StringSwitchMap attributeNames = new com.aspose.slides.internal.util.StringSwitchMap("text:formula", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value", "text:display", "style:data-style-name");
}
