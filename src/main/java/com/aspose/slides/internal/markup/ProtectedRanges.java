/*
 * Reads ProtectedRange children into a list and writes them back, in the order they were read,
 * inside one element named by the caller. reset gives both constructors an empty list, so an
 * element with no matching children is written as an empty wrapper.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ProtectedRanges extends XmlElement {
    public ProtectedRanges(XmlReaderBase reader) {
        reset();
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase child) {
                // Only a node whose current local name maps to "protectedRange" becomes a
                // ProtectedRange; any other name returns false.
                int key = nameKey.indexOf(reader.getLocalName());
                switch (key) {
                case 0:
                    items.addItem(new ProtectedRange(reader));
                    return true;
                }
                return false;
            }
        });
    }

    public ProtectedRanges() {
        reset();
    }

    private void reset() {
        items = new List<ProtectedRange>();
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        Iterator<ProtectedRange> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                // Each range is written with "ssml" and "protectedRange" as its element and
                // namespace arguments.
                iterator.next().writeElement("ssml", writer, "protectedRange");
            }
        } finally {
            // Disposal sits in finally so it runs whether or not writing a range throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private List<ProtectedRange> items;

    private static final NameMap nameKey = new NameMap("protectedRange");
}
