package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/// <summary>
    /// Represents an element with lang and val attributes.
    /// </summary>
    public class LanguageValueElement extends XmlElement
    {
        /// <summary>
        /// Initializes a new instance of the <see cref="LanguageValueElement"/> class.
        /// </summary>
        /// <param name="reader">The reader.</param>
        public LanguageValueElement(XmlReaderBase reader)
        {
            // language defaults to the empty string, which writeElement treats as absent.
            resetLanguage();
            readAttributes(reader, new AttributeHandler()
            {
                @Override
                public  boolean handle(String name, String text)
                {
                    switch (attributeNames.indexOf(name))
                    {
                        case 0:
                            language = text;
                            return true;
                        case 1:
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
        /// Initializes a new instance of the <see cref="LanguageValueElement"/> class.
        /// </summary>
        public LanguageValueElement()
        {
            resetLanguage();
        }

        private void resetLanguage()
        {
            language = "";
        }

        private String language;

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
            // Compared with a literal so a null language would be written rather than throw.
            if (!"".equals(language))
            {
                writer.writeAttribute("lang", language);
            }
            // val is always written, even when the input had none.
            writer.writeAttribute("val", value);
            writer.writeEndElement();
        }

        /// <summary>
        /// The attributes names
        /// </summary>
        private static final StringSwitchMap attributeNames
            = new StringSwitchMap("lang", "val");
    }
