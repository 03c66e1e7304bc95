/*
 * Holds one MathVal child read from XML and written back between this element's start and end
 * tags.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class NestedElementHolder extends XmlElement
{
    /**
     * Null unless a matching child was read or setContent was called. write then emits only the
     * outer element.
     */
    private MathVal content;

    public NestedElementHolder(XmlReaderBase reader)
    {
        readChildren(reader, new ChildHandler()
        {
            @Override
            public boolean onChild(XmlReaderBase q)
            {
                // A child is kept only when its local name matches the single key in keys; any
                // other name makes the handler return false.
                switch (keys.lookup(reader.getLocalName()))
                {
                    case 0:
                        content = new MathVal(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public NestedElementHolder()
    {
    }

    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);

        if (content != null)
        {
            // The outer element is only opened and closed here; the child writes itself in
            // between.
            content.write("", writer, "");
        }

        writer.writeEndElement();
    }

    public final void setContent(MathVal value)
    {
        content = value;
    }

    public final MathVal getContent()
    {
        return content;
    }

    private static final StringSwitchMap keys = new StringSwitchMap("");
}
