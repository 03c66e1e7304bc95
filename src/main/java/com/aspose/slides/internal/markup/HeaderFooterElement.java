/*
 * Wraps an optional header-footer-properties child, which readChildren parses into a
 * HeaderFooterStyle. write puts it back inside the element with namespace argument "style".
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

public class HeaderFooterElement extends XmlElement
{
    private HeaderFooterStyle properties;


    public HeaderFooterElement(final XmlReaderBase reader)
    {
        readChildren(reader, new ChildHandler()
        {

            @Override
            public boolean handle(XmlReaderBase xmlReaderBase)
            {
                switch (nameMatcher.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // Each matching child replaces the previous one, so only the last
                        // header-footer-properties child is kept.
                        properties = new HeaderFooterStyle(reader);
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
    }


    private static final StringSwitchMap nameMatcher = new StringSwitchMap("header-footer-properties");


    public HeaderFooterElement()
    {
    }


    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        // properties stays null when no child matched or the no-argument constructor was used;
        // then only the bare element is written.
        if (properties != null)
        {
            properties.write("style", writer, "header-footer-properties");
        }
        writer.writeEndElement();
    }
}
