/*
 * Collects "page" children into a list of MasterPageNameElement in document order, and writes them
 * back as "page" elements with namespace argument "text" inside the list element. Both
 * constructors create the list, so it is never null; the no-argument form starts empty.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

import java.util.Iterator;

public class PageListElement extends XmlElement
{
    private List<MasterPageNameElement> pages;


    public PageListElement(final XmlReaderBase reader)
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
                        // A new element is made for every matching child, so duplicates are all
                        // kept.
                        MasterPageNameElement value = new MasterPageNameElement(reader);
                        pages.addItem(value);
                        return true;

                    default:
                        return false;
                }
            }
        }
        );
    }


    public PageListElement()
    {
        init();
    }


    private void init()
    {
        pages = new List<MasterPageNameElement>();
    }


    private static final StringSwitchMap nameMatcher = new StringSwitchMap("page");


    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        Iterator iterator = pages.iterator();
        try
        {
            // Pages are written with a fixed namespace argument and name, in the order they were
            // read.
            while (iterator.hasNext())
            {
                ((MasterPageNameElement)iterator.next()).write("text", writer, "page");
            }
        }
        finally
        {
            // Disposing in finally means an exception from one page's write still releases the
            // iterator when it is IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
