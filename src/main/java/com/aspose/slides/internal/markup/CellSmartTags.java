package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

/**
 * Collection of SmartTag children. The lookup key and the namespace passed for each child are
 * "cellSmartTag"; this element's typical name is "cellSmartTags".
 */
public class CellSmartTags extends XmlElement {
    public CellSmartTags(XmlReaderBase reader) {
        reset();
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase child) {
                // The name is read from the outer reader rather than from child. Both must be on
                // the same node for the match to work.
                int key = nameKey.indexOf(reader.getLocalName());
                switch (key) {
                case 0:
                    // Tags are appended in document order. Unmatched children are left to
                    // readChildren because this returns false.
                    items.addItem(new SmartTag(reader));
                    return true;
                }
                return false;
            }
        });
    }

    public CellSmartTags() {
        reset();
    }

    private void reset() {
        items = new List<SmartTag>();
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        Iterator<SmartTag> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                // Each SmartTag is written with "ssml" as the element and "cellSmartTag" as the
                // namespace argument, the same pattern as the other ssml lists.
                iterator.next().writeElement("ssml", writer, "cellSmartTag");
            }
        } finally {
            // Disposes the iterator in finally when it is IDisposable, so it is released even if a
            // write fails.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private List<SmartTag> items;

    private static final NameMap nameKey = new NameMap("cellSmartTag");
}
