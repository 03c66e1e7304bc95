/*
 * Keeps an ordered list of control items, filled either by parsing control children from a reader
 * or by addControl, and writes them back inside one wrapping element. Both constructors create the
 * list first, so the reading handler, addControl, getControlArray and writeElement can rely on it
 * being present.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ControlList extends XmlElement {
   
    public ControlList(final XmlReaderBase reader) {

        initControls();

        readElements(reader, 
            new ChildHandler() {
                @Override
                public boolean handle(XmlReaderBase childReader) {
                    // Only a child named control becomes a ControlItem and is appended; any other
                    // name returns false to readElements.
                    switch (CONTROL_NAME.indexOf(reader.getLocalName())) {
                        case 0: {
                            ControlItem controlItem = new ControlItem(reader);
                            controls.addItem(controlItem);
                            return true;
                        }

                        default: {
                            return false;
                        }
                    }
                }
            });
    }

    public ControlList() {
        initControls();
    }

    private void initControls() {
        controls = new List<ControlItem>();
    }

    @Override
    public void writeElement(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        Iterator<ControlItem> iterator = controls.iterator();
        try {
            // Items are written as p:control in list order, whatever prefix the wrapper itself
            // uses.
            while (iterator.hasNext()) {
                iterator.next().writeElement("p", writer, "control");
            }
        } finally {
            // release the enumerator if it holds resources
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Appends a blank item and returns it so the caller can fill it in place; it will be written
     * after all items already in the list.
     */
    public final ControlItem addControl() {
        ControlItem controlItem = new ControlItem();
        controls.addItem(controlItem);
        return controlItem;
    }

    public final ControlItem[] getControlArray() {
        // Returns the items in list order as an array.
        return controls.toArray(new ControlItem[0]);
    }

    private List<ControlItem> controls;

    private static final StringSwitchMap CONTROL_NAME = new StringSwitchMap("control");
}
