/*
 * Collects tab-stop children into an ordered list and writes them back in insertion order. Items
 * come either from markup through readChildren or from addTabStop. initTabStops runs first in both
 * constructors, so addTabStop and the read handler always have a list to append to. writeTo passes
 * style as the namespace argument to every item.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeCheck;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class TabStopList extends XmlElement {
    private List<TabStop> tabStops;

    /**
     * Appends after any tab stops already read, with no duplicate check.
     */
    public final void addTabStop(TabStop obj) {
        tabStops.addItem(obj);
    }

    public TabStopList(XmlReaderBase reader) {

        initTabStops();

        readChildElements(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase current) {
                // Only children named tab-stop are collected. Any other name returns false.
                switch (ATTR_KEYS.indexOf(reader.getLocalName())) {
                    case 0:
                        TabStop item0 = new TabStop(reader);
                        tabStops.addItem(item0);
                        return true;
                }
                return false;
            }
        });
    }

    public TabStopList() {

        initTabStops();
    }

    private void initTabStops() {
        tabStops = new List<TabStop>();
    }

    @Override
    public void writeTo(final String nsUri, final MarkupWriter writer, String name) {
        writer.writeStartElement(nsUri, name, null);
        Iterator item0Iter = tabStops.iterator();
        try {
            while (item0Iter.hasNext()) {
                TabStop item0 = (TabStop) item0Iter.next();
                // Each item is written with nsUri style under the name tab-stop. How
                // TabStop.writeTo uses that argument is up to that class.
                item0.writeTo("style", writer, "tab-stop");
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable. This still happens when
            // an item's writeTo throws.
            if (TypeCheck.isInstance(item0Iter, IDisposable.class)) {
                ((IDisposable) item0Iter).dispose();
            }
        }
        writer.writeEndElement();
    }

    private static final StringSwitchMap ATTR_KEYS = new StringSwitchMap(
        "tab-stop"
    );
}
