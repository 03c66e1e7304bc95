package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/// <summary>
    /// Represents an element with an optional byte val attribute.
    /// </summary>
    public class ByteValueElement2 extends XmlElement
    {
        /// <summary>
        /// Initializes a new instance of the <see cref="ByteValueElement2"/> class.
        /// </summary>
        /// <param name="reader">The reader.</param>
        // from xml
        public ByteValueElement2(XmlReaderBase reader)
        {
            // Value defaults to 0 when the val attribute is absent.
            resetValue();
            readAttributes(reader, new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String text)
                {
                    switch (attributeNames.indexOf(name))
                    {
                        case 0:
                            // XmlConvert.toByte rejects text outside the byte range, so a
                            // malformed val fails parsing.
                            value = XmlConvert.toByte(text);
                            return true;
                        default:
                            return false;
                    }
                }
            });
            readContent(reader);
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="ByteValueElement2"/> class.
        /// </summary>
        public ByteValueElement2()
        {
            resetValue();
        }

        private void resetValue()
        {
            value = 0;
        }

        /// <summary>
        /// Gets or sets the value.
        /// </summary>
        /// <value>
        /// The value.
        /// </value>
        private byte value;
        public final byte getValue()
        {
            return value;
        }
        public final void setValue(byte value1)
        {
            value = value1;
        }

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
            // 0 is both the default and "omit", so an explicit val="0" is not written back.
            if (value != 0)
            {
                writer.writeAttribute("val", XmlConvert
                    .toString(value));
            }
            writer.writeEndElement();
        }

        /// <summary>
        /// The attributes names
        /// </summary>
        private static final StringSwitchMap attributeNames
            = new StringSwitchMap("val");
    }
