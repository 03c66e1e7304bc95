/*
 * Models a list element whose "cxn" children each become a ConnectionItem, kept in the order they
 * are read. Parsing walks the children through forEachChild and appends each match; other children
 * are not stored. Writing emits the list element and then each item as "a:cxn" in list order, so a
 * parsed list writes its connections back in their original sequence.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class ConnectionList extends XmlElement
{
    private com.aspose.slides.Collections.Generic.List<ConnectionItem> connections;

    public ConnectionList(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        // The list has to exist before forEachChild runs, because the handler appends to it.
        initList();
        forEachChild(reader, new ChildHandler()
        {
            @Override
            public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase cursor)
            {
                // The name is read from the constructor's reader, not from the cursor argument.
                // Index 0 is "cxn"; any other name returns false.
                switch (cxnName.indexOf(reader.getLocalName())) {
                    case 0:
                        {
                            ConnectionItem item = new ConnectionItem(reader);
                            connections.addItem(item);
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

    public ConnectionList()
    {
        initList();
    }

    private void initList()
    {
        connections = new com.aspose.slides.Collections.Generic.List<ConnectionItem>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        Iterator<ConnectionItem> iterator = connections.iterator();
        try
        {
            while (iterator.hasNext())
            {
                iterator.next().writeElement("a", writer, "cxn");
            }
        }
        finally
        {
            // Disposes the iterator only when it implements IDisposable, and does so even if
            // writing a child throws.
            if (com.aspose.slides.internal.util.TypeCheck.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

    /**
     * Creates an empty item, appends it at the end and returns it so the caller can fill it in
     * before writing.
     */
    public final ConnectionItem addConnection()
    {
        ConnectionItem item = new ConnectionItem();
        connections.addItem(item);
        return item;
    }

    /**
     * Returns the items as an array in list order.
     */
    public final ConnectionItem[] getConnections()
    {
        return connections.toArray(new ConnectionItem[] {});
    }

    private static final com.aspose.slides.internal.util.StringSwitchMap cxnName = new com.aspose.slides.internal.util.StringSwitchMap("cxn");
}
