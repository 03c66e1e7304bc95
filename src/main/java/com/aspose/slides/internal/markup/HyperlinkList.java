/*
 * Gathers hyperlink children into a list of Hyperlink objects and writes them back in document
 * order as hyperlink elements with an empty prefix. Both constructors create the list, so
 * writeElement can iterate it even when nothing was read, and an element with no matching children
 * is written empty.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.DictionaryInt;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class HyperlinkList extends XmlElement {
    public HyperlinkList(XmlReaderBase reader) {
        initHyperlinks();
        forEachChild(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase r) {
                // Only the local name hyperlink matches; each match goes to Hyperlink's reader
                // constructor and is then appended.
                switch (keyName.indexOf(reader.getLocalName())) {
                    case 0: {
                        Hyperlink hyperlink = new Hyperlink(reader);
                        hyperlinks.addItem(hyperlink);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public HyperlinkList() {
        initHyperlinks();
    }

    private static final DictionaryInt keyName = new DictionaryInt("hyperlink");

    private List<Hyperlink> hyperlinks;

    private void initHyperlinks() {
        hyperlinks = new List<Hyperlink>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream stream, String tagName) {
        stream.writeStartElement(prefix, tagName, null);
        for (Hyperlink hyperlink : hyperlinks) {
            hyperlink.writeElement("", stream, "hyperlink");
        }
        stream.writeEndElement();
    }
}
