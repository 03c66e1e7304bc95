/*
 * Keeps the TabStop children of one element in document order. The reader constructor adds a
 * TabStop for each child whose local name is tab, and addTabStop appends a blank one. writeElement
 * writes the container under the caller's prefix, then every tab stop as a:tab in list order.
 * getTabStops returns the list as an array in that same order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class TabStopList2 extends XmlElement {
    public TabStopList2(final XmlReaderBase reader) {
        // Must run before forEachChild, since its callback adds to tabStops.
        initTabStops();

        forEachChild(reader, current -> {
            // Matching is by local name alone, so tab is accepted with any prefix; other names
            // return false.
            switch (KEY.indexOf(reader.getLocalName())) {
                case 0: {
                    TabStop tabStop = new TabStop(reader);
                    tabStops.addItem(tabStop);
                    return true;
                }
                default:
                    return false;
            }
        });
    }

    public TabStopList2() {
        initTabStops();
    }

    private void initTabStops() {
        tabStops = new List<TabStop>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        {
            Iterator iterator = tabStops.iterator();
            try {
                while (iterator.hasNext()) {
                    ((TabStop) iterator.next()).writeElement("a", writer, "tab");
                }
            } finally {
                // Disposes the iterator when it implements IDisposable, even after a failed child
                // write.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        writer.writeEndElement();
    }

    /**
     * The new TabStop is added at the end and returned, so the caller's later changes to it appear
     * in the written output.
     */
    public final TabStop addTabStop() {
        TabStop t = new TabStop();
        tabStops.addItem(t);
        return t;
    }

    public final TabStop[] getTabStops() {
        return tabStops.toArray(new TabStop[0]);
    }

    private List<TabStop> tabStops;

    private static final NameTable KEY = new NameTable("tab");
}
