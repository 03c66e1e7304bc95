/*
 * Collects "content-validation" children into a list of ValidationElement in document order. write
 * puts each one back with namespace argument "table" inside the list element. Both constructors
 * create the list, so it is never null.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

import java.util.Iterator;

public class ValidationListElement extends XmlElement
{
    private List<ValidationElement> validations;


    public ValidationListElement(final XmlReaderBase reader)
    {
        init();
        readChildren(reader, new ChildHandler()
        {

            @Override
            public boolean handle(XmlReaderBase xmlReaderBase)
            {
                switch (nameMatcher.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // Each matching child becomes its own entry, so repeated validations are
                        // all kept.
                        ValidationElement value = new ValidationElement(reader);
                        validations.addItem(value);
                        return true;

                    default:
                        return false;
                }
            }
        }
        );
    }


    public ValidationListElement()
    {
        init();
    }


    private void init()
    {
        // Called by both constructors, so write can iterate without a null check.
        validations = new List<ValidationElement>();
    }


    private static final StringSwitchMap nameMatcher = new StringSwitchMap("content-validation");


    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        Iterator iterator = validations.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ValidationElement)iterator.next()).write("table", writer, "content-validation");
            }
        }
        finally
        {
            // The finally block disposes the iterator when it is IDisposable, even if one
            // validation's write throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
