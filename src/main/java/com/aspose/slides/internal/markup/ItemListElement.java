/*
 * Keeps an ordered list of ValueElement children. Parsing appends one ValueElement for each child
 * whose local name matches the only key in emptyKeys and returns false for other children. addItem
 * appends a fresh item when the list is built in code, and writeElement writes every item in list
 * order inside the element the caller names.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.lang.Operators;
import com.aspose.slides.internal.lang.StringSwitchMap;
import com.aspose.slides.internal.writing.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ItemListElement extends XmlElement {

    private List<ValueElement> items;

    private static final StringSwitchMap emptyKeys = new StringSwitchMap("");

    public ItemListElement(XmlReaderBase reader) {
        // Created before readChildren, because its handler appends into this list.
        resetItems();

        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handleChild(XmlReaderBase child) {
                switch (emptyKeys.indexOf(reader.getLocalName())) {
                    case 0: {
                        ValueElement item = new ValueElement(reader);
                        items.addItem(item);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public ItemListElement() {
        resetItems();
    }

    private void resetItems() {
        items = new List<ValueElement>();
    }

    @Override
    public void writeElement(String ns, MarkupWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ((ValueElement) iterator.next()).writeElement("", writer, "");
            }
        } finally {
            // Disposes the iterator in the finally block when it implements IDisposable, so it is
            // released even if writing an item throws.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * The new item is already in the list when it is returned, so filling it in changes what
     * writeElement writes.
     */
    public final ValueElement addItem() {
        ValueElement item = new ValueElement();
        items.addItem(item);

        return item;
    }

    /**
     * Each call converts the list through toArray, using the zero-length ValueElement array to set
     * the array type.
     */
    public final ValueElement[] getItems() {
        return items.toArray(new ValueElement[0]);
    }

}
