/*
 * Holds an ordered list of entity types, each read from and written to an entityType child whose
 * text EntityTypeConverter turns into an int. Reading gathers each child's full text before
 * parsing it, and write emits one value element per entry in list order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public final class EntityTypeListElement extends XmlElement {
    /**
     * Entity types as ints in document order. Duplicates are kept.
     */
    private List<Integer> entityTypes;
    private final static com.aspose.slides.internal.runtime.StringSwitchMap attributeNames = new com.aspose.slides.internal.runtime.StringSwitchMap("entityType");

    public EntityTypeListElement(XmlReaderBase reader) {
        // Delegates to the no-argument constructor, so the list exists before any child is added.
        this();
        readChildren(reader, new ChildHandler()
        {
            @Override
            public boolean handle(XmlReaderBase current) {
                switch (attributeNames.of(reader.getLocalName())) {
                    case 0: {
                        // Reads the child's text first. If the element is not empty, the loop
                        // keeps reading and appending text until the end tag, so text split across
                        // several nodes is parsed as one string.
                        String buffer = reader.readString();
                        // An empty entityType element adds nothing to the list.
                        if (!reader.isEmptyElement()) {
                            // 15 is the end-element node type
                            for (; reader.getNodeType() != 15; buffer =
                                    com.aspose.slides.ms.System.Strings.concat(buffer, reader.readString())) {
                                reader.read();
                            }

                            int val = EntityTypeConverter.parse(buffer);
                            entityTypes.addItem(val);
                        }

                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
    }

    public EntityTypeListElement() {
        entityTypes = new List<Integer>();
    }

    @Override
    public void write(String prefix, MarkupWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        Iterator iterator = entityTypes.iterator();
        try {
            while (iterator.hasNext()) {
                // Each int is unboxed and formatted back to its text form. The final false is
                // passed through to writeValueElement.
                writeValueElement("", writer, "entityType",
                        EntityTypeConverter.format(TypeHelper.unbox(iterator.next(), int.class).intValue()), false);
            }
        } finally {
            // Disposes the iterator even when a write throws.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
