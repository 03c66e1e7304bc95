/*
 * Holds at most one HandoutMasterRef, read from a handoutMasterId child or made by
 * createHandoutMasterId. When present, it is written nested under that same tag.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class HandoutMasterId extends XmlElement {
    private HandoutMasterRef masterRef;

    private static final StringSwitchMap elementKey = new StringSwitchMap( "handoutMasterId");

    /**
     * During reading, a second matching child replaces the first; only the create method refuses
     * duplicates.
     */
    public HandoutMasterId(XmlReaderBase reader) {
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase xmlReader) {
                switch (elementKey.indexOf(reader.getLocalName())) {
                    case 0:
                        masterRef = new HandoutMasterRef(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public HandoutMasterId() {
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        // Without a reference, the element is written empty.
        if (masterRef != null) {
            masterRef.writeElement("", writer, "handoutMasterId");
        }
        writer.writeEndElement();
    }

    /**
     * Throws once a reference exists, whether it was read or created earlier, so this path never
     * gives an element more than one reference.
     */
    public final HandoutMasterRef createHandoutMasterId() {
        if (masterRef != null) {
            throw new com.aspose.slides.exceptions.Exception("Only one <handoutMasterId> element can be added.");
        }
        masterRef = new HandoutMasterRef();
        return masterRef;
    }

    public final HandoutMasterRef getHandoutMasterId() {
        return masterRef;
    }
}
