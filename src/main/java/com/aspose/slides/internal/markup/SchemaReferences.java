/*
 * Holds an ordered list of DataSourceReference entries. The reading constructor appends one per
 * schemaRef child, createRef appends a fresh one, and writeElement writes them all as schemaRef
 * children in list order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class SchemaReferences extends XmlElement {
    private List<DataSourceReference> refs;

    private static final StringSwitchMap elementKey = new StringSwitchMap( "schemaRef");

    /**
     * initRefs has to run before readChildren, because the handler adds to refs as each child is
     * parsed.
     */
    public SchemaReferences(XmlReaderBase reader) {
        initRefs();
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase xmlReader) {
                switch (elementKey.indexOf(reader.getLocalName())) {
                    case 0: {
                        DataSourceReference dataSourceReference = new DataSourceReference(reader);
                        refs.addItem(dataSourceReference);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public SchemaReferences() {
        initRefs();
    }

    private void initRefs() {
        refs = new List<DataSourceReference>();
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        Iterator iterator = refs.iterator();
        try {
            // Each entry is written under the schemaRef string that the constructor matches, so
            // entries read here are written back with the same tag.
            while (iterator.hasNext()) {
                ((DataSourceReference) iterator.next()).writeElement("", writer, "schemaRef");
            }
        } finally {
            // The finally block disposes the iterator when it implements IDisposable, even if an
            // entry's write throws.
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * New references go after all parsed ones and are written last.
     */
    public final DataSourceReference createRef() {
        DataSourceReference ref = new DataSourceReference();
        refs.addItem(ref);
        return ref;
    }

    public final DataSourceReference[] getRefArray() {
        return refs.toArray(new DataSourceReference[]{});
    }
}
