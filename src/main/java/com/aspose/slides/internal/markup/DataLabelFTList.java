/*
 * Reads and writes a list of DataLabelFTEntry children in chart extension markup. Parsing turns
 * each child with local name dlblFTEntry into an entry, in document order. On output the list
 * element is placed in the c15 namespace, while the entries use the c prefix. For that reason
 * writeElement first declares c when the writer has no prefix for the base chart namespace.
 * getEntries returns the collected entries as an array.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class DataLabelFTList extends XmlElement {
    public DataLabelFTList(final XmlReaderBase reader) {
        // Runs before forEachChild because the callback adds to entries.
        initEntries();

        forEachChild(reader, current -> {
            switch (KEY.indexOf(reader.getLocalName())) {
                case 0: {
                    DataLabelFTEntry dataLabelFtEntry = new DataLabelFTEntry(reader);
                    entries.addItem(dataLabelFtEntry);
                    return true;
                }
                default:
                    return false;
            }
        });
    }

    public DataLabelFTList() {
        initEntries();
    }

    private void initEntries() {
        entries = new List<DataLabelFTEntry>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        // The prefix argument is ignored. The element is always written as c15 in the 2012 chart
        // namespace.
        writer.writeStartElement("c15", localName, "http://schemas.microsoft.com/office/drawing/2012/chart");
        // Needed because each child is written as c:dlblFTEntry; when an enclosing element already
        // binds a prefix to that namespace, no second declaration is added.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/chart") == null)
            writer.writeAttributeNs("xmlns", "c", null, "http://schemas.openxmlformats.org/drawingml/2006/chart");
        {
            Iterator iterator = entries.iterator();
            try {
                while (iterator.hasNext()) {
                    ((DataLabelFTEntry) iterator.next()).writeElement("c", writer, "dlblFTEntry");
                }
            } finally {
                // Disposes the iterator when it is IDisposable, whether or not a child write
                // failed.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        writer.writeEndElement();
    }

    public final DataLabelFTEntry[] getEntries() {
        return entries.toArray(new DataLabelFTEntry[0]);
    }

    private List<DataLabelFTEntry> entries;

    private static final NameTable KEY = new NameTable("dlblFTEntry");
}
