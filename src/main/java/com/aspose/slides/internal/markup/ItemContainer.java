/*
 * Keeps an ordered list of IdElement children. The reading constructor adds one for each matching
 * child through readChildren, and addItem appends an empty one for the caller to fill. write emits
 * the container and then each item in list order, and getItems returns the items as an array.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

import java.util.Iterator;

public class ItemContainer extends XmlElement
{
    private List<IdElement> items;


    private void initItems()
    {
        // Both constructors call this, so items is never null and write can iterate it without a
        // check.
        items = new List<IdElement>();
    }


    public ItemContainer(final XmlReaderBase reader)
    {
        initItems();
        readChildren(reader, new ChildHandler()
        {

            @Override
            public boolean handle(XmlReaderBase xmlReaderBase)
            {
                switch (nameMatcher.indexOf(reader.getLocalName()))
                {
                    case 0:
                        IdElement idElement = new IdElement(reader);
                        // Children are appended in document order, and write keeps that order.
                        items.addItem(idElement);
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
    }


    public ItemContainer()
    {
        initItems();
    }


    private static final StringSwitchMap nameMatcher = new StringSwitchMap("");


    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((IdElement)iterator.next()).write("", writer, "");
            }
        }
        finally
        {
            // The iterator is disposed in finally when it implements IDisposable, even if writing
            // an item throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }


    /**
     * The new item is already in the list when returned, so the caller's changes to it show up on
     * the next write.
     */
    public final IdElement addItem()
    {
        IdElement idElement = new IdElement();
        items.addItem(idElement);
        return idElement;
    }


    public final IdElement[] getItems()
    {
        return items.toArray(new IdElement[0]);
    }
}
