package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/// <summary>
    /// Represents a date element with text:fixed, style:data-style-name and text:date-value attributes and text content.
    /// </summary>
    public class FixedDateElement extends XmlElement
    {
        /// <summary>
        /// Initializes a new instance of the <see cref="FixedDateElement"/> class.
        /// </summary>
        /// <param name="reader">The reader.</param>
        // from xml
        public FixedDateElement(XmlReaderBase reader)
        {
            resetDefaults();
            readAttributes(reader, new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String value)
                {
                    switch (attributeNames.indexOf(name))
                    {
                        case 0:
                            fixed = parseByte(value);
                            return true;
                        case 1:
                            dataStyleName = value;
                            return true;
                        case 2:
                            DateTime.parse(value, CultureInfo.getInvariantCulture(), 16).copyTo(dateValue);
                            return true;
                        default:
                            return false;
                    }
                }
            });
            // An empty element has no end tag, so reading content would run past it.
            if (reader.isEmptyElement())
            {
                return;
            }
            {
                String name = reader.getLocalName();
                // set after a child element was skipped, so the reader already stands on the next node
                boolean isStartElement = false;
                do
                {
                    // After skip() the reader already stands on the next node, so read() is not
                    // called again unless that node is at end of file.
                    if (isStartElement && !reader.isEndOfFile() || reader.read())
                    {
                        isStartElement = false;
                        // 15: end element
                        if (15 == reader.getNodeType() && StringHelper.areEqual(reader.getLocalName(), name))
                        {
                            break;
                        }
                        // 1: element
                        if (reader.getNodeType() == 1)
                        {
                            switch (attributeNames.indexOf(reader.getLocalName()))
                            {
                                // Every child element is skipped; only the text directly inside
                                // this element is kept.
                                default:
                                    reader.skip();
                                    isStartElement = true;
                                    break;
                            }
                        }
                        // 3: text, 13: whitespace, 14: significant whitespace
                        else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
                        {
                            // Text and whitespace nodes are appended in order; content stays null
                            // if there are none.
                            content = StringHelper.concat(content, reader.getValue());
                        }
                    }
                    else
                    {
                        // read() returned false at end of input, so the loop ends without a
                        // matching end tag.
                        break;
                    }
                }
                while (true);
            }
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="FixedDateElement"/> class.
        /// </summary>
        public FixedDateElement()
        {
            resetDefaults();
        }

        private void resetDefaults()
        {
            // -1 means text:fixed was absent, so it is not written back.
            fixed = -1;
            minDate.copyTo(dateValue);
        }

        /// <summary>
        /// The fixed flag: -1 when not set, 1 for true, 0 for false.
        /// </summary>
        private byte fixed;

        private String dataStyleName;

        private DateTime dateValue = new DateTime();

        /// <summary>
        /// The date value that means no date is set.
        /// </summary>
        public static final DateTime minDate = DateTime.MIN_VALUE.copy();

        private String content;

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
            if (fixed != -1)
                {
                writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
                }

            if (dataStyleName != null)
            {
                writer.writeAttribute("style:data-style-name", dataStyleName);
            }
            // A date equal to DateTime.MIN_VALUE counts as unset and is omitted.
            if (DateTime.notEquals(dateValue, minDate))
                {
                writer.writeAttribute("text:date-value", XmlConvert
                    .toString(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
                }

            if (content != null)
            {
                // Content is written after all attributes, as attributes cannot follow text.
                writer.writeString(content);
            }

            writer.writeEndElement();
        }

        /// <summary>
        /// The attribute names
        /// </summary>
        private static final StringSwitchMap attributeNames = new StringSwitchMap(
            "text:fixed",
            "style:data-style-name",
            "text:date-value");
    }
