/*
 * Keeps an ordered list of guide entries for an element whose "gd" children each become a
 * GuideElement. The reading constructor appends one entry per "gd" child in document order, and
 * addGuide appends a blank entry for callers that build the list in code. writeElement writes
 * every entry back as an "a:gd" child inside the outer element that the caller names.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class GuideList2 extends XmlElement {

    private List<GuideElement> guides;
    private static final StringSwitchMap guideKeys = new StringSwitchMap("gd");


    public GuideList2(final XmlReaderBase reader) {
        initialize();
        forEachChild(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase node) {
                // Matches on the shared reader's current local name; any other child name returns
                // false and is left to forEachChild.
                switch (guideKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        GuideElement child = new GuideElement(reader);
                        guides.addItem(child);
                        return true;
                }
                return false;
            }
        });

    }

    public GuideList2() {
        initialize();
    }

    private void initialize() {
        // Both constructors run initialize, so the list exists before parsing, addGuide or
        // writeElement touch it.
        guides = new List<>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        Iterator iterator = guides.iterator();
        try {
            // Children are always written with the prefix "a" and the name "gd", whatever prefix
            // the parent element was given.
            while (iterator.hasNext()) {
                ((GuideElement) iterator.next()).writeElement("a", writer, "gd");
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and this sits in
            // finally so it also happens when a child's write throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

    /**
     * Returns the new entry so the caller can fill it in; it is already in the list and will be
     * written.
     */
    public final GuideElement addGuide() {
        GuideElement newguide = new GuideElement();
        guides.addItem(newguide);
        return newguide;
    }

    public final GuideElement[] getGuides() {
        // The zero-length array only tells toArray which element type to produce.
        GuideElement[] tmp = new GuideElement[0];
        return guides.toArray(tmp);
    }
}
