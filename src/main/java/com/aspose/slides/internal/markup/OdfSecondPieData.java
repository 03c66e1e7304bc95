/*
 * Holds an ordered list of secondPiePt items, each a LongValueElement2. The reading constructor
 * creates the list and adds one item per secondPiePt child, ignoring other children. AddPie
 * appends a new empty item from code. writeTo writes each item inside this element with the c
 * prefix, in list order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.common.KeyIndex;
import com.aspose.slides.internal.common.TypeCheck;
import com.aspose.slides.internal.output.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class OdfSecondPieData extends XmlElement {

    private List<LongValueElement2> pieItems;

    private final static KeyIndex ELEMENT_KEYS = new KeyIndex("secondPiePt");

    public OdfSecondPieData(final XmlReaderBase reader) {
        // The list must exist before readChildren runs, because the handler adds to it.
        initList();

        readChildren(reader, new ChildHandler() {
            @Override
            public boolean onChild(XmlReaderBase current) {
                switch (ELEMENT_KEYS.indexOf(reader.getLocalName())) {
                    case 0:
                    {
                        LongValueElement2 item = new LongValueElement2(reader);
                        pieItems.addItem(item);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });
    }

    public OdfSecondPieData() {
        initList();
    }

    private void initList() {
        pieItems = new List<LongValueElement2>();
    }

    @Override
    public void writeTo(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The finally block disposes the iterator when it implements IDisposable, even if writing
        // an item throws.
        Iterator iterator = pieItems.iterator();
        try {
            while (iterator.hasNext()) {
                ((LongValueElement2) iterator.next()).writeTo("c", writer, "secondPiePt");
            }
        } finally {
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Appends at the end of the list, so writeTo writes the new item last.
     */
    public final LongValueElement2 AddPie() {
        LongValueElement2 item = new LongValueElement2();
        pieItems.addItem(item);
        return item;
    }

    public final LongValueElement2[] getPieItems() {
        return pieItems.toArray(new LongValueElement2[0]);
    }

}
