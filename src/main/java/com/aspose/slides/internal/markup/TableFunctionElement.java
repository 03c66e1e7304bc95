/*
 * Holds the value of a table:function attribute, read by the reading constructor and written back
 * as that attribute. The field has no accessor, so an element made with the no-argument
 * constructor keeps it null.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

public class TableFunctionElement extends XmlElement
{
    private String function;


    public TableFunctionElement(final XmlReaderBase reader)
    {
        readAttributes(reader, new AttributeHandler()
        {

            @Override
            public boolean handle(String name, String value)
            {
                switch (nameMatcher.indexOf(name))
                {
                    case 0:
                        function = value;
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
        readContent(reader);
    }


    private static final StringSwitchMap nameMatcher = new StringSwitchMap("table:function");


    public TableFunctionElement()
    {
    }


    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        // Written on every call, even when function is still null.
        writer.writeAttribute("table:function", function);
        writer.writeEndElement();
    }
}
