/*
 * Reads each data-pilot-subtotal child as a TableFunctionElement, keeping document order. writeTo
 * writes them back in that order as table:data-pilot-subtotal children. This class has no accessor
 * for the list.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReader;

import java.util.Iterator;

public class SubtotalList extends XmlElement {
    /**
     * Created empty by initItems in both constructors, so writeTo never iterates null. An element
     * with no matching children is written as an empty outer element.
     */
    private List<TableFunctionElement> items;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap("data-pilot-subtotal");

    public SubtotalList(final XmlReader reader) {
        initItems();
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReader node) {
                // A child with any other local name returns false and is not stored; repeated
                // subtotal children are all kept.
                switch (SubtotalList.nameMatcher.indexOf(reader.getLocalName())) {
                    case 0:
                        TableFunctionElement item = new TableFunctionElement(reader);
                        items.addItem(item);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public SubtotalList() {
        initItems();
    }

    private void initItems() {
        items = new List<TableFunctionElement>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        Iterator<TableFunctionElement> itEnum = items.iterator();
        try {
            while (itEnum.hasNext()) {
                TableFunctionElement item = itEnum.next();
                // The child prefix and name are fixed; only the outer element uses the caller's
                // prefix and localName.
                item.writeTo("table", writer, "data-pilot-subtotal");
            }
        } finally {
            // Runs even if writing an item throws, and disposes the iterator only when it
            // implements IDisposable.
            if (com.aspose.slides.internal.runtime.Operators.isInstanceOf(itEnum, IDisposable.class))
                ((IDisposable) itEnum).dispose();
        }
        writer.writeEndElement();
    }
}
