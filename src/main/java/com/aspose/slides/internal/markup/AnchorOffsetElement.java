package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Int32Helper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/// <summary>
    /// Represents a position element with a relativeFrom attribute and an optional posOffset child.
    /// </summary>
    public final class AnchorOffsetElement extends XmlElement
    {
        /// <summary>
        /// Initializes a new instance of the <see cref="AnchorOffsetElement"/> class.
        /// </summary>
        /// <param name="reader">The reader.</param>
        // from xml
        public AnchorOffsetElement(XmlReaderBase reader) {
            // this() runs field initialisers first, so relativeFrom starts at 0 before parsing.
            this();
            readAttributes(reader, new AttributeHandler()
            {
                @Override
                public boolean handle(String name, String value)
                {
                    switch (attributeNames.indexOf(name))
                    {
                        case 0:
                            relativeFrom = RelativeFromConverter.parse(value);
                            return true;
                        default:
                            return false;
                    }
                }
            });
            readChildren(reader, new ChildHandler()
            {
                @Override
                public boolean handle(XmlReaderBase reader1)
                {
                    // The switch uses reader, the constructor parameter, not reader1; child names
                    // are looked up in the same list as attributes, so indices 1 and 2 mean align
                    // and posOffset.
                    switch (attributeNames.indexOf(reader.getLocalName()))
                    {
                        case 2:// posOffset
                            // Steps into the child's text node so getValue returns the number;
                            // Int32Helper.parse rejects non-integer text.
                            reader.read();
                            offset = new ChildEntry("posOffset", Int32Helper.parse(reader.getValue()));
                            break;
                        case 1:// align
                            // The align child's text is stored so it is written back.
                            reader.read();
                            offset = new ChildEntry("align", reader.getValue());
                            break;
                        default:
                            return false;
                    }
                    return true;
                }
            });
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="AnchorOffsetElement"/> class.
        /// </summary>
        public AnchorOffsetElement()
        {
        }

        private int relativeFrom = 0;

        private ChildEntry offset;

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
            // relativeFrom is always written, using its default 0 when the input had none.
            writer.writeAttribute("relativeFrom", RelativeFromConverter.format(relativeFrom));

            if (offset != null)
            {
                switch (attributeNames.indexOf(offset.getName()))
                {
                    case 2:
                        // posOffset is written with the fixed "wp" prefix regardless of nsPrefix.
                        writeSimpleElement("wp", writer, "posOffset",
                            XmlConvert
                                .toString(TypeHelper.cast(offset.getValue(), int.class).intValue()), false);
                        break;
                    case 1:
                        writeSimpleElement("wp", writer, "align", offset.getValue().toString(), false);
                        break;
                    default:
                        break;
                }
            }

            writer.writeEndElement();
        }

        /// <summary>
        /// The attributes names
        /// </summary>
        private static final StringSwitchMap attributeNames
            = new StringSwitchMap("relativeFrom", "align", "posOffset");


    }
