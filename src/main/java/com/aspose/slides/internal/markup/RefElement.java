/*
 * Holds the value of a single "ref" attribute, read by the reading constructor and exposed through
 * getRef and setRef, and writes it back as that attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

public class RefElement extends XmlElement
{
    private String ref;


    public RefElement(final XmlReaderBase reader)
    {
        readAttributes(reader, new AttributeHandler()
        {

            @Override
            public boolean handle(String name, String value)
            {
                switch (nameMatcher.indexOf(name))
                {
                    case 0:
                        ref = value;
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
        readContent(reader);
    }


    public RefElement()
    {
    }


    private static final StringSwitchMap nameMatcher = new StringSwitchMap("ref");


    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        // Written on every call; ref is null when the attribute was absent or never set.
        writer.writeAttribute("ref", ref);
        writer.writeEndElement();
    }


    public final String getRef()
    {
        return ref;
    }


    public final void setRef(String tmp)
    {
        ref = tmp;
    }
}
