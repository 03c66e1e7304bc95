/*
 * Collects the ShapeItem children of an element and writes them back in the same order. The reader
 * constructor creates the list, and readChildren passes each child to the handler. When the local
 * name matches the single key, the handler constructs a ShapeItem from the reader and appends it;
 * other children are reported as not handled. write wraps the items in one element. The default
 * constructor gives an empty list, which writes as a bare element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.internal.common.TypeHelper;

import java.util.Iterator;

public class ShapeItemList extends XmlElement
{
    public ShapeItemList(final XmlReaderBase reader)
    {
        initShapeItems();
        readChildren(reader, new XmlElement.ChildHandler()
        {
            @Override
            public boolean handle(XmlReaderBase xmlReader)
            {
                switch (keys.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        ShapeItem shapeItem = new ShapeItem(reader);
                        // All matching children are appended, duplicates included, so write
                        // reproduces their document order.
                        shapeItems.addItem(shapeItem);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public ShapeItemList()
    {
        initShapeItems();
    }

    private void initShapeItems()
    {
        shapeItems = new List<ShapeItem>();
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        // The try/finally disposes the iterator when it is IDisposable, including when an item's
        // write throws.
        Iterator<ShapeItem> iterator = shapeItems.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ShapeItem shapeItem = iterator.next();
                shapeItem.write("", writer, "");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        writer.endElement();
    }

    private List<ShapeItem> shapeItems;
    private static final KeyTable keys = new KeyTable("");
}
