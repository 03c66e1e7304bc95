/*
 * Keeps an ordered list of TransformElement children, collected from Transform elements while
 * reading or appended through addTransform. Each item is written back as a Transform element.
 * Output keeps list order: parsed items first in read order, then any added later. Both
 * constructors create the list through init, so an empty instance writes an element with no
 * children.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.MarkupWriter;

import java.util.Iterator;

public class TransformListElement extends XmlElement {
    private List<TransformElement> transforms;


    public TransformListElement(final XmlReaderBase reader) {
        init();
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handleChild(XmlReaderBase current) {
                // Only the local name Transform, at index 0, is collected, and any other child
                // returns false.
                switch(elementKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        {
                            TransformElement e = new TransformElement(reader);
                            transforms.addItem(e);
                            return true;
                        }
                    default:
                        return false;
                }
            }
        });
    }


    public TransformListElement() {
        init();
    }


    private void init() {
        transforms = new List<TransformElement>();
    }


    @Override
    public void writeElement(String ns, MarkupWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        Iterator<TransformElement> iterator = transforms.iterator();
        try {
            while (iterator.hasNext()) {
                // Every Transform gets the empty namespace string, unlike the enclosing element,
                // whose namespace comes from the caller.
                iterator.next().writeElement("", writer, "Transform");
            }
        } finally {
            // The list's iterator may hold resources that need releasing.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }


    /**
     * The new transform is appended before it is returned, so the caller configures it in place
     * and the changes are written with the list.
     */
    public final TransformElement addTransform() {
        TransformElement e = new TransformElement();
        transforms.addItem(e);
        return e;
    }


    /**
     * Returns the transforms in the same order they will be written; new ones are added through
     * addTransform.
     */
    public final TransformElement[] getTransforms() {
        return transforms.toArray(new TransformElement[0]);
    }


    private static final StringSwitchMap elementKeys = new StringSwitchMap(
        "Transform");
}
