package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/// <summary>
    /// Represents an element with a ds:uri attribute.
    /// </summary>
    public class DataSourceReference extends XmlElement
    {
        /// <summary>
        /// Initializes a new instance of the <see cref="DataSourceReference"/> class.
        /// </summary>
        /// <param name="reader">The reader.</param>
        // from xml
        public DataSourceReference(XmlReaderBase reader)
        {
            // Only the ds:uri attribute is kept; returning false for any other name leaves it to
            // the base reader.
            readAttributes(reader, new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String value)
                {
                    switch (uriNames.indexOf(name))
                    {
                        case 0:
                            uri = value;
                            return true;
                        default:
                            return false;
                    }
                }
            });
            // Attributes must be consumed before readContent, which moves the reader past the
            // start tag.
            readContent(reader);
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="DataSourceReference"/> class.
        /// </summary>
        public DataSourceReference()
        {
        }

        /// <summary>
        /// Gets the URI.
        /// </summary>
        /// <value>
        /// The URI.
        /// </value>
        private String uri;
        public final String getUri()
        {
            return uri;
        }
        public final void setUri(String value)
        {
            uri = value;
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
            // Always written, even when uri is null, so an element built with the default
            // constructor writes whatever the writer emits for a null value.
            writer.writeAttribute("ds:uri", uri);
            writer.writeEndElement();
        }

        /// <summary>
        /// The attribute names
        /// </summary>
        private static final StringSwitchMap uriNames = new StringSwitchMap(
           "ds:uri");


    }
