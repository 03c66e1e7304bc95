/*
 * Collects each workbookView child of an element into a list of WorkbookView objects, in document
 * order, and writes them back under a start element named by the caller. Other child elements are
 * skipped during parsing and so are absent from the output. The no-argument constructor gives an
 * empty list for building output in code.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class WorkbookViewsParser extends XmlElement {
    private List<WorkbookView> workbookViews;
    private static final com.aspose.slides.internal.util.StringSwitchMap tagIndex= new com.aspose.slides.internal.util.StringSwitchMap("workbookView");

    public WorkbookViewsParser(com.aspose.slides.ms.System.Xml.XmlReaderBase r) {
        // The list is created before parsing so the child handler can append to it.
        initViews();
        final XmlReaderBase xmlReaderBase = r;
        forEachChild(r, new ChildHandler() {
            @Override
            public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase r) {
                // Only children whose local name is workbookView are parsed; returning false for
                // anything else makes forEachChild skip that node.
                switch (tagIndex.indexOf(xmlReaderBase.getLocalName())) {
                    case 0:
                        WorkbookView view = new WorkbookView(xmlReaderBase);
                        workbookViews.addItem(view);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }
    public WorkbookViewsParser() {
        initViews();
    }
    private void initViews() {
        workbookViews = new List();
    }

    @Override
    public void writeElement(String prefix,  com.aspose.slides.internal.colorparser.SignatureStream stream,String name)
    {
        stream.writeStartElement(prefix, name, null);
        Iterator iterator = workbookViews.iterator();
        try {
            // Each view is written with the fixed name workbookView and an empty prefix, whatever
            // prefix the parent element was given.
            while (iterator.hasNext()) {
                ((WorkbookView) iterator.next()).writeElement("", stream, "workbookView");
            }
        } finally {
            // Disposes the iterator only if it implements IDisposable, and does so even when
            // writing a view throws.
            if (com.aspose.slides.internal.util.TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        stream.writeEndElement();
    }
}
