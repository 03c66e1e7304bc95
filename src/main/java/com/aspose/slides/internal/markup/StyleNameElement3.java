/*
 * Holds an optional text:style-name attribute value. The reading constructor reads it, and write
 * puts it back only when one was read. There is no accessor, so only the reading constructor sets
 * it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

public class StyleNameElement3 extends XmlElement
{
    private String styleName;


    public StyleNameElement3(final XmlReaderBase reader)
    {
        readAttributes(reader, new AttributeHandler()
        {

            @Override
            public boolean handle(String name, String value)
            {
                switch (nameMatcher.indexOf(name))
                {
                    case 0:
                        // A repeated attribute would overwrite, so the last value read is kept.
                        styleName = value;
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
        readContent(reader);
    }


    private static final StringSwitchMap nameMatcher = new StringSwitchMap("text:style-name");


    public StyleNameElement3()
    {
    }


    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        // Null when the attribute was absent; the element is then written with no attributes.
        if (styleName != null)
        {
            writer.writeAttribute("text:style-name", styleName);
        }
        writer.writeEndElement();
    }
}
