package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/// <summary>
    /// Represents an element with a table:cell-range-address attribute.
    /// </summary>
    public class CellRangeAddressElement extends XmlElement
    {
        /// <summary>
        /// Initializes a new instance of the <see cref="CellRangeAddressElement"/> class.
        /// </summary>
        /// <param name="reader">The reader.</param>
        // from xml
        public CellRangeAddressElement(XmlReaderBase reader)
        {
            // Only table:cell-range-address is recognised; anything else returns false to the base
            // reader.
            readAttributes(reader, new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String value)
                {
                    switch (attributeNames.indexOf(name))
                    {
                        case 0:
                            cellRangeAddress = value;
                            return true;
                        default:
                            return false;
                    }
                }
            });
            // Called after the attributes so any child content is consumed and the reader ends
            // past this element.
            readContent(reader);
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="CellRangeAddressElement"/> class.
        /// </summary>
        public CellRangeAddressElement()
        {
        }

        /// <summary>
        /// Gets the cell range address.
        /// </summary>
        /// <value>
        /// The cell range address.
        /// </value>
        private String cellRangeAddress;
        public final String getCellRangeAddress()
        {
            return cellRangeAddress;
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
            // Unlike DataSourceReference, a null address is omitted rather than written.
            if (cellRangeAddress != null)
            {
                writer.writeAttribute("table:cell-range-address", cellRangeAddress);
            }

            writer.writeEndElement();
        }

        private static final StringSwitchMap attributeNames = new StringSwitchMap(
           "table:cell-range-address");


    }
