/*
 * Reads a reference string from a ref attribute and writes it back as an element. The reader
 * constructor stores the attribute's text unchanged and then calls readEnd; the default
 * constructor leaves reference null. write adds ref only when a reference is present, so an unset
 * element round-trips as a bare element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;

public class ReferenceElement extends XmlElement
{
    public ReferenceElement(XmlReaderBase reader)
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
                        // The value is kept as it was read, with no parsing or validation.
                        reference = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readEnd(reader);
    }

    public ReferenceElement()
    {
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        if (reference != null)
            writer.attribute("ref", reference);
        writer.endElement();
    }

    private String reference;
    private static final KeyTable keys = new KeyTable("ref");
}
