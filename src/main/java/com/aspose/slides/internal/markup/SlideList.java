/*
 * Manages an ordered list of Slide children. Parsing builds one Slide for each child with local
 * name sld, and addSlide appends a new empty one. writeElement emits the container under the
 * caller's prefix and each slide as p:sld in list order. getSlides returns the slides as an array
 * in that order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class SlideList extends XmlElement {
    public SlideList(final XmlReaderBase reader) {
        // Must run first, because the forEachChild callback adds to slides.
        initSlides();

        forEachChild(reader, current -> {
            // Only the local name is compared; other children return false.
            switch (KEY.indexOf(reader.getLocalName())) {
                case 0: {
                    Slide slide = new Slide(reader);
                    slides.addItem(slide);
                    return true;
                }
                default:
                    return false;
            }
        });
    }

    public SlideList() {
        initSlides();
    }

    private void initSlides() {
        slides = new List<Slide>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        {
            Iterator iterator = slides.iterator();
            try {
                while (iterator.hasNext()) {
                    ((Slide) iterator.next()).writeElement("p", writer, "sld");
                }
            } finally {
                // Disposes an IDisposable iterator even if a slide write throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        writer.writeEndElement();
    }

    /**
     * The returned Slide is the object held in the list, so changes the caller makes to it are
     * what writeElement later writes.
     */
    public final Slide addSlide() {
        Slide s = new Slide();
        slides.addItem(s);
        return s;
    }

    public final Slide[] getSlides() {
        return slides.toArray(new Slide[0]);
    }

    private List<Slide> slides;

    private static final NameTable KEY = new NameTable("sld");
}
