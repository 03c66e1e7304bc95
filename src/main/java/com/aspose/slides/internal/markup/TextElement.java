/*
 * Stores the text of a single attribute and writes it back as a one-attribute element. The reader
 * constructor copies the attribute's raw value into text and calls readEnd. With the default
 * constructor, text stays null. write passes text to the writer unconditionally, with no check for
 * a missing value.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;

public class TextElement extends XmlElement
{
    public TextElement(XmlReaderBase reader)
    {
        readAttributes(reader, new XmlElement.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (keys.indexOf(name))
                {
                    case 0:
                    {
                        text = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readEnd(reader);
    }

    public TextElement()
    {
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        writer.attribute("", text);
        writer.endElement();
    }

    private String text;
    private static final KeyTable keys = new KeyTable("");
}
