/*
 * Holds an ordered list of OleObjectElement children read from oleObject elements. write emits
 * them back in that order as oleObject children with no prefix, inside one wrapper element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class OleObjectListElement extends XmlElement {
    /**
     * Entries in document order. Repeated oleObject children are each kept.
     */
    private List<OleObjectElement> oleObjects;
    private static final com.aspose.slides.internal.runtime.StringSwitchMap attributeNames = new com.aspose.slides.internal.runtime.StringSwitchMap("oleObject");

    public OleObjectListElement(XmlReaderBase reader) {
        reset();
        readChildren(reader, new ChildHandler()
        {
            @Override
            public boolean handle(XmlReaderBase current) {
                // Each matching child is parsed by the OleObjectElement constructor and appended.
                // Other names return false and add nothing.
                switch (attributeNames.of(reader.getLocalName())) {
                    case 0: {
                        OleObjectElement newVal = new OleObjectElement(reader);
                        oleObjects.addItem(newVal);
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
    }

    public OleObjectListElement() {
        reset();
    }

    /**
     * Allocates a new list, so both constructors start with an empty, non-null list.
     */
    private void reset() {
        oleObjects = new List<OleObjectElement>();
    }

    @Override
    public void write(String prefix, MarkupWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        Iterator iterator = oleObjects.iterator();
        try {
            while (iterator.hasNext()) {
                OleObjectElement val = (OleObjectElement) iterator.next();
                val.write("", writer, "oleObject");
            }
        } finally {
            // Disposes the iterator even if a child's write throws.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
