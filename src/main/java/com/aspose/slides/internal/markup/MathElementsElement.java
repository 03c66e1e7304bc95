/*
 * Keeps an ordered list of HandoutSlideItem children, filled either from e elements while reading
 * or through addElement. Each item is written back as an e element in the m namespace, inside an
 * element whose name and namespace the caller supplies. Reading matches only the local name, so a
 * source prefix does not change which children are collected. Both constructors create the list in
 * init, so writing or adding on an empty instance is valid and produces an element with no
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

public class MathElementsElement extends XmlElement {
    private List<HandoutSlideItem> elements;


    public MathElementsElement(final XmlReaderBase reader) {
        init();
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handleChild(XmlReaderBase current) {
                switch(elementKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        {
                            HandoutSlideItem e = new HandoutSlideItem(reader);
                            elements.addItem(e);
                            return true;
                        }
                    default:
                        return false;
                }
            }
        });
    }


    public MathElementsElement() {
        init();
    }


    private void init() {
        elements = new List<HandoutSlideItem>();
    }


    @Override
    public void writeElement(String ns, MarkupWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        Iterator<HandoutSlideItem> iterator = elements.iterator();
        try {
            while (iterator.hasNext()) {
                // Items are written in list order, which is read order followed by any items added
                // later.
                iterator.next().writeElement("m", writer, "e");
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
     * Returns the new, empty item already appended, so the caller fills it in place and those
     * changes appear on write.
     */
    public final HandoutSlideItem addElement() {
        HandoutSlideItem e = new HandoutSlideItem();
        elements.addItem(e);
        return e;
    }


    /**
     * Returns the items in the same order they will be written.
     */
    public final HandoutSlideItem[] getElements() {
        return elements.toArray(new HandoutSlideItem[0]);
    }


    private static final StringSwitchMap elementKeys = new StringSwitchMap(
        "e");
}
