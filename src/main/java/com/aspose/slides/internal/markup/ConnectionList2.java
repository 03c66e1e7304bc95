/*
 * Keeps an ordered list of Connection children of one element. Parsing adds a Connection for every
 * child with local name cxn, in document order, and addEntry appends further ones. writeElement
 * emits the container under the caller's prefix and each connection as dgm:cxn. getEntries returns
 * the list as an array in the same order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ConnectionList2 extends XmlElement {
    public ConnectionList2(final XmlReaderBase reader) {
        // Must come before forEachChild, whose callback adds to entries.
        initEntries();

        forEachChild(reader, current -> {
            // Only the local name is compared, so cxn is matched whatever its prefix; anything
            // else returns false to forEachChild.
            switch (KEY.indexOf(reader.getLocalName())) {
                case 0: {
                    Connection connection = new Connection(reader);
                    entries.addItem(connection);
                    return true;
                }
                default:
                    return false;
            }
        });
    }

    public ConnectionList2() {
        initEntries();
    }

    private void initEntries() {
        entries = new List<Connection>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        {
            Iterator iterator = entries.iterator();
            try {
                while (iterator.hasNext()) {
                    ((Connection) iterator.next()).writeElement("dgm", writer, "cxn");
                }
            } finally {
                // Disposes the iterator, when it is IDisposable, even if writing a connection
                // throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends value at the end, so it is written after the entries read from XML.
     */
    public final void addEntry(Connection value) {
        entries.addItem(value);
    }

    public final Connection[] getEntries() {
        return entries.toArray(new Connection[0]);
    }

    private List<Connection> entries;

    private static final NameTable KEY = new NameTable("cxn");
}
