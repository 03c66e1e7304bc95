/*
 * Reads each outline-level-style child as an OutlineLevelItem, keeping document order. writeTo
 * writes them back in that order as text:outline-level-style children. This class has no accessor
 * for the list.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReader;

import java.util.Iterator;

public class OutlineLevelList extends XmlElement {
    /**
     * Created empty by initItems in both constructors, so writeTo never iterates null. An element
     * with no matching children is written as an empty outer element.
     */
    private List<OutlineLevelItem> items;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap(
            "outline-level-style");

    public OutlineLevelList(final XmlReader reader) {
        initItems();
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReader node) {
                // A child with any other local name returns false and is not stored; repeated
                // outline-level-style children are all kept.
                switch (OutlineLevelList.nameMatcher.indexOf(reader.getLocalName())) {
                    case 0:
                        OutlineLevelItem item = new OutlineLevelItem(reader);
                        items.addItem(item);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public OutlineLevelList() {
        initItems();
    }

    private void initItems() {
        items = new List<OutlineLevelItem>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        Iterator<OutlineLevelItem> itEnum = items.iterator();
        try {
            while (itEnum.hasNext()) {
                OutlineLevelItem item = itEnum.next();
                // The child prefix and name are fixed; only the outer element uses the caller's
                // prefix and localName.
                item.writeTo("text", writer, "outline-level-style");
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
