/*
 * Holds an ordered list of DDE connection declarations. The reading constructor creates one
 * DdeConnectionElement for each child element named dde-connection-decl, in document order, and
 * returns false for any other child. writeElement writes them back in the same order, each with
 * namespace text and that same local name, inside the wrapper element the caller names.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.lang.Operators;
import com.aspose.slides.internal.lang.StringSwitchMap;
import com.aspose.slides.internal.writing.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class DdeConnectionsElement extends XmlElement {
    private List<DdeConnectionElement> connections;

    private static final StringSwitchMap attributeKeys = new StringSwitchMap("dde-connection-decl");

    public DdeConnectionsElement(XmlReaderBase reader) {
        // The list must exist before readChildren runs, because the child handler appends to it.
        resetConnections();

        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handleChild(XmlReaderBase child) {
                switch (attributeKeys.indexOf(reader.getLocalName())) {
                    case 0: {
                        DdeConnectionElement connection = new DdeConnectionElement(reader);
                        connections.addItem(connection);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public DdeConnectionsElement() {
        resetConnections();
    }

    private void resetConnections() {
        connections = new List<DdeConnectionElement>();
    }

    @Override
    public void writeElement(String ns, MarkupWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        Iterator iterator = connections.iterator();
        try {
            while (iterator.hasNext()) {
                ((DdeConnectionElement) iterator.next()).writeElement("text", writer, "dde-connection-decl");
            }
        } finally {
            // The finally block disposes the iterator when it implements IDisposable, even if
            // writing a child throws.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

}
