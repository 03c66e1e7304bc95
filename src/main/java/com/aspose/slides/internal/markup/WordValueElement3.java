package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/// <summary>
    /// Represents an element with a w:val attribute.
    /// </summary>
    public class WordValueElement3 extends XmlElement
    {
        /// <summary>
        /// Initializes a new instance of the <see cref="WordValueElement3"/> class.
        /// </summary>
        /// <param name="reader">The reader.</param>
        // from xml
        public WordValueElement3(XmlReaderBase reader)
        {
            readAttributes(reader, new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String text)
                {
                    // The lookup key is "w_Val", not the written name "w:val", so only attributes
                    // reported under that exact name are captured.
                    switch (attributeNames.indexOf(name))
                    {
                        case 0:
                            value = text;
                            return true;
                        default:
                            return false;
                    }
                }
            });
            readContent(reader);
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="WordValueElement3"/> class.
        /// </summary>
        public WordValueElement3()
        {
        }

        private String value;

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
            // Written unconditionally, including when value was never read.
            writer.writeAttribute("w:val", value);
            writer.writeEndElement();
        }

        /// <summary>
        /// The attributes names
        /// </summary>
        private static final StringSwitchMap attributeNames
            = new StringSwitchMap("w_Val");
    }
