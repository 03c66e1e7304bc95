/*
 * Holds an ordered list of color child elements, either read from markup or started empty, and
 * writes them back between one start and end tag. Parsing appends each color child to the list as
 * it is met, and writeElement emits them in list order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ColorList extends XmlElement {
   
    public ColorList(final XmlReaderBase reader) {

        // The list must exist before readElements runs, because the handler appends to it.
        initColors();

        readElements(reader, 
            new ChildHandler() {
                @Override
                public boolean handle(XmlReaderBase childReader) {
                    switch (COLOR_NAME.indexOf(reader.getLocalName())) {
                        case 0: {
                            ColorElement color = new ColorElement(reader);
                            colors.addItem(color);
                            return true;
                        }

                        default: {
                            return false;
                        }
                    }
                }
            });
    }

    public ColorList() {
        initColors();
    }

    private void initColors() {
        colors = new List<ColorElement>();
    }

    @Override
    public void writeElement(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // Each color is written as ssml:color regardless of the prefix passed in, and an empty
        // list yields an empty element. The finally block disposes the iterator even when a child
        // write throws.
        Iterator<ColorElement> iterator = colors.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("ssml", writer, "color");
            }
        } finally {
            // release the enumerator if it holds resources
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    private List<ColorElement> colors;

    private static final StringSwitchMap COLOR_NAME = new StringSwitchMap("color");
}
