/*
 * Reads a list of label-range child elements into LabelRangeElement objects and writes them back
 * out, in the same order, inside one enclosing element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class LabelRangeListElement extends XmlElement {
    /**
     * Created by initItems in both constructors and never reassigned afterwards, so it holds the
     * children in the order they were read.
     */
    private List<LabelRangeElement> items;

    private static final StringSwitchMap labelRangeName = new StringSwitchMap("label-range");

    public LabelRangeListElement(final XmlReaderBase reader) {
        // The list has to exist before readChildren runs, because the handler appends to it.
        initItems();
        readChildren(
                reader,
                new XmlElement.ChildHandler() {
                    @Override
                    public boolean handleChild(XmlReaderBase current) {
                        // Only children named label-range are parsed and appended. Any other name
                        // returns false and is not kept.
                        switch (labelRangeName.indexOf(reader.getLocalName()))
                        {
                            case 0:
                                LabelRangeElement item = new LabelRangeElement(reader);
                                items.addItem(item);
                                return true;

                            default:
                                return false;
                        }
                    }});
    }

    public LabelRangeListElement() {
        initItems();
    }

    private void initItems() {
        items = new List<LabelRangeElement>();
    }

    @Override
    public void writeXml(String name, MarkupWriter writer, String localName)
    {
        // Each item's writeXml receives "table" as its name and "label-range" as its local name,
        // whatever name the item had when read.
        writer.writeStartElement(name, localName, null);
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ((LabelRangeElement) iterator.next()).writeXml("table", writer, "label-range");
            }
        } finally {
            // The iterator is disposed in finally, and only if it implements IDisposable, so this
            // still runs when writing an item throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
