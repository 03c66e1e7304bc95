/*
 * Holds at most one McPrElement child, either parsed from the markup by readChildren or created
 * through addProperties, and writes it inside the container element when present.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

public class McPrContainer extends XmlElement
{
    private McPrElement properties;


    public McPrContainer(final XmlReaderBase reader)
    {
        readChildren(reader, new ChildHandler()
        {

            @Override
            public boolean handle(XmlReaderBase xmlReaderBase)
            {
                switch (nameMatcher.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // A second matching child replaces the first here; only addProperties
                        // refuses a second one.
                        properties = new McPrElement(reader);
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
    }


    public McPrContainer()
    {
    }


    private static final StringSwitchMap nameMatcher = new StringSwitchMap("");


    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        if (properties != null)
        {
            properties.write("", writer, "");
        }
        writer.writeEndElement();
    }


    /**
     * Throws if properties is already set, whether by reading or by an earlier call, so callers
     * that may add twice must check getProperties first.
     */
    public final McPrElement addProperties()
    {
        if (properties != null)
        {
            throw new com.aspose.slides.exceptions.Exception("Only one <mcPr> element can be added.");
        }
        else
        {
            properties = new McPrElement();
            return properties;
        }
    }


    public final McPrElement getProperties()
    {
        // Null until a matching child is read or addProperties is called.
        return properties;
    }
}
