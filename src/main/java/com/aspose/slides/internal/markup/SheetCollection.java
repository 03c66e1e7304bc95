/*
 * Keeps an ordered list of "sheet" child elements, filled while reading or through addSheet, and
 * writes each one back in list order. Both constructors start from a new empty list, so sheets is
 * never null.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class SheetCollection
    extends XmlElement
{
    private List<SheetElement> sheets;

    public SheetCollection(XmlReaderBase reader)
    {
        // The list must exist before readChildren runs, because the handler appends to it for each
        // matching child.
        resetSheets();

        readChildren(reader, new ChildHandler()
        {
            @Override
            public boolean onChild(XmlReaderBase q)
            {
                switch (keys.lookup(reader.getLocalName()))
                {
                    case 0:
                        SheetElement sheet = new SheetElement(reader);
                        sheets.addItem(sheet);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public SheetCollection()
    {
        resetSheets();
    }

    private void resetSheets()
    {
        sheets = new List<SheetElement>();
    }

    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);

        Iterator iterator = sheets.iterator();
        // The finally block disposes the iterator when it implements IDisposable, even if a
        // sheet's write throws.
        try
        {
            while (iterator.hasNext())
            {
                ((SheetElement)iterator.next()).write("", writer, "sheet");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Returns the new sheet so the caller can fill it in; it is already in the list and will be
     * written.
     */
    public final SheetElement addSheet()
    {
        SheetElement sheet = new SheetElement();
        sheets.addItem(sheet);
        return sheet;
    }

    public final SheetElement[] getSheets()
    {
        // Sheets come back in the order they were read or added.
        return sheets.toArray(new SheetElement[0]);
    }

    private static final StringSwitchMap keys = new StringSwitchMap("sheet");
}
