/*
 * Reads RgbColor2 children into a list and writes them back, in reading order, inside one element
 * named by the caller. A child counts only when the reader's current local name maps to
 * "rgbColor". reset gives both constructors an empty list to append to.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class RgbColors extends XmlElement {
    public RgbColors(XmlReaderBase reader) {
        reset();
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase child) {
                // The key comes from the reader's current node name; any name other than
                // "rgbColor" returns false.
                int key = nameKey.indexOf(reader.getLocalName());
                switch (key) {
                case 0:
                    colors.addItem(new RgbColor2(reader));
                    return true;
                }
                return false;
            }
        });
    }

    public RgbColors() {
        reset();
    }

    private void reset() {
        colors = new List<RgbColor2>();
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        Iterator<RgbColor2> iterator = colors.iterator();
        try {
            while (iterator.hasNext()) {
                // Each colour is written with "ssml" and "rgbColor" as its element and namespace
                // arguments.
                iterator.next().writeElement("ssml", writer, "rgbColor");
            }
        } finally {
            // The iterator is disposed in finally when it implements IDisposable, even if writing
            // a colour throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    private List<RgbColor2> colors;

    private static final NameMap nameKey = new NameMap("rgbColor");
}
