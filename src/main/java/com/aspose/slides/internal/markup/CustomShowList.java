/*
 * Models a list element whose "custShow" children each become a CustomShowItem, kept in the order
 * they are read. Parsing goes through forEachChild and appends each match; other children are not
 * stored. Writing emits the list element and then every item as "p:custShow" in list order.
 * addCustomShow appends a blank item for the caller to fill in.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class CustomShowList extends XmlElement
{
    private com.aspose.slides.Collections.Generic.List<CustomShowItem> customShows;

    public CustomShowList(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        // The list must exist before forEachChild runs, because the handler adds to it.
        initList();
        forEachChild(reader, new ChildHandler()
        {
            @Override
            public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase cursor)
            {
                // The name is taken from the constructor's reader rather than the cursor
                // parameter. Index 0 means "custShow"; anything else returns false.
                switch (custShowName.indexOf(reader.getLocalName())) {
                    case 0:
                        {
                            CustomShowItem item = new CustomShowItem(reader);
                            customShows.addItem(item);
                            return true;
                        }

                    default:
                        {
                            return false;
                        }

                }
            }

        });
    }

    public CustomShowList()
    {
        initList();
    }

    private void initList()
    {
        customShows = new com.aspose.slides.Collections.Generic.List<CustomShowItem>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        Iterator<CustomShowItem> iterator = customShows.iterator();
        try
        {
            while (iterator.hasNext())
            {
                iterator.next().writeElement("p", writer, "custShow");
            }
        }
        finally
        {
            // Runs even when a child's write throws, and disposes the iterator only if it
            // implements IDisposable.
            if (com.aspose.slides.internal.util.TypeCheck.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

    public final CustomShowItem addCustomShow()
    {
        CustomShowItem item = new CustomShowItem();
        customShows.addItem(item);
        return item;
    }

    public final CustomShowItem[] getCustomShows()
    {
        // Returns the shows as an array in insertion order.
        return customShows.toArray(new CustomShowItem[] {});
    }

    private static final com.aspose.slides.internal.util.StringSwitchMap custShowName = new com.aspose.slides.internal.util.StringSwitchMap("custShow");
}
