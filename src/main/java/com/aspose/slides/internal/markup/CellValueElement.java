/*
 * Holds a cell-like element's name, formula and typed office value attributes, reading them from
 * an XML reader and writing them back. Each optional field starts at a sentinel set by
 * resetDefaults: value type 0, number NaN, date minDate, time zeroTime, boolean -1, and null
 * strings. The reader constructor overwrites only the attributes it finds. writeElement then emits
 * an attribute only when its field differs from its sentinel, with text:name as the one attribute
 * written unconditionally.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.TimeSpan;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/// <summary>
    /// Represents an element with a cell name, formula and typed office value attributes.
    /// </summary>
    public class CellValueElement extends XmlElement
    {
        /// <summary>
        /// Initializes a new instance of the <see cref="CellValueElement"/> class.
        /// </summary>
        /// <param name="reader">The reader.</param>
        // from xml
        public CellValueElement(XmlReaderBase reader)
        {
            // Sentinels must be in place before the attributes are read, so any attribute absent
            // from the markup keeps its unset state and is left out on write.
            resetDefaults();
            readAttributes(reader, new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String value)
                {
                    // Case numbers are positions in attributeNames, so reordering or inserting
                    // names in that map changes which field each attribute lands in; names not in
                    // the map return false.
                    switch (attributeNames.indexOf(name))
                    {
                        case 0:
                            cellName = value;
                            return true;
                        case 1:
                            formula = value;
                            return true;
                        case 2:
                            valueType = ValueTypeConverter.parse(value);
                            return true;
                        case 3:
                            numericValue = parseDouble(value);
                            return true;
                        case 4:
                            currency = value;
                            return true;
                        case 5:
                            // The parse result is moved into dateValue through copyTo, the same
                            // way resetDefaults restores minDate, so the dateValue field itself is
                            // never reassigned.
                            DateTime.parse(value, CultureInfo.getInvariantCulture(), 16).copyTo(dateValue);
                            return true;
                        case 6:
                            parseTimeSpan(value).copyTo(timeValue);
                            return true;
                        case 7:
                            booleanValue = parseByte(value);
                            return true;
                        case 8:
                            stringValue = value;
                            return true;
                        default:
                            return false;
                    }
                }
            });
            // readContent is handed no handler, so the element's content sets no field of this
            // class.
            readContent(reader);
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="CellValueElement"/> class.
        /// </summary>
        public CellValueElement()
        {
            resetDefaults();
        }

        private void resetDefaults()
        {
            valueType = 0;
            numericValue = Double.NaN;
            // A date equal to minDate, or a time equal to zeroTime, cannot be told apart from
            // unset, so such a value read from markup is dropped on write.
            minDate.copyTo(dateValue);
            zeroTime.copyTo(timeValue);
            // -1 marks the boolean as unset; writeElement maps 1 to true and any other value to
            // false, so 0 gives office:boolean-value="false".
            booleanValue = -1;
        }

        private String cellName;

        private String formula;

        private int valueType;

        private double numericValue;

        private String currency;

        private DateTime dateValue = new DateTime();

        /// <summary>
        /// The date value that means no date is set.
        /// </summary>
        public static final DateTime minDate = DateTime.MIN_VALUE.copy();

        private TimeSpan timeValue = new TimeSpan();

        /// <summary>
        /// The time value that means no time is set.
        /// </summary>
        public static final TimeSpan zeroTime = TimeSpan.ZERO.copy();

        /// <summary>
        /// The boolean value: -1 when not set, 1 for true, 0 for false.
        /// </summary>
        private byte booleanValue;

        private String stringValue;

        /// <summary>
        /// Writes to element to the specified writer.
        /// </summary>
        /// <param name="nsPrefix">The NS prefix.</param>
        /// <param name="writer">The writer.</param>
        /// <param name="name">The name.</param>
        @Override
        public void writeElement(String nsPrefix, MarkupWriter writer, String name)
        {
            writer.writeStartElement(nsPrefix, name, null);
            // text:name is written without a null check, unlike the optional attributes that
            // follow.
            writer.writeAttribute("text:name", cellName);
            if (formula != null)
            {
                writer.writeAttribute("text:formula", formula);
            }

            if (valueType != 0)
            {
                writer.writeAttribute("office:value-type", ValueTypeConverter.format(valueType));
            }

            // NaN is the unset marker, so a stored value of 0 is still written, as
            // office:value="0".
            if (!DoubleHelper.isNaN(numericValue))
            {
                writer.writeAttribute("office:value", XmlConvert
                    .toString(numericValue));
            }

            if (currency != null)
            {
                writer.writeAttribute("office:currency", currency);
            }
            if (DateTime.notEquals(dateValue, minDate))
                {
                    // The .NET-style format writes seven fractional-second digits followed by the
                    // time zone designator K.
                    writer.writeAttribute("office:date-value", XmlConvert
                        .toString(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
                }

            if (TimeSpan.notEquals(timeValue, zeroTime))
                {
                    writer.writeAttribute("office:time-value", formatDuration(timeValue.copy()));
                }

            if (booleanValue != -1)
                {
                    writer.writeAttribute("office:boolean-value", booleanValue == 1 ? "true" : "false");
                }

            if (stringValue != null)
            {
                writer.writeAttribute("office:string-value", stringValue);
            }

            writer.writeEndElement();
        }

        /// <summary>
        /// The attribute names
        /// </summary>
        private static final StringSwitchMap attributeNames = new StringSwitchMap(
           "text:name",
            "text:formula",
            "office:value-type",
            "office:value",
            "office:currency",
            "office:date-value",
            "office:time-value",
            "office:boolean-value",
           "office:string-value");


    }
